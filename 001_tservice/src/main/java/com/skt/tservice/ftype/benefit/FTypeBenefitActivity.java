/*
 * Shows the benefit guide page in a WebView. onCreate builds the screen, shows a loading animation
 * and asks the server for the page URL. A usable URL is loaded through WebTask, and the animation
 * stops when the page reaches 100% progress or when the request fails. When the server answers
 * without a URL, a popup is shown and mIsFinish makes the screen close once the popup is gone.
 * Links tapped in the page never load inside the WebView; they are handed to other activities.
 */
package com.skt.tservice.ftype.benefit;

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
import android.widget.ImageView;

import com.skt.tservice.R;
import com.skt.tservice.bridge.TServiceAppBridge;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.benefit.model.ResWebURL;
import com.skt.tservice.network.protocol.ProtocolFTypeBenefitWebURL;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.WebTask;

/**
 * FTypeBenefitActivity
 * <pre>
 * 설명 : T 가족혜택 프로그램 가입자용 혜택 안내 페이지를 보여준다.
 * </pre>
 */
public class FTypeBenefitActivity extends BaseActivity {
	public static final String LOG_TAG = FTypeBenefitActivity.class.getSimpleName();

	private WebView mWebView = null;
	private ProtocolFTypeBenefitWebURL mPageReqProtocol = null;
	/**
	 * Set once the screen must close. onWindowFocusChanged reads it to finish after the failure
	 * popup releases focus.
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
		setContentView(R.layout.ftype_benefit);
		TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
		titlebar.setSubPageEnable(true, getResources().getString(R.string.ftype_benefit_title), false, null, this);
		mWebView = (WebView) findViewById(R.id.benefitWebView);
		mLayoutLoading = findViewById(R.id.layout_loadingprogress);
		mLoadProgress = (AnimationDrawable) ((ImageView)findViewById(R.id.loadingprogress)).getBackground();
		// Set WebView
		SetWebView();

		// The animation is shown before the request so it covers the whole wait. Each result path
		// in mPageListener, or the page reaching full progress, stops it.
		ShowLoadingProgress();
		RequestPage();
	}

	private void RequestPage() {
		// The protocol object is created on first use and reused on later calls.
		if (null == mPageReqProtocol)
			mPageReqProtocol = new ProtocolFTypeBenefitWebURL();

		mPageReqProtocol.request(this, mPageListener, null);
	}

	private void SetWebView() {
		// Page scripts reach the app through the object registered under the name
		// TServiceAppBridge, which needs JavaScript enabled. LOAD_NO_CACHE makes every load fetch
		// the page from the network.
		mWebView.addJavascriptInterface(new TServiceAppBridge(this),
				"TServiceAppBridge");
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
	 * 혜택 안내 페이지 URL 요청 결과. 서버 오류 메시지는 NetworkAPI가 보여준다.
	 */
	private ProtocolObjectResponseListener<ResWebURL> mPageListener = new ProtocolObjectResponseListener<ResWebURL>() {
		@Override
		public int OnResultSuccess(int msgID, ResWebURL resObject) {
			// A null response, a null URL and an empty URL are all handled alike. For example, an
			// empty resWebURL skips loading, hides the animation and shows the failure popup.
			if (resObject != null && resObject.resWebURL != null && !resObject.resWebURL.isEmpty()) {
				SetLoadUrl(resObject.resWebURL);
			} else {
				StopLoadingProgress();
				ShowFailPopup();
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
	 * 페이지 주소를 받지 못한 경우: 안내 후 종료한다.
	 */
	private void ShowFailPopup() {
		PopupDialog popup = new PopupDialog(this, "안내 페이지 요청 실패", "안내 페이지 요청이 실패하였습니다.\n잠시 후 다시 시도해 주시기 바랍니다.", true);
		popup.setPositiveButton("확인", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		popup.show();
		// Set after show(). The popup takes focus, and when it closes without its button being
		// tapped, focus comes back and onWindowFocusChanged finishes the screen.
		mIsFinish = true;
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
			// Only the final report stops the animation; intermediate values such as 40 or 80 are
			// only logged.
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

			// Returning true below keeps every link out of this WebView. tservice: links go to an
			// app screen through the custom VIEW action. Any other URL goes to whatever activity
			// handles ACTION_VIEW, and a failure to start it is only printed.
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
		// isShown() keeps a second call from restarting an animation that is already visible.
		if(mLayoutLoading != null && !mLayoutLoading.isShown() && mLoadProgress != null ){
			mLayoutLoading.setVisibility(View.VISIBLE);
			// The start is posted to the UI thread's queue, so it runs after the current setup
			// step returns rather than while the layout is still being built.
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
	 * Can be called more than once: hiding a view that is already gone and stopping a stopped
	 * animation change nothing.
	 */
	public void StopLoadingProgress(){
		if(mLayoutLoading != null)
			mLayoutLoading.setVisibility(View.GONE);

		if(mLoadProgress != null)
			mLoadProgress.stop();
	}
}
