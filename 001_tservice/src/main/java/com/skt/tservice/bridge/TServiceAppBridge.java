/*
 * Exposes device and package queries and native popups to a WebView page through
 * JavaScript-callable methods. The query methods look up a package, the app version or the device
 * number through the context and return null or false when no context was given. The popup methods
 * move onto the handler's looper before building a dialog. A button tap reports back to the page
 * by loading a javascript: URL that calls the named callback with true or false. This happens only
 * after setWebView has supplied the WebView and the name passes isCallbackName.
 */
package com.skt.tservice.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.LogUtils;

public class TServiceAppBridge{
	
	private final String TAG = "TServiceAppBridge";
	private Context			mContext		= null;
	private WebView			mWebView		= null;
	/**
	 * Bound to the looper of the thread that constructs the bridge; a plain Handler() throws if
	 * that thread has no looper, so build the bridge on the UI thread.
	 */
	private Handler			mHandler 		= new Handler();
	
	public TServiceAppBridge(Context context) {
		mContext = context;
	}
	
	// 패키지 설치 여부 확인
	@JavascriptInterface
	public boolean isInstalledPackage(String packageName) {
		boolean ret = false;	
		if(null != mContext) {
			// A null PackageInfo from the lookup is read as not installed, so the result is false.
			PackageInfo pInfo = PackageManager.getInstalledPackaged(mContext, packageName);
			LogUtils.d(TAG, "isInstalledPackage : "+(null != pInfo));
			ret = pInfo == null ? false : true;
		}
		return ret;
	}
	
	@JavascriptInterface
	public String getInstalledPackageVerionCode(String packageName) {
		// Stays null when there is no context or the package is not installed, so the page
		// receives null rather than a version.
		String ret = null;
		if(null != mContext) {
			PackageInfo pInfo = PackageManager.getInstalledPackaged(mContext, packageName);
			if(null != pInfo) {
				LogUtils.d(TAG, "getInstalledPackageVerionCode : "+pInfo.versionCode);
				ret = String.valueOf(pInfo.versionCode);
			}
		}
		return ret;
	}
	
	@JavascriptInterface
	public String getInstalledPackageVerionName(String packageName) {
		String ret = null;
		if(null != mContext) {
			PackageInfo pInfo = PackageManager.getInstalledPackaged(mContext, packageName);
			if(null != pInfo) {
				LogUtils.d(TAG, "getInstalledPackageVerionName : "+pInfo.versionName);
				ret = pInfo.versionName;
			}
		}		
		return ret;
	}
	
	@JavascriptInterface
	public String getTserviceAppVer() {
		return mContext == null ? null : DeviceUtil.getApplicationVersion(mContext);
	}
	
	@JavascriptInterface
	public String getDeviceMDN() {
		return mContext == null ? null : DeviceUtil.getMDN(mContext);
	}
	
	/**
	 * Until this is called, button taps still close the dialog but skip the page callback.
	 */
	public void setWebView(WebView webView) {
		mWebView = webView;
	}
	
	// 콜백 함수명이 JavaScript 식별자(점으로 구분 가능)인지 확인
	private boolean isCallbackName(String name) {
		if(null == name || name.length() == 0) {
			return false;
		}
		// The limit of -1 keeps trailing empty parts, so "a." or "a..b" yield an empty part and
		// are rejected; "app.onResult" passes as two identifiers.
		for(String part : name.split("\\.", -1)) {
			if(part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for(int i = 1; i < part.length(); i++) {
				// Uses Java identifier rules, so "$" and "_" pass while "(" fails; "alert(1)" is
				// rejected here and never reaches loadUrl.
				if(!Character.isJavaIdentifierPart(part.charAt(i)) || Character.isIdentifierIgnorable(part.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}
	
	@JavascriptInterface
	public void showNativePopup2Btn(final String title, final String contents, final boolean isBackCancel, final String callbackFuncName) {
		// The page calls in on the WebView's script thread; the popup is shown on the bridge's thread.
		if(Looper.myLooper() != mHandler.getLooper()) {
			// The posted runnable re-enters this method, which then passes the looper check; the
			// page's call returns before the dialog exists.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showNativePopup2Btn(title, contents, isBackCancel, callbackFuncName);
				}
			});
			return;
		}
		if(null != mContext) {
			LogUtils.d(TAG, title+","+contents+","+isBackCancel+","+callbackFuncName);
			PopupDialog dialog = new PopupDialog(mContext, title, contents, isBackCancel);
			dialog.setPositiveButton("확인", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback runs as a separate handler message after the click handler
					// returns.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// The callback name is checked each time, so an invalid name only
							// suppresses the callback and the popup still works.
							if(null != mWebView && isCallbackName(callbackFuncName)) {
								mWebView.loadUrl("javascript:"+callbackFuncName+"(true);");
							}
						}
					});
					
				}
			});
			dialog.setNegativeButton("취소", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if(null != mWebView && isCallbackName(callbackFuncName)) {
								mWebView.loadUrl("javascript:"+callbackFuncName+"(false);");
							}
						}
					});
				}
			});
			dialog.show();
		}
	}
	
	@JavascriptInterface
	public void showNativePopup1Btn(final String title, final String contents, final boolean isBackCancel, final String callbackFuncName) {
		// The page calls in on the WebView's script thread; the popup is shown on the bridge's thread.
		if(Looper.myLooper() != mHandler.getLooper()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showNativePopup1Btn(title, contents, isBackCancel, callbackFuncName);
				}
			});
			return;
		}
		if(null != mContext) {
			LogUtils.d(TAG, title+","+contents+","+isBackCancel+","+callbackFuncName);
			// Unlike the two-button popup, there is no negative button, so the page is never
			// called back with false.
			PopupDialog dialog = new PopupDialog(mContext, title, contents, isBackCancel);
			dialog.setPositiveButton("확인", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if(null != mWebView && isCallbackName(callbackFuncName)) {
								mWebView.loadUrl("javascript:"+callbackFuncName+"(true);");
							}
						}
					});
					
				}
			});
			dialog.show();
		}
	}
}
