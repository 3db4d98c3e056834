/*
 * Wraps the app-list provider URI and adds typed reads and batch updates over app rows. Simple
 * reads pass a selection string through the ContentResolver. Join and sorted reads open
 * TServiceDatabase and run raw SQL. Both kinds hand their cursor to setAppListData, which builds
 * AppListData objects and closes the cursor. Most reads branch on
 * DeviceUtil.isDeviceAvailableTserviceUtility: when it is false they add an isEnabled = 1
 * condition. The URI is a static field set by newInstance, which must run first.
 */
package com.skt.tservice.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.database.TServiceDatabase;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;

public class TServiceAppListAPI implements TServiceAPI {

	/**
	 * Static and shared by every instance; null until newInstance has run.
	 */
	private static Uri uri;
	public static TServiceAppListAPI newInstance(){
		uri = Uri.parse(TServiceProvider.TSERVICE_APPLISTE_URI.toString());
		return new TServiceAppListAPI();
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
		Uri contentUri = getContentUri(TserviceType.APPLIST);
		
		ContentResolver contentResolver = context.getContentResolver();
		return contentResolver.insert(contentUri, values);
	}

	@Override
	public Cursor query(Context context, String[] columns, String selection,
			String[] selectionArgs, String orderBy) {
		return context.getContentResolver().query(uri, columns, selection, selectionArgs, orderBy);
	}

	/**
	 * For each entry, updates the appList rows whose appID equals that entry's appID, using the
	 * entry's content values. The loop runs between beginTransaction and endTransaction on one
	 * TServiceDatabase. The result is always 0, not a row count, and an empty list performs no
	 * updates.
	 */
	public int updateAllForAppID(Context context,ArrayList<AppListData> infoList){
		TServiceDatabase database = new TServiceDatabase(context);
		database.beginTransaction();
		for(AppListData info :infoList){
			
			String where = "appID=?";
			String[] whereArgs = { info.getAppID() };
			database.updateAnyTableUnlock("appList", info.getContentValues(), where, whereArgs);
		} 
		database.endTransaction();
		return 0;
	}
	
