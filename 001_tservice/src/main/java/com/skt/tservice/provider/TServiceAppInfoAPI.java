/*
 * Wraps the app-info provider URI so the TServiceAPI calls go through the Context's
 * ContentResolver. newInstance writes the URI into a static field shared by all instances, so it
 * must run before any other method. Until then the field is null.
 */
package com.skt.tservice.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class TServiceAppInfoAPI implements TServiceAPI {

	/**
	 * Shared by all instances; each newInstance call overwrites it with the same parsed URI.
	 */
	private static Uri uri;
	public static TServiceAppInfoAPI newInstance(){
		uri = Uri.parse(TServiceProvider.TSERVICE_APPINFO_URI.toString());
		return new TServiceAppInfoAPI();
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
		Uri contentUri = getContentUri(TserviceType.APPINFO);
		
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

}
