package com.skt.tservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.skt.tservice.appmanager.receiver.AppTrackingAlarmManager;
import com.skt.tservice.bannerview.OnRecommListener;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.ftype.infoview.FTypeView;
import com.skt.tservice.message.aom.AOMClient;
import com.skt.tservice.message.popup.NewMessagePopupMaker;
import com.skt.tservice.network.observer.RefreshObservable;
import com.skt.tservice.network.common_model.embeded.ResUtilityVersion;
import com.skt.tservice.network.protocol.ProtocolAppDB;
import com.skt.tservice.network.protocol.ProtocolGetUtilityVer;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.packages.PackageReceiver;
import com.skt.tservice.popup.TserviceUtilityUpdateDialog;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.usestats.UseStatusUploadService;
import com.skt.tservice.util.AssetUtil;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;

/** <pre>
 *  T service 메인 화면
 *  정보 카드(TServiceInfoView), 배너(TServiceBannerView), App 목록(TServiceAppView)과 코치마크를 보여준다.
 *  App 목록의 헤더(투명한 bannerFrame)가 배너 위에 겹쳐 있어 그 터치는 onTouchBanner로 배너에 넘긴다.
 * @see R.layout.tservice_main_activity
 * @see R.layout.tservice_rolling_view_layout
 *</pre>
 * */
public class TServiceMainActivity extends BaseActivity implements OnRecommListener, View.OnClickListener {

	private static final String LOG_TAG = TServiceMainActivity.class.getName();

	/** App 설정, 전체 App 화면 요청 코드와 그 화면들의 결과 코드 */
	private static final int REQUEST_APP_LIST = 10;
	private static final int RESULT_APP_LIST = 20;

	/**
	 * Set wherever the start-up flow is left without reaching this screen. While it is set,
	 * opening this screen sends the user through TserviceIntro (member check) first.
	 */
	public static boolean IS_FIRST = false;

	/** Set when the app list changed on another screen; the grid is reloaded on the next resume. */
	public static boolean IS_REFRESH_APP = false;

	private TServiceBannerView mBannerView = null;
	private TServiceInfoView mInfoView = null;
	private TServiceAppView mAppView = null;
	private View mCoachView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (moveIntro(getIntent())) {
			return;
		}
		setContentView(R.layout.tservice_main_activity);

		TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
		titlebar.setSubPageEnable(false, null, false, null, this);

		mInfoView = (TServiceInfoView) findViewById(R.id.infoView);
		mBannerView = (TServiceBannerView) findViewById(R.id.bannerView);
		// App 목록은 배너 위에 겹친다. 생성과 동시에 App DB 동기화를 시작하고 추천 App을 OnUpdatedRescommList로 넘긴다.
		LayoutInflater.from(this).inflate(R.layout.tservice_rolling_view_layout, (ViewGroup) findViewById(R.id.rollingView));
		mAppView = (TServiceAppView) findViewById(R.id.appView);

		// NetworkAPI는 세션 재인증 후 등록된 observer에 알린다.
		RefreshObservable.getInstance().registerObserver(mInfoView);
		RefreshObservable.getInstance().registerObserver(mAppView);
		PackageReceiver.getInstance().setPackageListener(mPackageListener);
		// 앱 사용 기록 알람(부팅 때만 등록되던)과 이용 로그 업로드를 시작한다.
		AppTrackingAlarmManager.registerAlarm(this);
		startService(new Intent(this, UseStatusUploadService.class));
		checkUtilityVersion();
		// 푸시 에이전트가 있는지 묻는다. 답(SERVICE_AVAILABILITY)을 받으면 등록한다.
		AOMClient.isAvailable(this);
		// 읽지 않은 팝업 메시지를 띄운다(3개를 넘으면 개수 안내 팝업).
		NewMessagePopupMaker.getInstance(this).showNoReadNoticePopup();

