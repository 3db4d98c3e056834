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
import java.util.HashMap;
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
	/** Packages App 정리 leaves out, by maker (Build.MANUFACTURER in lower case); "all" for every maker. */
	public Map<String, List<String>> exceptApps = new HashMap<>();
	/** Data gifts made and data asked for (조르기), oldest first. */
	public List<Gift> gifts = new ArrayList<>(), giftRequests = new ArrayList<>();
	/** The most messages a line's server box holds. */
	public int boxMax;
	public List<Agent> agents = new ArrayList<>();
	/** Refill coupon boxes by MDN; a line without one has none. */
	public Map<String, CouponBox> couponBoxes = new HashMap<>();
	/** The refill coupon box's caution text (HTML). */
	public String couponCaution;
	/** The Special Pack catalogue, in display order. */
	public List<Pack> packs = new ArrayList<>();
	/** The utility app's current versionCode by maker (Build.MANUFACTURER in lower case). */
	public Map<String, String> utilityVersions = new HashMap<>();
	/** Event pages that banners link to, by ID: the body's HTML, which may call the app's script bridge. */
	public Map<String, String> events = new HashMap<>();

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
		/** Packages the line lets use the utility app, with their API codes ("1" enable, "2" disable, "3" IMS; comma list). */
		public Map<String, String> permits = new HashMap<>();
		/** Feature-use rows received by saveUserStV2, oldest first. */
		public List<Map<String, String>> useStats = new ArrayList<>();
		/** IDs of the messages in the line's server box, the last saved first. */
		public List<String> box = new ArrayList<>();
		/** The push token the line's phone registered. */
		public String pushToken;
		/** Contract numbers that data gifts name the line by: service management number and plan product id. */
		public String svcMgmtNum, prodId;
		/** MB of data the line may still give as gifts this month. */
		public int giftable;
		/** IDs of the messages whose TM (telemarketing call) the line asked for by saveTmInfo. */
		public List<String> tmSaved = new ArrayList<>();
		/** Family plan requests made (IsFTypeRegister: "3" join, "1"/"2" consultations); the roaming one-pass coupon registered. */
		public List<String> joinRequests = new ArrayList<>();
		public boolean roamingCoupon;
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

	/**
	 * A family group of the family plan (T하트). Its members save hearts by their calls; the wallet
	 * is this year's saved hearts less usedHeart, and HeartUse switches hearts from it to data.
	 */
	public static class Family {
		public String id;
		/** Join date and the current saving year, yyyy-MM-dd. */
		public String joinDate, yearStart, yearEnd;
		/** usedHeart: this year's hearts switched to data or expired; pastHeart: hearts saved in earlier years. */
		public int monthMaxHeart, yearMaxHeart, usedHeart, pastHeart;
		/** Every member line once, the caller's own included. */
		public List<Member> members = new ArrayList<>();
		/** Switches of hearts to data, oldest first. */
		public List<HeartUse> uses = new ArrayList<>();
	}

	/** name: the nickname the family set (IsFTypeMemberModify), "" for none. Hearts saved this month and this year. */
	public static class Member {
		public String mdn, name;
		public int monthHeart, yearHeart;
	}

	/** One switch of hearts to data by a member line; day is yyyy.MM.dd. */
	public static class HeartUse {
		public String day, mdn;
		public int hearts;
	}

	/** A data gift (or a request for one) of amount MB from one line to another; date is yyyyMMddHHmm. */
	public static class Gift {
		public String from, to, date;
		public int amount;
	}

	public static class App {
		public String id, pkg, name, version, category, pid, desc, vendor, price, icon, page;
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
		/** benefits "1" for a benefit message; start and end (yyyyMMddHHmm) the window it is shown in; priority "0" for the main notice list; html its page's body. */
		public String benefits, start, end, priority, html;
	}

	/** A store near which the map shows a pin: type "0" service centre, "1" branch, "2" agency. */
	public static class Agent {
		public String name, type, address, tel;
		public double lat, lng;
	}

	/** A line's refill coupons and used ones; custNum and svcMgmtNum are its contract numbers, the flags the refills its plan allows. */
	public static class CouponBox {
		public String custNum = "", svcMgmtNum = "";
		public boolean dataRefill, callRefill;
		public List<Coupon> coupons = new ArrayList<>();
		public List<Coupon> used = new ArrayList<>();
	}

	/** Dates are yyyyMMdd, audit yyyyMMddHHmmss; a used one has usedDate (yyyyMMddHHmm), detail and, when given, usedMdn. */
	public static class Coupon {
		public String id, type, created, start, end, audit, usedDate, detail, usedMdn = "";
	}

	/** A Special Pack: its apps by package name. */
	public static class Pack {
		public String name, desc;
		public List<String> apps = new ArrayList<>();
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
