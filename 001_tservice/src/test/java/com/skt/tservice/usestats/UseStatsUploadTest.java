/*
 * Checks the use-statistics upload. The main screen starts UseStatusUploadService; runUpload finds
 * that start and runs the service as the system would, and settling lets the upload finish. Stored
 * rows are then read back through TserviceUseStatsAPI.
 */
package com.skt.tservice.usestats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

import android.content.Context;
import android.content.Intent;

import com.skt.tservice.Starter;
import com.skt.tservice.provider.TserviceUseStatsAPI;

/** Feature-use statistics: the main screen starts the upload, which posts the stored rows to saveUserStV2 and deletes what it sent. */
@RunWith(RobolectricTestRunner.class)
public class UseStatsUploadTest {
	Context context = RuntimeEnvironment.getApplication();
	TserviceUseStatsAPI stats = TserviceUseStatsAPI.newInstance();

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
	}

	@Test
	public void theMainScreenUploadsTheStoredRows() throws Exception {
		// Stored before the app starts, so the first upload includes it.
		stats.addItem(context, "3", null, "6", null);
		Starter.start(Starter.JOINED_LINE);

		runUpload();
		Starter.settle();

		assertEquals(0, stats.getUseStatsListAll(context).size());
	}

	@Test
	public void aRowWrittenWhileUploadingStaysForTheNextTime() throws Exception {
		Starter.start(Starter.JOINED_LINE);
		stats.addItem(context, "3", null, "6", null);

		runUpload();
		// Written after the upload has started but before it finishes, so it is not among the rows
		// sent.
		stats.addItem(context, "2", null, "0", "com.example.memo");
		Starter.settle();

		assertEquals("com.example.memo", stats.getUseStatsListAll(context).get(0).getUrl());
		assertEquals(1, stats.getUseStatsListAll(context).size());
	}

	/** Runs the upload service the main screen started, as the system does. */
	void runUpload() {
		Intent started;
		do {
			// Other services started meanwhile are skipped until the upload service's Intent comes
			// up.
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!UseStatusUploadService.class.getName().equals(started.getComponent().getClassName()));
		// Creates the service and delivers the Intent with start ID 1.
		Robolectric.buildService(UseStatusUploadService.class, started).create().startCommand(0, 1);
	}
}
