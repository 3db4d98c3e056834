/*
 * Wraps the app-index provider URI for the TServiceAPI calls and adds a direct database join that
 * lists app IDs present in both appIndex and appList. newInstance stores the URI in a static field
 * shared by all instances, so it has to run before any CRUD method is used. Each CRUD call goes
 * through the Context's ContentResolver. getAppIndexAll bypasses the provider: it opens
 * TServiceDatabase directly and turns the cursor into AppIndexData objects through setAppListData.
 */
package com.skt.tservice.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.skt.tservice.applist.data.AppIndexData;
import com.skt.tservice.database.TServiceDatabase;

import java.util.ArrayList;

public class TServiceAppIndexAPI implements TServiceAPI {

	/**
	 * Static, so every instance and every newInstance call share one value; it stays null until
	 * newInstance first runs.
	 */
	private static Uri uri;
	public static TServiceAppIndexAPI newInstance(){
		uri = Uri.parse(TServiceProvider.TSERVICE_APP_INDEX_URI.toString());
		return new TServiceAppIndexAPI();
	}
	
	@Override
	public Uri getContentUri(TserviceType item) {
		return uri;
	}

	@Override
	public int bulkInsert(Context context, ContentValues[] valuesArray) {
		ContentResolver contentResolver = context.getContentResolver();
		return contentResolver.bulkInsert(uri, valuesArray);
	}

	@Override
	public Uri insert(Context context, ContentValues values) {
		// The type argument is ignored; getContentUri returns the stored URI.
		Uri contentUri = getContentUri(TserviceType.APP_INDEX);
		
		ContentResolver contentResolver = context.getContentResolver();
		return contentResolver.insert(contentUri, values);
	}

	@Override
	public Cursor query(Context context, String[] columns, String selection,
			String[] selectionArgs, String orderBy) {
		return context.getContentResolver().query(uri, columns, selection, selectionArgs, orderBy);
	}

	@Override
	public int update(Context context, ContentValues values, String where,
			String[] selectoinArgs) {
		return context.getContentResolver().update(uri, values, where, selectoinArgs);
	}

	@Override
	public int delete(Context context, String where, String[] selectionArgs) {
		return context.getContentResolver().delete(uri, where, selectionArgs);
	}

	
	public synchronized ArrayList<AppIndexData> getAppIndexAll(Context context) {
		// The WHERE equality turns the left join into an inner join, so appIndex rows with no
		// matching appList row are dropped. Example: appIndex {A, B} with appList {A} yields one
		// row, A.
		String query = "select * from appIndex left join appList on appList.appID = appIndex.appID where appList.appID = appIndex.appID;";
		
		TServiceDatabase database = new TServiceDatabase(context);
		database.open();
		try {
			Cursor cursor = database.rawQuery(query, null);
			
			// The return value is computed first, so setAppListData reads and closes the cursor
			// before the finally block closes the database.
			return setAppListData(cursor);
		} finally {
			database.close();
		}
	}
	
	/**
	 * Builds one AppIndexData from the appID column of each row. A cursor with zero rows yields an
	 * empty list, and the cursor is closed here, so callers must not reuse it.
	 */
	private ArrayList<AppIndexData> setAppListData(Cursor cursor){
		ArrayList<AppIndexData> appIndexInfoList = new ArrayList<AppIndexData>();
		
		try {
			if ((cursor != null) && (cursor.getCount() > 0)) {

				while (cursor.moveToNext()) {
					String appID = cursor.getString(cursor.getColumnIndex("appID"));
					appIndexInfoList.add(new AppIndexData(appID));
				}

			} else {
				cursor.close();
			}
		} finally {
			cursor.close();
		}

		return appIndexInfoList;

	}
}
