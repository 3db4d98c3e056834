/*
 * Reads the auth app list from the content provider at TSERVICE_AUTH_APPLIST_URI and finds the row
 * belonging to a given package. newInstance must run first, because it sets the static mUri that
 * getAuthAppListAll queries. getApiListForPackageName then decodes each row's package name and
 * compares it with the caller's.
 */
package com.skt.tservice.utility.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.skt.tservice.utility.provider.data.AuthAppInfo;
import com.skt.tservice.utility.util.DecryptSDK;
import com.skt.tservice.utility.util.LogUtils;
import com.skt.tservice.utility.util.SQliteEncryt;

import java.util.ArrayList;

public class TServiceAuthAppListAPI {

	public static final String PROVIDER 				= "com.skt.tservice";
    public static final String PROVIDER_AUTH_APPLIST		= "authapplist";
    public static final Uri TSERVICE_AUTH_APPLIST_URI = Uri.parse("content://" + PROVIDER + "/" + PROVIDER_AUTH_APPLIST);

    /**
     * Shared by every instance and reset on each newInstance call; it stays null until the first
     * call.
     */
    private static Uri mUri;
    
    public static TServiceAuthAppListAPI newInstance() 
	{
		mUri = Uri.parse(TSERVICE_AUTH_APPLIST_URI.toString());
                		
    	return new TServiceAuthAppListAPI();
    }
	
    /**
     * packageName으로 api list가져오기
     * 
     * @return AuthAppInfo
     */
	public AuthAppInfo getApiListForPackageName(Context context, String fromPackageName)
	{
		AuthAppInfo info = null;
		try 
		{
			ArrayList<AuthAppInfo> list	= getAuthAppListAll(context);
			
			if(list == null || list.size() == 0) {
				LogUtils.d("DB", "list == null or list.size == 0");
				return info;
			}
			
			// Rows arrive highest id first, so when several rows decode to the same package, the
			// one with the highest id wins.
			for(AuthAppInfo temp : list)
			{   
				String encPackageName = temp.getPackageName();
				// decrypt with SQLiteEncrpt
				String enctyptedStr = SQliteEncryt.decrypt(encPackageName);
				// decrypt with DecryptSDK, keyed by the first and last 16 characters
				String key = enctyptedStr.substring(0,16) + enctyptedStr.substring((enctyptedStr.length()-16),enctyptedStr.length());
				String authPackage = DecryptSDK.decrypt(enctyptedStr, key);
				LogUtils.d("DB", "getApiListForPackageName " + "auth package name : " + authPackage);
				
				if(authPackage.equals(fromPackageName))
				{
					info = temp;
					break;
				}
			} 
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
    
    
    /**
     * Never returns null: a null or empty cursor, or a failing query, gives an empty list, and a
     * failure partway keeps the rows read before it.
     */
    public ArrayList<AuthAppInfo> getAuthAppListAll(Context context) {

    	ArrayList<AuthAppInfo> list = new ArrayList<AuthAppInfo>();
        Cursor cursor = null;
		
		try {
			cursor = context.getContentResolver().query(mUri, null, null, null,
					TServiceAuthAppListAPI.AuthAppListColumns.ID + " DESC");

			if (cursor == null || cursor.getCount() == 0) {
				return list;
			}
			while (cursor.moveToNext()) {
				String packageName 		= cursor.getString(cursor.getColumnIndex(AuthAppListColumns.PACKAGE_NAME));
				String permitApiList 	= cursor.getString(cursor.getColumnIndex(AuthAppListColumns.PERMIT_API_LIST));
				AuthAppInfo info = new AuthAppInfo(packageName, permitApiList)	;
				
				list.add(info);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
    	
        return list;
    }
        
    public class AuthAppListColumns {
	    public static final String ID 				= "id";
		public static final String PACKAGE_NAME 	= "packageName";
		public static final String PERMIT_API_LIST 	= "permitApiList";
    }


}
