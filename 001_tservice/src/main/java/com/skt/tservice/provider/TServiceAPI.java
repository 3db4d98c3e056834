/*
 * Contract for wrappers that map insert, query, update and delete calls onto a content provider
 * URI. Each call takes the Context it needs to reach a ContentResolver.
 */
package com.skt.tservice.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public interface TServiceAPI {

	public enum TserviceType {
		LOCAL_MESSAGE, SERVER_MESSAGE, APPINFO, APPLIST, USE_STATS, APP_INDEX , AUTH_APPLIST, APP_TRACKING, BOOKMARK_APP , RECOMMEND_APP_INDEX
	}

	/**
	 * The implementations shown return one stored URI and ignore the argument.
	 */
	public Uri getContentUri(TServiceAPI.TserviceType item);
	public int bulkInsert(Context context, ContentValues[] valuesArray);
	public Uri insert(Context context, ContentValues values);
	
	public Cursor query(Context context, String[] columns, String selection, String[] selectionArgs, String orderBy);
	public int update(Context context, ContentValues values, String where, String[] selectoinArgs);
	public int delete(Context context, String where, String[] selectoinArgs);
	
	
	
}
