/*
 * Shows a guide web page whose address is fetched from a server, chosen by the ServiceType string
 * extra of the starting intent. onCreate sets the title and subtitle from that extra, prepares the
 * WebView, starts a loading animation and sends a request whose service code also comes from the
 * extra. The listener callbacks either load the returned URL through WebTask or show a popup that
 * closes the activity, and the chrome client hides the animation once the page reaches full
 * progress. Links tapped in the page are handed to other activities instead of loading in place.
 */
package com.skt.tservice.ftype.joinguideactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.bridge.TServiceAppBridge;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ReqIsFTypeBenefit;
import com.skt.tservice.network.protocol.ProtocolFTypeServiceURL;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.WebTask;

public class ServiceBenefitGuideActivity extends BaseActivity implements
		OnClickListener, ProtocolResponseListener {
	private static final int CALL_REQUESTCODE = 0x0000F000;
	/**
	 * Intent extra read in InitView; the three values below select both the titles and the request
	 * code.
	 */
	public static final String SERVICETYPE_KEYSTR = "ServiceType";
	public static final String SERVICETYPE_NOCOST = "CallNoCost";
	public static final String SERVICETYPE_FREE = "CallFree";
	public static final String SERVICETYPE_NOTJOINEDFTYPE = "CallNotJoinedFType";
	
	/**
	 * Holds the extra exactly as received, so it is null when the caller omits it.
	 */
	private String mServiceType = "";
	private Button mBtnConfirm;
	private Button mBtnCancel;
	
	private WebView mWebView = null;

	private boolean mIsRequest  = false;
	/**
	 * Created lazily in RequestPage and reused on later calls.
	 */
	private ProtocolFTypeServiceURL mPageReqProtocol = null;

	/**
	 * Last popup built; ShowPopup checks it so a second popup is not stacked over one still
	 * showing.
	 */
	private PopupDialog mPopup = null;
	/**
	 * Set once the failure popup is shown, so onWindowFocusChanged finishes the activity when
	 * focus comes back.
	 */
	private boolean mIsFinish = false;
	/**
	 * Stays null unless the extra matches one of the three types; ShowPopup falls back to it for
	 * titleless non-error popups.
	 */
	private String mPopupTitleStr;
	private TextView mSubtitle ;
	private class JavascriptInterface {
		public static final String KEYSTR = "JoinGuide";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitView();
	}

	private void InitView() {
		setContentView(R.layout.ftype_activity_servicebenefitguide);
		TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
		String showType = getIntent().getStringExtra(SERVICETYPE_KEYSTR );
		String subTitleStr = "";
		String titleStr = "온가족 행복 혜택";
		// Any other value, or a missing extra, keeps the default title and an empty subtitle.
		if(showType != null && showType.equals(SERVICETYPE_NOTJOINEDFTYPE)){
			subTitleStr = "T 가족혜택 프로그램";
			titleStr = "T 가족혜택 프로그램";
			mPopupTitleStr = titleStr;
		}
		else if(showType != null && showType.equals(SERVICETYPE_NOCOST)){
			subTitleStr = "온가족 무료 혜택";
			titleStr = "T 가족혜택 프로그램";
			mPopupTitleStr = titleStr;
		}
		else if(showType != null && showType.equals(SERVICETYPE_FREE)){
			subTitleStr = "온가족 프리 혜택";
			titleStr = "T 가족혜택 프로그램";
			mPopupTitleStr = titleStr;
		}
		mServiceType = showType;
		titlebar.setSubPageEnable(true, titleStr, false, null, this);
		mWebView = (WebView) findViewById(R.id.webview_servicebenefit);
		mBtnConfirm = (Button)findViewById(R.id.btn_confirm);
		mSubtitle = (TextView)findViewById(R.id.textview_subtitle);
		mSubtitle.setText(subTitleStr);
		// These views must be found before ShowLoadingProgress runs, or its null checks make it do
		// nothing.
		mLayoutLoading= findViewById(R.id.layout_loadingprogress);
		mLoadProgress = (AnimationDrawable) ((ImageView)findViewById(R.id.loadingprogress)).getBackground();
		mBtnConfirm.setOnClickListener(this);
		// Set WebView
		SetWebView();
		
		// The animation is shown before the request so the failure callbacks always have something
		// to stop.
		ShowLoadingProgress();
		RequestPage(showType);
	}

	private void RequestPage(String callType){
		if (null == mPageReqProtocol)
			mPageReqProtocol = new ProtocolFTypeServiceURL();

		ReqIsFTypeBenefit reqInfo = new ReqIsFTypeBenefit();
		// For a null or unknown type reqFTypeService is left unassigned, yet the request is still
		// sent.
		if(callType != null && callType.equals(SERVICETYPE_NOCOST)){
			reqInfo.reqFTypeService = "2";
		}
		else if(callType != null && callType.equals(SERVICETYPE_FREE)){
			reqInfo.reqFTypeService = "1";
		}
		else if(callType != null && callType.equals(SERVICETYPE_NOTJOINEDFTYPE)){
			reqInfo.reqFTypeService = "8";
		}
		// Passing this as listener routes the reply to OnResultSuccess, OnResultFailed or
		// OnRequestFailed.
		mPageReqProtocol.request(this, reqInfo, this);
	}
	
	private void SetWebView() {
		// Page scripts reach a TServiceAppBridge object under this name, which needs JavaScript
		// enabled on the next line.
		mWebView.addJavascriptInterface(new TServiceAppBridge(this),
				"TServiceAppBridge");
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Every load goes to the network rather than the cache.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		mWebView.setWebViewClient(mWebClient);
		mWebView.setWebChromeClient(mWebChromeClient);
	}
	
	private void SetLoadUrl(String url) {
		LogUtils.i("ServiceGuide", "Url : " + url);
		WebTask task = new WebTask(mWebView, url);
		task.execute(new Void[0]);
	}
	

	@Override
	public int OnRequestFailed( ){
		// Only the animation stops here; no popup is shown and the activity stays open on an empty
		// page.
		StopLoadingProgress();
		return 0;
	}

	@Override
	public int OnResultSuccess(int msgID, Channel channel) {
		if (msgID == ProtocolFTypeServiceURL.REQUEST_RESULT_MSG_ID) {
			// A missing response part, a null URL or an empty one all go to OnResultFailed with
			// msgID 0, which passes its msgID check and shows the popup.
			if(channel.resIsFTypeBenefit != null && channel.resIsFTypeBenefit.resWebURL != null  && !channel.resIsFTypeBenefit.resWebURL.isEmpty() )
				SetLoadUrl(channel.resIsFTypeBenefit.resWebURL);
			else
				OnResultFailed(0, null,null);
		 }
		return 0;
	}

	@Override
	public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
		// Error code "2009" suppresses the popup, as does any other msgID. Example:
		// OnResultFailed(0, null, null) gives "2009".equals(null) false and msgID 0, so the popup
		// appears.
		if(!"2009".equals(errorCode) && (msgID == 0 || msgID == ProtocolFTypeServiceURL.REQUEST_RESULT_MSG_ID)){
			StopLoadingProgress();
			ShowPopup("안내 페이지 요청 실패", "안내 페이지 요청이 실패하였습니다.\n잠시 후 다시 시도해 주시기 바랍니다.", "확인", null,
					new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					}, null, true);
			// The popup button finishes directly; this flag also finishes when the window regains
			// focus after the popup closes some other way.
			mIsFinish = true;
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Any other view id falls to default and does nothing.
		case R.id.btn_confirm:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Shorthand for a single confirm button that closes the activity.
	 */
	protected void ShowPopup(String title, String msg,  boolean isError) {
		ShowPopup(title, msg, "확인", null, new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, null, isError);
	}

	protected void ShowPopup(String titleStr, String msg, String confirmStr, 
			String cancelStr,
			android.view.View.OnClickListener postivelistener,
			android.view.View.OnClickListener negativelistener,
			boolean isError) {

		// A request made while a popup is showing is dropped, not queued.
		if (null != mPopup) {
			if (mPopup.isShowing()) {
				return;
			}
		}
		String title = titleStr;
		// A null or empty title becomes the network error string for errors, otherwise
		// mPopupTitleStr, which may itself be null.
		if(title == null || title.isEmpty()){
			 if(isError){
				 title = getResources().getString(
					R.string.network_connect_error_title);
			 }
			 else{
				 title = mPopupTitleStr;
			 }
		}
		mPopup = new PopupDialog(this, title,msg, true);

		mPopup.setPositiveButton(confirmStr, postivelistener);
		
		// The negative button is added only when a label is given.
		if (cancelStr != null) {
			mPopup.setNegativeButton(cancelStr, negativelistener);
		}

		mPopup.show();
	}
	
	/**
	 * Chrome Setting (JAVASCRIPT Popup)
	 */
	private WebChromeClient mWebChromeClient = new WebChromeClient() {
		// Returning true tells the WebView the app shows the alert itself; result.confirm() must
		// then be called to resume the page script, and the dialog is not cancelable so the button
		// is the only way out.
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {

			new AlertDialog.Builder(ServiceBenefitGuideActivity.this)
					.setTitle("Alert").setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							}).setCancelable(false).create().show();

			return true;
		};

		// OK calls confirm and Cancel calls cancel, so the script's confirm() sees true or false
		// accordingly.
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {

			new AlertDialog.Builder(ServiceBenefitGuideActivity.this)
					.setTitle("Confirm")
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.cancel();
								}
							}).setCancelable(false).create().show();

			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			LogUtils.i("WebView", "Progress :" + newProgress);
			// Progress reaching 100 is the only place the animation is stopped after a successful
			// load.
			if (newProgress >= 100) {
				StopLoadingProgress();
			}
		}
	};
	
	/**
	 * Client Setting
	 */
	private WebViewClient mWebClient = new WebViewClient() {
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Links with the tservice: scheme are sent as an intent with a custom action and the
			// full URL as data.
			if (url.startsWith("tservice:")) {
				Intent i = new Intent();
				i.setAction("tservice.intent.action.VIEW");
				i.setData(Uri.parse(url));
				startActivity(i);
				
			} else {
				// Other URLs open with ACTION_VIEW; exceptions thrown by startActivity, such as no
				// matching handler, are caught and printed.
				try {
					Uri uri = Uri.parse(url);
					
					Intent intent = new Intent("android.intent.action.VIEW",uri);
					
					startActivity(intent);
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Returning true means the WebView never navigates itself, so each tapped link leaves
			// this page.
			return true;
		};
	};
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 종료 요청 후 팝업이 닫혀 포커스가 돌아오면 finish() 처리
		if(hasFocus && mIsFinish){
			finish();
		}
	}
	
	private View mLayoutLoading= null;
	AnimationDrawable mLoadProgress = null;
	
	public void ShowLoadingProgress(){
		// The isShown check keeps a second call from restarting a visible animation.
		if(mLayoutLoading != null && !mLayoutLoading.isShown() && mLoadProgress != null ){
			mLayoutLoading.setVisibility(View.VISIBLE);
			// Starting is deferred to a later message on this thread's looper instead of happening
			// inside the current call.
			Handler handler = new Handler();
			handler.post(new Runnable() {
							
							@Override
							public void run() {
								mLoadProgress.start();
								
							}
							
						});
		}
			
	}
	
	public void StopLoadingProgress(){
		// Each part is checked for null, so this can run before InitView finds the views or more
		// than once.
		if(mLayoutLoading != null)
			mLayoutLoading.setVisibility(View.GONE);
		
		if(mLoadProgress != null)
			mLoadProgress.stop();
	}
}
