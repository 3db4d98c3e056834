// Stand-in for the app's backend (the real one can't be had): data gifts between lines and requests for them.
package stubs.backend;

import static stubs.backend.BackendCipher.enc;
import static stubs.backend.Endpoints.map;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendState.Gift;
import stubs.backend.BackendState.Item;
import stubs.backend.BackendState.Line;

/**
 * giftInfo tells whether a line may give data (reqRetGubun "1") or receive it ("2"), with its
 * contract numbers and, for the caller's own line, the gifts it gave or got; sentGift moves data
 * from the caller's giftable data to the receiver's data left; getGift records a request for data
 * and says whether the asked line can be reached by push. Every field is encrypted.
 */
final class GiftEndpoints {
	static final String NOT_ENOUGH_DATA = "3004";
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

	private GiftEndpoints() {
	}

	static void register(BackendServer s) {
		s.on("giftInfo", true, GiftEndpoints::giftInfo);
		s.on("sentGift", true, GiftEndpoints::sentGift);
		s.on("getGift", true, GiftEndpoints::getGift);
	}

	private static Line line(Line l) {
		if (l == null) {
			throw new Fail(Endpoints.NOT_REGISTERED, "SK텔레콤 이동전화 회선이 아닙니다.");
		}
		return l;
	}

	/** Only an individual line gives or receives data; a corporate line's data is the company's. */
	private static String refusal(Line l, boolean give) {
		return "0".equals(l.userType) ? "" : give ? "법인 회선은 데이터 선물하기를 이용할 수 없습니다." : "법인 회선은 데이터 선물을 받을 수 없습니다.";
	}

	/** MB the line can give now: what is left of this month's giftable data, at most its data left. */
	private static int giftable(Line l) {
		return Math.min(l.giftable, FamilyEndpoints.dataItem(l).remain);
	}

	/**
	 * "1": may the line give, and how much (the app itself tells a line with less than 100MB that
	 * nothing is left); "2": may it receive. Gifts are listed only when the line is the caller's.
	 */
	static Map<String, Object> giftInfo(Call c) {
		JsonObject r = c.req("reqGiftInfo");
		Line l = line(c.state.line(c.dec(r, "reqDeviceMDN")));
		boolean give = "1".equals(c.dec(r, "reqRetGubun"));
		String refusal = refusal(l, give);
		boolean possible = refusal.isEmpty() && (!give || giftable(l) >= 100);
		List<Object> list = new ArrayList<>();
		for (Gift g : c.state.gifts) {
			if (l == c.line && (give ? g.from : g.to).equals(l.mdn)) {
				Line other = c.state.line(give ? g.to : g.from);
				list.add(0, map("resSentMdn", enc(other.mdn), "resSentName", enc(other.name), "resSentAmount", enc(String.valueOf(g.amount)),
						"resSentDate", enc(g.date)));
			}
		}
		return map("resGiftInfo", map("gift_psbl_yn", enc(possible ? "Y" : "N"), "err_cd", enc(refusal),
				"data_gift_psbl_qty", enc(String.valueOf(giftable(l))), "data_rem_qty", enc(String.valueOf(FamilyEndpoints.dataItem(l).remain)),
				"resSvcMgmtNum", enc(l.svcMgmtNum), "resProdId", enc(l.prodId), "resGiftInfoList", list));
	}

	/** The caller gives reqGift_data_qty MB to the line of reqBefrSvcMgmtNum. */
	static Map<String, Object> sentGift(Call c) {
		JsonObject r = c.req("reqSentGift");
		String to = c.dec(r, "reqBefrSvcMgmtNum");
		Line from = c.line, receiver = null;
		for (Line l : c.state.lines) {
			if (l.svcMgmtNum != null && l.svcMgmtNum.equals(to) && l != from) {
				receiver = l;
			}
		}
		if (receiver == null || !refusal(receiver, false).isEmpty()) {
			throw new Fail(Endpoints.NOT_AVAILABLE, "데이터 선물을 받을 수 없는 회선입니다.");
		}
		int qty = Integer.parseInt(c.dec(r, "reqGift_data_qty"));
		if (qty > giftable(from)) {
			throw new Fail(NOT_ENOUGH_DATA, "선물 가능한 데이터가 부족합니다.");
		}
		from.giftable -= qty;
		FamilyEndpoints.dataItem(from).remain -= qty;
		Item data = FamilyEndpoints.dataItem(receiver);
		data.total += qty;
		data.remain += qty;
		c.state.gifts.add(gift(from.mdn, receiver.mdn, qty));
		return map();
	}

	/** Asks reqTargetMDN for reqDataAmount ("100MB".."900MB", "1GB"); a T service member is told by push. */
	static Map<String, Object> getGift(Call c) {
		JsonObject r = c.req("reqGetGift");
		String to = c.dec(r, "reqTargetMDN"), amount = c.dec(r, "reqDataAmount");
		int mb = amount.endsWith("GB") ? 1024 * Integer.parseInt(amount.replace("GB", "")) : Integer.parseInt(amount.replace("MB", ""));
		c.state.giftRequests.add(gift(c.line.mdn, to, mb));
		Line target = c.state.line(to);
		return map("resGetGift", map("resPushYN", enc(target != null && target.joined ? "Y" : "N")));
	}

	private static Gift gift(String from, String to, int amount) {
		Gift g = new Gift();
		g.from = from;
		g.to = to;
		g.amount = amount;
		g.date = LocalDateTime.now().format(MINUTE);
		return g;
	}
}
