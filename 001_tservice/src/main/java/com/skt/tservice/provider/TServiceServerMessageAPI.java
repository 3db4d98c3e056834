/*
 * Gives server_message callers content-resolver access and turns rows into MessageData lists. Each
 * method goes through the static uri set by newInstance, so newInstance must be called first, and
 * all instances share that value. getMessageAll and getMessageItems query every column with no
 * selection or sort and build MessageData from seven columns. deleteMessage removes rows by msgID.
 */
package com.skt.tservice.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.skt.tservice.message.data.MessageData;

import java.util.ArrayList;

public class TServiceServerMessageAPI implements TServiceAPI {
    
    private static Uri uri = null;
    
    public static TServiceServerMessageAPI newInstance() {
        uri = Uri.parse(TServiceProvider.TSERVICE_SERVER_MESSAGE_URI.toString());
        return new TServiceServerMessageAPI();
    }
    
    /**
     * Returns the shared uri no matter which type is passed.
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
        uri = getContentUri(TServiceAPI.TserviceType.SERVER_MESSAGE);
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
     * Returns an empty list when the cursor is null or has no rows, closing the cursor if there is
     * one. Each row fills seven MessageData fields and passes null for four others.
     */
    public ArrayList<MessageData> getMessageAll(Context context) {
        ArrayList<MessageData> messageList = new ArrayList<MessageData>();
        Cursor c = context.getContentResolver().query(uri, null, null, null, null);
        if (c != null && c.getCount() != 0) {
            while( c.moveToNext() ) {
                String msgId = c.getString(c.getColumnIndex("msgID"));
                int isPopup = c.getInt(c.getColumnIndex("isPopup"));
                int msgType = c.getInt(c.getColumnIndex("msgType"));
                String msgTitle = c.getString(c.getColumnIndex("msgTitle"));
                String msgUrl = c.getString(c.getColumnIndex("msgURL"));
                int isRead = c.getInt(c.getColumnIndex("isRead"));
                int isBenefits = c.getInt(c.getColumnIndex("isBenefits"));
                messageList.add(new MessageData(msgId, isPopup, msgType, msgTitle, msgUrl, isRead, null, null, null, null,isBenefits));
            }
            c.close();
        } else {
            if(c != null) {
                c.close();
            }
        }
        return messageList;
    }
    
    /**
     * Uses the same row mapping as getMessageAll but stops after at most max rows.
     */
    public ArrayList<MessageData> getMessageItems(Context context, int max) {
        ArrayList<MessageData> messageList = new ArrayList<MessageData>();
        Cursor c = context.getContentResolver().query(uri, null, null, null, null);
        if ( c != null && c.getCount() != 0 ) {
            // moveToNext runs before the position test. With max 3, rows at positions 0, 1 and 2
            // are read and the loop ends on reaching position 3, and a max of 0 or less reads
            // nothing.
            while( c.moveToNext() && c.getPosition() < max ) {
                String msgId = c.getString(c.getColumnIndex("msgID"));
                int isPopup = c.getInt(c.getColumnIndex("isPopup"));
                int msgType = c.getInt(c.getColumnIndex("msgType"));
                String msgTitle = c.getString(c.getColumnIndex("msgTitle"));
                String msgUrl = c.getString(c.getColumnIndex("msgURL"));
                int isRead = c.getInt(c.getColumnIndex("isRead"));
                int isBenefits = c.getInt(c.getColumnIndex("isBenefits"));
                messageList.add( new MessageData(msgId, isPopup, msgType, msgTitle, msgUrl, isRead, null, null, null, null,isBenefits));
            }
            c.close();
        } else {
            if(c != null) {
                c.close();
            }
        }
        return messageList;
    }

    /**
     * Builds the selection msgID='<id>'; with no selection args and returns the resolver's delete
     * count. For example, the id o'k becomes msgID='o''k';, and a null id becomes the text null
     * between the quotes.
     */
    public int deleteMessage (Context context, String msgId) {
        // Double single quotes so the id stays inside the SQL string literal
        String escapedId = msgId == null ? null : msgId.replace("'", "''");
        return context.getContentResolver().delete(uri, "msgID" + "='" + escapedId + "'; ", null);
    }
}
