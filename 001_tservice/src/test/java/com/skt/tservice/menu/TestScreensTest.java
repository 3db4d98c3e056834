/*
 * Drives the two developer test screens through explicit intents and checks what each leaves
 * behind. The database screen's buttons run write sequences on the local provider tables, and the
 * test checks this both in the screen's description text and by counting rows through the provider
 * APIs. The server-request screen sends member-info requests, and their answers are counted in the
 * captured log. Each test starts from a freshly reset stub backend.
 */
package com.skt.tservice.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.test.DatabaseTestActivity;
import com.skt.tservice.test.ServerRequestTestActivity;
import com.skt.tservice.util.LogUtils;

/** The developer test screens, started by explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void resetBackend() throws Exception {
		// Each test gets the stub backend in its starting state, so what one test sends cannot
		// change what the next one reads.
		BackendServer.start().reset();
	}

	@Test
	public void databaseButtonsRunTheirSequenceOnTheProviderTables() throws Exception {
		Activity screen = Starter.follow(new Intent(context, DatabaseTestActivity.class));
		TextView description = (TextView) screen.findViewById(R.id.description);

		screen.findViewById(R.id.messageDB).performClick();
		// Ten rows in, the first one's title changed, then that row deleted.
		assertTrue(description.getText().toString().contains("제목 변경됨"));
		assertTrue(description.getText().toString().contains("delete Test result row count = 1"));
		// Ten rows added minus the one deleted leaves nine rows in the local message table.
		assertEquals(9, TServiceAPIFactory.getLocalMessageAPI().getMessageAll(context).size());

		screen.findViewById(R.id.appListDB).performClick();
		// The app-list button ends with nine rows in the app-list table.
		assertEquals(9, TServiceAPIFactory.getAppListAPI().getAppListAll(context).size());
	}

	@Test
	public void serverRequestScreenAsksForTheMemberInfoFiveTimes() throws Exception {
		Starter.start(Starter.JOINED_LINE);
		// The count below reads log lines, so the flag is raised only around the screen's start.
		// The finally block lowers this shared LogUtils flag again even if follow throws, so later
		// tests run with logging off.
		LogUtils.getLogInfo().IS_LOGGING = true;
		try {
			Starter.follow(new Intent(context, ServerRequestTestActivity.class));
		} finally {
			LogUtils.getLogInfo().IS_LOGGING = false;
		}

		// Each answered member-info request logs one ServerTest line with this prefix, so five
		// lines means five answers.
		assertEquals(5, ShadowLog.getLogsForTag("ServerTest").stream().filter(l -> l.msg.startsWith("resIsTServiceJoin : ")).count());
	}
}
