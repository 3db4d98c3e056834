package com.skt.tservice.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.skt.tservice.TServiceAppView;
import com.skt.tservice.applist.ApplicationDetailActivity;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.provider.TServiceAppListAPI;
import com.skt.tservice.provider.TserviceUseStatsAPI;
import com.skt.tservice.usestats.UseStatsData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * APP의 실행 및 스토어 연결 관련 Util 클래스
 */
public class ApplicationUtils {

	public static final String LOG_TAG = ApplicationUtils.class.getName();

	/**
	 * The calledFrom values. Only APPLIST and INFOVIEW are written to use stats, as the action id
	 * string ("2" or "3").
	 */
	public static final int CALLED_FROM_SEARCHAROUND = 1;
	public static final int CALLED_FROM_APPLIST = 2;
	public static final int CALLED_FROM_INFOVIEW = 3;

	/**
	 * AppListData를 이용해 앱을 실행 혹은 다운로드 받는다.
	 * @param context 컨텍스트
	 * @param data AppListData 객체
	 */
	public static void startApplication(Context context, AppListData data) {
		// 설치된 상태인 경우는 앱을 실행
		if (data.isInstalled() == true) {
			if (data.getPackageName().indexOf("http://") != -1) {
				Intent intent1 = new Intent(Intent.ACTION_VIEW);
				
				Uri landUri = Uri.parse(data.getPackageName());
				intent1.setData(landUri);
				context.startActivity(intent1);
			}
			else {
				// 업데이트 상태면 T스토어로 업데이트페이지 보여 준다 
				if (data.isUpdate() && data.isFirstUpdate()) 
				{
					showUpdatePopup(context, data.getPackageName(), data.getTstorePID());
				}
				else
				{
					if(data.getPackageName().equals("com.skt.RInstallAgent"))
					{
						LogUtils.d(LOG_TAG, "RInstallAgent Start !!");
						startRInstallAgent(context);
					}
					else
						startApplication(context, data.getPackageName(), data.getTstorePID(), CALLED_FROM_APPLIST);
				}
			}
		}
		// 설치되지 않은 상태는 T스토어로 연결
		else {
			moveStore(context, data.getTstorePID(), data.getPackageName());
		}
	}

