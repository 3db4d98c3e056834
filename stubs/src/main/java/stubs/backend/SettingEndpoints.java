// Stand-in for the app's backend (the real one can't be had): notices and usage guide, TM requests, the utility app's version, event pages.
package stubs.backend;

import static stubs.backend.Endpoints.map;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendState.Message;
import stubs.backend.BackendState.Notice;

/**
 * Notices (reqType "0") and usage guide entries ("1"), newest first: their count (noticeCnt), a
 * range of them by 0-based indexes, the end included (noticeList), and one entry's HTML
 * (noticeDetail). saveTmInfo records that the line asks for the TM call a message offers, once per
 * message. getUtilityVer answers the utility app's current versionCode for the phone's maker.
 * /tservice/event/&lt;id&gt;.html serves the event pages banners link to.
 */
final class SettingEndpoints {
	private SettingEndpoints() {
	}

	static void register(BackendServer s) {
		s.on("noticeCnt", false, SettingEndpoints::count);
		s.on("noticeList", false, SettingEndpoints::list);
		s.on("noticeDetail", false, SettingEndpoints::detail);
		s.on("saveTmInfo", true, SettingEndpoints::saveTmInfo);
		s.on("getUtilityVer", false, SettingEndpoints::utilityVersion);
		s.page("/tservice/event/", SettingEndpoints::event);
	}

	/** The entries of the type, newest first. */
	private static List<Notice> notices(BackendState state, String type) {
		List<Notice> list = new ArrayList<>();
		for (Notice n : state.notices) {
			if (n.type.equals(type)) {
				list.add(n);
			}
		}
		list.sort(Comparator.comparing((Notice n) -> n.date).reversed());
		return list;
	}

	static Map<String, Object> count(Call c) {
		return map("resNoticeCnt", map("resTotalCnt", String.valueOf(notices(c.state, Call.str(c.req("reqNoticeCnt"), "reqType")).size())));
	}

	static Map<String, Object> list(Call c) {
		JsonObject r = c.req("reqNotice");
		List<Notice> all = notices(c.state, Call.str(r, "reqType"));
		int start, end;
		try {
			start = Integer.parseInt(Call.str(r, "reqStartNum"));
			end = Math.min(Integer.parseInt(Call.str(r, "reqEndNum")), all.size() - 1);
		} catch (NumberFormatException e) {
			throw new Fail(Endpoints.BAD_REQUEST, "요청 범위가 올바르지 않습니다.");
		}
		List<Object> list = new ArrayList<>();
		for (int i = Math.max(start, 0); i <= end; i++) {
			Notice n = all.get(i);
			list.add(map("resNoticeID", n.id, "resNoticeTitle", n.title,
					"resNoticeDate", n.date.substring(0, 4) + "-" + n.date.substring(4, 6) + "-" + n.date.substring(6, 8)));
		}
		return map("resNotice", map("list", list));
	}

	static Map<String, Object> detail(Call c) {
		JsonObject r = c.req("reqNoticeDetail");
		for (Notice n : notices(c.state, Call.str(r, "reqType"))) {
			if (n.id.equals(Call.str(r, "reqNoticeID"))) {
				return map("resNoticeDetail", map("resHtmlContent", n.html));
			}
		}
		throw new Fail(Endpoints.NOT_AVAILABLE, "삭제되었거나 없는 게시물입니다.");
	}

	static Map<String, Object> saveTmInfo(Call c) {
		String id = Call.str(c.req("reqSaveTmInfo"), "reqMsgId");
		boolean known = false;
		for (Message m : c.state.messages) {
			known |= m.id.equals(id);
		}
		if (!known) {
			throw new Fail(Endpoints.NOT_AVAILABLE, "없는 메시지입니다.");
		}
		if (c.line.tmSaved.contains(id)) {
			throw new Fail(Endpoints.MISMATCH, "이미 상담을 신청하셨습니다.");
		}
		c.line.tmSaved.add(id);
		return map();
	}

	static Map<String, Object> utilityVersion(Call c) {
		String version = c.state.utilityVersions.get(Call.str(c.req("reqUtilityVersion"), "reqManufacturer"));
		if (version == null) {
			throw new Fail(Endpoints.NOT_AVAILABLE, "지원하지 않는 단말입니다.");
		}
		return map("resUtilityVersion", map("resTserviceUtilityVer", version));
	}

	/** "E1.html": the event's page. */
	static byte[] event(BackendState state, String name) {
		String body = state.events.get(name.replaceFirst("\\.html$", ""));
		return body == null ? null : ("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}
}
