/*
 * Shows the installed app version beside a server version read from preferences. The update button
 * is enabled only when versionCompare finds the installed version strictly lower. In that case a
 * click either downloads an APK from a test URL, when the CommonSetting flag is set, or opens the
 * store page. The test URL is built from whatever text the server-version label shows, so init
 * must run before any click.
 */
package com.skt.tservice.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.CommonSetting;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.HttpDownloader;

import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * com.skt.tservice.setting
 * VersionActivity.java
 * </pre>
 *
 * @brief TService 앱의 버전 정보를 보여주는 클래스
 *
 */
public class VersionActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_version);
		TServiceTitleBar titlebar = ((TServiceTitleBar)findViewById(R.id.titlebar));
		titlebar.setSubPageEnable(true, "버전정보", false, null, this);
		// The sub button gets this same listener, but onClick only handles update_btn, so any
		// other id falls through to the default branch and does nothing.
		if(titlebar.getSubButton()!=null) titlebar.getSubButton().setOnClickListener(this);
		
		init();
	}

	private RelativeLayout mUpdateBtn;
	private TextView mUpdateText, mCurrentVerText, mServerVerText;

	private void init()  {
		mUpdateBtn = (RelativeLayout)findViewById(R.id.update_btn);
		mUpdateText = (TextView)findViewById(R.id.updateText);
		mCurrentVerText = (TextView)findViewById(R.id.currentVerText);
		mServerVerText = (TextView)findViewById(R.id.serverVerText);

		String currentVer = DeviceUtil.getApplicationVersion(getApplicationContext());
		String serverVer = TServicePreference.getInstance().loadServerVersionPreference(getApplicationContext());

		mCurrentVerText.setText(currentVer);
		mServerVerText.setText(serverVer);

		// Only -1 enables updating, meaning the server version is higher or either string has a
		// non-numeric part. For example "1.2" against "1.10" compares 2 with 10 and returns -1.
		if(VersionActivity.versionCompare(currentVer, serverVer) == -1){
			mUpdateBtn.setEnabled(true);
			mUpdateText.setEnabled(true);
		}else{
			mUpdateBtn.setEnabled(false);
			mUpdateText.setEnabled(false);
			// When no update is offered, the label shows the installed version instead of the
			// stored server one.
			mServerVerText.setText(currentVer);
		}
		mUpdateBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId())  {
			case R.id.update_btn :
				if(CommonSetting.IS_TEST_UPDATE) { // 테스트 코드
					// The version in the URL comes from the label text, not from preferences, so
					// it reflects the replacement made in init.
					String downloadURL = "http://update.example:5901/TService_v"+mServerVerText.getText().toString()+".apk";
					HttpDownloader downloader = new HttpDownloader();
					downloader.startDownload(this, downloadURL);
				} else {
					ApplicationUtils.moveStore(this, CommonUtils.getTservicePID(getApplication()), "");
				}
				break;
			default : 
				break;
		}
	}

	//결과값이 0이면 두개가 같은거고 1면 첫번째 버전이 크고, -1면 두번째 버전이 큰겁니다. 숫자가 아닌 값이 있으면 -1.
	public static int versionCompare(String str1, String str2) {
	    // Whitespace is removed first, then the string is split on literal dots; the dot is
	    // escaped because split takes a regex.
	    String[] vals1 = str1.replaceAll("\\s", "").split("\\.");
	    String[] vals2 = str2.replaceAll("\\s", "").split("\\.");
	    List<String> list1 = Arrays.asList(vals1);
	    List<String> list2 = Arrays.asList(vals2);

	    int i = 0;
	    // Index i walks both part lists together; a list that has run out leaves its value null.
	    while(true) {
	        Double val1 = null;
	        Double val2 = null;
	        try {
	            val1 = Double.parseDouble(list1.get(i));
	        } catch (IndexOutOfBoundsException e) {
	        } catch (Exception e) { return -1; }
	        try {
	            val2 = Double.parseDouble(list2.get(i));
	        } catch (IndexOutOfBoundsException e) {
	        } catch (Exception e) { return -1; }

	        if(val1!=null && val2!=null) {
	            if(val1>val2) return 1;
	            else if(val1<val2) return -1;
	        } else if(val1==null && val2!=null) { if(val2>0) return -1; }
	        else if(val1!=null && val2==null) { if(val1>0) return 1; }
	        else break;
	        i++;
	    }

	    return 0;
	}

}
