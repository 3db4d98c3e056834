// Stand-in for the app's backend (the real one can't be had): the backend's data, held in memory.
package stubs.backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Everything the stand-in backend knows, loaded from backend-data.json and changed by the requests.
 * Field names are the data file's keys.
 */
public class BackendState {
	public String appVersion, minAppVersion, appDetailPrefix;
	/** Terms HTML by terms type ("0" = T service join terms). */
	public Map<String, String> terms;
	public List<Line> lines = new ArrayList<>();
	public List<Family> families = new ArrayList<>();
	public List<App> apps = new ArrayList<>();
	public List<Notice> notices = new ArrayList<>();
	public List<Message> messages = new ArrayList<>();

	/** A phone line. For a corporate line (userType "1") name is the company and birthday its registration number. */
	public static class Line {
		public String mdn, name, birthday, userType, family;
		public boolean joined, tstoreJoined, verified, tmsVerified, reset;
		/** The user name given at owner verification; the owner's name until then. */
		public String userName;
		public Plan plan;
		/** Optional services the line uses. */
		public List<String> options = new ArrayList<>();
		/** Lettering text, colouring title and call-forward number ("0" = none set); null = not subscribed. */
		public String lettering, coloring, callForward;
		public Membership membership;
	}

	public static class Plan {
		public String name, desc;
		public List<Item> items = new ArrayList<>();
	}

	/** One plan item: kind "call" (seconds, or won when unit is "원"), "sms" or "data" (MB). */
	public static class Item {
		public String id, kind, name, plan, unit;
		public int total, remain;
		public boolean unlimited;
	}

	/** T membership card. */
	public static class Membership {
		public String name, birthday, grade, cardNum, cardKind, eco, ocb;
		public int points;
	}

	public static class Family {
		public String id;
		public int monthMaxHeart, yearMaxHeart, usedHeart;
		public List<Member> members = new ArrayList<>();
	}

	public static class Member {
		public String mdn, name;
		public int monthHeart, yearHeart;
	}

	public static class App {
		public String id, pkg, name, version, category, pid, desc, price, icon, page;
		/** Unable reason: "A" (default) usable, "P" paid, "D" device not supported, "N" no service. */
		public String unable = "A";
		public boolean recommended;
	}

	/** Notice (type "0") or usage guide (type "1"); date is yyyyMMddHHmm. */
	public static class Notice {
		public String id, type, title, date, html;
	}

	public static class Message {
		public String id, type, title, date, url, popup;
	}

	static BackendState load() throws Exception {
		try (InputStream in = BackendState.class.getResourceAsStream("/backend-data.json")) {
			BackendState s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), BackendState.class);
			for (Line l : s.lines) {
				l.userName = l.name;
			}
			return s;
		}
	}

	public Line line(String mdn) {
		for (Line l : lines) {
			if (l.mdn.equals(mdn)) {
				return l;
			}
		}
		return null;
	}

	public Family family(Line l) {
		for (Family f : families) {
			if (f.id.equals(l.family)) {
				return f;
			}
		}
		return null;
	}

	/** Age in years from a yyyyMMdd birthday; 0 for a corporate line, whose birthday field is not a date. */
	public static int age(Line l) {
		if (!"0".equals(l.userType)) {
			return 0;
		}
		return Period.between(LocalDate.parse(l.birthday, DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
	}
}
