/*
 * Shows one message's web page in a full-width popup window. A WebView loads the given URL, and
 * the Back key steps back through page history before it closes the popup. Links with the
 * tservice: scheme are handed to the system as view intents. A failed cache-only load is retried
 * once in default cache mode.
 */
package com.skt.tservice.message.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.skt.tservice.R;
import com.skt.tservice.bridge.TServiceAppBridge;
import com.skt.tservice.util.CommonUtils;

public class MessagePopup extends PopupWindow {

	private View mPopupView   	=  null;
	private WebView mWebView	= null;
    private String mMsgUrl      = null;
    Context mContext            = null;
	private TServiceAppBridge mBridge;
	
	private String mExtStorageDirectory;
	
	@SuppressWarnings("deprecation")
	public MessagePopup(Context context, String msgDetailUrl)
	{
		super(context);
		mMsgUrl = msgDetailUrl;
		mContext = context;
		init(context);
	}
	 
	private void init(Context context)
	{	
		mBridge = new  TServiceAppBridge(context.getApplicationContext());
		
		mPopupView = LayoutInflater.from(context).inflate(R.layout.tservice_message_popup_layout, null);
		setContentView(mPopupView);
		
		mWebView = (WebView) mPopupView.findViewById(R.id.wvMsgView);
		
		setHeight(LayoutParams.WRAP_CONTENT);
	    setWidth(LayoutParams.FILL_PARENT);
	    
	    setTouchable(true);
	    setOutsideTouchable(true);
	    
	    mPopupView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				
				// 4 is KeyEvent.KEYCODE_BACK. The key is always consumed: it goes back a page, or
				// with no history it dismisses only this popup.
				if( keyCode == 4 ) {
					if( mWebView.canGoBack() == true ){
						mWebView.goBack();
					}else{
						dismiss(); //messagepop창만 종료
					}
					handled = true;
				}
				
				return handled;
			}
		});
	    
	    CreateCacheDirectory();
	    mWebView.getSettings().setJavaScriptEnabled(true);
	    mWebView.getSettings().setDomStorageEnabled(true);
	    mWebView.getSettings().setAllowFileAccess(true);
	    // Cache-else-network is the mode in effect when loadUrl is called, and it is switched to
	    // cache-only right after.
	    mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);


		mWebView.loadUrl(mMsgUrl);
	    mWebView.setWebViewClient(mWebViewClient);
	    mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);   
	}
	
	WebViewClient mWebViewClient = new WebViewClient() {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean handled = false;
			// Only tservice: URLs are handled here. Returning false for all others lets the
			// WebView load them itself.
			if(url.startsWith("tservice:")) {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url ));
				mContext.startActivity(i);
				handled = true;
				
			}

			return handled;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// 캐시 전용 로드 실패 시 기본 모드로 다시 로드
			if(view.getSettings().getCacheMode() == WebSettings.LOAD_CACHE_ONLY) {
				view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				view.loadUrl(failingUrl);
			} else {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		} 
		
	};
	
	public void CreateCacheDirectory(){
	}
}
