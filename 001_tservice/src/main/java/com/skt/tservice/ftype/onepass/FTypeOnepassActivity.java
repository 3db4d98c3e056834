/*
 * Shows the roaming coupon guide page and lets the user register the coupon. InitView starts two
 * independent requests. The page URL is loaded into the WebView. The registration info reveals the
 * confirm and cancel buttons only for an unused coupon. Confirm sends the registration request,
 * whose result arrives in this activity's own ProtocolResponseListener methods. mIsFinish decides
 * whether closing a popup also closes the screen, and it is set only when the page URL is missing.
 */
package com.skt.tservice.ftype.onepass;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.skt.tservice.R;
import com.skt.tservice.bridge.TServiceAppBridge;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.benefit.model.ResWebURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.roaming.model.ResRoamingRegInq;
import com.skt.tservice.network.protocol.ProtocolFTypeRoamingReg;
import com.skt.tservice.network.protocol.ProtocolFTypeRoamingRegInfo;
import com.skt.tservice.network.protocol.ProtocolFTypeRoamingWebURL;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.WebTask;

/**
 * FTypeOnepassActivity
 * <pre>
 * 설명 : T 가족혜택 프로그램 해외로밍 쿠폰 안내 페이지를 보여주고, 아직 등록하지 않은 경우 쿠폰 등록을 요청한다.
 * </pre>
 */
public class FTypeOnepassActivity extends BaseActivity implements View.OnClickListener, ProtocolResponseListener {
	public static final String LOG_TAG = FTypeOnepassActivity.class.getSimpleName();
	private static final String TITLE_STR = "T 가족혜택 프로그램";

	private WebView mWebView = null;
	private View mLayoutBtnArea = null;

	// 세 프로토콜 모두 msgID 100을 쓰므로 안내 페이지와 등록 정보는 각각의 Object Listener로 받는다.
	private ProtocolFTypeRoamingWebURL mPageReqProtocol = null;
	/**
	 * Created on first use like mPageReqProtocol and reused if the request is sent again.
	 */
	private ProtocolFTypeRoamingRegInfo mRegInfoReqProtocol = null;
	private ProtocolFTypeRoamingReg mRegReqProtocol = null;

