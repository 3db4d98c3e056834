/*
 * Records app usage events in the useStats table through the content resolver and reads them back
 * as UseStatsData. Every call uses the static uri set by newInstance, so that call must come
 * first. addItem stamps one event with the current local time and inserts it, while addItems
 * bulk-inserts prepared items. getUseStatsListAll queries all rows, and getUseStatsList maps them
 * and closes the cursor.
 */
package com.skt.tservice.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.skt.tservice.usestats.UseStatsData;
import com.skt.tservice.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TserviceUseStatsAPI implements TServiceAPI {
    
    /**
     * These codes are strings, not ints. The ACTION_TYPE_ set spans 0 to 9 and the ACTION_ID_ set
     * reuses 0 to 3, so a code alone does not show which set it came from.
     */
    public static final String ACTION_TYPE_LAUNCH_PACKAGE = "0";
    public static final String ACTION_TYPE_LAUNCH_LINK = "2";
    
    public static final String ACTION_TYPE_TSERVICE_SHORTCUT = "1";
    public static final String ACTION_TYPE_TSERVICE_MSG_READ = "3";

    public static final String ACTION_TYPE_CHANGE_LETTERING = "4";
    public static final String ACTION_TYPE_CHANGE_CALLFW = "5";
    public static final String ACTION_TYPE_CHANGE_FARE_ID = "6";
    public static final String ACTION_TYPE_CHANGE_MSG_ID = "7";
    public static final String ACTION_TYPE_CHANGE_DATA_ID = "8";
    
    public static final String ACTION_TYPE_APP_DOWNLOAD = "9";
    
    public static final String ACTION_ID_MESSAGE = "0";
    public static final String ACTION_ID_BANNER = "1";
    public static final String ACTION_ID_APPVIEW = "2";
    public static final String ACTION_ID_INFOVIEW = "3";
    
    private static Uri uri = null;
    
    public static TserviceUseStatsAPI newInstance() {
        uri = Uri.parse(TServiceProvider.TSERVICE_USESTATS_URI.toString());
        return new TserviceUseStatsAPI();
    }

    @Override
    public int bulkInsert (Context context, ContentValues[] values) {
        return context.getContentResolver().bulkInsert(uri, values);
    }
    
    @Override
    public Uri insert (Context context, ContentValues values) {
        uri = getContentUri(TServiceAPI.TserviceType.USE_STATS);
        return context.getContentResolver().insert(uri, values);
    }

    @Override
    public Cursor query(Context context, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update (Context context, ContentValues values, String selection, String[] selectoinArgs) {
        return context.getContentResolver().update(uri, values, selection, selectoinArgs);
    }

    @Override
    public int delete (Context context, String selection, String[] selectionArgs) {
        return context.getContentResolver().delete(uri, selection, selectionArgs);
    }
    
    /**
     * Returns the shared uri whatever type is passed.
     */
    @Override
    public Uri getContentUri(TserviceType type) {
        return uri;
    }
    
    /**
     * Queries every row with no selection or sort, and getUseStatsList closes the cursor.
     */
    public ArrayList<UseStatsData> getUseStatsListAll(Context context) {
        
        Cursor contactCursor = query(context, null, null, null, null);
        return getUseStatsList(contactCursor);
    }
    
    /**
     * Maps each row to UseStatsData through its Builder, using six named columns. A null or empty
     * cursor gives an empty list, and the finally closes the cursor on every path, including after
     * an exception mid-loop.
     */
    public ArrayList<UseStatsData> getUseStatsList (Cursor c) {

        ArrayList<UseStatsData> list = new ArrayList<UseStatsData>();
        try {
            if (c == null || c.getCount() <= 0) {
                if (c != null) c.close();
                return list;
            }
            while(c.moveToNext()) {
                int id = c.getInt(c.getColumnIndex("id"));
                String actionId =  c.getString(c.getColumnIndex("actionId"));
                String targetId = c.getString(c.getColumnIndex("targetId"));
                String type = c.getString(c.getColumnIndex("type"));
                String url = c.getString(c.getColumnIndex("url"));
                String time = c.getString(c.getColumnIndex("time"));
                
                list.add(new UseStatsData.Builder().setId(id).setActionId(actionId).setTargetId(targetId).setType(type).setUrl(url).setTime(time).build());
            }
        } finally {
            if (c != null) c.close();
        }
        return list;
    }
    
    /**
     * The timestamp is 14 digits: four for the year, then two each for month, day, hour on a
     * 24-hour clock, minute and second, in the default time zone. No id is set on the builder, and
     * the URI returned by insert is discarded.
     */
    public void addItem(Context context, String actionId, String targetId, String type, String url) {
        SimpleDateFormat datetime = new SimpleDateFormat("yyyyMMddHHmmss");
        String curTime = datetime.format(new Date());
        LogUtils.d("saveUserStat", curTime);
        UseStatsData data = new UseStatsData.Builder().setActionId(actionId).setTargetId(targetId).setType(type).setUrl(url).setTime(curTime).build();
        insert(context, data.getContentValues());
    }
    
    /**
     * Converts each item with getContentValues and bulk-inserts them in list order. curTime is
     * only logged, so each row keeps the time its item already holds, and an empty list makes no
     * resolver call.
     */
    public void addItems(Context context, ArrayList<UseStatsData> list) {
        SimpleDateFormat datetime = new SimpleDateFormat("yyyyMMddHHmmss");
        String curTime = datetime.format(new Date());
        LogUtils.d("saveUserStat", curTime);
        
        ContentValues[] values = new ContentValues[list.size()];
        for(int inx = 0; inx < list.size(); inx++) {
            values[inx] = list.get(inx).getContentValues(); 
        }
        if(values.length > 0){
            bulkInsert(context, values);
        }
    }
}
