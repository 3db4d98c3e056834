// Stand-in for the app's backend (the real one can't be had): refill coupons and the Special Pack list.
package stubs.backend;

import static stubs.backend.BackendCipher.enc;
import static stubs.backend.Endpoints.flag;
import static stubs.backend.Endpoints.map;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendState.App;
import stubs.backend.BackendState.Coupon;
import stubs.backend.BackendState.CouponBox;
import stubs.backend.BackendState.Family;
import stubs.backend.BackendState.Item;
import stubs.backend.BackendState.Member;
import stubs.backend.BackendState.Pack;

/**
 * The caller's refill coupon box. Using a coupon refills the line (data: the base data amount,
 * voice: a fifth of the base call time) and moves the coupon to the used list; giving one moves it
 * to a family line's box and keeps a used row naming that line, which the latest give list shows
 * for a week. Coupon fields go out encrypted.
 */
final class RefillEndpoints {
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

	private RefillEndpoints() {
	}

	static void register(BackendServer s) {
		s.on("refillCopnAndUseSelect", true, RefillEndpoints::couponBox);
		s.on("refillCopnCautionDesc", true, c -> map("resRefillCopnCautionDesc", map("resCouponCautionDesc", c.state.couponCaution)));
		s.on("refillCopnGiveAndUse", true, RefillEndpoints::giveAndUse);
		s.on("refillCopnLatestGiveListSelect", true, RefillEndpoints::latestGiveList);
		s.on("sPackList", true, RefillEndpoints::sPackList);
	}

	private static CouponBox box(BackendState s, String mdn) {
		return s.couponBoxes.computeIfAbsent(mdn, m -> new CouponBox());
	}

	/** The coupons, the used ones with this month's use and gift counts, and what the plan allows. */
	static Map<String, Object> couponBox(Call c) {
		CouponBox b = box(c.state, c.line.mdn);
		String month = LocalDateTime.now().format(MINUTE).substring(0, 6);
		int used = 0, given = 0;
		List<Object> coupons = new ArrayList<>(), uses = new ArrayList<>();
		for (Coupon k : b.coupons) {
			coupons.add(map("resCouponID", enc(k.id), "resCouponCreateDate", enc(k.created), "resCouponStartDate", enc(k.start),
					"resCouponEndDate", enc(k.end), "resCouponType", enc(k.type), "resAuditDtm", enc(k.audit)));
		}
		for (Coupon k : b.used) {
			if (k.usedDate.startsWith(month)) {
				if (k.usedMdn.isEmpty()) {
					used++;
				} else {
					given++;
				}
			}
			uses.add(map("resCouponUsedDate", enc(k.usedDate), "resCouponStartDate", enc(k.start), "resCouponEndDate", enc(k.end),
					"resCouponType", enc(k.type), "resUsedDetail", enc(k.detail), "resCouponUsedMDN", enc(k.usedMdn)));
		}
		return map("resRefillCopnAndUseSelect", map("resIsJoined", enc(flag(c.state.family(c.line) != null)),
				"resIsPossibleDataRefill", enc(flag(b.dataRefill)), "resIsPossibleCallRefill", enc(flag(b.callRefill)),
				"resFareName", enc(c.line.plan.name), "resCountUsed", enc(String.valueOf(used)), "resCountGift", enc(String.valueOf(given)),
				"resCustNum", enc(b.custNum), "resSvcMgmtNum", enc(b.svcMgmtNum), "resCopnList", coupons, "resUseList", uses));
	}

