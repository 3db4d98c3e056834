/*
 * Wraps a single app ID as a row for the TServiceDatabase insert paths. It binds that ID to the
 * "appID" column, either through an InsertHelper or through ContentValues.
 */
package com.skt.tservice.applist.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.skt.tservice.database.TServiceDatabase;

public class AppIndexData implements TServiceDatabase.Insertable {
	public String appID;

	public AppIndexData(String appID) {

		this.appID = appID;
	}

	@Override
	public long fastInsert(DatabaseUtils.InsertHelper insertHelper) {
		// fast insert 처리된다.
		insertHelper.bind(insertHelper.getColumnIndex("appID"), appID);

		// Returns the new row ID, or -1 if the insert failed.
		return insertHelper.execute();
	}

	@Override
	public ContentValues getContentValues() {

		ContentValues cv = new ContentValues();
		cv.put("appID", appID);

		return cv;
	}
}
