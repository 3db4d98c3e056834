/*
 * Runs the splash screen: it plays a frame animation and, on every resume, asks the server for
 * member info. The reply's encrypted fields are decrypted into flags, the flags are written to
 * TServicePreference, and the app then routes in a fixed order: force-update popup, reset, join
 * screen, pending open-API handling with optional user verification, or the main screen. If the
 * lookup fails, the app opens the main screen when a local database file exists and exits
 * otherwise. The isBackPressed flag is shared by all callbacks and stops a late reply from
 * navigating after the user leaves. Exit paths set TServiceMainActivity.IS_FIRST to true.
 */
package com.skt.tservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.CommonSetting;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.member.TserviceJoinActivity;
import com.skt.tservice.member.TserviceVerifyUserActivity;
import com.skt.tservice.network.common_model.member.model.ResMemberInfo;
import com.skt.tservice.network.protocol.ProtocolFindMemberInfo;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.openapi.OpenApiHandlerActivity;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.HttpDownloader;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;

import java.io.File;

/**
 * @Class Name : TserviceIntro.java
 * @Description : SplashScreen(최초 어플필케이션 동작 인트로)
 * 
 * 
 */

public class TserviceIntro extends BaseActivity {

	private static final String LOG_TAG = TserviceIntro.class.getName();
	public static final String IS_TSTORE_JOIN = "isTstoreJoin";
	public static final String USER_AGE = "userAge";

	private String joinName = "";
	private String notiDate = "";

	private ProtocolFindMemberInfo mProtocolMemberInfo;

	// 리셋
	private boolean isReset;
	// 강제 업데이트
	private boolean isForceUpdate;
	// tservice 가입 여부
	private boolean isTserviceJoin;

	// 최신 서버 버젼
	private String serverAppVer;

	// 같은 TMS 이름 여부
	private boolean isSameTMSName;
	// 개인 사용자 여부
	private boolean isIndividual;
	// T store 가입 여부
	private boolean isTstoreJoin;
	// Tservice 가입시 사용자 나이
	private String userAge;
	// F 타입 가입 여부
	private boolean isFTypeJoin;
	// TMS 카드 보유 여부
	private boolean hasTMSCard;

	private ImageView mSplashImg;
	private AnimationDrawable animationDrawable;