	/**
	 * RInstallAgent 앱을 실행 한다.
	 * @param context 컨텍스트
	 */
	public static void startRInstallAgent(Context context) {
		// Any failure to start the fixed component is only printed; the user sees nothing.
		try {
			ComponentName compName = new ComponentName(
					"com.skt.RInstallAgent", 
					"com.skt.RInstallAgent"
					+ ".RInstallAgent");
			Intent actIntent = new Intent(Intent.ACTION_MAIN);
			actIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			actIntent.setComponent(compName);
			context.startActivity(actIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Static, so it holds only the most recent listener. It fires once when the store is opened
	 * and is then cleared. It is also cleared if the network popup is dismissed.
	 */
	private static onApplistActionListener mListener = null;

	/**
	 * 복수의 앱을 다운로드 받도록 T스토어로 연결한다.
	 * @param context 컨텍스트
	 * @param dataList 복수의 AppListData 리스트
	 */
	public static void multiDownload(Context context, ArrayList<AppListData> dataList, onApplistActionListener listener){

		mListener = listener;
		
		int dataCount = 0;
		Iterator<AppListData> it = dataList.iterator();
		String tempMsg = "";

		while (it.hasNext()) {

			AppListData data = it.next();
			LogUtils.d(LOG_TAG, "Tstore Pid = "+ data.getTstorePID());
			// Blank PIDs are skipped and not counted. For PIDs "A1" and "" the message is
			// "MULTI_DOWNLOAD/1/A1/SA1/0/DP/0/CTXX".
			if (!(data.getTstorePID().trim().equals(""))) {
				tempMsg += "/" + data.getTstorePID();
				tempMsg += "/S" + data.getTstorePID();
				tempMsg += "/0";
				tempMsg += "/DP";
				tempMsg += "/0";
				tempMsg += "/CTXX";

				dataCount++;
			}
		}

		String strMsg = "MULTI_DOWNLOAD" + "/" + dataCount
				+ tempMsg;
		LogUtils.d(LOG_TAG, strMsg);
		// The whole list is passed on, including blank-PID items. moveStore records stats only for
		// items that have a PID.
		showNetworkPopup(context, strMsg, dataList, true);
	}

	/**
	 * 앱 해당 상세 페이지로 이동 한다.
	 * @param context 컨텍스트
	 * @param selectData 선택된 AppListData
	 */
	public static void moveDetailView(Context context, AppListData selectData) {

		Intent moveDetailViewIntent = new Intent(context,ApplicationDetailActivity.class);
		
		String packageName = selectData.getPackageName();
		if (packageName.indexOf("http://") != -1) {
			packageName = packageName.replace("http://", "");
		}

		moveDetailViewIntent.putExtra("disabledAppID", selectData.getAppID());
		moveDetailViewIntent.putExtra("AppPackageName", packageName);
		moveDetailViewIntent.putExtra("PrefixUrl", TServiceAppView.mprefixUrl);

		context.startActivity(moveDetailViewIntent);
	}

	/**
	 * App 애플리케이션 T store 상세페이지로 연결한다.
	 * @param context 컨텍스트
	 * @param pid T store pid
	 * @param packageName 패키지 명
	 */
	public static void moveStore(Context context, String pid, String packageName) {
		// Both values are trimmed first, so a PID made only of spaces falls through to the market
		// page.
		pid = pid.trim();
		packageName = packageName.trim();
		if (pid != null && !pid.equals("")) {
			applicationDetailToTstore(context, pid, packageName);
		} else {
			applicationDetailToGooglePlay(context, packageName);
		}
	}

	/**
	 * T-store 상세 페이지로 연결.
	 * @param context 컨텍스트
	 * @param pid T store pid
	 * @param packageName 패키지 명
	 */
	private static void applicationDetailToTstore(Context context, String pid, String packageName) {
		// A one-item list goes along so the popup can check for a system app and the stats entry
		// gets the package name.
		String strMsg = "PRODUCT_VIEW" + "/" + pid + "/0";

		ArrayList<AppListData> data = new ArrayList<AppListData>();
		AppListData app = new AppListData();
		app.setPackageName(packageName);
		data.add(app);
		showNetworkPopup(context, strMsg, data, true);
	}

	/**
	 * App Play Store 상세 페이지로 연결.
	 * @param context 컨텍스트
	 * @param packageName 패키지명
	 */
	private static void applicationDetailToGooglePlay(Context context, String packageName) {
		// Here strMsg carries the package name rather than a store message. dataList is null, so
		// no stats are recorded.
		showNetworkPopup(context, packageName, null, false);
	}

	/**
	 * T-Store로 연결 후 지정한 메시지를 보낸다.
	 * @param context 컨텍스트
	 * @param strMsg 보낼 메시지
	 */
	private static void moveTstore(Context context, String strMsg) {
		try {
			Intent intentTstore = new Intent();
			// The activity is named by explicit class. If it is absent, ActivityNotFoundException
			// is caught and a toast is shown.
			intentTstore.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP  | Intent.FLAG_ACTIVITY_NEW_TASK);
			intentTstore.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040" + ".A000Z00040");
			intentTstore.setAction("COLLAB_ACTION");
			// Sent as bytes in the platform default charset, not as a String extra.
			intentTstore.putExtra("com.skt.skaf.COL.URI", strMsg.getBytes());
			intentTstore.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
			context.startActivity(intentTstore);

		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Tstore가 설치되어 있지 않습니다.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Store 상세 페이지로 연결하면서 Popup 창을 띄운다.
	 * @param context 컨텍스트
	 * @param strMsg 보낼 메시지
	 * @param dataList 복수개의 선택된 AppListData
	 * @param isTstore T store 여부
	 */
	private static void showNetworkPopup(final Context context,
			final String strMsg, final ArrayList<AppListData> dataList,
			final boolean isTstore) {

		// The confirmation appears only when the 3G/LTE preference is on and Wi-Fi is not
		// connected. Otherwise the move happens at once.
		boolean isNetworkReq = TServicePreference.getInstance()
				.is3gLteUsePreference(context);
		if (isNetworkReq && !DeviceUtil.isWifiConnection(context)) {
			String msg = "";
			boolean isSystemApp = false;
			// The system-app wording is used only for a single-item list, when that package is
			// installed as a system app.
			if (dataList != null && dataList.size() == 1) {
				String packageName = dataList.get(0).getPackageName();
				PackageInfo appInfo = PackageManager.getInstalledPackaged(
						context, packageName);
				isSystemApp = checkForSystemApp(appInfo);
			}

			if (isTstore) {
				if (isSystemApp) {
					msg = "시스템 영역에 설치된 앱을 사용 가능하게 변경한 뒤 업데이트를 위해 T Store로 이동합니다."
							+ "\n3G/4G로 연결되는 경우 요금제에 따라 데이터 요금이 부과될 수 있습니다.\n계속 진행하시겠습니까?";
				} else {
					msg = "App 다운로드를 위해 T store로 이동합니다."
							+ "\n3G/4G로 연결되는 경우 요금제에 따라 데이터 요금이 부과될 수 있습니다.\n계속 진행하시겠습니까?";
				}
			} else {
				msg = "3G/4G로 연결되는 경우 요금제에 따라 데이터 요금이 부과될 수 있습니다.\n계속 진행하시겠습니까?";
			}

			final PopupDialog popup = new PopupDialog(context, "알림", msg, true);
			popup.setCheckButton(new CompoundButton.OnCheckedChangeListener() {// 체크 caption
						@Override
						public void onCheckedChanged(CompoundButton button,boolean isChecked) 
						{
						}
					});
			popup.setPositiveButton("확인", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					moveStore(context, strMsg, dataList, isTstore);
					TServicePreference.getInstance()
							.save3gLteUsePreference(context, !popup.isChecked());// 사용 저장
				}
			});
			// Choosing cancel or dismissing the popup performs no move and clears mListener.
			popup.setNegativeButton("취소", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener = null;
				}
			});
			popup.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mListener = null;
				}
			});
			popup.show();
		} else {
			moveStore(context, strMsg, dataList, isTstore);
		}
	}

	/**
	 * Store로 연결한다.
	 * @param context 컨텍스트
	 * @param strMsg 보낼 메시지
	 * @param dataList 복수개의 선택된 AppListData
	 * @param isTstore T store 여부
	 */
	private static void moveStore(Context context, String strMsg,
			ArrayList<AppListData> dataList, boolean isTstore) {
		if (isTstore) {
			if (dataList != null) {
				ArrayList<UseStatsData> useStatList = new ArrayList<UseStatsData>();
				// Every entry from one call shares a single timestamp.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String logTime = sdf.format(new Date());

				for (AppListData appItem : dataList) {

					if (appItem.getTstorePID().trim().length() > 0) {

						UseStatsData statItem = new UseStatsData(
								"2",
								null,
								"9",
								appItem.getPackageName(), logTime);

						useStatList.add(statItem);
					}
				}

				// Stats are written before the store is launched, so they are recorded even when
				// the store app is missing.
				TserviceUseStatsAPI.newInstance().addItems(context, useStatList);
			}

			moveTstore(context, strMsg);
			
			// Because moveTstore catches a missing store, the listener fires whether or not the
			// store actually opened.
			if(mListener != null)
			{
				mListener.onStartDownload();
				mListener = null;
			}
		} else {
			try {
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + strMsg));
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "Play 스토어를 실행할 수 없습니다.",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 업데이트 버튼을 선택했을 경우 표시할 팝업
	 * @param context 컨텍스트
	 */
	public static void showUpdatePopup(final Context context, final String packageName, final String tstorePID) {

		PopupDialog popup = new PopupDialog(context,"업데이트", "새로운 버전이 출시되었습니다.\n업데이트 하시겠습니까?", true);
		
		popup.setPositiveButton("확인", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through the public moveStore, so a blank PID leads to the market page.
				moveStore(context, tstorePID, packageName);
				
				updatePopupFlag(context, tstorePID);
			}
		});
		popup.setNegativeButton("취소", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining and dismissing behave the same way: the first-update preference is
				// turned off and the installed app is launched.
				TServicePreference.getInstance().saveFirstUpdate(context, false); //다시 보이지 않기 
				updatePopupFlag(context, tstorePID);
				
				startApplication(context, packageName, tstorePID, CALLED_FROM_APPLIST);
			}
		});
		popup.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				TServicePreference.getInstance().saveFirstUpdate(context, false); //다시 보이지 않기
				updatePopupFlag(context, tstorePID);
				
				startApplication(context, packageName, tstorePID, CALLED_FROM_APPLIST);
			}
		});
		
		popup.show();
	}
	
	private static void updatePopupFlag(final Context context,final String tstorePID)
	{
		//팝업이뜬 Tstorepid 동일한 리스트모두 팝업 보이지 않게 검색성능 고려 필요
		ContentValues data = new ContentValues();
		data.put("isFirstUpdate", false);
		// Updates every app-list row with this PID. A null PID is bound as the string "null".
		TServiceAPIFactory.getAppListAPI().update(context, data, "tstorePID=?", new String[] { String.valueOf(tstorePID) });
	}

	/**
	 * 앱 실행하기.
	 * @param context 컨텍스트
	 * @param packageName 패키지 명,
	 * @param tstorePid T store pid
	 * @param calledFrom 어디에서(앱목록, 실행화면, 앱정보보기) 선택된 앱을 실행 하였는지 여부.
	 */
	private static boolean startApplication(Context context, String packageName, String tstorePid, int calledFrom) {
		try {
			boolean res = false;	
			// Null when the package has no launcher activity. A disabled app gets a toast and
			// returns false, and an app that checkUpdateApp matches goes to the store page. Any
			// other case returns false.
			Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			
			if (appIntent == null) {
				PackageInfo appInfo = PackageManager.getInstalledPackaged(context, packageName);
				
				if (!appInfo.applicationInfo.enabled) {
					// App 사용 중지 상태인 경우.
					Toast.makeText(context, "사용 중지된 App 입니다.", Toast.LENGTH_SHORT).show();						
					return res;
				}
				else if (checkUpdateApp(appInfo)) {
					applicationDetailToTstore(context, tstorePid, packageName);
					return res;
				}
				return res;
			}
			
			appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			LogUtils.d(LOG_TAG, "component name : " + appIntent.getComponent().getClassName());
			
			context.startActivity(appIntent);
		} 
		catch (Exception e) {
			// Exceptions are swallowed. The stats entry is still written and true is returned.
			e.printStackTrace();
		}

		// The type column is recorded as "0" and targetId is left null.
		if (calledFrom == CALLED_FROM_APPLIST || calledFrom == CALLED_FROM_INFOVIEW) {
			TserviceUseStatsAPI.newInstance().addItem(context, String.valueOf(calledFrom), null, "0", packageName);
		}
		
		return true;
	}
	
	/**
	 * 로컬 혹은 T store 상세 페이지로 연결.
	 * @param context 컨텍스트
	 * @param packageName 패키지 명
	 * @param calledFrom 어디에서 선택된 앱을 실행 하였는지 여부.
	 */
	public static void startTstoreApplication(Context context, String packageName, int calledFrom) {
		TServiceAppListAPI api = TServiceAppListAPI.newInstance();
		AppListData item = api.getAppListForPackageName(context, packageName);
		
		// Installed and present in the app list means launch. Otherwise a non-empty PID opens the
		// store page, and anything else opens the market page.
		if (PackageManager.isInstalledPackaged(context, packageName) && item!=null) {
			startApplication(context, packageName, item.getTstorePID(), calledFrom);
		}
		else if (item != null && item.getTstorePID() != null && !item.getTstorePID().equals("")) {
			
			applicationDetailToTstore(context, item.getTstorePID(), packageName);
		}
		else {
			applicationDetailToGooglePlay(context, packageName);
		}
	}

	/**
	 * 앱을 삭제한다.
	 * @param context 컨텍스트
	 * @param packageName 패키지 명
	 * @param isShowToast 토스트 표시 여부
	 */
	public static void removeApplication(Context context, String packageName, boolean isShowToast) {
		PackageManager.deletePackage(context, packageName, isShowToast);
	}

	/**
	 * 업데이트되지 않은 시스템 앱인지 확인한다.
	 * @param info 패키지 정보
	 */
	public static boolean checkUpdateApp(PackageInfo info) {
		// True only for a system app that has not been updated. FLAG_SYSTEM is bit 0 (value 1), so
		// comparing the masked value with 1 matches it.
		boolean test = true;
		if (info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
			if (((info.applicationInfo.flags) & ApplicationInfo.FLAG_SYSTEM) == 1) {
				Log.d(LOG_TAG, "falg update & system  !!!! ");
				test = true;
			} else {
				test = false;
			}
		} else {
			test = false;
		}

		return test;
	}
	
	/**
	 * Null info (package not found) yields false.
	 */
	public static boolean checkForSystemApp(PackageInfo info) {
		boolean test = false;
		if (info != null) {
			if ( ((info.applicationInfo.flags) & ApplicationInfo.FLAG_SYSTEM) == 1) {
				test = true;
			}
		}
		
		return test;
	}	

	/**
	 * 어플리케이션 T store 이동 listener
	 *
	 */
	public interface onApplistActionListener {
		/** T store에서 App 다운로드 시작 될 시점에 콜백 */
		public void onStartDownload();
	}
}
