/*
 * Shows a guide web page for one of three family-plan services and lets the user send a simple
 * join request for it. The service type arrives as an intent extra and picks the titles in
 * InitView, the page code in RequestPage and the join code in RequestJoin. Startup goes InitView,
 * then SetWebView, a loading overlay, and a page-URL request; its success loads the returned URL
 * into the WebView. The confirm button sends the join request, whose success shows a popup and
 * then closes the activity. Closing goes through the overridden finish(), which asks first, while
 * ActivityFinish really ends the activity.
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
import com.skt.tservice.infoview.dialog.DataBoxCancelDialog;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ReqIsFTypeBenefit;
import com.skt.tservice.network.protocol.ProtocolFTypeFreeJoin;
import com.skt.tservice.network.protocol.ProtocolFTypeServiceURL;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.WebTask;

/**
 * ServiceJoinRqActivity
 * <pre>
 * 설명 : 서비스 안내 페이지를 보여주고 간편 가입을 요청한다.
 * </pre>
 */
public class ServiceJoinRqActivity extends BaseActivity implements View.OnClickListener, ProtocolResponseListener {
	
	/**
	 * Intent extra key and values for the service type to show.
	 */ 
    public static final String SERVICETYPE_KEYSTR = "ServiceType";
    public static final String SERVICETYPE_NOCOST = "CallNoCost";
    public static final String SERVICETYPE_FTYPE = "CallFType";
    public static final String SERVICETYPE_FREE = "CallFree";
    
    
    private WebView mWebView = null;
    private Button mBtnConfirm, mBtnCancel;
    private TextView mSubtitle;
    
    /**
     * Set when the user confirms the join; the code shown never reads it.
     */
    private boolean mIsRequest = false;
    /**
     * Raw extra value kept for RequestJoin; may be null or an unknown string.
     */
    private String mShowType;
    
    private ProtocolFTypeServiceURL mPageReqProtocol = null;
    private ProtocolFTypeFreeJoin mJoinReqProtocol = null;

    
    /**
     * Only one popup is shown at a time; ShowPopup skips creating another while this one is
     * showing.
     */
    private PopupDialog mPopup = null;
    /**
     * Popup title for non-error popups; stays null when the service type matched none of the three
     * constants.
     */
    private String mPopupTitleStr;
    /**
     * Set 200 ms after the join-success popup appears; onWindowFocusChanged then ends the activity
     * the next time the window gains focus.
     */
    private boolean mIsFinish = false;
    