	/** Use type "1" refills the caller's line (refill type "0" data, "1" voice); "0" gives the coupon to the target line. */
	static Map<String, Object> giveAndUse(Call c) {
		JsonObject r = c.req("reqRefillCopnGiveAndUse");
		CouponBox b = box(c.state, c.line.mdn);
		Coupon k = null;
		for (Coupon x : b.coupons) {
			if (x.id.equals(c.dec(r, "reqCouponID"))) {
				k = x;
			}
		}
		if (k == null) {
			throw new Fail(Endpoints.NOT_AVAILABLE, "이미 사용했거나 선물한 쿠폰입니다.");
		}
		String target = c.dec(r, "reqTargetMDN"), now = LocalDateTime.now().format(MINUTE);
		Map<String, Object> res;
		if ("1".equals(c.dec(r, "reqUseType"))) {
			boolean data = "0".equals(c.dec(r, "reqRefillType"));
			if (data ? !b.dataRefill : !b.callRefill) {
				throw new Fail(Endpoints.NOT_AVAILABLE, (data ? "데이터" : "음성") + " 리필이 불가능한 요금제입니다.");
			}
			Item i = baseItem(c.line, data ? "data" : "call");
			int amount = data ? i.total : i.total / 5;
			i.remain += amount;
			String text = data ? String.format("%,dMB", amount) : "원".equals(i.unit) ? String.format("%,d원", amount) : String.format("%,d분", amount / 60);
			res = map("resRefilledAmount", text, "resRefilledType", data ? "0" : "1");
			k.detail = (data ? "데이터 " : "음성 ") + text + " 리필";
		} else {
			if (target == null || target.equals(c.line.mdn) || !inFamily(c.state.family(c.line), target)) {
				throw new Fail(Endpoints.NOT_AVAILABLE, "리필 쿠폰은 가족 회선에만 선물할 수 있습니다.\n번호를 확인해 주세요.");
			}
			Coupon given = copy(k);
			box(c.state, target).coupons.add(given);
			k.detail = "리필 쿠폰 선물";
			k.usedMdn = target;
			res = map();
		}
		b.coupons.remove(k);
		k.usedDate = now;
		b.used.add(0, k);
		return map("resRefillCopnGiveAndUse", res);
	}

	private static boolean inFamily(Family f, String mdn) {
		if (f != null) {
			for (Member m : f.members) {
				if (m.mdn.equals(mdn)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The plan's own (not an option's) first item of the kind. */
	private static Item baseItem(BackendState.Line l, String kind) {
		for (Item i : l.plan.items) {
			if (i.kind.equals(kind) && i.plan == null) {
				return i;
			}
		}
		throw new Fail(Endpoints.NOT_AVAILABLE, "리필할 기본 제공량이 없습니다.");
	}

	private static Coupon copy(Coupon k) {
		Coupon n = new Coupon();
		n.id = k.id;
		n.type = k.type;
		n.created = k.created;
		n.start = k.start;
		n.end = k.end;
		n.audit = k.audit;
		return n;
	}

	/** The lines the caller gave a coupon to in the last seven days, latest first. */
	static Map<String, Object> latestGiveList(Call c) {
		String weekAgo = LocalDateTime.now().minusDays(7).format(MINUTE);
		List<Object> list = new ArrayList<>();
		for (Coupon k : box(c.state, c.line.mdn).used) {
			if (!k.usedMdn.isEmpty() && k.usedDate.compareTo(weekAgo) >= 0) {
				list.add(map("resGiftMDN", enc(k.usedMdn), "resGiftDate", enc(k.usedDate)));
			}
		}
		return map("resRefillCopnLatestGiveListSelect", map("latestGiveList", list));
	}

	/**
	 * The packs and their apps of the catalogue, each app with its pack's 1-based place in the
	 * list; order type "1" lists the packs by name, "0" in catalogue order.
	 */
	static Map<String, Object> sPackList(Call c) {
		List<Pack> packs = new ArrayList<>(c.state.packs);
		if ("1".equals(Call.str(c.req("reqSpack"), "reqOrderType"))) {
			packs.sort(Comparator.comparing(p -> p.name));
		}
		List<Object> names = new ArrayList<>(), apps = new ArrayList<>();
		for (int i = 0; i < packs.size(); i++) {
			names.add(map("resPackName", packs.get(i).name, "resPackDesc", packs.get(i).desc));
			for (String pkg : packs.get(i).apps) {
				for (App a : c.state.apps) {
					if (a.pkg.equals(pkg)) {
						apps.add(map("resPackType", String.valueOf(i + 1), "resPackageName", pkg));
					}
				}
			}
		}
		return map("resSpack", map("sPackList", names, "allPackList", apps));
	}
}