	/**
	 * Same as updateAllForAppID, but matches on packageName. Each entry's getPackageName() must be
	 * non-null, since trim() is called on it.
	 */
	public int updateAllForPackageName(Context context,ArrayList<AppListData> infoList){
		TServiceDatabase database = new TServiceDatabase(context);
		database.beginTransaction();
		for(AppListData info :infoList){
			
			String where = "packageName=?";
			String[] whereArgs = { info.getPackageName().trim() };
			database.updateAnyTableUnlock("appList", info.getContentValues(), where, whereArgs);
		} 
		database.endTransaction();
		return 0;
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
	
	
	
	/**
	 * Returns the first row whose appID equals the trimmed argument, or null when none matches.
	 * appID must be non-null. setAppListData drops rows with an empty packageName, so a match
	 * whose packageName is empty also yields null.
	 */
	public synchronized AppListData getAppListForAppID(Context context,String appID) {
		String where = "appID=?";
		String[] whereArgs = { appID.trim() };

		ArrayList<AppListData> appInfoList = new ArrayList<AppListData>();
		Cursor cursor;
		if(DeviceUtil.isDeviceAvailableTserviceUtility(context)){
			cursor = context.getContentResolver().query(uri, null, where, whereArgs, null);
		}else{
			// On other devices the selection becomes "appID=? and isEnabled= 1 ", so disabled rows
			// are not returned.
			cursor = context.getContentResolver().query(uri, null, where+ " and " + "isEnabled" +"= 1 " , whereArgs, null);
		}
		appInfoList = setAppListData(cursor);
		
		return appInfoList.size() > 0 ? appInfoList.get(0) : null;
	}
	
	
	/**
	 * Looks up by trimmed package name and returns the first match or null, following the same
	 * device rule as getAppListForAppID.
	 */
	public synchronized AppListData getAppListForPackageName(Context context,String packageName) {
		String where = "packageName=? ";
		String[] whereArgs = { packageName.trim() };

		ArrayList<AppListData> appInfoList = new ArrayList<AppListData>();
		Cursor cursor;
		if(DeviceUtil.isDeviceAvailableTserviceUtility(context)){
			cursor = context.getContentResolver().query(uri, null, where, whereArgs, null);
		}else{
			// The trailing space in "packageName=? " is what separates the words here: the result
			// is "packageName=? and isEnabled= 1 ".
			cursor = context.getContentResolver().query(uri, null, where + "and " + "isEnabled" +"= 1 ", whereArgs, null);
		}
		appInfoList = setAppListData(cursor);
		
		return appInfoList.size() > 0 ? appInfoList.get(0) : null;
	}
	
	/**
	 * On utility devices, returns rows that are either not installed or disabled. Elsewhere it
	 * returns rows that are not installed but enabled, so disabled rows are hidden there.
	 */
	public synchronized ArrayList<AppListData> getAppListForNotInstalledOrUnabled(Context context) {
		Cursor cursor = null;
		
		if(DeviceUtil.isDeviceAvailableTserviceUtility(context)){
			cursor = context.getContentResolver().query(uri, null, "isInstalled='0' or isEnabled= 0 " , null, null);
		}else{
			cursor = context.getContentResolver().query(uri, null, "isInstalled='0' and isEnabled= 1 " , null, null);
		}
		return setAppListData(cursor);
	}

	public synchronized ArrayList<AppListData> getAppListAll(Context context) {
		// No filter on either kind of device: every provider row with a non-empty packageName is
		// returned.
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		return setAppListData(cursor);
	}
	
	/**
	 * Joins appIndex to appList and keeps only rows with isDisplay = 1. Other devices also require
	 * isEnabled = 1. The equality in WHERE drops index entries that have no appList row.
	 */
	public synchronized ArrayList<AppListData> getAppListAllJoinAppIndex(Context context) {
		
		Cursor cursor;
		
		TServiceDatabase database = new TServiceDatabase(context);
		database.open();
		String query;
		
		if(DeviceUtil.isDeviceAvailableTserviceUtility(context)){
			query = "select * from appIndex left join appList on appList.appID = appIndex.appID"
					+ " where appList.appID = appIndex.appID and appList.isDisplay= 1";
			
			LogUtils.d("db", query);
			cursor = database.rawQuery(query, null);
		}else{
			query = "select * from appIndex left join appList on appList.appID = appIndex.appID"
					+ " where appList.appID = appIndex.appID and appList.isEnabled= 1 " 
					+ " and appList.isDisplay= 1";
			cursor = database.rawQuery(query, null);
		}

		return setAppListData(cursor);
	}
	
	/**
	 * Same join shape against recomAppIndex, with no isDisplay condition. Only non-utility devices
	 * filter on isEnabled.
	 */
	public synchronized ArrayList<AppListData> getAppListAllJoinRecomAppIndexAll(Context context) {
		Cursor cursor;
		
		TServiceDatabase database = new TServiceDatabase(context);
		database.open();
		String query;
		
		if(DeviceUtil.isDeviceAvailableTserviceUtility(context)){
			query = "select * from recomAppIndex left join appList on appList.appID = recomAppIndex.appID"
					+ " where appList.appID = recomAppIndex.appID";
			
			cursor = database.rawQuery(query, null);
		}else{
			query = "select * from recomAppIndex left join appList on appList.appID = recomAppIndex.appID"
					+ " where appList.appID = recomAppIndex.appID and appList.isEnabled= 1 ";
			cursor = database.rawQuery(query, null);
		}

		return setAppListData(cursor);
	}
	
	/**
	 * Same as getAppListAllJoinAppIndex without the isDisplay condition, so hidden rows are
	 * included.
	 */
	public synchronized ArrayList<AppListData> getAppListAllJoinAppIndexAll(Context context) {
		Cursor cursor;
		
		TServiceDatabase database = new TServiceDatabase(context);
		database.open();
		String query;
		
		if(DeviceUtil.isDeviceAvailableTserviceUtility(context)){
			query = "select * from appIndex left join appList on appList.appID = appIndex.appID"
					+ " where appList.appID = appIndex.appID";
			
			cursor = database.rawQuery(query, null);
		}else{
			query = "select * from appIndex left join appList on appList.appID = appIndex.appID"
					+ " where appList.appID = appIndex.appID and appList.isEnabled= 1 ";
			cursor = database.rawQuery(query, null);
		}

		return setAppListData(cursor);
	}
	
	/**
	 * Reads through the provider rather than raw SQL. It requires isDisplay = 1, and on other
	 * devices also isEnabled = 1.
	 */
	public synchronized ArrayList<AppListData> getAppListAllForEnabled(Context context) {
		Cursor cursor;
		
		if(DeviceUtil.isDeviceAvailableTserviceUtility(context)){
			cursor = context.getContentResolver().query(uri, null, "isDisplay= 1", null, null);
		}else{
			cursor = context.getContentResolver().query(uri, null, "isEnabled= 1 " + " and " + "isDisplay= 1", null, null);
		}
		return setAppListData(cursor);
	}
	
	public synchronized ArrayList<AppListData> getAppListAllSortToInstalledTime(Context context) {
		Cursor cursor;
		
		String query = "select * from appList";
		// The leading space lets this clause follow either the bare select or the where clause;
		// rows come newest installedTime first.
		String sortOder = " order by installedTime DESC ;"; 
		
		TServiceDatabase database = new TServiceDatabase(context);
		database.open();
		
		if(DeviceUtil.isDeviceAvailableTserviceUtility(context)){
			cursor = database.rawQuery(query+ sortOder, null);
		}else{
			cursor = database.rawQuery(query + " where " + "isEnabled" +"= 1 " + sortOder, null);
		}
		return setAppListData(cursor);
	}
	
	
	
	/**
	 * No join condition is applied, so appIndex rows without an appList match come back with a
	 * null packageName and are dropped by setAppListData.
	 */
	public synchronized ArrayList<AppListData> getAppListAllSort(Context context) {
		Cursor cursor;
		
		String query = "select * from appIndex left join appList on appList.appID = appIndex.appID";
		
		// Hangul names first, then Latin, digits and others, then by name
		String sortOder = " order by  "	
				+ " (   \t\t\t CASE     \t\t\t "
				+ "WHEN substr(lower(appName), 1, 1) BETWEEN 'ㄱ' AND '힣' THEN 3  \t\t\t "
				+ "WHEN substr(lower(appName), 1, 1) BETWEEN 'a' AND 'z' THEN 4   \t\t\t "
				+ "WHEN substr(lower(appName), 1, 1) BETWEEN '0' AND '9' THEN 2 \t\t\t "
				+ "ELSE 1   \t\t\t END  \t\t\t "
				+ "), substr(lower(appName), 1, 1), appName ASC ;";
		
		TServiceDatabase database = new TServiceDatabase(context);
		database.open();
		
		if(DeviceUtil.isDeviceAvailableTserviceUtility(context)){
			cursor = database.rawQuery(query + sortOder, null);
		}else{
			cursor = database.rawQuery(query + " where " + "isEnabled" +"= 1 " + sortOder, null);
		}
		return setAppListData(cursor);
	}
	
	/**
	 * Reads each column by name and builds one AppListData per row, skipping rows whose
	 * packageName is null or empty. A null appPrice or iconFilePath becomes "". Integer flags map
	 * to true only when the value is exactly 1, so 0 or 2 give false. The cursor is always closed
	 * in the finally block, so callers must not touch it afterwards.
	 */
	private ArrayList<AppListData> setAppListData(Cursor cursor) {
		ArrayList<AppListData> appInfoList = new ArrayList<AppListData>();
		
		try {
			if ((cursor != null) && (cursor.getCount() > 0)) {

				while (cursor.moveToNext()) {
					
					String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
					String iconURL = cursor.getString(cursor.getColumnIndex("iconURL"));
					String tstorePID = cursor.getString(cursor.getColumnIndex("tstorePID"));
					String description = cursor.getString(cursor.getColumnIndex("description"));
					String appID = cursor.getString(cursor.getColumnIndex("appID"));
					String appPrice = cursor.getString(cursor.getColumnIndex("appPrice"));
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String deviceAppVersion = cursor.getString(cursor.getColumnIndex("deviceAppVersion"));
					String serverAppVersion = cursor.getString(cursor.getColumnIndex("serverAppVersion"));
					int isInstalled = cursor.getInt(cursor.getColumnIndex("isInstalled"));
					int isFirstUpdate = cursor.getInt(cursor.getColumnIndex("isFirstUpdate"));
					int isDisplay = cursor.getInt(cursor.getColumnIndex("isDisplay"));
					// The column is read under the name "prority" and passed to setPriority
					// unchanged.
					String priotype = cursor.getString(cursor.getColumnIndex("prority"));
					String recentRunTime = cursor.getString(cursor.getColumnIndex("recentRunTime"));
					int isUpdate = cursor.getInt(cursor.getColumnIndex("isUpdate"));
					String iconFilePath = cursor.getString(cursor.getColumnIndex("iconFilePath"));
					String unableReason = cursor.getString(cursor.getColumnIndex("unableReason"));
					int isEnabled = cursor.getInt(cursor.getColumnIndex("isEnabled"));
					long installedTime = cursor.getLong(cursor.getColumnIndex("installedTime"));
					
					if(packageName != null && !packageName.equals("")){
						appInfoList.add(new AppListData.Builder()
						.setPackageName(packageName)
						.setIconUrl(iconURL)
						.setTstorePID(tstorePID)
						.setDescription(description)
						.setAppID(appID)
						.setAppPrice(appPrice==null ? "":appPrice)
						.setAppName(appName)
						.setDeviceAppVersion(deviceAppVersion)
						.setServerAppVersion(serverAppVersion)
						.setInstalled(isInstalled==1 ? true:false)
						.setFirstUpdate(isFirstUpdate==1 ? true:false)
						.setDisplay(isDisplay==1 ? true:false)
						.setPriority(priotype)
						.setRecentRunTime(recentRunTime)
						.setIconFilePath(iconFilePath==null ? "":iconFilePath)
						.setUnableReason(unableReason)
						.setUdpate(isUpdate==1 ? true:false)
						.setEnabled(isEnabled == 1 ? true : false)
						.setInstalledTime(installedTime)
						.build());
					}
					
				}
			} else if (cursor != null) {
				cursor.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return appInfoList;
	}
}
