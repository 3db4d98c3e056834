// Stand-in for the app's backend (the real one can't be had): the answers of its endpoints.
package stubs.backend;

import static stubs.backend.BackendCipher.enc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendState.App;
import stubs.backend.BackendState.Family;
import stubs.backend.BackendState.Item;
import stubs.backend.BackendState.Line;
import stubs.backend.BackendState.Member;
import stubs.backend.BackendState.Membership;
import stubs.backend.BackendState.Plan;

/**
 * One handler per endpoint, each computing its reply from the state and the request. Keys are those
 * of the app's request and response models; fields the app encrypts or decrypts go through
 * BackendCipher.
 */
final class Endpoints {
	static final String BAD_REQUEST = "1000";
	static final String MISMATCH = "3001";
	static final String NOT_AVAILABLE = "3002";
	static final String NOT_REGISTERED = "3162";
	/** Plan item kind to the key stem of its list entry (resFareID, resSMSID, resDataID ...). */
	private static final Map<String, String> KIND = Map.of("call", "Fare", "sms", "SMS", "data", "Data");

	private Endpoints() {
	}

	static void register(BackendServer s) {
		s.on("findMemberInfoV2", false, Endpoints::memberInfo);
		s.on("reAuthSession", false, Endpoints::memberInfo);
		s.on("joinTServiceV2", false, Endpoints::join);
		s.on("terms", false, Endpoints::terms);
		s.on("certifyName", true, Endpoints::certifyName);
		s.on("tMemberShipCertifyName", true, Endpoints::tMemberShipCertifyName);
		s.on("initTservice", true, Endpoints::initTservice);
		s.on("initCompTservice", true, Endpoints::initCompTservice);
		s.on("appDbV5", true, Endpoints::appDb);
		s.on("findPriceListV2", true, Endpoints::priceList);
		s.on("findPriceDataV2", true, Endpoints::priceData);
		s.on("findUseOptTotService", true, Endpoints::useOptTotService);
		s.on("findMemberShipInfo", true, Endpoints::memberShipInfo);
		s.on("IsFTypeJoin", true, Endpoints::fTypeJoin);
		s.on("IsFTypeInfo", true, Endpoints::fTypeInfo);
		AppListEndpoints.register(s);
		RefillEndpoints.register(s);
		FamilyEndpoints.register(s);
		InfoCardEndpoints.register(s);
		GiftEndpoints.register(s);
		FamilyPlanEndpoints.register(s);
		MessageEndpoints.register(s);
		AppManagerEndpoints.register(s);
		SettingEndpoints.register(s);
	}

