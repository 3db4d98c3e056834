/*
 * Wraps the app-tracking provider URI for the TServiceAPI calls and adds addItem, which inserts
 * one AppTrackingInfo through its content values. newInstance writes the URI into a static field
 * shared by all instances. Until it runs, that field is null and every call would pass a null URI
 * to the resolver.
 */
package com.skt.tservice.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.skt.tservice.appmanager.data.AppTrackingInfo;

public class TServiceAppTrackingAPI implements TServiceAPI {

	private static Uri mUri = null;

	public static TServiceAppTrackingAPI newInstance() {
		mUri = Uri.parse(TServiceProvider.TSERVICE_APP_TRACKING_URI.toString());
		return new TServiceAppTrackingAPI();
	}

	@Override
	public Uri getContentUri(TserviceType item) {
		return mUri;
	}

	@Override
	public int bulkInsert(Context context, ContentValues[] valuesArray) {
		ContentResolver contentResolver = context.getContentResolver();
		return contentResolver.bulkInsert(mUri, valuesArray);
	}

	@Override
	public Uri insert(Context context, ContentValues values) {
		// The returned URI is discarded; insert below uses mUri directly, so this call has no
		// effect on the result.
		getContentUri(TserviceType.APP_TRACKING);

		ContentResolver contentResolver = context.getContentResolver();
		return contentResolver.insert(mUri, values);
	}

	@Override
	public Cursor query(Context context, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		return context.getContentResolver().query(mUri, columns, selection, selectionArgs, orderBy);
	}

	@Override
	public int update(Context context, ContentValues values, String where, String[] selectoinArgs) {
		return context.getContentResolver().update(mUri, values, where, selectoinArgs);
	}

	@Override
	public int delete(Context context, String where, String[] selectionArgs) {
		return context.getContentResolver().delete(mUri, where, selectionArgs);
	}

	/**
	 * Returns the URI the provider reports for the inserted row. Which columns are written is
	 * decided by AppTrackingInfo.getContentValues.
	 */
	public Uri addItem(Context context, AppTrackingInfo item) {
		return insert(context, item.getContentValues());
	}
}