		// 코치마크
		mCoachView = findViewById(R.id.coachView);
		mCoachView.setVisibility(TServicePreference.getInstance().isCoachView(this) ? View.VISIBLE : View.GONE);
		findViewById(R.id.neverNotViewBtn).setOnClickListener(this);
		findViewById(R.id.closeBtn).setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		moveIntro(intent);
	}

	/**
	 * Starts TserviceIntro and closes this screen when the start-up flow was left (IS_FIRST) or
	 * the app was relaunched after a reset (extra "isFirst").
	 * 
	 * @return true when the intro was started
	 */
	private boolean moveIntro(Intent intent) {
		if (!IS_FIRST && !intent.getBooleanExtra("isFirst", false)) {
			return false;
		}
		LogUtils.d(LOG_TAG, "move to intro");
		IS_FIRST = false;
		startActivity(new Intent(this, TserviceIntro.class));
		finish();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mAppView is null when onCreate went on to the intro.
		if (mAppView == null) {
			return;
		}
		mBannerView.startBanner();
		if (IS_REFRESH_APP) {
			IS_REFRESH_APP = false;
			mAppView.appViewInvalidate();
		}
	}

	@Override
	protected void onPause() {
		if (mBannerView != null) {
			mBannerView.stopBanner();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		RefreshObservable.getInstance().removeObserver(mInfoView);
		RefreshObservable.getInstance().removeObserver(mAppView);
		PackageReceiver.getInstance().setPackageListener(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_APP_LIST && resultCode == RESULT_APP_LIST) {
			IS_REFRESH_APP = true;
		} else if (requestCode == FTypeView.RESULT_CODE_FTYPEINFOVIEW) {
			// 하트 전환 후 남은 하트 수(data가 없으면 무시된다)
			mInfoView.getFTypeView().ExtCall_HeartCnt(data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// 다운로드할 App이 체크되어 있으면 체크만 해제한다.
		if (mAppView.isDownLoadMode()) {
			mAppView.setDownloadCheckClear();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.neverNotViewBtn:
			TServicePreference.getInstance().setCoachView(this, false);
			mCoachView.setVisibility(View.GONE);
			break;
		case R.id.closeBtn:
			mCoachView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 추천 App 목록(App DB 동기화 결과)을 배너에 넘긴다.
	 */
	@Override
	public void OnUpdatedRescommList(ArrayList<ProtocolAppDB.RecommApp> recommList) {
		mBannerView.OnUpdatedRescommList(recommList);
	}

	/**
	 * Touches on the app list header's transparent banner frame go to the banner under it
	 * (swipe, notice and web page taps).
	 */
	public boolean onTouchBanner(View v, MotionEvent event) {
		return mBannerView.dispatchTouchEvent(event);
	}

	/**
	 * 설치된 T 서비스 유틸리티가 서버의 유틸리티 버전보다 낮으면 T store로 안내하는 업데이트 팝업을 띄운다.
	 */
	private void checkUtilityVersion() {
		final int installedVer = AssetUtil.getTserviceUtilVersionCode(this);
		if (installedVer == 0) {
			return;
		}
		new ProtocolGetUtilityVer().request(this, new ProtocolObjectResponseListener<ResUtilityVersion>() {
			@Override
			public int OnResultSuccess(int msgID, ResUtilityVersion resObject) {
				if (installedVer < Integer.parseInt(resObject.resTserviceUtilityVer)) {
					new TserviceUtilityUpdateDialog(TServiceMainActivity.this, CommonUtils.getTserviceUtilityPID()).show();
				}
				return 0;
			}

			@Override
			public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
				return 0;
			}

			@Override
			public int OnRequestFailed() {
				return 0;
			}
		});
	}

	/**
	 * 설치/삭제 등 패키지 변경 시 App 목록 갱신
	 */
	private PackageReceiver.onPackageListener mPackageListener = new PackageReceiver.onPackageListener() {
		@Override
		public void onPackageChanged(String packageName) {
			LogUtils.d(LOG_TAG, "onPackageChanged : " + packageName);
			mAppView.appViewInvalidate();
		}
	};
}
