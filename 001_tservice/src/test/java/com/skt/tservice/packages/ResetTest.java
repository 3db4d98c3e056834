package com.skt.tservice.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.content.Context;

import com.skt.tservice.Starter;
import com.skt.tservice.member.TserviceJoinActivity;
import com.skt.tservice.network.protocol.ProtocolInitTservice;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.provider.TServiceAPIFactory;

/** Reset: when the server flags the line for a reset, the splash drops the local data, reports it done and starts the app over. */
@RunWith(RobolectricTestRunner.class)
public class ResetTest {
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
	}

	@Test
	public void theSplashWipesTheLocalDataAndTheAppStartsOver() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);
		assertTrue(TServiceAPIFactory.getAppListAPI().getAppListAll(context).size() > 0);
		TServicePreference.getInstance().setCoachView(context, false);
		// the service reset the settings screen asks for; the server then flags the line
		new ProtocolInitTservice().request(main, null);
		Starter.settle();

		Activity next = Starter.start(Starter.JOINED_LINE);

		assertTrue(next instanceof TserviceJoinActivity);
		assertEquals(0, TServiceAPIFactory.getAppListAPI().getAppListAll(context).size());
		assertTrue(TServicePreference.getInstance().isCoachView(context));
	}
}
