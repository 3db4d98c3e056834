// Stand-in for the app's backend (the real one can't be had): messages, push and the nearby stores.
package stubs.backend;

import static stubs.backend.Endpoints.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendState.Agent;
import stubs.backend.BackendState.Message;

/**
 * The line's server box (msgCnt, msgSave, msgList, msgDelete, msgDetail), the messages the push
 * agent announces by ID (pushMsgDetail), the push token (regToken), the stores near a position
 * (arroundAgentList, whose path the app sends after a doubled slash) and the message pages.
 */
final class MessageEndpoints {
	static final String BOX_FULL = "4001";
	/** How far from the phone a store may be to be listed, in metres. */
	static final double NEAR = 3000;

	private MessageEndpoints() {
	}

	static void register(BackendServer s) {
		s.on("msgCnt", true, MessageEndpoints::count);
		s.on("msgSave", true, MessageEndpoints::save);
		s.on("msgList", true, MessageEndpoints::list);
		s.on("msgDelete", true, MessageEndpoints::delete);
		s.on("msgDetail", true, MessageEndpoints::detail);
		s.on("pushMsgDetail", true, MessageEndpoints::pushDetail);
		s.on("regToken", true, MessageEndpoints::regToken);
		s.on("agent/arroundAgentList", true, MessageEndpoints::aroundAgents);
		s.page("/tservice/page/", MessageEndpoints::page);
	}

	private static Message message(BackendState state, String id) {
		for (Message m : state.messages) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	/** The reqMsgID of each entry of the request's list. */
	private static List<String> ids(JsonObject r) {
		List<String> ids = new ArrayList<>();
		if (r.has("list") && r.get("list").isJsonArray()) {
			for (JsonElement e : r.getAsJsonArray("list")) {
				ids.add(Call.str(e.getAsJsonObject(), "reqMsgID"));
			}
		}
		return ids;
	}

	private static List<Object> idList(List<String> ids) {
		List<Object> list = new ArrayList<>();
		for (String id : ids) {
			list.add(map("resMsgID", id));
		}
		return list;
	}

	static Map<String, Object> count(Call c) {
		return map("resMsgCnt", map("resTotalCount", String.valueOf(c.line.box.size()), "resTotalMaxCount", String.valueOf(c.state.boxMax)));
	}

	/** Puts the known messages in the box, the last saved first; answers every known ID, those already there included. */
	static Map<String, Object> save(Call c) {
		List<String> saved = new ArrayList<>(), added = new ArrayList<>();
		for (String id : ids(c.req("reqMsgSave"))) {
			if (message(c.state, id) != null && !saved.contains(id)) {
				saved.add(id);
				if (!c.line.box.contains(id)) {
					added.add(0, id);
				}
			}
		}
		if (c.line.box.size() + added.size() > c.state.boxMax) {
			throw new Fail(BOX_FULL, "보관함에 저장할 수 있는 메시지 수를 넘었습니다.");
		}
		c.line.box.addAll(0, added);
		return map("resMsgSave", map("list", idList(saved)));
	}

	/** The box from reqStartNum up to (not including) reqEndNum. */
	static Map<String, Object> list(Call c) {
		JsonObject r = c.req("reqMsg");
		List<String> box = c.line.box;
		int start = Math.min(number(Call.str(r, "reqStartNum"), 0), box.size());
		int end = Math.max(start, Math.min(number(Call.str(r, "reqEndNum"), box.size()), box.size()));
		List<Object> list = new ArrayList<>();
		for (String id : box.subList(start, end)) {
			Message m = message(c.state, id);
			list.add(map("resMsgID", m.id, "resMsgType", m.type, "resMsgTitle", m.title, "resMsgDate", m.date));
		}
		return map("resMsg", map("list", list));
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** Takes the IDs out of the box; answers those that were in it. */
	static Map<String, Object> delete(Call c) {
		List<String> deleted = new ArrayList<>();
		for (String id : ids(c.req("reqMsgDelete"))) {
			if (c.line.box.remove(id)) {
				deleted.add(id);
			}
		}
		return map("resMsgDelete", map("list", idList(deleted)));
	}

	static Map<String, Object> detail(Call c) {
		String id = Call.str(c.req("reqMsgDetail"), "reqMsgID");
		if (!c.line.box.contains(id)) {
			throw new Fail(Endpoints.BAD_REQUEST, "보관함에 없는 메시지입니다.");
		}
		Message m = message(c.state, id);
		return map("resMsgDetail", map("resMsgID", m.id, "resMsgType", m.type, "resMsgTitle", m.title, "resIsPopup", m.popup,
				"resMsgServiceURL", m.url));
	}

	/** The message whose ID the push agent delivered. */
	static Map<String, Object> pushDetail(Call c) {
		Message m = message(c.state, Call.str(c.req("reqPushMsgDetail"), "reqMsgID"));
		if (m == null) {
			throw new Fail(Endpoints.BAD_REQUEST, "메시지가 없습니다.");
		}
		return map("resPushMsgDetail", map("resMsgID", m.id, "resIsPopup", m.popup, "resMsgType", m.type, "resIsBenefits", m.benefits,
				"resMsgTitle", m.title, "resMsgServiceURL", m.url, "resStartTime", m.start, "resEndTime", m.end,
				"resPriority", m.priority, "resSentTime", m.date));
	}

	/** The push token of the line's phone: 30 bytes as 60 hex digits. */
	static Map<String, Object> regToken(Call c) {
		String token = Call.str(c.req("reqPushToken"), "reqDeviceToken");
		if (token == null || !token.matches("[0-9A-F]{60}")) {
			throw new Fail(Endpoints.BAD_REQUEST, "잘못된 토큰입니다.");
		}
		c.line.pushToken = token;
		return map();
	}

	/** The stores within NEAR of the position; a reqType naming a store type keeps that type only ("null" when the app has none). */
	static Map<String, Object> aroundAgents(Call c) {
		JsonObject r = c.req("reqAroundAgent");
		double lat = Double.parseDouble(Call.str(r, "reqLatitude")), lng = Double.parseDouble(Call.str(r, "reqLongitude"));
		String type = Call.str(r, "reqType");
		boolean anyType = c.state.agents.stream().noneMatch(a -> a.type.equals(type));
		List<Object> list = new ArrayList<>();
		for (Agent a : c.state.agents) {
			if ((anyType || a.type.equals(type)) && metres(lat, lng, a.lat, a.lng) <= NEAR) {
				list.add(map("resAgentName", a.name, "resPOIType", a.type, "resAgentLatitude", String.valueOf(a.lat),
						"resAgentLongitude", String.valueOf(a.lng), "resAgentAddress", a.address, "resAgentTelNumber", a.tel));
			}
		}
		return map("resAroundAgent", map("allAgentList", list));
	}

	/** Great-circle distance. */
	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** A message's page (its URL's last part, e.g. "M1.html"): the title and the body. */
	static byte[] page(BackendState state, String name) {
		for (Message m : state.messages) {
			if (m.url.endsWith("/" + name)) {
				return ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + m.title + "</h3>" + m.html + "</body></html>").getBytes(StandardCharsets.UTF_8);
			}
		}
		return null;
	}
}
