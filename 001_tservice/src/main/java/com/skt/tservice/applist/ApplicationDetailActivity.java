/*
 * Shows the details of one app in one of two modes: a native layout filled from the locally stored
 * app record plus a server detail request, or a WebView that loads a page for a package name. init
 * picks the mode. When the disabled-app-ID extra is present, no package-name extra is present and
 * the record lookup succeeds, native mode runs; otherwise the web page is shown. In native mode
 * every outcome of requestAppDetail ends in setAppInfo, and only a successful response also fills
 * the vendor and description. The icon bitmap is kept in a field so that onDestroy can recycle it.
 */
package com.skt.tservice.applist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.bridge.TServiceAppBridge;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolUnAppDetail;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.openapi.OpenApiHandlerActivity;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.util.ImageDownloadUtil;

public class ApplicationDetailActivity extends BaseActivity
{
    private static final String LOG_TAG = ApplicationDetailActivity.class.getName();

    private TextView mAppName;
    private TextView mAppCompanyName;
    private TextView mPriceText;
    private TextView mDescription;
    private ImageView mIconImg;
    
    private WebView mWebView;
    
    private LinearLayout mWebViewLayout;
    private LinearLayout mAppDetailLayout;
    
    private TServiceAppBridge mBridge;
    
    private AppListData mAppData = null;
    
    /**
     * Holds the icon decoded in setAppInfo so that onDestroy can release its pixel memory; each
     * call to setAppInfo replaces it.
     */
    private Bitmap mBitmapFactory = null;
    
    private String mAppID;
    
    /**
     * Intent extra keys. The package name and the prefix are joined into the web URL, and the
     * disabled app ID chooses native mode.
     */
    public static final String APP_PACKAGE_NAME = "AppPackageName";   
    public static final String PREFIX_URL = "PrefixUrl";  
    
    public static final String DISABLED_APP_ID = "disabledAppID";
    
    private ProtocolUnAppDetail protocolUnAppDetail;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_app_detail);
        
        init();
    }

    private void init()
    {
        TServiceTitleBar titlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
        titlebar.setSubPageEnable(true,"App 안내",false, null, this);
        
        mIconImg = (ImageView)findViewById(R.id.icon);
                
        mAppName = (TextView)findViewById(R.id.appName);
        mAppCompanyName = (TextView)findViewById(R.id.appCompany);
        mPriceText = (TextView)findViewById(R.id.appPrice);
        mDescription = (TextView)findViewById(R.id.description);
        
        mWebViewLayout = (LinearLayout)findViewById(R.id.webViewLayout);
        mAppDetailLayout = (LinearLayout)findViewById(R.id.appDetailLayout);
        
        mWebView = (WebView)findViewById(R.id.appDetailWebView);
        
        // Native mode needs the ID extra and also the absence of a package-name extra. If the
        // lookup returns null, the activity falls back to the web page even though an ID was
        // passed.
        mAppID = getIntent().getStringExtra(DISABLED_APP_ID);
        if(mAppID != null && getIntent().getStringExtra(APP_PACKAGE_NAME) == null) {
            mAppData = TServiceAPIFactory.getAppListAPI().getAppListForAppID(this, mAppID);
        }
        
        if(mAppData== null) {
            setAppDetailView();
        } else {
            mWebViewLayout.setVisibility(View.GONE);
            mAppDetailLayout.setVisibility(View.VISIBLE);
            requestAppDetail();
        }
    }
  
    private void setAppDetailView() {
        mAppDetailLayout.setVisibility(View.GONE);
        mWebViewLayout.setVisibility(View.VISIBLE);

        // The bridge is exposed to page script under the name "TServiceAppBridge" and is reachable
        // only once JavaScript is enabled below.
        mBridge = new TServiceAppBridge(ApplicationDetailActivity.this.getApplicationContext());
        mWebView.addJavascriptInterface(mBridge, "TServiceAppBridge");
        
        String appPackageName = getIntent().getStringExtra(APP_PACKAGE_NAME);
        String prefixUrl = getIntent().getStringExtra(PREFIX_URL);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The URL is plain concatenation: prefix "P" and package "a.b" give "Pa.b". By Java string
        // rules, a missing extra becomes the text "null" in the URL.
        mWebView.loadUrl(prefixUrl+appPackageName);
        mWebView.getSettings().setJavaScriptEnabled(true);
        
        mWebView.setWebViewClient(mWebViewClient);
        
    }
    
    /**
     * Each link the page follows is handed to processUriScheme with the literal "2". Its result is
     * returned directly: true stops the WebView from loading the URL, and false lets the WebView
     * load it.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            
            boolean processIntentResult = OpenApiHandlerActivity.processUriScheme(ApplicationDetailActivity.this, "2", null, url);
                   
            return processIntentResult;
        }
    };

    private void setApplicationData(String company, String description) {
        mAppCompanyName.setText(company);
        mDescription.setText(description);
    }
    
    @Override
    protected void onDestroy() {
        // Recycles the icon bitmap and clears the field so the bitmap is not released twice.
        if (mBitmapFactory != null) {
            mBitmapFactory.recycle();
            mBitmapFactory = null;
        }
        
        super.onDestroy();
    }
    
    private void setAppInfo() {
        mAppName.setText(mAppData.getAppName());
        
        // The decoded file is wrapped in a drawable and set as the icon background. Name and icon
        // come only from the local record, not from the server response.
        mBitmapFactory = ImageDownloadUtil.getBitmapForFile(mAppData.getIconFilePath());
        mIconImg.setBackgroundDrawable(new BitmapDrawable(mBitmapFactory));
        
        String price = "";
        
        // An empty price or "0" shows "0원", and any other value gets the suffix appended, so
        // "1000" becomes "1000원". getAppPrice must not return null here.
        if(mAppData.getAppPrice().equals("") || mAppData.getAppPrice().equals("0")) {
            price = "0원";
        } else {
            price = mAppData.getAppPrice() + "원";
        }
        mPriceText.setText(price);
        
    }
    
    /**
     * All three callbacks call setAppInfo, so name, icon and price appear whether the request
     * succeeds, is rejected or fails to send. Only success also fills company and description from
     * ch.resUnAppDetail.
     */
    private void requestAppDetail() {
        protocolUnAppDetail = new ProtocolUnAppDetail();
        protocolUnAppDetail.request(ApplicationDetailActivity.this, mAppID, new ProtocolResponseListener() {

            @Override
            public int OnResultSuccess(int msgID, Channel ch) {
                String company = ch.resUnAppDetail.resAppVendor;
                String description = ch.resUnAppDetail.resServiceDesc;

                setAppInfo();
                setApplicationData(company, description);
                
                return 0;
            }

            @Override
            public int OnResultFailed(int msgID, String errorCode,
                    String errorMsg) {
                setAppInfo();
                
                return 0;
            }

            @Override
            public int OnRequestFailed() {
                setAppInfo();
                
                return 0;
            }
        });
    }
    
}
