/*
 * Checks the stored list of apps allowed to use the utility, read back through Phone.permits() as
 * package-to-permit entries. setUp resets the stub backend and drops the auth app table, so each
 * test starts with no rows. The push test installs the utility, adds an old row and broadcasts a
 * permit push message. The dialer tests call getPermitTserviceUtility over the bound IPC service
 * on a worker thread while the main looper is pumped, then check the return code and the stored
 * list.
 */
package com.skt.tservice.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.skt.tservice.Starter;
import com.skt.tservice.appmanager.Phone;
import com.skt.tservice.message.data.AuthAppInfo;
import com.skt.tservice.provider.TServiceAuthAppListAPI;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.SQliteEncryt;

/** The list of apps allowed to use the utility (authAppList): refreshed on a permit push and on the T phone dialer's IPC call. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.Sizes.class)
public class PermitListTest {
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
		TServiceAuthAppListAPI.newInstance().dropAuthAppList(context);
	}

	@Test
	public void aPermitPushReplacesTheStoredList() throws Exception {
		line(Starter.JOINED_LINE);
		Phone.installUtility();
		Starter.settle();
		// The old row is stored encrypted, like the app's own rows; after the push it must be
		// gone, because the expected list has no entry for it.
		TServiceAuthAppListAPI.newInstance().addItem(context, new AuthAppInfo(SQliteEncryt.encrypt(EncryptSDK.encData("com.example.old")), SQliteEncryt.encrypt(EncryptSDK.encData("1"))));

		// The push arrives as the broadcast the receiver listens for, with the payload as bytes.
		context.sendBroadcast(new Intent("com.skt.aom.intent.receive.MESSAGE").putExtra("message", "@PERMIT@7".getBytes()).putExtra("needAck", false));
		Starter.settle();

		assertEquals("{com.skt.tservice=1,2, com.skt.prod.dialer=3}", Phone.permits().toString());
	}

	@Test
	public void theDialerGetsTheServersListWithItsPermit() throws Exception {
		line(Starter.JOINED_LINE);

		// The call returns 0, and the server's two entries are stored, including the dialer's own
		// permit.
		assertEquals(0, callFromTheDialer());
		assertEquals("{com.skt.tservice=1,2, com.skt.prod.dialer=3}", Phone.permits().toString());
	}

	@Test
	public void aLineWithoutAServerListKeepsTheDialersOwnRow() throws Exception {
		line("01055556666");

		// A line the backend has no list for still returns 0, and only the dialer's own row is
		// stored.
		assertEquals(0, callFromTheDialer());
		assertEquals("{com.skt.prod.dialer=3}", Phone.permits().toString());
	}

	void line(String mdn) {
		shadowOf(context.getSystemService(TelephonyManager.class)).setLine1Number(mdn);
	}

	/** Binds the IPC service as the dialer does and calls it on another thread, as a binder call arrives, until it answers. */
	static int callFromTheDialer() throws Exception {
		// The binder from onBind is wrapped by the AIDL stub, as a client of the service would see
		// it.
		ITserviceIPCService ipc = ITserviceIPCService.Stub.asInterface(Robolectric.setupService(TserviceIPCService.class).onBind(new Intent()));
		// The call runs on its own thread while this thread idles the main looper every 10 ms, so
		// main-looper work the call waits on can run; the loop ends only when the future
		// completes.
		FutureTask<Integer> call = new FutureTask<Integer>(ipc::getPermitTserviceUtility);
		new Thread(call).start();
		while (!call.isDone()) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		// get rethrows any failure of the call, wrapped in ExecutionException.
		return call.get();
	}
}