	/** A JSON object from key, value pairs; null values are left out. */
	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				m.put((String) kv[i], kv[i + 1]);
			}
		}
		return m;
	}

	static String flag(boolean b) {
		return b ? "1" : "0";
	}

	/** The line named by the request's encrypted reqDeviceMDN, with a session opened for it. */
	private static Line caller(Call c, String slot) {
		Line l = c.state.line(c.dec(c.req(slot), "reqDeviceMDN"));
		if (l == null) {
			throw new Fail(NOT_REGISTERED, "SK텔레콤 이동전화 회선이 아닙니다.");
		}
		c.openSession(l);
		return l;
	}

	private static boolean sameTMSName(Line l) {
		return l.membership != null && l.membership.name.equals(l.userName);
	}

	private static Membership card(Line l) {
		if (l.membership == null) {
			throw new Fail(NOT_AVAILABLE, "T멤버십 카드가 없는 회선입니다.");
		}
		return l.membership;
	}

	private static void unjoin(Line l) {
		l.joined = l.verified = l.tmsVerified = false;
		l.userName = l.name;
	}

	/** findMemberInfoV2 and reAuthSession: the member state, all values encrypted. */
	static Map<String, Object> memberInfo(Call c) {
		Line l = caller(c, "reqMemberInfo");
		String appVersion = c.dec(c.req("reqMemberInfo"), "reqAppVersion");
		String notiDate = "";
		for (BackendState.Notice n : c.state.notices) {
			if ("0".equals(n.type) && n.date.compareTo(notiDate) > 0) {
				notiDate = n.date;
			}
		}
		return map("resMemberInfo", map("resIsReset", enc(flag(l.reset)),
				"resIsForceUpdate", enc(flag(appVersion != null && !appVersion.isEmpty() && compareVersions(appVersion, c.state.minAppVersion) < 0)),
				"resIsTServiceJoin", enc(flag(l.joined)), "resTServiceAppVer", enc(c.state.appVersion),
				"resIsSameTMSName", enc(flag(sameTMSName(l))), "resUserType", enc(l.userType),
				"resIsTstoreJoin", enc(flag(l.tstoreJoined)), "resUserAge", enc(String.valueOf(BackendState.age(l))),
				"resJoinName", enc(l.name), "resIsFTypeJoin", enc(flag(l.family != null)),
				"resHasTMSCard", enc(flag(l.membership != null)), "resNotiDate", enc(notiDate),
				"resIsVerifyUser", enc(flag(l.verified)), "resIsVerifyTMSUser", enc(flag(l.tmsVerified))));
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int number(String s) {
		String d = s.replaceAll("\\D", "");
		return d.isEmpty() ? 0 : Integer.parseInt(d);
	}

	static Map<String, Object> join(Call c) {
		Line l = caller(c, "reqJoinTService");
		l.joined = true;
		l.reset = false;
		return map("resJoinTService", map("resUserType", enc(l.userType), "resJoinName", enc(l.name)));
	}

	static Map<String, Object> terms(Call c) {
		String text = c.state.terms.get(Call.str(c.req("reqTerms"), "reqTermsType"));
		if (text == null) {
			throw new Fail(BAD_REQUEST, "약관 정보가 없습니다.");
		}
		return map("resTerms", map("resTermsText", text));
	}

	/** Owner check: name and birthday (a corporate line: company name and registration number). */
	static Map<String, Object> certifyName(Call c) {
		JsonObject r = c.req("reqCertifyName");
		Line l = c.line;
		boolean individual = "0".equals(l.userType);
		if (!l.userType.equals(c.dec(r, "reqUserType"))) {
			throw new Fail(MISMATCH, individual ? "개인 고객 회선입니다. 개인 명의로 인증해 주세요." : "법인 고객 회선입니다. 법인 명의로 인증해 주세요.");
		}
		String birthday = c.dec(r, "reqBirthday");
		if (!l.name.equals(c.dec(r, "reqJoinName")) || birthday == null || !l.birthday.equals(birthday.replace("-", ""))) {
			throw new Fail(MISMATCH, individual ? "명의자 정보가 일치하지 않습니다.\n이름과 생년월일을 확인해 주세요." : "법인 정보가 일치하지 않습니다.\n사업자 등록번호를 확인해 주세요.");
		}
		l.verified = true;
		l.userName = c.dec(r, "reqUserName");
		return map("resCertifyName", map("resIsSameTMSName", enc(flag(sameTMSName(l))), "resHasTMSCard", enc(flag(l.membership != null))));
	}

	/** T membership real-user check: the card holder's name and birthday. */
	static Map<String, Object> tMemberShipCertifyName(Call c) {
		JsonObject r = c.req("reqCorporateCertifyName");
		Membership m = card(c.line);
		if (!m.name.equals(c.dec(r, "reqUserName")) || !m.birthday.equals(c.dec(r, "reqBirthday"))) {
			throw new Fail(MISMATCH, "T멤버십 카드 정보가 일치하지 않습니다.\n이름과 생년월일을 확인해 주세요.");
		}
		c.line.tmsVerified = true;
		return map();
	}

	/** The user resets the service: the line leaves it, and findMemberInfoV2 asks for a reset until initCompTservice. */
	static Map<String, Object> initTservice(Call c) {
		unjoin(c.line);
		c.line.reset = true;
		return map();
	}

	/** The app has wiped its data. */
	static Map<String, Object> initCompTservice(Call c) {
		unjoin(c.line);
		c.line.reset = false;
		return map();
	}

	/** The catalogue against the apps the app knows: "C" new, "U" known, "D" no longer offered. */
	static Map<String, Object> appDb(Call c) {
		JsonObject r = c.req("reqAppDBV5");
		Set<String> installed = appIds(r, "list"), known = new HashSet<>(installed);
		known.addAll(appIds(r, "reqUnInstAppDBList"));
		List<Object> list = new ArrayList<>(), recom = new ArrayList<>();
		List<String> order = new ArrayList<>(), recomIds = new ArrayList<>();
		for (App a : c.state.apps) {
			String status = known.remove(a.id) ? "U" : "C";
			list.add(map("resAppID", a.id, "resStatusCode", status, "resPackageName", a.pkg, "resServerAppVer", a.version,
					"resTstoreAppPID", a.pid, "resUnableReason", a.unable, "resIsDisplay", "1", "resAppName", a.name,
					"resAppPrice", a.price, "resAppDesc", a.desc, "resAppIconURL", a.icon == null ? "" : a.icon));
			order.add(a.id);
			if (a.recommended) {
				recomIds.add(a.id);
				if (!installed.contains(a.id)) {
					recom.add(map("resRecomId", a.id, "resRecomUrl", a.page));
				}
			}
		}
		for (String gone : known) {
			list.add(map("resAppID", gone, "resStatusCode", "D"));
		}
		return map("resAppDBV5", map("resPrefixUrl", c.state.appDetailPrefix, "list", list, "expoPriorityList", order,
				"recomAppList", recom, "recomAppList2", recomIds));
	}

	private static Set<String> appIds(JsonObject r, String key) {
		Set<String> ids = new HashSet<>();
		if (r.has(key) && r.get(key).isJsonArray()) {
			for (JsonElement e : r.getAsJsonArray(key)) {
				String id = Call.str(e.getAsJsonObject(), "reqAppID");
				if (id != null) {
					ids.add(id.trim());
				}
			}
		}
		return ids;
	}

	/** The line's plan and its call, SMS and data items. */
	static Map<String, Object> priceList(Call c) {
		Plan p = c.line.plan;
		Map<String, List<Object>> lists = new HashMap<>();
		for (Item i : p.items) {
			String k = KIND.get(i.kind);
			lists.computeIfAbsent(i.kind, x -> new ArrayList<>()).add(map("res" + k + "ID", i.id, "res" + k + "Name", i.name,
					"resFarePlanName", i.plan != null ? i.plan : p.name));
		}
		return map("resPriceDataList", map("resDefFareName", p.name, "resDefFareDesc", p.desc, "fareList", lists.getOrDefault("call", List.of()),
				"smsList", lists.getOrDefault("sms", List.of()), "dataList", lists.getOrDefault("data", List.of())));
	}

	/** What is left of the three items the user chose; an item not chosen is left out. */
	static Map<String, Object> priceData(Call c) {
		JsonObject r = c.req("reqPriceData");
		Map<String, Object> res = map();
		left(res, item(c.line, Call.str(r, "reqFareID")), "resRemainCallTime", "resTotalcallTime", "resCallUnit", "resIsUnlimitedCallTime");
		left(res, item(c.line, Call.str(r, "reqSMSID")), "resRemainSMSCount", "resTotalSMSCount", "resSMSUnit", "resIsUnlimitedSMSCount");
		left(res, item(c.line, Call.str(r, "reqDataID")), "resRemainDataAmout", "resTotalDataAmount", "resDataUnit", "resIsUnlimitedDataAmount");
		return map("resPriceData", res);
	}

	private static Item item(Line l, String id) {
		for (Item i : l.plan.items) {
			if (i.id.equals(id)) {
				return i;
			}
		}
		return null;
	}

	private static void left(Map<String, Object> res, Item i, String remain, String total, String unit, String unlimited) {
		if (i != null) {
			res.put(remain, String.valueOf(i.remain));
			res.put(total, String.valueOf(i.total));
			res.put(unit, i.unit);
			res.put(unlimited, flag(i.unlimited));
		}
	}

	/** Lettering, colouring and call forwarding ("1" subscribed, "0" not) and the number of optional services. */
	static Map<String, Object> useOptTotService(Call c) {
		Line l = c.line;
		return map("resFindUseOptTotService", map("resLetteringResult", flag(l.lettering != null), "resLetteringValue", l.lettering == null ? "" : l.lettering,
				"resColoringResult", flag(l.coloring != null), "resColoringValue", l.coloring == null ? "" : l.coloring,
				"resCallFowardResult", flag(l.callForward != null), "resCallFowardValue", l.callForward == null ? "0" : l.callForward,
				"resVASResult", "1", "resVASCount", String.valueOf(l.options.size())));
	}

	static Map<String, Object> memberShipInfo(Call c) {
		Membership m = card(c.line);
		return map("resFindMemberShipInfo", map("resGrade", enc(m.grade), "resRemainAmount", enc(String.valueOf(m.points)),
				"resCardKind", m.cardKind, "resCardNum", enc(m.cardNum), "resEcoYN", m.eco, "resNumAgree", m.ocb));
	}

	/** Family program: "Y" member; a line outside it may apply only when individual and not yet applied. */
	static Map<String, Object> fTypeJoin(Call c) {
		boolean member = c.line.family != null;
		return map("resIsFTypeJoin", map("resIsFTypeJoin", member ? "Y" : "N",
				"resIsFTypeJoinConfirm", member || "0".equals(c.line.userType) && !c.line.joinRequests.contains("3") ? "Y" : "N"));
	}

	/** The family's hearts: this month's and this year's saved, their maximums, and those used. */
	static Map<String, Object> fTypeInfo(Call c) {
		Family f = c.state.family(c.line);
		if (f == null) {
			throw new Fail(NOT_AVAILABLE, "T 가족혜택 프로그램에 가입하지 않은 회선입니다.");
		}
		int month = 0, year = 0;
		for (Member m : f.members) {
			month += m.monthHeart;
			year += m.yearHeart;
		}
		return map("resIsFTypeInfo", map("resMemCnt", String.valueOf(f.members.size()), "resMonthMaxHeart", String.valueOf(f.monthMaxHeart),
				"resTMHeartSave", String.valueOf(month), "resPossibleMaxHeart", String.valueOf(f.yearMaxHeart),
				"resHeartSave", String.valueOf(year), "resHeartExt", String.valueOf(f.usedHeart)));
	}
}
