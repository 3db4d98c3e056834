/*
 * Bound service whose binder offers one call. It first records a fixed package name and permit
 * code in the authorized-app list, then returns the result of a utility permit-list request.
 */
package com.skt.tservice.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.skt.tservice.message.data.AuthAppInfo;
import com.skt.tservice.provider.TServiceAuthAppListAPI;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.SQliteEncryt;
import com.skt.tservice.util.TserviceUtilityInterface;

import java.util.concurrent.CountDownLatch;

public class TserviceIPCService extends Service {
	
	/**
	 * Both constants are encrypted twice before being stored, first with EncryptSDK and then with
	 * SQliteEncryt.
	 */
	private final String TPHONE_PKG_NAME = "com.skt.prod.dialer";
	private final String PERMIT_CODE = "3";
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	@Override
	public void onCreate() {
		LogUtils.startLogging();
		super.onCreate();
	}

	ITserviceIPCService.Stub mBinder = new ITserviceIPCService.Stub() {
		
		@Override
		public int getPermitTserviceUtility() throws RemoteException {
			// A latch with a count of one is handed to reqGetUtilPermitList; this method never
			// waits on it.
			CountDownLatch mSync = new CountDownLatch(1);
			
			// Any exception while encrypting or inserting is printed and ignored, and the permit
			// request below still runs.
			try {
				String pkgName = EncryptSDK.encData(TPHONE_PKG_NAME);
				String permitCode = EncryptSDK.encData(PERMIT_CODE); 
				
				AuthAppInfo info = new AuthAppInfo(SQliteEncryt.encrypt(pkgName), SQliteEncryt.encrypt(permitCode));
				
				TServiceAuthAppListAPI             obj     = TServiceAuthAppListAPI.newInstance();
				Uri uri = obj.addItem(TserviceIPCService.this, info);
				// A null URI only skips the log line; the call continues the same way.
				if (null != uri) {
					LogUtils.d("TserviceIPCService", "getPermitTserviceUtility() add uri TPhone : " + uri);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			return	TserviceUtilityInterface.getInstance(TserviceIPCService.this).reqGetUtilPermitList(TserviceIPCService.this.getApplicationContext(), null, mSync);
		}
	};
}
