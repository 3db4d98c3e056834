// Stand-in for the app's backend (the real one can't be had): the family plan's member list, guide pages, join requests and roaming one-pass.
package stubs.backend;

import static stubs.backend.BackendCipher.enc;
import static stubs.backend.Endpoints.map;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendState.Family;
import stubs.backend.BackendState.Member;

/**
 * MemberMdnListInfo lists the caller's family, the caller left out, for data shares (the gifts
 * themselves are GiftEndpoints'). IsFTypeBenefitURL, IsFTypeBenefitInfo and IsFTypeBenefitCoupon
 * name the plan's pages, served here under /tservice/ftype/. IsFTypeRegister records a join or
 * consultation request, which IsFTypeJoin then reports; RoamingReg registers the line's roaming
 * one-pass coupon, which RoamingRegInq then reports. Page URLs and the flags are plain text.
 */
final class FamilyPlanEndpoints {
	/** The same request was made before (ConstURL: 2020 already joined). */
	static final String ALREADY = "2020";
	private static final String PAGES = "http://api.prod.example:9001/tservice/ftype/";
	/** Pages by name: title and text. service.html and service1..8: reqFTypeService codes (none, or 1, 2, 8 guides; 4, 5, 6 join requests). */
	private static final Map<String, String[]> PAGE = Map.of(
			"service.html", new String[] { "온가족 행복 혜택", "가족이 함께 SK텔레콤을 쓰면 받는 혜택을 안내합니다." },
			"service1.html", new String[] { "온가족 프리 혜택", "가족 회선을 묶으면 가족 간 통화가 무료입니다." },
			"service2.html", new String[] { "온가족 무료 혜택", "가입 기간에 따라 가족 회선의 기본료를 할인해 드립니다." },
			"service8.html", new String[] { "T 가족혜택 프로그램", "가족 간 통화로 T하트를 적립하고 데이터로 전환해 쓸 수 있습니다." },
			"service4.html", new String[] { "온가족 프리 가입상담", "확인을 누르시면 상담원이 전화 드립니다." },
			"service5.html", new String[] { "온가족 무료 가입상담", "확인을 누르시면 상담원이 전화 드립니다." },
			"service6.html", new String[] { "T 가족혜택 프로그램 간편 가입", "확인을 누르시면 가입 안내 전화를 드립니다." },
			"benefit.html", new String[] { "T 가족혜택 프로그램 가입자 혜택", "T하트 데이터 전환, 가족 간 데이터 공유, 해외로밍 원패스를 이용할 수 있습니다." },
			"onepass.html", new String[] { "해외로밍 원패스 쿠폰", "쿠폰을 등록하시면 해외로밍 원패스를 한 번 무료로 이용할 수 있습니다." });

	private FamilyPlanEndpoints() {
	}

	static void register(BackendServer s) {
		s.on("MemberMdnListInfo", true, FamilyPlanEndpoints::memberList);
		s.on("IsFTypeBenefitURL", true, FamilyPlanEndpoints::serviceUrl);
		s.on("IsFTypeRegister", true, FamilyPlanEndpoints::joinRequest);
		s.on("IsFTypeBenefitInfo", true, c -> memberPage(c, "benefit.html"));
		s.on("IsFTypeBenefitCoupon", true, c -> memberPage(c, "onepass.html"));
		s.on("RoamingRegInq", true, FamilyPlanEndpoints::roamingInq);
		s.on("RoamingReg", true, FamilyPlanEndpoints::roamingReg);
		s.page("/tservice/ftype/", FamilyPlanEndpoints::page);
	}

	/** The other members of the caller's family, numbers and nicknames encrypted. */
	static Map<String, Object> memberList(Call c) {
		List<Object> list = new ArrayList<>();
		for (Member m : FamilyEndpoints.family(c).members) {
			if (!m.mdn.equals(c.line.mdn)) {
				list.add(map("resMDN", enc(m.mdn), "resMemName", enc(m.name)));
			}
		}
		return map("resMemList", map("MemList", list));
	}

	static Map<String, Object> serviceUrl(Call c) {
		String code = Call.str(c.req("reqIsFTypeBenefit"), "reqFTypeService");
		String name = "service" + (code == null ? "" : code) + ".html";
		if (!PAGE.containsKey(name)) {
			throw new Fail(Endpoints.BAD_REQUEST, "안내 페이지가 없습니다.");
		}
		return map("resIsFTypeBenefit", map("resWebURL", PAGES + name));
	}

	/** Pages for the family's members only. */
	static Map<String, Object> memberPage(Call c, String name) {
		FamilyEndpoints.family(c);
		return map("resWebURL", map("resWebURL", PAGES + name));
	}

	/** reqFTypeJoin "3": join the family plan (individual lines only); "1", "2": consultation on 온가족 프리, 무료. Each once. */
	static Map<String, Object> joinRequest(Call c) {
		String code = Call.str(c.req("reqFTypeJoin"), "reqFTypeJoin");
		if (!"1".equals(code) && !"2".equals(code) && !"3".equals(code)) {
			throw new Fail(Endpoints.BAD_REQUEST, "가입 요청 종류가 올바르지 않습니다.");
		}
		if ("3".equals(code) && c.line.family != null) {
			throw new Fail(ALREADY, "이미 T 가족혜택 프로그램에 가입된 회선입니다.");
		}
		if ("3".equals(code) && !"0".equals(c.line.userType)) {
			throw new Fail(Endpoints.NOT_AVAILABLE, "개인 고객만 가입할 수 있습니다.");
		}
		if (c.line.joinRequests.contains(code)) {
			throw new Fail(ALREADY, "이미 요청하신 회선입니다.");
		}
		c.line.joinRequests.add(code);
		return map();
	}

	static Map<String, Object> roamingInq(Call c) {
		FamilyEndpoints.family(c);
		return map("resRoamingRegInq", map("resIsCouponUse", c.line.roamingCoupon ? "Y" : "N"));
	}

	static Map<String, Object> roamingReg(Call c) {
		FamilyEndpoints.family(c);
		if (c.line.roamingCoupon) {
			throw new Fail(ALREADY, "이미 등록된 해외로밍 원패스 쿠폰입니다.");
		}
		c.line.roamingCoupon = true;
		return map();
	}

	static byte[] page(BackendState state, String name) {
		String[] p = PAGE.get(name);
		return p == null ? null : ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + p[0] + "</h3><p>" + p[1] + "</p></body></html>")
				.getBytes(StandardCharsets.UTF_8);
	}
}
