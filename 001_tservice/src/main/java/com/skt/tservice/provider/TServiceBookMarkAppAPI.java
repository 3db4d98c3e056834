/*
 * Stores a bookmark flag for each app package. Inserts, deletes and reads go through the
 * ContentResolver at a static provider URI that newInstance sets. The two update methods bypass
 * the provider and write to the "bookmarkApp" table through a TServiceDatabase, between
 * beginTransaction and endTransaction. The flag is written as a boolean and read back as an int,
 * where 1 means bookmarked.
 */
package com.skt.tservice.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.database.TServiceDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class TServiceBookMarkAppAPI implements TServiceAPI {

	/**
	 * Static and shared by all instances; it stays null until newInstance assigns it.
	 */
	private static Uri uri;

	public static TServiceBookMarkAppAPI newInstance() {
		uri = Uri.parse(TServiceProvider.TSERVICE_BOOKMARK_APP_URI.toString());
		return new TServiceBookMarkAppAPI();
	}

	@Override
	public Uri getContentUri(TServiceAPI.TserviceType tserviceType) {
		return uri;
	}

	@Override
	public int bulkInsert(Context context, ContentValues[] values) {
		return context.getContentResolver().bulkInsert(uri, values);
	}

	@Override
	public Uri insert(Context context, ContentValues values) {

		// This local variable hides the field but holds the same URI, since getContentUri ignores
		// its argument.
		Uri uri = getContentUri(TserviceType.BOOKMARK_APP);

		return context.getContentResolver().insert(uri, values);
	}

	/**
	 * This always marks the package as bookmarked and discards the URI the resolver returns.
	 * Unbookmarking is done through the update methods or deleteBookMarkApp.
	 */
	public void insert(Context context, String packageName) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("packageName", packageName);
		contentValues.put("isBookMark", true);
		context.getContentResolver().insert(uri, contentValues);
	}

	@Override
	public Cursor query(Context context, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		return context.getContentResolver().query(uri, projection, selection,
				selectionArgs, sortOrder);
	}

	/**
	 * Each item rewrites the rows whose packageName equals its own, all between a single begin and
	 * end of the transaction. The return value is always 0, not a count of rows changed.
	 */
	public int updateAllForPackageName(Context context, ArrayList<AppListData> appListData) {

		TServiceDatabase mTServiceDatabase = new TServiceDatabase(context);
		mTServiceDatabase.beginTransaction();

		for (AppListData mAppListData : appListData) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("packageName",
					mAppListData.getPackageName());
			contentValues.put("isBookMark",
					mAppListData.isBookMark());

			// The package name is placed inside quotes in the selection text rather than bound as
			// an argument, and the selection-args parameter is null.
			mTServiceDatabase.updateAnyTableUnlock("bookmarkApp",
					contentValues, "packageName='"
							+ mAppListData.getPackageName() + "'", null);
		}

		mTServiceDatabase.endTransaction();

		return 0;
	}

	/**
	 * This is the single-item form of updateAllForPackageName. It uses the same selection, opens
	 * its own transaction, and also always returns 0.
	 */
	public int updateForPacakgeName(Context context, AppListData appListData) {

		TServiceDatabase mTServiceDatabase = new TServiceDatabase(context);
		mTServiceDatabase.beginTransaction();

		ContentValues contentValues = new ContentValues();
		contentValues.put("packageName",
				appListData.getPackageName());
		contentValues.put("isBookMark",
				appListData.isBookMark());

		mTServiceDatabase.updateAnyTableUnlock("bookmarkApp",
				contentValues, "packageName='" + appListData.getPackageName()
						+ "'", null);
		mTServiceDatabase.endTransaction();
		return 0;
	}

	@Override
	public int update(Context context, ContentValues values, String selection,
			String[] selectoinArgs) {

		return context.getContentResolver().update(uri, values, selection,
				selectoinArgs);
	}

	@Override
	public int delete(Context context, String selection, String[] selectionArgs) {

		return context.getContentResolver().delete(uri, selection,
				selectionArgs);
	}

	/**
	 * Synchronized on the instance. Only the first matching row is read, and the result is false
	 * when no row exists or the flag is anything other than 1.
	 */
	public synchronized boolean isBookMarkForPacakgeName(Context context,
			String packageName) {

		boolean isBookMark = false;

		Cursor cursor = context.getContentResolver().query(uri, null,
				"packageName=?", new String[] { packageName }, null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			int isBookMarkInt = cursor
					.getInt(cursor
							.getColumnIndex("isBookMark"));

			// The cursor is closed before the flag is tested, since the value has already been
			// copied out.
			cursor.close();

			if (isBookMarkInt == 1) {
				isBookMark = true;
			}
		} else if (cursor != null) {
			cursor.close();
		}

		return isBookMark;
	}

	public void deleteBookMarkApp(Context context, String packageName) {

		context.getContentResolver().delete(uri,
				"packageName=?", new String[] { packageName });
	}

	/**
	 * Returns a map from each trimmed package name to its raw flag, 1 or 0. The cursor is closed
	 * inside setAppListData.
	 */
	public synchronized HashMap<String, Integer> getBookMarkAppAll(
			Context context) {

		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, null);

		return setAppListData(cursor);
	}

	/**
	 * This helper closes the cursor it is given, so the caller must not use that cursor
	 * afterwards.
	 */
	private HashMap<String, Integer> setAppListData(Cursor cursor) {
		HashMap<String, Integer> appInfoList = new HashMap<String, Integer>();
		String packageName;
		int isBookMark;

		
		try {
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					packageName = cursor.getString(cursor
							.getColumnIndex("packageName"));
					isBookMark = cursor.getInt(cursor
							.getColumnIndex("isBookMark"));
					// Names are trimmed before they become keys, so rows named "a " and "a" share
					// one key and the row read later overwrites the earlier one.
					appInfoList.put(packageName.trim(), isBookMark);
				}
			}
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return appInfoList;
	}

}
