/*
 * Wraps the recomAppIndex content URI for resolver calls and reads recommended app ids with a
 * direct SQL join. Each resolver method uses the static uri that newInstance sets, so newInstance
 * must run before any other call, and all instances share that value. getAppIndexAll skips the
 * provider: it opens TServiceDatabase itself and runs the join. It then lets setAppListData turn
 * the cursor into AppIndexData objects before the database is closed.
 */
package com.skt.tservice.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.skt.tservice.applist.data.AppIndexData;
import com.skt.tservice.database.TServiceDatabase;

import java.util.ArrayList;

public class TServiceRecomAppIndexAPI implements TServiceAPI {

    private static Uri uri = null;

    public static TServiceRecomAppIndexAPI newInstance() {
        uri = Uri.parse(TServiceProvider.TSERVICE_RECOMMEND_APP_INDEX_URI.toString());
        return new TServiceRecomAppIndexAPI();
    }

    /**
     * Ignores type and returns the shared uri.
     */
    @Override
    public Uri getContentUri(TserviceType type) {
        return uri;
    }

    @Override
    public int bulkInsert (Context context, ContentValues[] values) {
        return context.getContentResolver().bulkInsert(uri, values);
    }

    @Override
    public Uri insert (Context context, ContentValues values) {
        // Reassigns uri to the value getContentUri already returns, so it stays the same.
        uri = getContentUri(TServiceAPI.TserviceType.RECOMMEND_APP_INDEX);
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
    
    public synchronized ArrayList<AppIndexData> getAppIndexAll(Context context) {
        ArrayList<AppIndexData> appIndexList = new ArrayList<AppIndexData>();

        // The WHERE equality drops recomAppIndex rows with no appList match, so only paired rows
        // remain, and both tables contribute an appID column.
        String sql = "select * from recomAppIndex left join appList on appList.appID = recomAppIndex.appID where appList.appID = recomAppIndex.appID;";

        TServiceDatabase tserviceDB = new TServiceDatabase(context);
        tserviceDB.open();
        try {
            Cursor appIndexCursor = tserviceDB.rawQuery(sql, null);

            // setAppListData reads the cursor fully and closes it before the finally closes the
            // database.
            appIndexList = setAppListData(appIndexCursor);
        } finally {
            tserviceDB.close();
        }

        return appIndexList;
    }

    /**
     * Builds one AppIndexData per row from the appID column and closes the cursor on return.
     * Because the join's WHERE makes both appID columns equal, whichever one getColumnIndex finds
     * gives the same value.
     */
    private ArrayList<AppIndexData> setAppListData(Cursor c) {
        ArrayList<AppIndexData> appIndexList = new ArrayList<AppIndexData>();
        try {
            if (c == null || c.getCount() <= 0) {
                c.close();
                return appIndexList;
            }
            while (c.moveToNext()) {
                String appID = c.getString(c.getColumnIndex("appID"));
                appIndexList.add(new AppIndexData(appID));
            }
        } finally {
            c.close();
        }
        return appIndexList;
    }
}
