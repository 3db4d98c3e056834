package com.skt.tservice.infoview;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.member.TserviceVerifyUserActivity;

/** The main screen's info cards as the tests reach them: page by page, and after owner verification. */
final class InfoCards {
	/** Pager pages of the cards in the second lap (page % 4: 0 services, 1 allowances, 2 membership). */
	static final int SERVICES = 4, ALLOWANCES = 5, MEMBERSHIP = 6;

	private InfoCards() {
	}

	/** Swipes the main screen's card pager to the page and answers what it requests; returns the card shown there. */
	static <T extends View> T page(Activity main, int page, Class<T> card) throws Exception {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(page);
		Starter.settle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (card.isInstance(pager.getChildAt(i))) return card.cast(pager.getChildAt(i));
		}
		throw new AssertionError(card.getSimpleName() + " not on page " + page);
	}

	/** Starts the app on the joined line and verifies its owner from the allowances card's prompt; returns the main screen. */
	static Activity verifiedMainScreen() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);
		page(main, ALLOWANCES, PriceDataListView.class).findViewById(R.id.verify_popup_Btn).performClick();
		TserviceVerifyUserActivity verify = (TserviceVerifyUserActivity) Starter.follow(Starter.settle());
		Starter.submitOwner(verify, 1985, 3, 7);
		// The verification screen brings the main screen back to the front (CLEAR_TOP | SINGLE_TOP): the same instance.
		Starter.settle();
		return main;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
