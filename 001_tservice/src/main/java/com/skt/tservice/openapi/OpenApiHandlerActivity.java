/*
 * Receives tservice links and opens whatever the link's host and query select. For the shortcut
 * and crmservice hosts, the "name" query parameter picks an in-app screen through getActivityName.
 * makeActivityIntentParam then builds the intent, copying up to five paramKeyN/paramValueN pairs
 * as string extras. Screens that isNeededVerifyForOpenApiProcess marks go through TserviceIntro
 * first, after the whole link is stored in TServicePreference; startOpenApiActivity later opens a
 * stored link and clears the stored value. The runpackage host launches another installed package,
 * and the banner host opens a URL in a browser or in BannerDetailActivity. processUriScheme is the
 * sending side: it logs usage stats and fires the link with TSERVICE_INTENT_ACTION.
 */
package com.skt.tservice.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.skt.tservice.TserviceIntro;
import com.skt.tservice.applist.AppListDetailActivity;
import com.skt.tservice.bannerview.BannerDetailActivity;
import com.skt.tservice.ftype.benefit.FTypeBenefitActivity;
import com.skt.tservice.ftype.infoview.FTypeSwitchDataActivity;
import com.skt.tservice.ftype.joinguideactivity.ServiceBenefitGuideActivity;
import com.skt.tservice.ftype.joinguideactivity.ServiceJoinRqActivity;
import com.skt.tservice.ftype.onepass.FTypeOnepassActivity;
import com.skt.tservice.ftype.sentgift.FTypeSentGiftActivity;
import com.skt.tservice.infoview.activity.SentGiftActivity;
import com.skt.tservice.message.AllMessageBoxActivity;
import com.skt.tservice.message.SearchAroundAgentActivity;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.provider.TserviceUseStatsAPI;
import com.skt.tservice.refill.RefillCouponActivity;
import com.skt.tservice.setting.SettingActivity;
import com.skt.tservice.specialpack.SpecialPackActivity;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.LogUtils;

public class OpenApiHandlerActivity extends Activity {
	
	public static final String LOG_TAG = OpenApiHandlerActivity.class.getSimpleName();

