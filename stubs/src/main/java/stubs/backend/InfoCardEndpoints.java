// Stand-in for the app's backend (the real one can't be had): what the main screen's info cards set and list.
package stubs.backend;

import static stubs.backend.Endpoints.map;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendState.Item;

/**
 * The option plans of the line, and the lettering text and call-forward number it sets or
 * cancels; findUseOptTotService then reports what was set.
 */
final class InfoCardEndpoints {
	private InfoCardEndpoints() {
	}

	static void register(BackendServer s) {
		s.on("optionFareInfo", true, InfoCardEndpoints::optionFareInfo);
		s.on("setLettering", true, InfoCardEndpoints::setLettering);
		s.on("setIncomingCall", true, InfoCardEndpoints::setIncomingCall);
		s.on("unSetIncomingCall", true, InfoCardEndpoints::unSetIncomingCall);
	}

	/** The option plans that some item of the line's plan comes from (items without a plan are the base plan's). */
	static Map<String, Object> optionFareInfo(Call c) {
		Set<String> names = new LinkedHashSet<>();
		for (Item i : c.line.plan.items) {
			if (i.plan != null && !i.plan.equals(c.line.plan.name)) {
				names.add(i.plan);
			}
		}
		List<Object> list = new ArrayList<>();
		for (String n : names) {
			list.add(map("resOptionFareName", n));
		}
		return map("resOptFareInfo", map("list", list));
	}

	static Map<String, Object> setLettering(Call c) {
		subscribed(c.line.lettering, "레터링");
		String text = Call.str(c.req("reqSetLettering"), "reqLetteringMsg");
		if (text == null) {
			throw new Fail(Endpoints.BAD_REQUEST, "레터링 문구가 없습니다.");
		}
		c.line.lettering = text;
		return map();
	}

	static Map<String, Object> setIncomingCall(Call c) {
		subscribed(c.line.callForward, "착신전환");
		String number = Call.str(c.req("reqSetIncomingCall"), "reqCallForwardMDN");
		if (number == null || !number.matches("0\\d{8,10}")) {
			throw new Fail(Endpoints.BAD_REQUEST, "착신전환 번호를 확인해 주세요.");
		}
		c.line.callForward = number;
		return map();
	}

	/** "0" is what findUseOptTotService reports as no number set. */
	static Map<String, Object> unSetIncomingCall(Call c) {
		subscribed(c.line.callForward, "착신전환");
		c.line.callForward = "0";
		return map();
	}

	/** A null value is a service the line does not subscribe to. */
	private static void subscribed(String value, String service) {
		if (value == null) {
			throw new Fail(Endpoints.NOT_AVAILABLE, service + " 서비스에 가입하지 않은 회선입니다.");
		}
	}
}
