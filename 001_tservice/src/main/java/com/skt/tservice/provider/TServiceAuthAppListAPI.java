/*
 * Reads and writes the authorized-app table through the ContentResolver, using the provider URI
 * that newInstance stores in a static field. Until newInstance runs, that field is null. The CRUD
 * overrides pass their arguments straight to the resolver. getApiListForPackageName builds on
 * getAuthAppListAll: it loads every row, decrypts each stored package name, and returns the first
 * row whose name matches the one requested.
 */
package com.skt.tservice.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.skt.tservice.message.data.AuthAppInfo;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.SQliteEncryt;

import java.util.ArrayList;

public class TServiceAuthAppListAPI implements TServiceAPI{

    /**
     * Static, so every instance shares it. It is set only by newInstance, and each call to
     * newInstance sets it again.
     */
    private static Uri mUri;
    
    public static TServiceAuthAppListAPI newInstance() {
        mUri = Uri.parse(TServiceProvider.TSERVICE_AUTH_APPLIST_URI.toString());
        return new TServiceAuthAppListAPI();
    }
    
    /**
     * The type argument is ignored, so this always returns the auth-app list URI.
     */
    @Override
    public Uri getContentUri(TServiceAPI.TserviceType tserviceType){

        return mUri;
    }
    
    @Override
    public int bulkInsert(Context context, ContentValues[] values){
        
        return context.getContentResolver().bulkInsert(mUri, values);
    }
    
    @Override
    public Uri insert(Context context, ContentValues values){
    	
        getContentUri(TserviceType.AUTH_APPLIST);
        
        return context.getContentResolver().insert(mUri, values);
    }
    
    @Override
    public Cursor query(Context context, String[] projection, String selection, String[] selectionArgs, String sortOrder){
        
        return context.getContentResolver().query(mUri, projection, selection, selectionArgs, sortOrder);
    }
    
    @Override
    public int update(Context context, ContentValues values, String selection, String[] selectoinArgs){
        
        return context.getContentResolver().update(mUri, values, selection, selectoinArgs);
    }

    @Override
    public int delete(Context context, String selection, String[] selectionArgs){

        return context.getContentResolver().delete(mUri, selection, selectionArgs);
    }
    
    /**
     * Rows arrive newest id first, so if several rows decrypt to the same name, the newest one
     * wins. The result is null when the list is empty, when no row matches, or when decryption or
     * any other step throws.
     */
    public AuthAppInfo getApiListForPackageName(Context context, String packageName){
        try {
            ArrayList<AuthAppInfo> list = getAuthAppListAll(context);
            String other_app_package_name = null;
            if (list != null && list.size() != 0) {
                for (AuthAppInfo auth_app : list) {
					// stored package names are encrypted twice
					String encryptPackageName = auth_app.getPackageName();
					// The SQLite layer is removed first and the SDK layer second; reversing the
					// order would not give back the plain name.
					String DecryptSqlPackageName = SQliteEncryt.decrypt(encryptPackageName);
					other_app_package_name = EncryptSDK.decrypt(DecryptSqlPackageName);
					LogUtils.d("DB", "getApiListForPackageName auth package name : "+other_app_package_name);
					if (other_app_package_name.equals(packageName)) {
                        return auth_app;
                    }
                }
            } else {
                LogUtils.d("DB", "list == null or list.size == 0");
            }
            
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Never returns null. The result is empty when there are no rows, and if an exception is
     * thrown partway through it holds only the rows read before that point.
     */
    public ArrayList<AuthAppInfo> getAuthAppListAll(Context context) {
        ArrayList<AuthAppInfo> authAppList = new ArrayList<AuthAppInfo>();
        Cursor cursor = null;
        try {
            
            cursor = context.getContentResolver().query(mUri, null, null, null, "id DESC" );
            
            if(cursor == null || cursor.getCount() == 0 ){
                return authAppList;
            }else{
                while (cursor.moveToNext()) {
                	String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                    String authData = cursor.getString(cursor.getColumnIndex("permitApiList"));
                    // Both values are stored still encrypted, exactly as read from the row;
                    // decryption is left to the caller.
                    AuthAppInfo info = new AuthAppInfo(packageName, authData);                
                    authAppList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if (cursor != null) {
                // The finally block closes the cursor even after the early return for an empty
                // table.
                cursor.close();
            }
        }
        return authAppList;
    }
    
    public Uri addItem( Context context, AuthAppInfo authAppInfo ){
        // This inserts without checking for an existing row, so adding the same app twice stores
        // two rows.
        return insert(context, authAppInfo.getContentValues());
    }

    public void dropAuthAppList(Context context){
        
        // A null selection deletes every row in the table.
        delete(context, null, null);
    }
}
