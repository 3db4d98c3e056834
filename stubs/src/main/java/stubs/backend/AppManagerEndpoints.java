// Stand-in for the app's backend (the real one can't be had): App 정리 exclusions, the utility app's permit list, feature-use statistics.
package stubs.backend;

import static stubs.backend.BackendCipher.enc;
import static stubs.backend.Endpoints.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendState.Line;

/**
 * exceptAppList: the packages App 정리 leaves out on the caller's maker. getEmbededPermit: the packages the
 * line lets use the utility app, each with its API codes, both encrypted; the app asks for it also without
 * a session (a push, the utility being installed, the dialer), so the line is the request's encrypted MDN.
 * saveUserStV2: the feature-use rows the app sends are kept on the line.
 */
final class AppManagerEndpoints {
	private static final String[] USE_STAT_KEYS = { "reqActionID", "reqActionTargetID", "reqActionType", "reqActionUrl", "reqActionTime" };

	private AppManagerEndpoints() {
	}

	static void register(BackendServer s) {
		s.on("exceptAppList", true, AppManagerEndpoints::exceptAppList);
		s.on("getEmbededPermit", false, AppManagerEndpoints::permits);
		s.on("saveUserStV2", true, AppManagerEndpoints::saveUserStats);
	}

	/** The exclusions of every maker ("all") and those of the request's maker. */
	static Map<String, Object> exceptAppList(Call c) {
		String maker = Call.str(c.req("reqExceptApp"), "reqManufacturer");
		List<String> list = new ArrayList<>(c.state.exceptApps.getOrDefault("all", List.of()));
		list.addAll(c.state.exceptApps.getOrDefault(maker, List.of()));
		return map("resExceptApp", map("exceptAppList", list));
	}

	static Map<String, Object> permits(Call c) {
		Line l = c.state.line(c.dec(c.req("reqEmbeded"), "reqMdn"));
		if (l == null) {
			throw new Fail(Endpoints.NOT_REGISTERED, "SK텔레콤 이동전화 회선이 아닙니다.");
		}
		List<Object> list = new ArrayList<>();
		for (Map.Entry<String, String> p : l.permits.entrySet()) {
			list.add(map("resPackNm", enc(p.getKey()), "resPermit", enc(p.getValue())));
		}
		return map("resEmbededList", map("resEmbedPackList", list));
	}

	static Map<String, Object> saveUserStats(Call c) {
		JsonElement list = c.req("reqSaveUserSt").get("list");
		if (list == null || !list.isJsonArray()) {
			throw new Fail(Endpoints.BAD_REQUEST, "이용 로그가 없습니다.");
		}
		for (JsonElement e : list.getAsJsonArray()) {
			Map<String, String> row = new LinkedHashMap<>();
			for (String key : USE_STAT_KEYS) {
				row.put(key, Call.str((JsonObject) e, key));
			}
			c.line.useStats.add(row);
		}
		return map();
	}
}