	/**
	 * True only after the page URL request returned no usable URL. Both the popup button and
	 * onWindowFocusChanged read it.
	 */
	private boolean mIsFinish = false;
	private View mLayoutLoading = null;
	AnimationDrawable mLoadProgress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitView();
	}

	private void InitView() {
		setContentView(R.layout.ftype_onepass_activity);
		TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
		titlebar.setSubPageEnable(true, TITLE_STR, false, null, this);
		mWebView = (WebView) findViewById(R.id.benefitWebView);
		// 등록 버튼 영역은 등록 정보 조회 결과 미등록일 때만 보인다.
		mLayoutBtnArea = findViewById(R.id.layout_btnarea);
		// Hidden up front so the buttons never appear before the registration info says the coupon
		// is unused. If that request fails, they stay hidden.
		mLayoutBtnArea.setVisibility(View.GONE);
		((Button)findViewById(R.id.btn_confirm)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_cancel)).setOnClickListener(this);
		mLayoutLoading = findViewById(R.id.layout_loadingprogress);
		mLoadProgress = (AnimationDrawable) ((ImageView)findViewById(R.id.loadingprogress)).getBackground();
		// Set WebView
		SetWebView();

		// Only the page request drives the loading animation. The registration info request runs
		// at the same time and does not touch it.
		ShowLoadingProgress();
		RequestPage();
		RequestRegInfo();
	}

	private void RequestPage() {
		if (null == mPageReqProtocol)
			mPageReqProtocol = new ProtocolFTypeRoamingWebURL();

		mPageReqProtocol.request(this, mPageListener, null);
	}

	private void RequestRegInfo() {
		if (null == mRegInfoReqProtocol)
			mRegInfoReqProtocol = new ProtocolFTypeRoamingRegInfo();

		mRegInfoReqProtocol.request(this, mRegInfoListener, null);
	}

	private void RequestReg() {
		if (null == mRegReqProtocol)
			mRegReqProtocol = new ProtocolFTypeRoamingReg();

		// Unlike the other two requests, this result goes to the activity itself, which implements
		// ProtocolResponseListener.
		mRegReqProtocol.request(this, this);
	}

	private void SetWebView() {
		mWebView.addJavascriptInterface(new TServiceAppBridge(this),
				"TServiceAppBridge");
		// The bridge object is exposed to page scripts under the name TServiceAppBridge, which
		// needs JavaScript enabled. Pages are always fetched without cache.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		mWebView.setWebViewClient(mWebClient);
		mWebView.setWebChromeClient(mWebChromeClient);
	}

	private void SetLoadUrl(String url) {
		LogUtils.i(LOG_TAG, "Url : " + url);
		WebTask task = new WebTask(mWebView, url);
		task.execute(new Void[0]);
	}

	/**
	 * 로밍 쿠폰 안내 페이지 URL 요청 결과. 서버 오류 메시지는 NetworkAPI가 보여준다.
	 */
	private ProtocolObjectResponseListener<ResWebURL> mPageListener = new ProtocolObjectResponseListener<ResWebURL>() {
		@Override
		public int OnResultSuccess(int msgID, ResWebURL resObject) {
			// A null response and a null or empty URL all count as failure. The popup is shown
			// first and mIsFinish is set after; this still closes the screen because the button
			// reads the flag only when tapped.
			if (resObject != null && resObject.resWebURL != null && !resObject.resWebURL.isEmpty()) {
				SetLoadUrl(resObject.resWebURL);
			} else {
				StopLoadingProgress();
				ShowPopup("안내 페이지 요청 실패", "안내 페이지 요청이 실패하였습니다.\n잠시 후 다시 시도해 주시기 바랍니다.");
				mIsFinish = true;
			}
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			StopLoadingProgress();
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			StopLoadingProgress();
			return 0;
		}
	};

	/**
	 * 로밍 쿠폰 등록 정보 요청 결과: 아직 쓰지 않은 쿠폰이면 등록 버튼을 보여준다.
	 */
	private ProtocolObjectResponseListener<ResRoamingRegInq> mRegInfoListener = new ProtocolObjectResponseListener<ResRoamingRegInq>() {
		@Override
		public int OnResultSuccess(int msgID, ResRoamingRegInq resObject) {
			// Any value other than "Y", including a null field, counts as not yet used and shows
			// the buttons. A null response leaves them hidden.
			if (resObject != null && !"Y".equals(resObject.resIsCouponUse))
				mLayoutBtnArea.setVisibility(View.VISIBLE);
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
	};

	/**
	 * 로밍 쿠폰 등록 결과
	 */
	@Override
	public int OnResultSuccess(int msgID, Channel channel) {
		// The buttons are hidden so registration is not offered again. mIsFinish is normally false
		// here, so the confirmation popup leaves the screen open.
		mLayoutBtnArea.setVisibility(View.GONE);
		ShowPopup(TITLE_STR, "해외로밍 쿠폰이 등록되었습니다.");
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

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Confirm registers the coupon; cancel closes the screen without registering.
		case R.id.btn_confirm:
			RequestReg();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	private void ShowPopup(String title, String msg) {
		PopupDialog popup = new PopupDialog(this, title, msg, true);
		popup.setPositiveButton("확인", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same popup serves both the failure message and the registration message.
				// Only the failure case closes the screen on tap.
				if (mIsFinish)
					finish();
			}
		});
		popup.show();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 종료 요청 후 팝업이 닫혀 포커스가 돌아오면 finish() 처리
		if(hasFocus && mIsFinish){
			finish();
		}
	}

	private WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			LogUtils.i("WebView", "Progress :" + newProgress);
			// Only progress 100 hides the loading animation; lower values are only logged.
			if (newProgress >= 100) {
				StopLoadingProgress();
			}
		}
	};

	/**
	 * 페이지 안의 링크: tservice: 는 앱 화면으로, 그 외는 브라우저로 연다.
	 */
	private WebViewClient mWebClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Every link returns true, so nothing navigates inside this WebView. tservice: links
			// open an app screen through the custom action. Other URLs open through ACTION_VIEW,
			// and a failed start is only printed.
			if (url.startsWith("tservice:")) {
				Intent i = new Intent();
				i.setAction("tservice.intent.action.VIEW");
				i.setData(Uri.parse(url));
				startActivity(i);

			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}
	};

	public void ShowLoadingProgress(){
		// isShown() skips the call when the animation is already visible. The start is posted so
		// it runs after the current UI step finishes.
		if(mLayoutLoading != null && !mLayoutLoading.isShown() && mLoadProgress != null ){
			mLayoutLoading.setVisibility(View.VISIBLE);
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					mLoadProgress.start();
				}
			});
		}
	}

	/**
	 * Repeated calls do nothing further once the view is gone and the animation is stopped.
	 */
	public void StopLoadingProgress(){
		if(mLayoutLoading != null)
			mLayoutLoading.setVisibility(View.GONE);

		if(mLoadProgress != null)
			mLoadProgress.stop();
	}
}
