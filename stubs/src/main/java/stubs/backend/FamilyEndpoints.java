// Stand-in for the app's backend (the real one can't be had): the family plan's hearts, members and nicknames.
package stubs.backend;

import static stubs.backend.BackendCipher.enc;
import static stubs.backend.Endpoints.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendState.Family;
import stubs.backend.BackendState.HeartUse;
import stubs.backend.BackendState.Item;
import stubs.backend.BackendState.Line;
import stubs.backend.BackendState.Member;

/**
 * The caller's family group (BackendState.Family): hearts per member this month and this year, the
 * nicknames, and the heart wallet with its switches to data. Counts and names the app decrypts go
 * through BackendCipher; AvailableHeart, HeartUse and IsFTypeListCnt answer in plain text.
 */
final class FamilyEndpoints {
	static final String NOT_ENOUGH_HEARTS = "3003";
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

	private FamilyEndpoints() {
	}

	static void register(BackendServer s) {
		s.on("IsFTypeMemberSaveHeartInfo", true, FamilyEndpoints::monthHearts);
		s.on("IsFTypeMembersInfo", true, FamilyEndpoints::yearHearts);
		s.on("IsFTypeSaveHeartInfo", true, FamilyEndpoints::members);
		s.on("IsFTypeMemberModify", true, FamilyEndpoints::modifyMembers);
		s.on("AvailableHeart", true, FamilyEndpoints::availableHeart);
		s.on("HeartUse", true, FamilyEndpoints::heartUse);
		s.on("IsFTypeListCnt", true, FamilyEndpoints::useCount);
		s.on("IsFTypeHeartUseInfo", true, FamilyEndpoints::uses);
	}

	/** The caller's family; a line outside the program is refused. */
	static Family family(Call c) {
		Family f = c.state.family(c.line);
		if (f == null) {
			throw new Fail(Endpoints.NOT_AVAILABLE, "T 가족혜택 프로그램에 가입하지 않은 회선입니다.");
		}
		return f;
	}

	static int monthSaved(Family f) {
		int n = 0;
		for (Member m : f.members) {
			n += m.monthHeart;
		}
		return n;
	}

	static int yearSaved(Family f) {
		int n = 0;
		for (Member m : f.members) {
			n += m.yearHeart;
		}
		return n;
	}

	/** Hearts that can still be switched to data: this year's saved ones not used or expired. */
	static int wallet(Family f) {
		return yearSaved(f) - f.usedHeart;
	}

	static Member member(Family f, String mdn) {
		for (Member m : f.members) {
			if (m.mdn.equals(mdn)) {
				return m;
			}
		}
		return null;
	}

	/** The line's first data item, which takes the data that hearts are switched to. */
	static Item dataItem(Line l) {
		for (Item i : l.plan.items) {
			if ("data".equals(i.kind)) {
				return i;
			}
		}
		throw new Fail(Endpoints.NOT_AVAILABLE, "데이터를 받을 수 없는 요금제입니다.");
	}

	private static String s(int n) {
		return enc(String.valueOf(n));
	}

	/** This month's hearts per member, counted from calls up to today 00:00. */
	static Map<String, Object> monthHearts(Call c) {
		Family f = family(c);
		List<Object> list = new ArrayList<>();
		for (Member m : f.members) {
			list.add(map("resMDN", enc(m.mdn), "resMemName", enc(m.name), "resTMHeartSave", s(m.monthHeart)));
		}
		return map("resIsFTypeMemberSaveHeartInfo", map("resHeartCreateDate", enc(LocalDate.now().toString()),
				"resTMHeartSave", s(monthSaved(f)), "resHeartExtra", s(Math.max(0, f.monthMaxHeart - monthSaved(f))), "MemSaveUseList", list));
	}

	/** The year's totals since joining, and each member's hearts this year. */
	static Map<String, Object> yearHearts(Call c) {
		Family f = family(c);
		List<Object> list = new ArrayList<>();
		for (Member m : f.members) {
			list.add(map("resMDN", enc(m.mdn), "resMemName", enc(m.name), "resHeartSave", s(m.yearHeart)));
		}
		return map("resIsFTypeMemberInfo", map("resMemJoinDate", enc(f.joinDate), "resTotalHeartSave", s(f.pastHeart + yearSaved(f)),
				"resHeartSave", s(yearSaved(f)), "resHeartExtinction", s(f.usedHeart), "resYearStartDt", enc(f.yearStart),
				"resYearEndDt", enc(f.yearEnd), "resTMHeartSave", s(monthSaved(f)), "MemSaveUseList", list));
	}

