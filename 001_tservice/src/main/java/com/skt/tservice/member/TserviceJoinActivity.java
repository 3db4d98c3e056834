/*
 * Screen where the user agrees to the terms and joins the service. init wires up the views and
 * calls reqTerms, which loads terms HTML from the server into one WebView and a web page into the
 * other. The next button checks the agreement boxes, stops individual users marked as minors with
 * a popup, and otherwise calls reqeustJoin. A second tap while a request is pending does nothing.
 * On success, the join state and user type are stored in TServicePreference, and
 * moveVerifyUserActivity either resumes a pending open-API process or opens
 * TserviceVerifyUserActivity.
 */
package com.skt.tservice.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.TServiceMainActivity;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.common.control.SelectPopupDialog;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.set.model.ResTerms;
import com.skt.tservice.network.protocol.ProtocolJoinTservice;
import com.skt.tservice.network.protocol.ProtocolTerms;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.openapi.OpenApiHandlerActivity;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;

/**
 * T Service 가입 및 약관 동의를 위한 Activity
 */

public class TserviceJoinActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String LOG_TAG 		= TserviceJoinActivity.class.getName();
	
	/**
	 * Compared with the decrypted server user type and sent as the USER_TYPE extra to the verify
	 * screen.
	 */
	public static final String USER_TYPE_INDIVIDUAL = "0";
	public static final String USER_TYPE_COMPANY 		= "1";
	/**
	 * Intent extra key used when starting TserviceVerifyUserActivity.
	 */
	public static final String USER_TYPE 						= "verifyUserType";
	public static final String JOIN_NAME						= "joinName";
	
	private WebView mTserviceWebView;
	private Button mNextBtn;
	/**
	 * True from reqeustJoin until one of its callbacks resets it; onClick starts no new request
	 * while it is set.
	 */
	private boolean isJoining = false;
	/**
	 * Set from the "isTstoreJoin" extra; when true, the second terms block is hidden and its
	 * checkbox is not required.
	 */
	private boolean isTstoreJoing = false;
	private CheckBox mAgreeBtn;
	
	private WebView mTstoreWebview;
	private CheckBox mTstoreAgreeBtn;
	
	private String mJoinName = "";
	private ProtocolJoinTservice protocolJoinTservice;
	/**
	 * Assigned only by showChoiceUser; onBackPressed checks whether it is showing.
	 */
	private SelectPopupDialog popup = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tservice_join);
		
		isJoining = false;
		init();
	}


	
	/**
	 * Backpress 처리.
	 * 가입 화면에서 뒤로가기시 가입 취소로 간주
	 */
	@Override
	public void onBackPressed() {
		// Clears the pending open-API process, so a cancelled join does not resume it later.
		TServicePreference.getInstance().saveNextOpenApiProcess(getApplicationContext(), "");
		//가입 선택 팝업만 떠있는 경우
		if(popup != null && popup.isShowing() == true) {
			CommonUtils.startMainActivity(TserviceJoinActivity.this);
			finish();
		}

		TServiceMainActivity.IS_FIRST = true;		
		super.onBackPressed();
	}

	
	/**
	 * 화면 구성.
	 */
	private void init() {
		//타이틀바
		TServiceTitleBar titlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
		titlebar.setMenuHide(true);
		titlebar.setGoHomeDisable();
		
		//안내문 텍스트뷰
		TextView mInfoTextView = (TextView)findViewById(R.id.info);
		mInfoTextView.setText(Html.fromHtml(getResources().getString(R.string.agree_info)));

		//버튼 생성
		mAgreeBtn = (CheckBox)findViewById(R.id.agreeBtn);
		mNextBtn = (Button)findViewById(R.id.nextBtn);
		
		mTserviceWebView = (WebView)findViewById(R.id.webview);
		mTstoreWebview = (WebView)findViewById(R.id.tstoreWebview);
		
		// JavaScript is enabled only on the WebView that loads a URL; the other receives inline
		// HTML.
		mTstoreWebview.getSettings().setJavaScriptEnabled(true);
		mTstoreWebview.setHorizontalScrollBarEnabled(false);
		mTstoreWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mTserviceWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	
		//확인버튼 리스너 등록
		mNextBtn.setOnClickListener(this);
		
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.tstoreJoinInfo);
		mTstoreAgreeBtn = (CheckBox)findViewById(R.id.tstoreAgreeBtn);
		if(getIntent().getBooleanExtra("isTstoreJoin", false) == true) {
			layout.setVisibility(View.GONE);
			isTstoreJoing = true;
		} else {
			layout.setVisibility(View.VISIBLE);
			isTstoreJoing = false;
		}

		//웹뷰 약관내용 가져오기
		reqTerms();

		// The WebViews sit inside a ScrollView; this stops the parent from intercepting the touch
		// so the WebView scrolls its own content. Returning false lets the WebView still handle
		// the event.
		mTserviceWebView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ScrollView scroll = (ScrollView)findViewById(R.id.scrollView);
				scroll.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		
		mTstoreWebview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ScrollView scroll = (ScrollView)findViewById(R.id.scrollView);
				scroll.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});


	}
	
	/**
	 * 약관을 웹뷰에 안내 메세지 표시하기 위한 함수
	 */
	private void reqTerms() {
		ProtocolTerms terms = new ProtocolTerms();
		// Both views are filled only on success with non-null text; on either failure callback
		// both WebViews stay empty.
		terms.request(this, new ProtocolObjectResponseListener<ResTerms>() {
			
			@Override
			public int OnResultSuccess(int index, ResTerms object) {
				if(object.resTermsText != null) {
					
					mTserviceWebView.getSettings().setDefaultTextEncodingName("utf-8");
					mTserviceWebView.loadDataWithBaseURL(null, object.resTermsText, "text/html", "utf-8", null);
					mTstoreWebview.loadUrl("http://m.appstore.example/mobilepoc/footer/policy.omp?footerType=policy");
				}
				return 0;
			}
			
			@Override
			public int OnResultFailed(int index, String errCode, String errMsg) {
				return 0;
			}
			
			@Override
			public int OnRequestFailed() {
				return 0;
			}
		}, null, "0");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.nextBtn:
			// When the second section is shown, both boxes are required: for example, mAgreeBtn
			// checked and mTstoreAgreeBtn unchecked gives the warning. The else-if covers the
			// hidden-section case, where only mAgreeBtn counts.
			if(!isTstoreJoing &&( mAgreeBtn.isChecked() == false || mTstoreAgreeBtn.isChecked() == false) ) { //반드시 두가지 선택사항 모두에 동의해야 함
				showWarningPopup();
			}else if(mAgreeBtn.isChecked() == false) {
				showWarningPopup();
			} else {
				// Individual users stored as minors get a notice instead of joining; this check is
				// skipped when the second section is hidden.
				if(!isTstoreJoing && TServicePreference.getInstance().isIndividual(getApplicationContext())  == true && TServicePreference.getInstance().isMinor(getApplicationContext()) == true) {
					showMinorPopup();
				} else {
					if(isJoining == false){
						reqeustJoin();
					}
				}
			}
			break;
		}
	}

	private void showMinorPopup() {
		PopupDialog popup = new PopupDialog(this, "안내",
				"현재 고객님께서는 14세 미만 고객님이십니다.\n아래 ‘확인’버튼을 통해T store에서 확인 절차를 진행하신 후에 다시 T service를 실행해주세요.",true);
		popup.setPositiveButton("확인", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Launches the other app only if a launch intent exists; IS_FIRST is set and the
				// activity finishes either way.
				Intent i = getPackageManager().getLaunchIntentForPackage("com.skt.skaf.A000Z00040");
				if(i!= null){
					startActivity(i);
				}
				TServiceMainActivity.IS_FIRST = true;
				finish();
			}
		});
		popup.setNegativeButton("취소", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		popup.show();
	}
	
	/**
	 * 약관 미동의 시 팝업 표시
	 */
	private void showWarningPopup() {
		//안내 팝업 출력
		PopupDialog popup = new PopupDialog(this, "안내", "약관에 동의하셔야 T 서비스 사용이\n가능 합니다.",true);
		popup.setPositiveButton("확인", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		popup.show();
	}
	
	
	
	/**
	 * T Service 가입
	 */
	private void reqeustJoin() {
		// Set before the request is sent, so repeated taps do not send a second join.
		isJoining = true;
		protocolJoinTservice = new ProtocolJoinTservice();
		protocolJoinTservice.request(this, new ProtocolResponseListener() {
			
			@Override
			public int OnResultSuccess(int index, Channel obj) {
				boolean isIndividual = true;

				// Read before initTservice runs and written back afterwards, so the same value is
				// stored when moveVerifyUserActivity reads it.
				String nextProcess = TServicePreference.getInstance().getNextOpenApiProcess(getApplicationContext());
				Toast.makeText(TserviceJoinActivity.this, "인증되었습니다.", Toast.LENGTH_SHORT).show();

				PackageManager.initTservice(TserviceJoinActivity.this, false);
				// Stores the server app version that was passed in through the "serverAppVer"
				// intent extra.
				TServicePreference.getInstance().saveServerVersionPreference(TserviceJoinActivity.this, getIntent().getStringExtra("serverAppVer"));
			
		
				TServicePreference.getInstance().saveTserviceJoin(getApplicationContext(), true);
				
				TServicePreference.getInstance().saveNextOpenApiProcess(getApplicationContext(), nextProcess);
	
				try {
					LogUtils.d(LOG_TAG, "userType : " + EncryptSDK.decrypt(obj.resJoinTService.resUserType));
							
					// A decrypted value of "0" means individual; any other value is treated as a
					// company.
					if(EncryptSDK.decrypt(obj.resJoinTService.resUserType).equals(USER_TYPE_INDIVIDUAL) == true) {
						isIndividual = true;
					} else {
						isIndividual = false;
					}

					TServicePreference.getInstance().setIndividual(getApplicationContext(), isIndividual);
					
					if(isIndividual) {
						moveVerifyUserActivity(isIndividual,"");
					} else {
						// A missing name becomes an empty string before decryption.
						String joinName = obj.resJoinTService.resJoinName == null ? "" : obj.resJoinTService.resJoinName;
						joinName = EncryptSDK.decrypt(joinName);
						
						TServicePreference.getInstance().saveVerifyCompanyName(getApplicationContext(), joinName);
						moveVerifyUserActivity(isIndividual, joinName);
					}
					
					isJoining = false;
					
				} catch (Exception e) {
					isJoining = false;
					e.printStackTrace();
				}
				return 0;
			}
			
			@Override
			public int OnResultFailed(int index, String errCode, String errMsg) {
				Toast.makeText(TserviceJoinActivity.this, errCode + " : " + errMsg, Toast.LENGTH_SHORT).show();
				
				isJoining = false;
				return 0;
			}
			
			@Override
			public int OnRequestFailed() {
				isJoining = false;
				return 0;
			}
		});
	}
	
	private void moveVerifyUserActivity(boolean isIndividual,String joinName) {
		String nextProcess = TServicePreference.getInstance().getNextOpenApiProcess(getApplicationContext());
		
		// A non-empty pending process that needs no verification is opened directly; otherwise the
		// verify screen opens with the user type. An empty string short-circuits before Uri.parse.
		if(nextProcess.length() > 0 && OpenApiHandlerActivity.isNeededVerifyForOpenApiProcess(Uri.parse(nextProcess)) == false) {
			OpenApiHandlerActivity.startOpenApiActivity(getApplicationContext(), Uri.parse(nextProcess));
			finish();
		} else {
			Intent intent = new Intent(TserviceJoinActivity.this, TserviceVerifyUserActivity.class);
			String userType = isIndividual == true ? USER_TYPE_INDIVIDUAL : USER_TYPE_COMPANY;
			intent.putExtra(USER_TYPE,userType);	
			intent.putExtra("PrevActivityJoin", true);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * 명의 선택하기 위한 팝업 생성 처리
	 */
	private void showChoiceUser() {
		ArrayList<String> itemlist = new ArrayList<String>();
		itemlist.add("개인사용자");
		itemlist.add("법인사용자");
		popup = new SelectPopupDialog(this, "명의 인증 선택", itemlist,true,true);
		
		// Preselects position 0; the positive button maps 0 to individual and 1 to company.
		popup.setSelectedPosition(0);
		popup.setPositiveButton("확인", new SelectPopupDialog.OnClickListener() {
			
			@Override
			public void onClick(View v, int which) {
				Intent intent = new Intent(TserviceJoinActivity.this, TserviceVerifyUserActivity.class);
				String userType = "";
				switch(which) {
					case 0 : 
						userType = USER_TYPE_INDIVIDUAL;
							break;
					case 1 : 
						userType = USER_TYPE_COMPANY;
							break;
				}
				
				intent.putExtra(USER_TYPE,userType);
				intent.putExtra("PrevActivityJoin", true);
				startActivity(intent);
				/**
				 * 명의 인증 선택 팝업 확인 버튼 클릭시 명의 인증 화면으로 이동 처리.
				 */
				finish();
			}
		});
		// Back on the selection popup finishes this activity and opens the main activity.
		popup.setOnBackPressedListener(new SelectPopupDialog.onBackPressedListener() {
			@Override
			public void onBackPressed() {
				TserviceJoinActivity.this.finish();
				CommonUtils.startMainActivity(TserviceJoinActivity.this);
			}
		});
		popup.show();
	}

	
}
