// Stand-in for the app's backend (the real one can't be had): the app catalogue's categories, icons and detail pages.
package stubs.backend;

import static stubs.backend.Endpoints.map;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendState.App;

/**
 * categoryAppList groups the catalogue's apps (appDbV5) by their category; unAppDetail gives one
 * app's vendor and description. The icon URLs and the detail page prefix the catalogue names are
 * served here: /tservice/icon/&lt;appID&gt;.png, a plain square in a colour of its own per app,
 * and /tservice/page/app?pkg=&lt;package&gt;, a small page on the app.
 */
final class AppListEndpoints {

	private AppListEndpoints() {
	}

	static void register(BackendServer s) {
		s.on("categoryAppList", true, AppListEndpoints::categoryAppList);
		s.on("unAppDetail", true, AppListEndpoints::unAppDetail);
		s.page("/tservice/icon/", AppListEndpoints::icon);
		s.page("/tservice/page/app", AppListEndpoints::page);
	}

	/** One entry per category, in the order the catalogue first names it, with its apps' IDs. */
	static Map<String, Object> categoryAppList(Call c) {
		Map<String, List<String>> categories = new LinkedHashMap<>();
		for (App a : c.state.apps) {
			if (a.category != null) {
				categories.computeIfAbsent(a.category, k -> new ArrayList<>()).add(a.id);
			}
		}
		List<Object> list = new ArrayList<>();
		categories.forEach((name, ids) -> list.add(map("resCategoryName", name, "resAppID", ids)));
		return map("resCategoryAppList", map("resCategoryList", list));
	}

	/** The vendor and description of the catalogue's app reqAppID; an unknown ID fails. */
	static Map<String, Object> unAppDetail(Call c) {
		String id = Call.str(c.req("reqUnAppDetail"), "reqAppID");
		for (App a : c.state.apps) {
			if (a.id.equals(id)) {
				return map("resUnAppDetail", map("resAppVendor", a.vendor, "resServiceDesc", a.desc));
			}
		}
		throw new Fail(Endpoints.BAD_REQUEST, "App 정보가 없습니다.");
	}

	/** "A0001.png": the app's icon, a 48 x 48 PNG. */
	static byte[] icon(BackendState state, String rest) {
		for (App a : state.apps) {
			if (rest.equals(a.id + ".png")) {
				BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
				image.setRGB(0, 0, 48, 48, colour(a.id), 0, 0);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
					ImageIO.write(image, "png", out);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
				return out.toByteArray();
			}
		}
		return null;
	}

	private static int[] colour(String id) {
		int[] pixels = new int[48 * 48];
		Arrays.fill(pixels, id.hashCode() * 0x9E3779B1 & 0xFFFFFF);
		return pixels;
	}

	/** "?pkg=com.example.tnavi": the app's detail page. */
	static byte[] page(BackendState state, String rest) {
		String pkg = URLDecoder.decode(rest.replaceFirst("^\\?pkg=", ""), StandardCharsets.UTF_8);
		for (App a : state.apps) {
			if (pkg.equals(a.pkg)) {
				String html = "<html><head><meta charset=\"utf-8\"><title>" + a.name + "</title></head><body><h3>" + a.name + "</h3><p>"
						+ a.desc + "</p><p>" + (a.price == null ? "무료" : a.price) + "</p></body></html>";
				return html.getBytes(StandardCharsets.UTF_8);
			}
		}
		return null;
	}
}