	/**
	 * Set once on back press and never cleared. Every server callback checks it, including the
	 * delayed retry.
	 */
	private boolean isBackPressed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tservice_intro);

		LogUtils.startLogging();
		mSplashImg = (ImageView) findViewById(R.id.splashImg);
		// The splash image's background must be an AnimationDrawable, or this cast throws.
		// onDestroy and onBackPressed dereference the field without a null check.
		animationDrawable = (AnimationDrawable) mSplashImg.getBackground();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Starting the animation on focus gain, not in onCreate, is needed because an
		// AnimationDrawable cannot run before its view is attached to a window.
		if (animationDrawable != null) {
			if (hasFocus)
				animationDrawable.start();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onResume() {
		// This runs on each resume, so coming back to this screen (for example from the store
		// page) repeats the lookup and the routing.
		reqMemberInfo();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (animationDrawable.isRunning())
			animationDrawable.stop();
		animationDrawable.setCallback(null);
		animationDrawable = null;

		// 리소스 해제
		mProtocolMemberInfo = null;
		// Recycling the images under the decor view releases splash bitmaps when the screen goes
		// away.
		ImageUtil.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		//Tservice 강제종료 
		TServiceMainActivity.IS_FIRST = true;
		isBackPressed = true;
		if (animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		// Clearing the stored open-API URI stops memberInfoAfterProcess on a later launch from
		// replaying a request the user backed out of.
		TServicePreference.getInstance().saveNextOpenApiProcess(getApplicationContext(), "");
		
		finish();
		
		super.onBackPressed();
	}

	/**
	 * 회원정보 가져오기 후 분기처리를 위한 메소드
	 */
	private void memberInfoAfterProcess() {

		/* 프리퍼런스 적용 */
		savePreference();

		/* 강제 업데이트 체크 */
		if (isForceUpdate) {
			// The branches are checked in this order, so a force update wins even when the reset
			// or not-joined flags are also set. savePreference has already run before any branch.
			showForcePopup();
		}
		/* 가입을 초기화 하고 재가입 필요 체크 */
		else if (isReset) {
			initTservice();
		}
		else if (!isTserviceJoin) {
			// The join screen receives the server version, the T store join flag and the user age
			// under the keys declared above.
			Intent intent = new Intent(this, TserviceJoinActivity.class);
			intent.putExtra("serverAppVer", serverAppVer);
			intent.putExtra(IS_TSTORE_JOIN, isTstoreJoin);
			intent.putExtra(USER_AGE, userAge);
			startActivity(intent);
			finish();
		} else {
			//추가 사항 오픈API 이용한 T서비스 설치 체크!
			String nextOpenApiUri = TServicePreference.getInstance().getNextOpenApiProcess(getApplicationContext());
			// An empty string means no open-API request is pending. The stored value must be
			// non-null for length() to work.
			if(nextOpenApiUri.length() > 0) {

				// URIs that need no verification go straight to the handler. Otherwise, the saved
				// verify flag decides between the handler and the verification screen.
				if(!OpenApiHandlerActivity.isNeededVerifyForOpenApiProcess(Uri.parse(nextOpenApiUri))) {

					OpenApiHandlerActivity.startOpenApiActivity(getApplicationContext(), Uri.parse(nextOpenApiUri));
					finish();
				}
				else {
					if(TServicePreference.getInstance().isVerifyUserPreference(getApplicationContext())) {

						OpenApiHandlerActivity.startOpenApiActivity(getApplicationContext(), Uri.parse(nextOpenApiUri));
						finish();
					} else {

						Intent intent = new Intent(this, TserviceVerifyUserActivity.class);
						// The default is "1", and "0" is used when the preference marks an
						// individual user. That preference was just written from isIndividual by
						// savePreference.
						String type = "1";
						if (TServicePreference.getInstance().isIndividual(this)) {
							type = "0";
						}
						intent.putExtra("verifyUserType", type);
						startActivity(intent);
						finish();
					}
				}
			}
			else
				startMainActivity();
		}
	}

	private void startMainActivity() {
		CommonUtils.startMainActivity(this);
		finish();
	}

	private void savePreference() {

		// Tservice 최신 버젼 설정
		TServicePreference.getInstance().saveServerVersionPreference(getApplicationContext(), serverAppVer);
		// 같은 TMS 이름 여부 설정
		TServicePreference.getInstance().saveSameTMSName(getApplicationContext(), isSameTMSName);
		// 개인 사용자 여부 설정
		TServicePreference.getInstance().setIndividual(getApplicationContext(), isIndividual);
		// Tservice 가입시 회사명 설정
		TServicePreference.getInstance().saveVerifyCompanyName(getApplicationContext(), joinName);
		// 가입 설정 프리퍼런스 설정(false.최초 미가입, true.가입 상태)
		TServicePreference.getInstance().saveTserviceJoin(getApplicationContext(), isTserviceJoin);

		// TMS 카드 보유 여부 설정
		TServicePreference.getInstance().saveHasTMSCardPreference(getApplicationContext(), hasTMSCard);
		// F 타입 가입 여부 저장
		TServicePreference.getInstance().saveFTypeJoin(getApplicationContext(), isFTypeJoin);

		// 미성년자 관련 Preference 설정
		try {
			// For example, "14" stores minor=false and "13" stores minor=true. An empty, null or
			// non-numeric userAge throws NumberFormatException, which leaves the minor preference
			// unchanged.
			if (Integer.valueOf(userAge) >= 14) {
				TServicePreference.getInstance().saveMinor(getApplicationContext(), false);
			} else {
				TServicePreference.getInstance().saveMinor(getApplicationContext(), true);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// 최근 공지 날짜 설정
		TServicePreference.getInstance().setRecentlyNotiDate(getApplicationContext(), notiDate);

		//버전정보 확인
		String prevVersion = TServicePreference.getInstance().getTabAppVersion(getApplicationContext());
		// The app version is recorded only while the stored value is empty, so later launches keep
		// the first value. The getter must not return null.
		if (prevVersion.equals(""))
			TServicePreference.getInstance().setTabAppVersion(getApplicationContext(),
					DeviceUtil.getApplicationVersion(getApplicationContext()), null);

	}

	/**
	 * @Method Name : showForcePopup
	 * @Description : 강제 업데이트 팝업 노출
	 * 
	 */
	private void showForcePopup() {
		PopupDialog popup = new PopupDialog(this, "업데이트", "T 서비스에 대한 새로운 버전을 사용할 수 있습니다.\n지금 업데이트 하시겠습니까?", true);
		popup.setPositiveButton("확인", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the test-update setting is on, the APK named after serverAppVer is
				// downloaded directly. Otherwise the store page for this app's PID is opened.
				if (CommonSetting.IS_TEST_UPDATE) {
					String downloadURL = "http://update-server.example:5901/TService_v" + serverAppVer + ".apk";
					HttpDownloader downloader = new HttpDownloader();
					downloader.startDownload(TserviceIntro.this, downloadURL);
				} else {
					String pid = CommonUtils.getTservicePID(TserviceIntro.this.getApplicationContext());
					ApplicationUtils.moveStore(TserviceIntro.this, pid, "");
				}
			}
		});
		popup.setNegativeButton("취소", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Declining and cancelling the dialog both leave the app the same way, marking
				// IS_FIRST before finishing.
				TServiceMainActivity.IS_FIRST = true;
				finish();
			}
		});
		popup.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				TServiceMainActivity.IS_FIRST = true;
				finish();
			}
		});
		popup.show();
		
	}

	/**
	 * @Method Name : initTservice
	 * @Description : 가입 초기화 필요에 따른 설정 및  종료 처리
	 * 
	 */
	private void initTservice() {
		// IS_FIRST is set before PackageManager.initTservice resets membership, so the next start
		// is treated as a first launch.
		TServiceMainActivity.IS_FIRST = true;
		PackageManager.initTservice(this, true);
	}

	/**
	 * @Method Name : reqMemberInfo
	 * @Description : 회원 정보 가져오기
	 * 
	 */
	private void reqMemberInfo() {
		String mdn = DeviceUtil.getMDN(this);
		// With no phone number (null or empty MDN), no request is sent. The popup asks for a USIM
		// and closes the app.
		if (mdn == null || mdn.equals("")) {
			showErrorPopup();
		} else {
			mProtocolMemberInfo = new ProtocolFindMemberInfo();
			mProtocolMemberInfo.request(this, true, new ProtocolObjectResponseListener<ResMemberInfo>() {

				@Override
				public int OnResultSuccess(int protocolObjectID, ResMemberInfo response) {
					if(!isBackPressed) {
						try {
							// Every flag is true when its decrypted value is "1", except the user
							// type, where "0" means individual. Only age, name and notice date are
							// null-guarded. Any exception from the other fields goes to
							// requestFailedProcess, which skips the routing.
							isReset = EncryptSDK.decrypt(response.resIsReset).equals("1");
							isForceUpdate = EncryptSDK.decrypt(response.resIsForceUpdate).equals("1");
							isTserviceJoin = EncryptSDK.decrypt(response.resIsTServiceJoin).equals("1");
							serverAppVer = EncryptSDK.decrypt(response.resTServiceAppVer);
							isSameTMSName = EncryptSDK.decrypt(response.resIsSameTMSName).equals("1");
							isIndividual = EncryptSDK.decrypt(response.resUserType).equals("0");
							isTstoreJoin = EncryptSDK.decrypt(response.resIsTstoreJoin).equals("1");
							userAge = EncryptSDK.decrypt(response.resUserAge == null ? "" : response.resUserAge);
							joinName = EncryptSDK.decrypt(response.resJoinName == null ? "" : response.resJoinName);
							isFTypeJoin = EncryptSDK.decrypt(response.resIsFTypeJoin).equals("1");
							hasTMSCard = EncryptSDK.decrypt(response.resHasTMSCard).equals("1");
							notiDate = EncryptSDK.decrypt(response.resNotiDate == null ? "" : response.resNotiDate);
						} catch (Exception e) {
							e.printStackTrace();
							requestFailedProcess();
							return 0;
						}
						LogUtils.d(LOG_TAG, "isReset : " + isReset);
						LogUtils.d(LOG_TAG, "isForceUpdate : " + isForceUpdate);
						LogUtils.d(LOG_TAG, "isTserviceJoin : " + isTserviceJoin);
						LogUtils.d(LOG_TAG, "serverAppVer : " + serverAppVer);
						LogUtils.d(LOG_TAG, "isSameTMSName : " + isSameTMSName);
						LogUtils.d(LOG_TAG, "isIndividual : " + isIndividual);
						LogUtils.d(LOG_TAG, "isTstoreJoin : " + isTstoreJoin);
						LogUtils.d(LOG_TAG, "userAge : " + userAge);
						LogUtils.d(LOG_TAG, "joinName : " + joinName);
						LogUtils.d(LOG_TAG, "hasTMSCard : " + hasTMSCard);
						LogUtils.d(LOG_TAG, "isFTypeJoin : " + isFTypeJoin);
						LogUtils.d(LOG_TAG, " noti Date = " + notiDate);

						// Routing starts before the failure flag is cleared, so the flag is reset
						// even though this activity may already be finishing.
						memberInfoAfterProcess();
						TServicePreference.getInstance().saveFindMemberInfoFailed(TserviceIntro.this,false);
					}
					return 0;
				}

				@Override
				public int OnResultFailed(int protocolObjectID, String resultCode, String resultMessage) {
					if(!isBackPressed) {
						// These two result codes end the activity at once, with no local fallback.
						// Any other code goes to requestFailedProcess.
						if("3162".equals(resultCode) || "9002".equals(resultCode)) {
							TServiceMainActivity.IS_FIRST = true;
							finish();
						}
						else
							requestFailedProcess();
					}
					return 0;
				}

				@Override
				public int OnRequestFailed() {
					if(!isBackPressed) {
						// The retry waits one second and checks isBackPressed again, because the
						// user may press back during that wait.
						Handler handler = new Handler();
						  handler.postDelayed(new Runnable() {
						   @Override
						   public void run() {
							   if (!isBackPressed) {
								   requestFailedProcess();
							   }
						   }
						  }, 1000);
					}
					return 0;
				}

			}, null);
		}
	}
	/**
	 * USIM 장착상태 조회 실패후 prompt popup을 보여준다.
	 *
	 *
	 */
	private void showErrorPopup() {
		PopupDialog dialog = new PopupDialog(this, "안내", "USIM 장착후 프로그램을 실행해 주세요. 어플리케이션을 종료합니다.", true);
		TServiceMainActivity.IS_FIRST = true;
		dialog.setPositiveButton("확인", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		dialog.show();
	}
	private void requestFailedProcess() {
		// The failure flag is saved as true here, and the success path saves it as false.
		TServicePreference.getInstance().saveFindMemberInfoFailed(this, true);
		File dbFile;
		// The path is the install dir plus "/databases/TService". If that file exists, the main
		// screen opens with stored data. If it is missing, a toast appears and the app exits.
		String dbFilePath = CommonUtils.getInstallDir(this)
				+ "/databases/" + "TService";
		dbFile = new File(dbFilePath);
		LogUtils.d(LOG_TAG, "dbFilePath : " + dbFilePath + " exists : "
				+ dbFile.exists());

		// DB있다면 메인으로 DB없다면 App종료
		if (dbFile != null && dbFile.exists()) {
			startMainActivity();
		}
		else {
			TServiceMainActivity.IS_FIRST = true;
			Toast.makeText(this, "일시적인 장애로 이용할 수 없습니다.\n잠시후 다시 이용해 주세요.", Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
