/*
 * Holds one app's package name and its permitted API list as a database row. fastInsert binds the
 * two values by column index through an InsertHelper and returns its execute result, while
 * getContentValues puts the same two values in ContentValues; both use the column names
 * packageName and permitApiList, so renaming a column means changing both methods.
 */
package com.skt.tservice.message.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.skt.tservice.database.TServiceDatabase;

public class AuthAppInfo implements TServiceDatabase.Insertable {

	private int id;
	private String mPackageName = null;
	private String mPermitApiList = null;
	
	public AuthAppInfo(String packageName, String apiList) {
		mPackageName = packageName;
		mPermitApiList = apiList;
	}
	
	public String getPermitApiList() {
		return mPermitApiList;
	}
	
	public String getPackageName() {
		return mPackageName;
	}

	@Override
	public long fastInsert(DatabaseUtils.InsertHelper insertHelper) {
		insertHelper.bind(insertHelper.getColumnIndex("packageName"), mPackageName);
		insertHelper.bind(insertHelper.getColumnIndex("permitApiList"), mPermitApiList);
		return insertHelper.execute();
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues initialValues = new ContentValues();
		initialValues.put("packageName", mPackageName);
		initialValues.put("permitApiList", mPermitApiList);
		return initialValues;
	}
}
