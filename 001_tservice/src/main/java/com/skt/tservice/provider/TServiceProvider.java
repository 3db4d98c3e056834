/*
 * Serves a fixed set of content URIs under one authority, each tied to one SQLite table reached
 * through TServiceDatabase. Each query, insert, bulk insert, update and delete first turns the
 * incoming URI into a table name and base URI via getTServiceProviderUriData. It then opens a new
 * TServiceDatabase just for that call. The write methods run inside a transaction and close the
 * database afterward, while query hands back a cursor on the database it opened. The public URI
 * constants are the same values the per-table API classes pass to the content resolver.
 */
package com.skt.tservice.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.skt.tservice.database.TServiceDatabase;

public class TServiceProvider extends ContentProvider {
    
    public static final String TAG = TServiceProvider.class.getSimpleName();
    
    public static final String MEMNO = "#";
    
    /**
     * Authority part of every URI below. Each name constant after it is a URI path segment, and
     * all but authapplist and bookMarkApp double as the table name.
     */
    public static final String PROVIDER = "com.skt.tservice";
    public static final String PROVIDER_LOCAL_MESSAGE = "local_message";
    public static final String PROVIDER_SERVER_MESSAGE = "server_message";
    public static final String PROVIDER_APPINFO = "appInfo";
    public static final String PROVIDER_APPLIST = "appList";
    public static final String PROVIDER_BOOKMARK_APP = "bookMarkApp";
    public static final String PROVIDER_USESTATS = "useStats";
    public static final String PROVIDER_APP_INDEX = "appIndex";
    public static final String PROVIDER_RECOM_APP_INDEX = "recomAppIndex";
    public static final String PROVIDER_AUTH_APPLIST = "authapplist";
    public static final String PROVIDER_APP_TRACKING = "appTracking";

    public static final Uri TSERVICE_LOCAL_MESSAGE_URI = Uri.parse("content://" + PROVIDER + "/" + PROVIDER_LOCAL_MESSAGE);
    public static final Uri TSERVICE_SERVER_MESSAGE_URI = Uri.parse("content://" + PROVIDER + "/" + PROVIDER_SERVER_MESSAGE);
    public static final Uri TSERVICE_APPINFO_URI = Uri.parse("content://" + PROVIDER + "/" + PROVIDER_APPINFO);
    public static final Uri TSERVICE_APPLISTE_URI = Uri.parse("content://" + PROVIDER + "/" + PROVIDER_APPLIST);
    // 즐겨찾기 App
    public static final Uri TSERVICE_BOOKMARK_APP_URI = Uri.parse("content://" + PROVIDER + "/" + PROVIDER_BOOKMARK_APP);
    public static final Uri TSERVICE_USESTATS_URI = Uri.parse("content://" + PROVIDER + "/" + PROVIDER_USESTATS);
    public static final Uri TSERVICE_APP_INDEX_URI = Uri.parse("content://" + PROVIDER + "/" + PROVIDER_APP_INDEX);
    public static final Uri TSERVICE_RECOMMEND_APP_INDEX_URI = Uri.parse("content://" + PROVIDER + "/" + PROVIDER_RECOM_APP_INDEX);
    public static final Uri TSERVICE_AUTH_APPLIST_URI = Uri.parse("content://" + PROVIDER + "/" + PROVIDER_AUTH_APPLIST);
    public static final Uri TSERVICE_APP_TRACKING_URI = Uri.parse("content://" + PROVIDER + "/" + PROVIDER_APP_TRACKING);

    private static final int LOCAL_MESSAGE = 1;
    private static final int SERVER_MESSAGE = 2;
    private static final int APPINFO = 3;
    private static final int APPLIST = 4;
    private static final int USESTATS = 5;
    private static final int APP_INDEX = 6;
    private static final int AUTH_APPLIST = 7;
    private static final int APP_TRACKING = 8;
    private static final int BOOKMARK_APP = 9;
    private static final int RECOMMEND_APP_INDEX = 10;

    private static final UriMatcher uriMatcher;

