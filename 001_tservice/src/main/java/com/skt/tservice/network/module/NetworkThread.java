/*
 * Runs one POST per thread. It turns the request Channel into JSON with Gson, sends it through a
 * newly built RestTemplate with the shared session cookie, parses the body back into a Channel and
 * posts that to the given Handler. The cookie is a static field, so each thread sends the
 * JSESSIONID cookie last received by any thread. Exactly one message is posted per run, whether
 * the call succeeds or fails.
 */
package com.skt.tservice.network.module;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.module.secure.HttpUtils;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class NetworkThread extends Thread {
	private static final String LOG_TAG = "NetworkThread";
	public static final int TARGET_ERROR = 0;

	RestTemplate mRest;
	Handler mHandler;
	String mURL;
	int mMsgID;

	private static String mSessionCookie = null;
	Channel mChannel = null;

	public NetworkThread(String url, Channel channel, Handler handler, int msg) {
		mURL = url;
		mHandler = handler;
		mMsgID = msg;
		mChannel = channel;
	}
	

	@Override
	public void run() {

		Channel rspChannel = new Channel();

		try {

			settingRestTemplate();

			HttpHeaders headers = new HttpHeaders();
			headers.add("Cookie", mSessionCookie);
			
			HttpEntity<String> httpEntity = new HttpEntity<String>(new Gson().toJson(mChannel), headers);

			LogUtils.d(LOG_TAG, "[Send JSON Start-----------------------------------------------------------------------\n["+mURL+"]\n"+ new Gson().toJson(mChannel) + "\n----------------------------------------------------------------------------------------End]");

			ResponseEntity<String> res = mRest.postForEntity(mURL, httpEntity, String.class);

			// Gson returns null for a null body, and NetworkAPI handles that as a request failure.
			rspChannel = new Gson().fromJson(res.getBody(), Channel.class);



			// Updated only when the reply sets a JSESSIONID cookie; otherwise the previous cookie
			// is still sent.
			String tmpCookie = getSessionCookie(res.getHeaders());
            if(tmpCookie != null)
            {
                mSessionCookie = tmpCookie;
            }

			LogUtils.d(LOG_TAG, "[Receive JSON Start-----------------------------------------------------------------------\n["+mURL+"]\n"+res.getBody() + "\n----------------------------------------------------------------------------------------End]");

		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the message type becomes 0, which NetworkAPI reads as
			// REQUEST_FAILED, and the object stays the empty Channel created at the start.
			mMsgID = TARGET_ERROR;
		}

		Message msg = Message.obtain();
		msg.what = mMsgID;
		msg.obj = rspChannel;
		mHandler.sendMessage(msg);
	}
	
	String getSessionCookie(HttpHeaders header)
	{
		// Returns the whole first Set-Cookie value containing JSESSIONID=, attributes included, or
		// null when none matches or the header is absent.
		List<String> cookies = header.get("Set-Cookie");
		if(cookies != null)
		{
			for(String cookie : cookies) 
			{
			    if (cookie.contains("JSESSIONID=")) 
			    {
			        return cookie;
			    }
			}
		}
	    
	    return null;
	}
	/**
	 * One converter is shared by all threads; each run configures it again and appends it to the
	 * new template's default converters.
	 */
	static StringHttpMessageConverter mStringConverter 	= null;
	private void settingRestTemplate() {

		mRest = new RestTemplate();

        if(mStringConverter == null)
        {
            mStringConverter = new StringHttpMessageConverter();
        }
		

		List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
		// StringHttpMessageConverter(String convert) 를 위한 부분
		acceptableMediaTypes.clear();
		acceptableMediaTypes.add(MediaType.parseMediaType("application/json;charset=UTF-8"));
		acceptableMediaTypes.add(MediaType.APPLICATION_JSON);
		mStringConverter.setSupportedMediaTypes(acceptableMediaTypes);
		// Stops the converter from writing an Accept-Charset header that lists every available
		// charset.
		mStringConverter.setWriteAcceptCharset(false);
		mRest.getMessageConverters().add(mStringConverter);

		HttpComponentsClientHttpRequestFactory httpRequest = new HttpComponentsClientHttpRequestFactory(
				HttpUtils.getNewHttpClient());

		// Connect timeout is 10 s and read timeout 15 s; a timeout throws and ends up as the error
		// message.
		httpRequest.setConnectTimeout(10* 1000);
		httpRequest.setReadTimeout(15 * 1000);

		mRest.setRequestFactory(httpRequest);
	}
}
