/*
 * Routes app enable, app disable and permit-list update requests to a separate utility service,
 * choosing the transport from the version code AssetUtil reports. For version 3 and up the enable
 * and disable calls go through an AIDL binder, and the list update fetches the permit list over
 * the network; below version 3 all three requests are explicit startService intents. One shared
 * instance holds three ServiceConnection fields, and getServiceConnection and getBinder map the
 * version and Build.MANUFACTURER to the same field, so bindService and the send methods agree.
 * Binding is asynchronous, so a binder stays null until onServiceConnected runs, and calls made
 * before that are dropped.
 */
package com.skt.tservice.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.skt.tservice.message.data.AuthAppInfo;
import com.skt.tservice.network.common_model.embeded.ResEmbeded;
import com.skt.tservice.network.common_model.embeded.ResEmbededList;
import com.skt.tservice.network.protocol.ProtocolUtilityPermitList;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.packages.PackageReceiver;
import com.skt.tservice.provider.TServiceAuthAppListAPI;
import com.skt.tservice.utility.ITserviceUtilityService;
import com.skt.tservice.utility_lge.ITserviceUtilityService_LGE;
import com.skt.tservice.utility_pt.ITserviceUtilityService_PT;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class TserviceUtilityInterface {
	public static final String LOG_TAG = TserviceUtilityInterface.class
			.getSimpleName();
	
	/**
	 * Actions used only on the intent path taken below version 3; each intent is resolved with
	 * queryIntentServices before it is started.
	 */
	public static final String INTENT_APP_ENABLE = "com.skt.tservice.utility.intent.APP_ENABLE";
	public static final String INTENT_APP_DISABLE = "com.skt.tservice.utility.intent.APP_DISABLE";
	public static final String INTENT_LIST_UPDATE = "com.skt.tservice.utility.intent.LIST_UPDATE";

	/**
	 * Shared instance, created lazily by getInstance; clear sets it back to null only in its
	 * version 3 branch.
	 */
	public static TserviceUtilityInterface mInstance = null;

	private ITserviceUtilityService mBinder = null;
	private ITserviceUtilityService_LGE mBinder_LGE = null;
	private ITserviceUtilityService_PT mBinder_PT = null;
	/**
	 * Protocol object reused by every reqGetUtilPermitList call.
	 */
	private ProtocolUtilityPermitList mPermitList = new ProtocolUtilityPermitList();

	public Context mContext = null;
	/**
	 * Result code written by the listener callbacks in reqGetUtilPermitList: 0 list stored, 1
	 * request failed, 2 server failure, 3 empty or unusable response; -1 until the first callback.
	 * One field is shared by all calls, so a read without waiting may see an earlier call's code.
	 */
	private int mRetValueBySync = -1;

	/**
	 * onServiceConnected wraps the raw IBinder in a proxy, and onServiceDisconnected nulls the
	 * field, so getBinder returns null and the send methods skip their call until the service
	 * reconnects.
	 */
	private ServiceConnection mConnection_LGE = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogUtils.d(LOG_TAG, "TserviceUtility onServiceDisconnected");
			mBinder_LGE = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtils.d(LOG_TAG, "TserviceUtility onServiceConnected");
			mBinder_LGE = ITserviceUtilityService_LGE.Stub
					.asInterface(service);
		}
	};

	private ServiceConnection mConnection_PT = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogUtils.d(LOG_TAG, "TserviceUtility onServiceDisconnected");
			mBinder_PT = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtils.d(LOG_TAG, "TserviceUtility onServiceConnected");
			mBinder_PT = ITserviceUtilityService_PT.Stub.asInterface(service);
		}
	};
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogUtils.d(LOG_TAG, "TserviceUtility onServiceDisconnected");
			mBinder = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtils.d(LOG_TAG, "TserviceUtility onServiceConnected");
			mBinder = ITserviceUtilityService.Stub.asInterface(service);
		}
	};

	/**
	 * Stores the application context rather than the passed one, so the shared instance does not
	 * keep an Activity alive. bindService runs on every call and binds only while the selected
	 * binder is still null.
	 */
	public static TserviceUtilityInterface getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new TserviceUtilityInterface();
			mInstance.mContext = context.getApplicationContext();
		}
		if (DeviceUtil.isDeviceAvailableTserviceUtility(context)) {
		}
		mInstance.bindService();
		return mInstance;
	}

	public void bindService() {
		// Binding is attempted only for version 3 and up; the intent's action and its target
		// package are both the utility package name from AssetUtil, and BIND_AUTO_CREATE starts
		// the service if it is not running.
		if (AssetUtil.getTserviceUtilVersionCode(mContext) >= 3) {
			if (null == mContext)
				return;

			IInterface tserviceUtility = getBinder();
			// Skipped when already connected, and also when no connection matches this device, in
			// which case getServiceConnection returns null.
			if (tserviceUtility == null && getServiceConnection() != null) {
				mContext.getApplicationContext().bindService(
						new Intent(AssetUtil.getTserviceUtilPackageName(mContext)).setPackage(AssetUtil.getTserviceUtilPackageName(mContext)),
						getServiceConnection(), Context.BIND_AUTO_CREATE);
			}
		}
	}

	/**
	 * 지정된 (인증 리스트 업데이트) Intent 명령어로 서비스를 호출한다.
	 * 
	 * @param context
	 *            : 서비스를 호출하는데 필요한 정보를 가진 오브젝트
	 */
	public void sendListUpdate(Context context, String pushCount, boolean isSyncApi) {
		// When DeviceUtil.isICSLate() is false the request is only logged and nothing is sent.
		if (!DeviceUtil.isICSLate()) {
			LogUtils.d(LOG_TAG, " OS version 4.0 early version or Exception Model");
		} else if (context != null) {
			if (pushCount == null) {
				pushCount = "0";
			}
			
			// A latch of one count, released by whichever callback finishes the request; null lets
			// the call return without waiting.
			CountDownLatch syncApi = null;
			if (isSyncApi)
				syncApi = new CountDownLatch(1);
			
			if (AssetUtil.getTserviceUtilVersionCode(context) >= 3) {
				// From version 3 the list is fetched here directly instead of through the service,
				// and the returned code is discarded.
				reqGetUtilPermitList(context, pushCount, syncApi);
			} else {
				Intent intent = new Intent(INTENT_LIST_UPDATE);
				intent.putExtra("push_count", pushCount);

				// Only the first resolved service is started, and setPackage makes the intent
				// explicit for startService; with no match nothing is sent.
				List<ResolveInfo> intentList = context.getPackageManager().queryIntentServices(intent, 0);
				if (intentList.size() > 0) {
					context.startService(intent.setPackage(intentList.get(0).serviceInfo.packageName));
				}
			}
		}
	}

	/**
	 *지정된 (앱 enable) Intent 명령어로 서비스를 호출한다.
	 * 
	 * @param enableAppPkgName
	 *            : 서비스에 전달하는 파라미터값. 활성화를 진행할 Applicatoin package name을 넘겨준다.
	 * @param isShowToast
	 *            : 앱 enable에 대해서 서비스에서 알림메세지를 보일 것인지에 대한 imformation
	 */
	@SuppressWarnings("deprecation")
	public void sendAppEnable(String enableAppPkgName, boolean isShowToast) {
		if (!DeviceUtil.isICSLate()) {
			LogUtils.d(LOG_TAG, "OS version 4.0 early version or Exception Model");
		} else if (mContext != null) {
			// The package is recorded with PackageReceiver before the remote call, and any
			// exception from the call is printed and swallowed.
			if (AssetUtil.getTserviceUtilVersionCode(mContext) >= 4) {
				try {
					if (isShowToast) {
						PackageReceiver.getInstance().addShowToastEnablePackage(enableAppPkgName);
					}
					// The instanceof chain picks which of the three AIDL interfaces to call; a
					// null binder drops the request.
					IInterface tserviceUtility = getBinder();
					if (tserviceUtility != null) {
						if (tserviceUtility instanceof ITserviceUtilityService)
							((ITserviceUtilityService) tserviceUtility).appEnable(enableAppPkgName); // call service api.
						else if (tserviceUtility instanceof ITserviceUtilityService_LGE)
							((ITserviceUtilityService_LGE) tserviceUtility).appEnable(enableAppPkgName); // call service api.
						else if (tserviceUtility instanceof ITserviceUtilityService_PT)
							((ITserviceUtilityService_PT) tserviceUtility).appEnable(enableAppPkgName); // call service api.
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (AssetUtil.getTserviceUtilVersionCode(mContext) == 3) {
				// Version 3 uses the plain binder directly; if it has not connected yet the
				// request is dropped without a log.
				if (mBinder != null) {
					try {
						if (isShowToast) {
							PackageReceiver.getInstance().addShowToastEnablePackage(enableAppPkgName);
						}
						mBinder.appEnable(enableAppPkgName);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} else {
				// The intent carries the caller's own package name and the target package name as
				// extras for the utility service.
				Intent intent = new Intent(INTENT_APP_ENABLE);
				intent.putExtra("package_name", mContext.getPackageName());
				intent.putExtra("enable_package_name", enableAppPkgName);

				List<ResolveInfo> intentList = mContext.getPackageManager().queryIntentServices(intent, 0);

				if (intentList.size() > 0) {
					LogUtils.d(LOG_TAG, "=================================================");
					LogUtils.d(LOG_TAG, "call enablePackage");
					LogUtils.d(LOG_TAG, "packageName : " + enableAppPkgName);
					LogUtils.d(LOG_TAG, "=================================================");

					if (isShowToast) {
						PackageReceiver.getInstance().addShowToastEnablePackage(enableAppPkgName);
					}
					mContext.startService(intent.setPackage(intentList.get(0).serviceInfo.packageName));
				} else {
					LogUtils.d(LOG_TAG, "TserviceUtility no started");
				}
			}
		}
	}

	/**
	 * 지정된 (앱 disable) Intent 명령어로 서비스를 호출한다.
	 * 
	 * @param disableAppPkgName
	 *            : 서비스에 전달하는 파라미터값. 비활성화를 진행할 Applicatoin package name을 넘겨준다.
	 * @param isShowToast
	 *            : 앱 disable에 대해서 서비스에서 알림메세지를 보일 것인지에 대한 imformation
	 */
	@SuppressWarnings("deprecation")
	public void sendAppDisable(String disableAppPkgName, boolean isShowToast) {
		if (!DeviceUtil.isICSLate()) {
			LogUtils.d(LOG_TAG, " OS version 4.0 early version or Exception Model");
		} else if (mContext != null) {
			// Mirrors sendAppEnable: binder dispatch for version 4 and up, the plain binder for
			// version 3, an explicit intent below that.
			if (AssetUtil.getTserviceUtilVersionCode(mContext) >= 4) {
				try {
					if (isShowToast) {
						PackageReceiver.getInstance().addShowToastEnablePackage(disableAppPkgName);
					}
					IInterface tserviceUtility = getBinder();
					if (tserviceUtility != null) {
						if (tserviceUtility instanceof ITserviceUtilityService)
							((ITserviceUtilityService) tserviceUtility).appDisable(disableAppPkgName); // call service api.
						else if (tserviceUtility instanceof ITserviceUtilityService_LGE)
							((ITserviceUtilityService_LGE) tserviceUtility).appDisable(disableAppPkgName); // call service api.
						else if (tserviceUtility instanceof ITserviceUtilityService_PT)
							((ITserviceUtilityService_PT) tserviceUtility).appDisable(disableAppPkgName); // call service api.

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (AssetUtil.getTserviceUtilVersionCode(mContext) == 3) {
				if (mBinder != null) {
					try {
						if (isShowToast) {
							PackageReceiver.getInstance().addShowToastEnablePackage(disableAppPkgName);
						}
						mBinder.appDisable(disableAppPkgName);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} else {
				Intent intent = new Intent(INTENT_APP_DISABLE);
				intent.putExtra("package_name", mContext.getPackageName());
				intent.putExtra("disable_package_name", disableAppPkgName);

				List<ResolveInfo> intentList = mContext.getPackageManager().queryIntentServices(intent, 0);
				if (intentList.size() > 0) {
					LogUtils.d(LOG_TAG, "=================================================");
					LogUtils.d(LOG_TAG, "call disabledPackage");
					LogUtils.d(LOG_TAG, "packageName : " + disableAppPkgName);
					LogUtils.d(LOG_TAG, "=================================================");

					if (isShowToast) {
						PackageReceiver.getInstance().addShowToastEnablePackage(disableAppPkgName);
					}
					mContext.startService(intent.setPackage(intentList.get(0).serviceInfo.packageName));
				} else {
					LogUtils.d(LOG_TAG, "TserviceUtility no started");
				}
			}

		}
	}
	
	/**
	 * Sends the permit-list request and lets the callbacks set mRetValueBySync. With a latch the
	 * calling thread blocks in await until a callback counts it down, then returns that code;
	 * without one it returns the field at once, which is -1 or a previous call's code.
	 */
	public int reqGetUtilPermitList(final Context context, String pushCnt, final CountDownLatch syncApi) {
		mPermitList.request(context, pushCnt, new ProtocolObjectResponseListener<ResEmbededList>() {
			@Override
			public int OnResultFailed(int msgID, String errorCode,
					String errorMsg) {
				mRetValueBySync = 2;
				if (syncApi != null)
					syncApi.countDown();

				return 0;
			}

			@Override
			public int OnResultSuccess(int msgID, ResEmbededList resObject) {
				// A missing body or list yields 3 and leaves the stored list untouched.
				if (resObject == null
						|| resObject.resEmbedPackList == null) {
					
					mRetValueBySync = 3; 
					if (syncApi != null)
						syncApi.countDown();

					return 0;
				}
				
				if (resObject != null
						&& resObject.resEmbedPackList != null) {
					// The stored table is dropped only when the new list has entries, so an empty
					// list keeps the old rows and still returns 0.
					if (resObject.resEmbedPackList.size() > 0) {
						TServiceAuthAppListAPI.newInstance().dropAuthAppList(
								context);
					}

					for (ResEmbeded m : resObject.resEmbedPackList) {
						try {
							// The decrypted values are only logged; each stored row holds
							// SQliteEncryt.encrypt of the still-encrypted fields from the
							// response.
							String decPackNm = EncryptSDK.decrypt(m.resPackNm);
							String decResPermit = EncryptSDK.decrypt(m.resPermit);
							LogUtils.d(LOG_TAG, "added package name : " + decPackNm);
							LogUtils.d(LOG_TAG, "added package permit : " + decResPermit);
							LogUtils.d(LOG_TAG, "pkgname " + SQliteEncryt.encrypt(m.resPackNm));
							LogUtils.d(LOG_TAG, "permit " + SQliteEncryt.encrypt(m.resPermit));

							Uri uri = TServiceAuthAppListAPI
									.newInstance().addItem(
											  context, new AuthAppInfo(SQliteEncryt.encrypt(m.resPackNm),
													  SQliteEncryt.encrypt(m.resPermit)));
							
							if (uri != null) {
								LogUtils.d(LOG_TAG, "added uri : " + uri);
							}
						} catch (Exception e) {
							// One failing entry drops the whole table, including rows added
							// earlier in this loop, so no partial list is kept; the code becomes
							// 3.
							TServiceAuthAppListAPI.newInstance()
							.dropAuthAppList(context);
							e.printStackTrace();
							
							mRetValueBySync = 3;
							if (syncApi != null)
								syncApi.countDown();

							return 0;
						}
					}
					// Reached only after every entry was added.
					mRetValueBySync = 0;
					if (syncApi != null)
						syncApi.countDown();
				}

				return 0;
			}

			@Override
			public int OnRequestFailed() {
				mRetValueBySync = 1;

				LogUtils.d(LOG_TAG, "reqGetUtilPermitList OnRequestFailed mRetValueBySync: " + mRetValueBySync);
				if (syncApi != null)
					syncApi.countDown();

				return 0;
			}
		});		
		
		if (syncApi != null) {
			try {
				// An interrupted wait is swallowed and the current value of the field is returned.
				syncApi.await();
				
				LogUtils.d(LOG_TAG, "SyncAPI completed, mRetValueBySync : " + mRetValueBySync);
			} catch (Exception e) {
			} 
		}

		return mRetValueBySync;
	}
	/**
	 * For version 4 and up it unbinds the connection getServiceConnection selects, if its binder
	 * is set; for version 3 it unbinds mConnection and resets the shared instance. Exceptions such
	 * as unbinding a connection that was never registered are swallowed.
	 */
	public static void clear() {
		if (mInstance != null) {
			try {
				if (AssetUtil.getTserviceUtilVersionCode(mInstance.mContext) >= 4) {
					IInterface service = mInstance.getBinder();
					if (service != null) {
						mInstance.mContext.getApplicationContext().unbindService(mInstance.getServiceConnection());
					}
				}
				if (AssetUtil.getTserviceUtilVersionCode(mInstance.mContext) == 3) {
					if (mInstance.mBinder != null) {
						mInstance.mContext.getApplicationContext().unbindService(mInstance.mConnection);
					}
					mInstance = null;

				}

			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Returns null below version 3, and for version 4 and up when the manufacturer string matches
	 * none of the three compared; the mapping must stay in step with getServiceConnection.
	 */
	public IInterface getBinder() {
		IInterface service = null;
		if (AssetUtil.getTserviceUtilVersionCode(mContext) >= 4) {
			String company = Build.MANUFACTURER;
			if (company.equalsIgnoreCase("lge")) {
				service = mBinder_LGE;
			} else if (company.equalsIgnoreCase("samsung")) {
				service = mBinder;
			} else if (company.equalsIgnoreCase("pantech")) {
				service = mBinder_PT;
			}
		} else if (AssetUtil.getTserviceUtilVersionCode(mContext) == 3) {
			service = mBinder;
		}
		return service;
	}
	
	/**
	 * Same mapping as getBinder, so the connection bound is the one whose binder field the send
	 * methods read.
	 */
	public ServiceConnection getServiceConnection(){
		ServiceConnection mService = null;
		if(AssetUtil.getTserviceUtilVersionCode(mContext) >= 4) {
			String company = Build.MANUFACTURER;
			if (company.equalsIgnoreCase("lge")) {
				mService = mConnection_LGE;
		} else  if (company.equalsIgnoreCase("samsung")) {
			mService = mConnection;
		}else  if (company.equalsIgnoreCase("pantech")) {
			mService = mConnection_PT;
		}
	}else if(AssetUtil.getTserviceUtilVersionCode(mContext) == 3) {
		mService = mConnection;
	}
	return mService;
}
}