    static {
        // Registers each code with "#" as the path, which UriMatcher treats as a single numeric
        // segment. The CRUD methods in this class resolve URIs by equality in
        // getTServiceProviderUriData instead.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER + "/" + PROVIDER_LOCAL_MESSAGE, MEMNO, LOCAL_MESSAGE);
        uriMatcher.addURI(PROVIDER + "/" + PROVIDER_SERVER_MESSAGE, MEMNO, SERVER_MESSAGE);
        uriMatcher.addURI(PROVIDER + "/" + PROVIDER_APPINFO, MEMNO, APPINFO);
        uriMatcher.addURI(PROVIDER + "/" + PROVIDER_APPLIST, MEMNO, APPLIST);
        uriMatcher.addURI(PROVIDER + "/" + PROVIDER_USESTATS, MEMNO, USESTATS);
        uriMatcher.addURI(PROVIDER + "/" + PROVIDER_APP_INDEX, MEMNO, APP_INDEX);
        uriMatcher.addURI(PROVIDER + "/" + PROVIDER_AUTH_APPLIST, MEMNO, AUTH_APPLIST);
        uriMatcher.addURI(PROVIDER + "/" + PROVIDER_APP_TRACKING, MEMNO, APP_TRACKING);
        uriMatcher.addURI(PROVIDER + "/" + PROVIDER_BOOKMARK_APP, MEMNO, BOOKMARK_APP);
        uriMatcher.addURI(PROVIDER + "/" + PROVIDER_RECOM_APP_INDEX, MEMNO, RECOMMEND_APP_INDEX);
    }