	/**
	 * processUriScheme sets this action on the link intent it sends, together with the "targetId"
	 * extra that onCreate reads.
	 */
	public static final String TSERVICE_INTENT_ACTION = "tservice.intent.action.VIEW";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {	
			Uri uri = intent.getData();
			// Only the internal banner branch uses targetId; the other hosts ignore it.
			String targetId = intent.getStringExtra("targetId");
			
			if(uri != null)
			{
				LogUtils.d(LOG_TAG, "openapi path : " + uri.getPath() + " , query : " + uri.getQuery());

				if(uri.getHost().equals("shortcut")) 
				{
					try
					{
						if(uri.getPath().equals("/detail"))
						{
							// A missing, empty or unknown name makes getActivityName return null,
							// so the activity just closes without opening anything.
							String callActivityID  = uri.getQueryParameter("name");
							Class<?> activityName = getActivityName(callActivityID);
									
							if(activityName == null) {
								finish();
							} else {							
								// finish() only schedules this activity's teardown, so the
								// startActivity calls below still run and open the target.
								finish();
								if(activityName != null) {
									// The stored string is the full link with its query, so the
									// target and its parameter pairs can be rebuilt from it after
									// verification.
									if (isNeededVerifyForOpenApiProcess(uri)) {
										// 인증이 필요한 화면인 경우 서비스 인증 절차를 거친다
										TServicePreference.getInstance().saveNextOpenApiProcess(this, uri.toString());
										startActivity(new Intent(getApplicationContext(), TserviceIntro.class));
									} else {
										startActivity(makeActivityIntentParam(this, uri, activityName));
									}
								}
							}	
						}
						else if(uri.getPath().equals("/detailDirect"))
						{
							// /detailDirect takes exactly the same steps as /detail.
							String callActivityID  = uri.getQueryParameter("name");
							Class<?> activityName = getActivityName(callActivityID);
									
							if(activityName == null) {
								finish();
							} else {							
								finish();
								if(activityName != null) {
									if (isNeededVerifyForOpenApiProcess(uri)) {
										// 인증이 필요한 화면인 경우 서비스 인증 절차를 거친다
										TServicePreference.getInstance().saveNextOpenApiProcess(this, uri.toString());
										startActivity(new Intent(getApplicationContext(), TserviceIntro.class));
									} else {
										startActivity(makeActivityIntentParam(this, uri, activityName));
									}
								}
							}
						}
					} catch(Exception e) {
						e.printStackTrace();
					}				
				}
				else if(uri.getHost().equals("runpackage")) 
				{
					try {
						if(uri.getPath().equals("/detail") ) {
					
							String pkgname  = uri.getQueryParameter("pkgname");
									
							if(pkgname == null) {
								finish();
							} else {							
								finish();
								
								PackageManager pm = getPackageManager();
								
								// This returns null when the package is missing or has no
								// launchable activity; the lookup below tells those cases apart.
								Intent runIntent = pm.getLaunchIntentForPackage(pkgname);
								
								if(runIntent == null) {
									PackageInfo info = com.skt.tservice.packages.PackageManager.getInstalledPackaged(this, pkgname);
									
									// A disabled app and the one named package each get their own
									// handling. Any other missing launch intent shows the "not
									// installed" toast.
									if(info != null && !info.applicationInfo.enabled) {
										Toast.makeText(this, "사용 중지된 App은 사용 중지 해제 후 실행 가능 합니다.", Toast.LENGTH_SHORT).show();
										
									} else if(pkgname.equals("com.skt.RInstallAgent")) {
										LogUtils.d(LOG_TAG, "RInstallAgent Start !!");
										
										ApplicationUtils.startRInstallAgent(this);										
									}
									else
									{	
										Toast.makeText(this, "어플리케이션이 설치되지 않았습니다", Toast.LENGTH_SHORT).show();
									}
								} else {
									// The link's parameter pairs become extras on the other app's
									// launch intent.
									startActivity(makeAppLaunchIntentParam(uri, runIntent));
								}
							}	
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				else if(uri.getHost().equals("banner"))
				{
					try {
						if(uri.getPath().equals("/detail") ) 
						{
						
							String viewType  = uri.getQueryParameter("viewtype");
							String url  = uri.getQueryParameter("url");
							
							// An external URL goes to ACTION_VIEW, and an internal one goes to
							// BannerDetailActivity as "eventUrl". Any other viewtype opens nothing
							// and only reaches the final finish().
							if (viewType.equals("external")) {
								finish();
								if(url != null) {									
									Intent browserIntent = new Intent(Intent.ACTION_VIEW);
									Uri landUri = Uri.parse(url);
									browserIntent.setData(landUri);
									if(browserIntent != null)
										startActivity(browserIntent);
								}
							} else if (viewType.equals("internal")) {
								finish();
								Intent inAppIntent = new Intent(this, BannerDetailActivity.class);
								inAppIntent.putExtra("eventUrl", url);
								inAppIntent.putExtra("targetId", targetId);
								if(inAppIntent != null) {
									startActivity(inAppIntent);
								}
							}
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				else if(uri.getHost().equals("crmservice"))
				{
					try
					{
						if(uri.getPath().equals("/detail"))
						{
							String callActivityID  = uri.getQueryParameter("name");
							Class<?> activityName = getActivityName(callActivityID);
									
							if(activityName == null) {
								finish();
							} else {							
								finish();
								if(activityName != null) {
									if (isNeededVerifyForOpenApiProcess(uri)) {
										// 인증이 필요한 화면인 경우 서비스 인증 절차를 거친다
										TServicePreference.getInstance().saveNextOpenApiProcess(this, uri.toString());
										startActivity(new Intent(getApplicationContext(), TserviceIntro.class));
									} else {
										startActivity(makeActivityIntentParam(this, uri, activityName));
									}
								}
							}	
						}
					} catch(Exception e) {
						e.printStackTrace();
					}				
				}
			}
		}
		// No window (Theme.NoDisplay): also close for a link it does not know
		finish();
	}
	
	/**
	 * Maps a screen id to an activity class by exact, case-sensitive comparison. It returns null
	 * for a null or empty id and for any id not listed. For example, "dataGift" gives
	 * SentGiftActivity and "tmSaveMdn" gives TMSavePopupActivity.
	 */
	public static Class<?> getActivityName(String id)
	{
		Class<?>    className   = null;
		
		if(id != null && !"".equals(id)) {
			if(id.equals("allMessageBox")) {	/* 티서비스 전체메세지 */
				className = AllMessageBoxActivity.class;
			} else if(id.equals("appListDetail")) {	/* 전체 앱 목록 */
				className = AppListDetailActivity.class;
			} else if(id.equals("specialPack")) {		/* 스페셜팩 가입 */
				className = SpecialPackActivity.class;
			} else if(id.equals("appSetting")) {		/* tservice 설정 */
				className = SettingActivity.class;
			} else if(id.equals("searchAroundAgent")) {		/* 주변대리점찾기 */
				className = SearchAroundAgentActivity.class;
			} else if(id.equals("dataGift")) {		/* 데이터 선물하기 */
				className = SentGiftActivity.class;
			} else if(id.equals("refillCoupon")) {		/* 충전요금제 우선적용 */
				className = RefillCouponActivity.class;
			} else if(id.equals("tmSaveMdn")) {		/* TM 정보 저장 */
				className = TMSavePopupActivity.class;
			} else if(id.equals("ftypeDataShare")) {	/* F타입 데이터 나눠쓰기 */
				className = FTypeSentGiftActivity.class;
			} else if(id.equals("ftypeSwitchData")) {	/* F타입 음성전환 */
				className = FTypeSwitchDataActivity.class;
			} else if(id.equals("ftypeRoaming")) {		/* F타입 해외로밍*/
				className = FTypeOnepassActivity.class;
			} else if(id.equals("ftypeJoinRq")) {		/* F타입 가입하기 */
				className = ServiceJoinRqActivity.class;
			} else if(id.equals("ftypeBenefitGuide")) {	/* F타입 혜택가이드 */
				className = ServiceBenefitGuideActivity.class;
			} else if(id.equals("ftypeBenefitView")) {	/* F타입 혜택가이드(가입자용) */
				className = FTypeBenefitActivity.class;
			}

		}
		else
		{
			className = null;
		}
		
		return className;		
	}
	
	/**
	 * A pair is copied only when both its key and its value are present, and every value is put as
	 * a String. For example, name=tmSaveMdn&paramKey1=msgID&paramValue1=7 yields the extra "msgID"
	 * = "7", which TMSavePopupActivity reads. Numbers beyond 5 are ignored.
	 */
	public static Intent makeActivityIntentParam(Context context, Uri uri, Class<?> className)
	{
		String paramKey1 = uri.getQueryParameter("paramKey1");
		String paramVal1 = uri.getQueryParameter("paramValue1");
		String paramKey2 = uri.getQueryParameter("paramKey2");
		String paramVal2 = uri.getQueryParameter("paramValue2");		
		String paramKey3 = uri.getQueryParameter("paramKey3");
		String paramVal3 = uri.getQueryParameter("paramValue3");		
		String paramKey4 = uri.getQueryParameter("paramKey4");
		String paramVal4 = uri.getQueryParameter("paramValue4");				
		String paramKey5 = uri.getQueryParameter("paramKey5");
		String paramVal5 = uri.getQueryParameter("paramValue5");				
		
		Intent runIntent = new Intent(context, className);	
		
		if(paramKey1 != null && paramVal1 != null) {
			runIntent.putExtra(paramKey1, paramVal1);
		}
		if(paramKey2 != null && paramVal2 != null) {
			runIntent.putExtra(paramKey2, paramVal2);
		}		
		if(paramKey3 != null && paramVal3 != null) {
			runIntent.putExtra(paramKey3, paramVal3);
		}		
		if(paramKey4 != null && paramVal4 != null) {
			runIntent.putExtra(paramKey4, paramVal4);
		}		
		if(paramKey5 != null && paramVal5 != null) {
			runIntent.putExtra(paramKey5, paramVal5);
		}
		// NEW_TASK allows a start from a non-Activity Context, as startOpenApiActivity may receive
		// one. CLEAR_TOP removes activities above an existing instance of the target in its task.
		runIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		runIntent.putExtra("isActivityFinished", true);
		
		return runIntent;		
	}
		
	/**
	 * Takes the same five pairs as makeActivityIntentParam but adds them to the caller's launch
	 * intent, changing and returning that same object. It adds no flags and no
	 * "isActivityFinished" extra.
	 */
	public Intent makeAppLaunchIntentParam(Uri uri, Intent runIntent)
	{
		String paramKey1 = uri.getQueryParameter("paramKey1");
		String paramVal1 = uri.getQueryParameter("paramValue1");
		String paramKey2 = uri.getQueryParameter("paramKey2");
		String paramVal2 = uri.getQueryParameter("paramValue2");		
		String paramKey3 = uri.getQueryParameter("paramKey3");
		String paramVal3 = uri.getQueryParameter("paramValue3");		
		String paramKey4 = uri.getQueryParameter("paramKey4");
		String paramVal4 = uri.getQueryParameter("paramValue4");				
		String paramKey5 = uri.getQueryParameter("paramKey5");
		String paramVal5 = uri.getQueryParameter("paramValue5");				
		
		if(paramKey1 != null && paramVal1 != null) {
			runIntent.putExtra(paramKey1, paramVal1);
		}
		if(paramKey2 != null && paramVal2 != null) {
			runIntent.putExtra(paramKey2, paramVal2);
		}		
		if(paramKey3 != null && paramVal3 != null) {
			runIntent.putExtra(paramKey3, paramVal3);
		}		
		if(paramKey4 != null && paramVal4 != null) {
			runIntent.putExtra(paramKey4, paramVal4);
		}		
		if(paramKey5 != null && paramVal5 != null) {
			runIntent.putExtra(paramKey5, paramVal5);
		}
		
		return runIntent;
	}
	
	/**
	 * url must not be null, because startsWith is called on it. Returns true when this method
	 * started an activity for the URL, and false otherwise.
	 */
	public static boolean processUriScheme(Context context, String actionID, String actionTargetID, String url) {
		
		boolean bRet = false;
		if(url.startsWith("tservice:")){
			String actionType = "";
			
			if (url.contains("tservice://shortcut"))
				actionType = "1";
			else if (url.contains("tservice://runpackage"))
				actionType = "0";
			else if (url.contains("tservice://banner"))
				actionType = "2";
			
			if(actionType.length() > 0)
				TserviceUseStatsAPI.newInstance().addItem(context, actionID, actionTargetID, actionType, url);
				
			Intent intent = new Intent();
			intent.setAction(TSERVICE_INTENT_ACTION);
			intent.setData(Uri.parse(url));
			intent.putExtra("targetId", actionTargetID);
			// The implicit intent carries the link as its data, so onCreate reads the host, path
			// and query back from getData().
			context.startActivity(intent);
			
			bRet = true;
			
		}else if(url.startsWith("tel:")){
			
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			
			bRet = true;
			
		}else{		
			// Other URLs are recorded with action type "2" but not opened here, which the false
			// return tells the caller.
			TserviceUseStatsAPI.newInstance().addItem(context, actionID, actionTargetID, "2", url);
			bRet = false;
		}
		
		return bRet;
	}
	
	/**
	 * Returns true only for the listed ids, all of which getActivityName also knows. Ids such as
	 * "allMessageBox" or "appSetting" open without verification. A null uri or a missing name
	 * returns false.
	 */
	public static boolean isNeededVerifyForOpenApiProcess(Uri uri) {
		boolean bRet = false;
		
		if(uri == null) {
			;
		} else {
			String callActivityID  = uri.getQueryParameter("name");
			if(callActivityID == null) {
				;
			} else {
				if (    callActivityID.equals("dataGift")   	|| 
						callActivityID.equals("refillCoupon")	||
						callActivityID.equals("ftypeDataShare") ||
						callActivityID.equals("ftypeSwitchData")||
						callActivityID.equals("ftypeRoaming")	||
						callActivityID.equals("ftypeJoinRq")	||
						callActivityID.equals("ftypeBenefitGuide") ||
						callActivityID.equals("ftypeBenefitGuide") ||
						callActivityID.equals("ftypeBenefitView")) {
					bRet = true;
				}
			}			
		}
		
		return bRet;
	} 
	
	/**
	 * Does nothing for a null uri or an unknown name; in that case the stored link is not
	 * overwritten. The stored link is replaced only after a screen has been started.
	 */
	public static void startOpenApiActivity(Context context, Uri uri) {
		if(uri == null) {
			;
		} else {
			String callActivityID  = uri.getQueryParameter("name");
			Class<?> activityName = getActivityName(callActivityID);
			if(activityName != null) {
				context.startActivity(makeActivityIntentParam(context, uri, activityName));
				
				TServicePreference.getInstance().saveNextOpenApiProcess(context, "");
			}
		}
	}
}
