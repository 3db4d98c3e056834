package com.skt.tservice.bannerview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.skt.tservice.R;
import com.skt.tservice.bridge.TServiceAppBridge;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.openapi.OpenApiHandlerActivity;

public class BannerDetailActivity extends BaseActivity {
    private TServiceTitleBar mTitlebar = null;
    private WebView mWebView = null;
    private String mTargetId = null;
    private TServiceAppBridge mBridge; 
    
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);
        
        mTitlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
        mTitlebar.setSubPageEnable(true, "추천앱 / 이벤트 안내", false, null, this);
        
        String eventurl = getIntent().getStringExtra("eventUrl");
        mTargetId = getIntent().getStringExtra("targetId");
        
        // WebView 초기화
        mWebView = (WebView) findViewById(R.id.wvWebView);
        mBridge = new TServiceAppBridge(this);
        mBridge.setWebView(mWebView);
        mWebView.addJavascriptInterface(mBridge, "TServiceAppBridge");

        mWebView.loadUrl(eventurl);
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);

		mWebView.setWebViewClient(mWebViewClient);
	}
	
	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return OpenApiHandlerActivity.processUriScheme(BannerDetailActivity.this, "1", mTargetId, url);
		}
	};
}