    /**
     * Deletes matching rows from the resolved table and returns the count reported by
     * deleteAnyTable. The nested try/finally makes endTransaction run before close even if the
     * delete throws, and close still runs if beginTransaction fails.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;
        TServiceProviderUriData uriData = getTServiceProviderUriData(uri);
        TServiceDatabase tserviceDB = new TServiceDatabase(getContext());
        tserviceDB.open();
        try {
            tserviceDB.beginTransaction();
            try {
                result = tserviceDB.deleteAnyTable(uriData.tableName, selection, selectionArgs);
            } finally {
                tserviceDB.endTransaction();
            }
        } finally {
            tserviceDB.close();
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts every ContentValues inside one transaction and returns how many got a positive row
     * id. For example, with three values where the second insert fails, count ends at 2 and the
     * log names row 1.
     */
    @Override
    public int bulkInsert (Uri uri, ContentValues[] values) {
        TServiceProviderUriData uriData = getTServiceProviderUriData(uri);
        TServiceDatabase tserviceDB = new TServiceDatabase(getContext());
        tserviceDB.open();
        tserviceDB.beginTransaction();
        int count = 0;
        long rowID = 0;
        for(int i = 0; i < values.length; i++) {
            rowID = tserviceDB.insert(uriData.tableName, values[i]);
            if (rowID > 0) {
                count++;
            } else {
                Log.d(TAG, "Failed to insert data row : " + i);
            }
        }
        tserviceDB.endTransaction();
        tserviceDB.close();
        return count;
    }
    /**
     * Returns the base URI with the new row id appended, or null when the row id is zero or less.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri _uri = null;
        TServiceProviderUriData uriData = getTServiceProviderUriData(uri);
        TServiceDatabase tserviceDB = new TServiceDatabase(getContext());
        tserviceDB.open();
        tserviceDB.beginTransaction();
        long rowID = tserviceDB.insert(uriData.tableName, values);
        tserviceDB.endTransaction();
        tserviceDB.close();

        if (rowID > 0) {
            _uri = ContentUris.withAppendedId(uriData._uri, rowID);
        } else {
            Log.d(TAG, "Failed to insert data");
        }
        return _uri;
    }

    @Override
    public boolean onCreate() {
        Log.d(TAG, "TServiceProvider onCreate");
        return false;
    }

    /**
     * Passes null for groupBy and having, so only projection, selection, args and sort order shape
     * the result. The database is left open under the returned cursor, and the caller closes that
     * cursor when done.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        TServiceProviderUriData uriData = getTServiceProviderUriData(uri);
        TServiceDatabase tserviceDB = new TServiceDatabase(getContext());
        tserviceDB.open();
        Cursor cursor = tserviceDB.query(uriData.tableName, projection, selection, selectionArgs, null, null, sortOrder);
        return cursor;
    }

    /**
     * Uses the same open, transaction and close order as delete, and returns the row count from
     * updateAnyTable.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectoinArgs) {
        int resultId = 0;
        TServiceProviderUriData uriData = getTServiceProviderUriData(uri);
        TServiceDatabase tserviceDB = new TServiceDatabase(getContext());
        tserviceDB.open();
        try {
            tserviceDB.beginTransaction();
            try {
                resultId = tserviceDB.updateAnyTable(uriData.tableName, values, selection, selectoinArgs);
            } finally {
                tserviceDB.endTransaction();
            }
        } finally {
            tserviceDB.close();
        }
        return resultId;
    }
    
    private TServiceProviderUriData getTServiceProviderUriData(Uri uri) {
        TServiceProviderUriData data = new TServiceProviderUriData();
        if (uri.equals(Uri.parse(TSERVICE_LOCAL_MESSAGE_URI.toString()))) {
            Log.d(TAG, "TServiceProvider LOCAL MESSAGE");
            data.tableName = PROVIDER_LOCAL_MESSAGE;
            data._uri = TSERVICE_LOCAL_MESSAGE_URI;
        } else if (uri.equals(Uri.parse(TSERVICE_SERVER_MESSAGE_URI.toString()))) {
            Log.d(TAG, "TServiceProvider SERVER MESSAGE");
            data.tableName = PROVIDER_SERVER_MESSAGE;
            data._uri = TSERVICE_SERVER_MESSAGE_URI;
        } else if (uri.equals(Uri.parse(TSERVICE_APPINFO_URI.toString()))) {
            Log.d(TAG, "TServiceProvider APPINFO");
            data.tableName = PROVIDER_APPINFO;
            data._uri = TSERVICE_APPINFO_URI;
        } else if (uri.equals(Uri.parse(TSERVICE_APPLISTE_URI.toString()))) {
            data.tableName = PROVIDER_APPLIST;
            data._uri = TSERVICE_APPLISTE_URI;
        } else if (uri.equals(Uri.parse(TSERVICE_USESTATS_URI.toString()))) {
            data.tableName = PROVIDER_USESTATS;
            data._uri = TSERVICE_USESTATS_URI;
        } else if (uri.equals(Uri.parse(TSERVICE_APP_INDEX_URI.toString()))) {
            data.tableName = PROVIDER_APP_INDEX;
            data._uri = TSERVICE_APP_INDEX_URI;
        } else if (uri.equals(Uri.parse(TSERVICE_AUTH_APPLIST_URI.toString()))) {
            // This table name differs in case from the authapplist path segment.
            data.tableName = "authAppList";
            data._uri = TSERVICE_AUTH_APPLIST_URI;
        } else if (uri.equals(Uri.parse(TSERVICE_APP_TRACKING_URI.toString()))) {
            data.tableName = PROVIDER_APP_TRACKING;
            data._uri = TSERVICE_APP_TRACKING_URI;
        } else if (uri.equals(Uri.parse(TSERVICE_BOOKMARK_APP_URI.toString()))) {
            // This table name differs in case from the bookMarkApp path segment.
            data.tableName = "bookmarkApp";
            data._uri = TSERVICE_BOOKMARK_APP_URI;
        } else if (uri.equals(Uri.parse(TSERVICE_RECOMMEND_APP_INDEX_URI.toString()))) {
            data.tableName = PROVIDER_RECOM_APP_INDEX;
            data._uri = TSERVICE_RECOMMEND_APP_INDEX_URI;
        } else {
            Log.d(TAG, "TServiceProvider TYPE NULL");
            data = null;
        }
        return data;
    }

    /**
     * Pairs a table name with its base URI and is built fresh for each request.
     */
    private class TServiceProviderUriData {
        public String tableName;
        public Uri _uri;
    }
}
