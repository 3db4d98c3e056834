/*
 * Downloads an HTML page on a background thread and shows it in a WebView, inserting FontUtil's
 * style string just before the closing html tag. The WebView is held weakly, so the result is
 * dropped if the view was collected. A failed fetch, or a page without that tag, makes the view
 * load the URL itself.
 */
package com.skt.tservice.util;

import android.os.AsyncTask;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.lang.ref.WeakReference;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WebTask extends AsyncTask<Void, Void, String> {
	private static final String TAG = "WebTask";
	private WeakReference<WebView> mWebView;
	private String mUrl;
		
	private String getBasePath() {
		String filePath = null;

		if(mUrl != null && !mUrl.isEmpty()) {
			int idx = mUrl.lastIndexOf("/");
			filePath = mUrl.substring(0, idx);
			LogUtils.i(TAG, "getBasePath=" + filePath);
		}
		
		return filePath;
	}
	
	public WebTask(WebView web, String path) {
		mWebView = new WeakReference<WebView>(web);
		LogUtils.i(TAG, "url=" + path);
		mUrl = path;
	}

	/**
	 * Any failure, such as a malformed URI or a network error, returns null; the body is decoded
	 * as UTF-8.
	 */
	@Override
	protected String doInBackground(Void... params) {
		//--------------------------
		//   파일 웹에서 읽어오기 
	    // --------------------------		
		BufferedReader in = null;
	    String data = null;
		boolean needsClose = false;
        try {
            HttpClient client = new DefaultHttpClient(); 
            URI website = new URI(mUrl);
            HttpGet request = new HttpGet(); 
            request.setURI(website);
            HttpResponse response = client.execute(request);            
            response.getStatusLine().getStatusCode();
            data =  EntityUtils.toString( response.getEntity(), "UTF-8" );
        }
        catch(Exception e) {
            return null;
        }
		finally {
			if(needsClose){
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
               
        return data;
	}

	@Override
	protected void onPostExecute(String result) {
		WebView webView = mWebView.get();
		if(webView == null) {
			return;
		}
		// For "<p>x</p></html>" the tag starts at index 8, so the style text is inserted there.
		// The base URL gets a trailing slash so relative links resolve against the page's
		// directory.
		if(result != null && result.indexOf("</html>") >= 0) {
			try {				
				// A page without "</html>" is loaded from the URL directly instead.
				int hedpos = result.indexOf("</html>");
				String fontStyle = FontUtil.getFontStyle();
				StringBuilder data =  new StringBuilder(result);
				data = data.insert(hedpos, fontStyle);
				webView.loadDataWithBaseURL(getBasePath() + "/", data.toString(), "text/html", "utf-8", "about:blank");
			} catch (Exception e) {
					e.printStackTrace();
			}
		} else {
			webView.loadUrl(mUrl);
		}
	}
}