    private View mLayoutLoading = null;
    
    
    /**
     * Frame animation from the loading image's background, started and stopped together with
     * mLayoutLoading.
     */
    AnimationDrawable mLoadProgress = null;
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
			// Replaces the page's JavaScript alert with a native dialog; returning true tells the
			// WebView the app handles it, so result.confirm() must be called to let the page
			// script continue.
			new AlertDialog.Builder(ServiceJoinRqActivity.this)
			.setTitle("Alert")
			.setMessage(message)
			.setPositiveButton(android.R.string.ok,  new AlertDialog.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			})
			.setCancelable(false)
			.create().show();
			// Non-cancelable, so the JsResult is always answered through the OK button.
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
			// Both buttons answer the JsResult, confirm or cancel, so the page's confirm() call
			// always gets a boolean back.
			new AlertDialog.Builder(ServiceJoinRqActivity.this)
			.setTitle("Confirm")
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			})
			.setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			})
			.setCancelable(false)
			.create().show();
			return true;
		}
		
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.i("WebView", "Progress :" + newProgress);
			
            // Progress reaches 100 once the page has loaded, which is when the overlay shown by
            // SetLoadUrl is hidden.
            if(newProgress >= 100){
            	StopLoadingProgress();
                
            }
		}

		
     };
    private WebViewClient mWebClient = new WebViewClient() {
        
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.i("RqActivity", "onPageFinished: url : " + url);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
        	
        	// Every link the page follows leaves the WebView: tservice: links go out as an intent
        	// with the custom VIEW action, and all others go to ACTION_VIEW for whatever app
        	// handles the URI.
        	if ( url.startsWith( "tservice:" ) ) {
        		LogUtils.i("RqActivity", "tservice: url : " + url);
        	    Intent i = new Intent( );
        	    i.setAction("tservice.intent.action.VIEW");
        	    i.setData( Uri.parse( url ) );
        	    startActivity( i );
        	} else {
        		LogUtils.i("RqActivity", "url : " + url);
        		try {
        			Uri uri = Uri.parse(url);
                	Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
                	startActivity(intent);
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
        	
        	// True keeps the WebView from loading the URL itself, so the guide page stays on
        	// screen.
        	return true;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        InitView();
    }
    private void InitView() {

        setContentView(R.layout.ftype_activity_servicejoinguid);

        TServiceTitleBar titlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
        Intent rcvIntent = getIntent();
        String showType = rcvIntent.getStringExtra(SERVICETYPE_KEYSTR);
        String subTitleStr = "";
        String titleStr = "";
        
        mShowType = showType;
        LogUtils.i("RqActivity", "ShowType : " + mShowType);
        // A null or unknown type leaves subtitle and title as empty strings and mPopupTitleStr
        // null.
        if ( showType != null && showType.equals(SERVICETYPE_FTYPE) ) {
            // T 가족혜택 프로그램
            subTitleStr = "T 가족혜택 프로그램 간편 가입 요청";
            
            titleStr = "T 가족혜택 프로그램";
            mPopupTitleStr = titleStr + " 간편 가입";
        } else if ( showType != null && showType.equals(SERVICETYPE_NOCOST) ) {
            // 온가족 무료
            subTitleStr = "온가족 무료 가입상담 요청";
            titleStr = "온가족 무료 간편 가입";
            mPopupTitleStr = "온가족 무료 가입 상담 요청";
        } else if ( showType != null && showType.equals(SERVICETYPE_FREE) ) {
            // 온가족 프리
            subTitleStr = "온가족 프리 가입상담 요청";
            titleStr = "온가족 프리 간편 가입";
            mPopupTitleStr = "온가족 프리 가입 상담 요청";
        }
        titlebar.setSubPageEnable(true, titleStr, false, null, this);
        
        mWebView = (WebView)findViewById(R.id.webview_serviceguid);
        mBtnConfirm = (Button)findViewById(R.id.btn_confirm);
        mBtnCancel = (Button)findViewById(R.id.btn_cancel);
        mSubtitle = (TextView)findViewById(R.id.textview_subtitle);
        mSubtitle.setText(subTitleStr);
        
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        
        mLayoutLoading = findViewById(R.id.layout_loadingprogress);
        // The cast assumes the loading image's background is an AnimationDrawable.
        mLoadProgress = (AnimationDrawable)((ImageView)findViewById(R.id.loadingprogress)).getBackground();
        
        SetWebView();
        // The overlay stays up until the page reaches 100% or the URL request fails.
        ShowLoadingProgress();
        
        RequestPage(showType);

    }
    
    /**
     * Maps the service type to a page code (NOCOST to "5", FREE to "4", FTYPE to "6") and requests
     * the guide URL; the reply comes back through OnResultSuccess or OnResultFailed with
     * ProtocolFTypeServiceURL's message id.
     */
    private void RequestPage(String callType) {
        LogUtils.i("RqActivity", "RequestPage callType : " + callType);
        // The protocol object is created once and reused on later calls.
        if ( mPageReqProtocol == null ) {
            mPageReqProtocol = new ProtocolFTypeServiceURL();
        }
        ReqIsFTypeBenefit reqInfo = new ReqIsFTypeBenefit();
        // 서비스 종류별 안내 페이지 코드
        if ( callType != null && callType.equals(SERVICETYPE_NOCOST) ) {
            reqInfo.reqFTypeService = "5";
        } else if ( callType != null && callType.equals(SERVICETYPE_FREE) ) {
            reqInfo.reqFTypeService = "4";
        } else if ( callType != null && callType.equals(SERVICETYPE_FTYPE) ) {
            reqInfo.reqFTypeService = "6";
        }
        mPageReqProtocol.request(this, reqInfo, this);
    }

    /**
     * Join code defaults to "3", so a null or unknown type is sent as FTYPE; NOCOST sends "2" and
     * FREE sends "1".
     */
    private void RequestJoin(String callType) {
        if ( mJoinReqProtocol == null ) {
            mJoinReqProtocol = new ProtocolFTypeFreeJoin();
        }
        String reqType = "3";
        if ( callType != null && callType.equals(SERVICETYPE_NOCOST) ) {
            // 온가족 무료
            reqType = "2";
        } else if ( callType != null && callType.equals(SERVICETYPE_FREE) ) {
            // 온가족 프리
            reqType = "1";
        } else if ( callType != null && callType.equals(SERVICETYPE_FTYPE) ) {
            // T가족혜택
        	reqType = "3";
        }
        mJoinReqProtocol.request(this, reqType, this);
    }
    private void SetWebView() {
        
    	// The bridge is exposed to page script under the name TServiceAppBridge; JavaScript is
    	// enabled and the cache is off, so each visit fetches the page again.
    	mWebView.addJavascriptInterface(new TServiceAppBridge(this), "TServiceAppBridge");
    	mWebView.getSettings().setJavaScriptEnabled(true);
    	mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    	mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebViewClient(mWebClient);
        mWebView.setWebChromeClient(mWebChromeClient);
    }
    
    private void SetLoadUrl(String url) {
        LogUtils.i("ServiceGuide", "Url : " + url);
        // The overlay is shown again before loading, since this runs after the URL reply arrives.
        ShowLoadingProgress();
        WebTask task = new WebTask(mWebView, url);
        task.execute();
        
    }
    
    @Override
    public int OnRequestFailed() {
    	// Hides the overlay so a failed request doesn't leave the spinner running.
    	StopLoadingProgress();
    	return 0;
    }
    @Override
    public int OnResultSuccess(int msgID, Channel channel) {
    	// 페이지 URL 요청 결과
        if ( msgID == ProtocolFTypeServiceURL.REQUEST_RESULT_MSG_ID ) {
            // A missing or empty URL is handled as a failure with a local message, and the null
            // errorCode still passes the "2009" check, so the overlay is hidden.
            if(channel.resIsFTypeBenefit != null && channel.resIsFTypeBenefit.resWebURL != null && !channel.resIsFTypeBenefit.resWebURL.isEmpty()){
            	SetLoadUrl(channel.resIsFTypeBenefit.resWebURL);
            }else{
            	OnResultFailed(msgID, null, "페이지를 열수 없습니다.");
            }
            
        } else if ( msgID == ProtocolFTypeFreeJoin.REQUEST_RESULT_MSG_ID ) {
            
            // 가입 요청 결과
            if ( mPopup != null && mPopup.isShowing() ) {
                mPopup.dismiss();
            }
            ShowPopup("간편 가입이 요청되었습니다. \n평일(09:00~18::00)사이에 전화\n드리도록 하겠습니다.", false);
            
            // The flag is set after a 200 ms delay, and the activity ends once the window gains
            // focus with it set, or when the popup's OK button calls ActivityFinish.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable(){
            	public void run(){
            		ServiceJoinRqActivity.this.mIsFinish = true;
            	}
            }, 200);
        }
        return 0;
    }

    @Override
    public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
    	// A failure with error code "2009" leaves the overlay as it is; any other code hides it,
    	// but only for the page-URL request.
    	if(!"2009".equals(errorCode)){
    		if ( msgID == ProtocolFTypeServiceURL.REQUEST_RESULT_MSG_ID ) {
                StopLoadingProgress();
            } 
            
    	}
        return 0;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_confirm:
                // 가입요청
                mIsRequest = true;
                RequestJoin(mShowType);
                break;
            case R.id.btn_cancel:
                // Goes through the overridden finish(), so the user is asked before leaving.
                finish();
                break;
            default :
                break;
        }
        
    }
    
    /**
     * Both short forms give the OK button a listener that ends the activity through
     * ActivityFinish, without asking.
     */
    protected void ShowPopup(String title, String msg, boolean isError) {
        ShowPopup(title, msg, "확인", null, new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // 항상 종료
                ActivityFinish();
            }
            
        }, null, isError);
    }
    
    protected void ShowPopup(String msg, boolean isError) {
        ShowPopup(null, msg, "확인", null, new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // 항상 종료
                ActivityFinish();
            }
            
        }, null, isError);
    }
    
    protected void ShowPopup(String titleStr, String msg, String confirmStr, String cancelStr, 
            View.OnClickListener postivelistener, View.OnClickListener negativelistener, boolean isError) {
        // If a popup is already showing, the call is dropped and the message is lost.
        if ( mPopup == null || !mPopup.isShowing() ) {
            String title;
            // Error popups use titleStr, or the network-error string when it is null; other popups
            // always use mPopupTitleStr and ignore titleStr.
            if ( isError ) {
                if ( titleStr == null ) {
                    title = getResources().getString(R.string.network_connect_error_title);
                } else {
                    title = titleStr;
                }
            } else {
                title = mPopupTitleStr;
            }
            mPopup = new PopupDialog(this, title, msg, true);
            mPopup.setPositiveButton(confirmStr, postivelistener);
            if ( cancelStr != null ) {
                mPopup.setNegativeButton(cancelStr, negativelistener);
            }
            mPopup.show();
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Skipped while the flag is still false, so focus changes before the join succeeds do
        // nothing.
        if ( hasFocus && mIsFinish ) {
            ActivityFinish();
        }
    }
    public void ShowLoadingProgress(){
        // The isShown check keeps a second call from restarting the animation while the overlay is
        // already visible.
        if(mLayoutLoading != null && !mLayoutLoading.isShown() && mLoadProgress != null){
            mLayoutLoading.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            // Starting is posted to the main thread's queue rather than done right away, since
            // this first runs during onCreate.
            handler.post(new Runnable() {
                
                @Override
                public void run() {
                    mLoadProgress.start();
                }
            });
        }
    }
    
    /**
     * Safe to call more than once; it is reached both from page progress and from failure paths.
     */
    public void StopLoadingProgress(){
        if(mLayoutLoading != null){
            mLayoutLoading.setVisibility(View.GONE);
        }
        if(mLoadProgress != null){
            mLoadProgress.stop();
        }
    }
    
    // 종료 전 취소 확인 팝업을 띄운다. 실제 종료는 ActivityFinish()
    @Override
    public void finish() {
    	// The OK listener set on this dialog calls ActivityFinish, which skips this override.
    	DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
		mDataBoxCancelDialog.SetOKButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityFinish();
			}
		});
		DataBoxCancelDialog.showPopupDialog(ServiceJoinRqActivity.this, "JoinRequest");
    }
    
    public void ActivityFinish() {
    	// Calls the base finish directly, skipping the confirmation in the overridden finish().
    	super.finish();
    }
}