	/** The members with their nicknames and their hearts of the saving year, whose total heads the list. */
	static Map<String, Object> members(Call c) {
		Family f = family(c);
		List<Object> list = new ArrayList<>();
		for (Member m : f.members) {
			list.add(map("resMDN", enc(m.mdn), "resMemName", enc(m.name), "resTMHeartSave", s(m.yearHeart)));
		}
		return map("resIsFTypeSaveHeartInfo", map("resYearStartDt", enc(f.yearStart), "resYearEndDt", enc(f.yearEnd),
				"resYearHeartSave", s(yearSaved(f)), "MemSaveUseList", list));
	}

	/** New nicknames of members, encrypted; a blank one clears the nickname. */
	static Map<String, Object> modifyMembers(Call c) {
		Family f = family(c);
		JsonElement list = c.req("reqFTypeMemberModify").get("MemberList");
		if (list == null || !list.isJsonArray()) {
			throw new Fail(Endpoints.BAD_REQUEST, "변경할 가족 정보가 없습니다.");
		}
		for (JsonElement e : list.getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			Member m = member(f, c.dec(o, "reqMDN"));
			if (m == null) {
				throw new Fail(Endpoints.BAD_REQUEST, "가족 구성원이 아닙니다.");
			}
			String name = c.dec(o, "reqMemName");
			m.name = name == null ? "" : name.trim();
		}
		return map();
	}

	static Map<String, Object> availableHeart(Call c) {
		return map("resAvailableHeart", map("resHeartCnt", String.valueOf(wallet(family(c)))));
	}

	/** Switches hearts from the wallet to as many MB on the caller's line, and records it. */
	static Map<String, Object> heartUse(Call c) {
		Family f = family(c);
		int n;
		try {
			n = Integer.parseInt(Call.str(c.req("reqHeartUse"), "reqHeartCnt"));
		} catch (NumberFormatException e) {
			throw new Fail(Endpoints.BAD_REQUEST, "전환할 T하트 수가 올바르지 않습니다.");
		}
		if (n <= 0) {
			throw new Fail(Endpoints.BAD_REQUEST, "전환할 T하트 수가 올바르지 않습니다.");
		}
		if (n > wallet(f)) {
			throw new Fail(NOT_ENOUGH_HEARTS, "전환 가능한 T하트가 부족합니다.");
		}
		Item data = dataItem(c.line);
		data.total += n;
		data.remain += n;
		f.usedHeart += n;
		HeartUse u = new HeartUse();
		u.day = LocalDate.now().format(DAY);
		u.mdn = c.line.mdn;
		u.hearts = n;
		f.uses.add(u);
		return map("resHeartUse", map("resHeartUse", String.valueOf(n), "resRemainHeart", String.valueOf(wallet(f))));
	}

	static Map<String, Object> useCount(Call c) {
		return map("resTotalCnt", map("resTotalCnt", String.valueOf(family(c).uses.size())));
	}

	/** One page of the switches, newest first; page number and size come encrypted, 1-based. */
	static Map<String, Object> uses(Call c) {
		Family f = family(c);
		JsonObject r = c.req("reqFTypePage");
		int size, page;
		try {
			size = Integer.parseInt(c.dec(r, "reqPageItemCnt"));
			page = Integer.parseInt(c.dec(r, "reqPageNum"));
		} catch (NumberFormatException e) {
			throw new Fail(Endpoints.BAD_REQUEST, "페이지 정보가 올바르지 않습니다.");
		}
		List<Object> list = new ArrayList<>();
		for (int i = f.uses.size() - 1 - (page - 1) * size, end = Math.max(i - size, -1); i > end; i--) {
			HeartUse u = f.uses.get(i);
			Member m = member(f, u.mdn);
			list.add(map("resDay", enc(u.day), "resUseHeart", s(u.hearts), "resMDN", enc(u.mdn), "resMemName", m == null ? "" : enc(m.name)));
		}
		return map("resMemHeartUseList", map("memHeartUseList", list));
	}
}
