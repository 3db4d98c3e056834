/*
 * Runs insert, update, query and delete through the content resolver on each table URI under the
 * com.skt.tservice authority, keyed on one column per table. Each round inserts a row with the key
 * provider.test, renames the key to provider.test.2, expects exactly one match for the new key and
 * deletes that row. A table therefore ends as it started, provided it held neither key before.
 */
package com.skt.tservice.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** The content provider: every URI the app's provider APIs use answers insert, update, query and delete on the shared database. */
@RunWith(RobolectricTestRunner.class)
public class TServiceProviderTest {

	@Test
	public void eachUriOfTheApisWorksOnItsTable() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		String[][] uris = { { "local_message", "msgID" }, { "appList", "appID" }, { "bookMarkApp", "packageName" }, { "useStats", "url" },
				{ "appIndex", "appID" }, { "recomAppIndex", "appID" }, { "authapplist", "packageName" }, { "appTracking", "packageName" } };
		for (String[] u : uris) {
			Uri uri = Uri.parse("content://com.skt.tservice/" + u[0]);
			// A placeholder selection, so the key is passed as a selection argument.
			String where = u[1] + " = ?";
			// The table name is the assertion message, so a failure names the table that broke.
			assertNotNull(u[0], resolver.insert(uri, values(u[1], "provider.test")));
			// The update must match exactly the one row just inserted.
			assertEquals(u[0], 1, resolver.update(uri, values(u[1], "provider.test.2"), where, new String[] { "provider.test" }));
			Cursor cursor = resolver.query(uri, null, where, new String[] { "provider.test.2" }, null);
			assertEquals(u[0], 1, cursor.getCount());
			// Each cursor is closed before the next table's round.
			cursor.close();
			assertEquals(u[0], 1, resolver.delete(uri, where, new String[] { "provider.test.2" }));
		}
	}

	/**
	 * Builds values holding only the one key column.
	 */
	static ContentValues values(String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		return values;
	}
}
