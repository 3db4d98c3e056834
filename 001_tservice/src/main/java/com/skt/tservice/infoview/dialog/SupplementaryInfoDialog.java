/*
 * An information dialog for one of three add-on services, chosen by a string key in the
 * constructor. The constructor picks the title, intro text and description. onCreate then binds
 * them to the layout and wires buttons that open a store app, open another app, or place a call.
 * setLayout adds the OK button and hides one section for one key.
 */
package com.skt.tservice.infoview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.FontUtil;

public class SupplementaryInfoDialog extends Dialog implements View.OnClickListener{
	private Button mSupplementaryInfoButtonOK;
	private TextView mTitleName;
	private TextView mContentName;
	private TextView mBottomContent;

	private Button mLaunchVASApp = null;
	private Button mLaunchTWroldApp = null;
	private Button mLaunchCallCenter = null;

	private Context mContext = null;
	private String mTitleString;
	private String mContentString;
	private String mBottomString;
	private String mSupplementaryInfo;

	/**
	 * The key must be "Coloring", "Incoming" or "Lettering". Any other value leaves all three
	 * strings null, so the text views show nothing. A null key throws NullPointerException at the
	 * first equals.
	 */
	public SupplementaryInfoDialog(Context context,String param) {
		super(context);
		mContext = context;
		mSupplementaryInfo = param;
				
		if(mSupplementaryInfo.equals("Coloring")){
			mTitleString = "컬러링 서비스 안내";
			mContentString = "컬러링 서비스 가입은 아래 세 가지 방법으로 가능합니다.";
			mBottomString = "컬러링 서비스는 휴대폰, 일반전화에서 휴대폰 고객에게 전화를 걸었을 때 통화연결음 대신 톡톡 튀는 다양한소리, 최신음악, 효과음, 목소리 등으로 들려주는 색깔있는 서비스로,자신에게 전화 거는 사람을 지루함없이 즐겁게 기다리게 해줄 수 있는 부가 서비스입니다.";
		} else if(mSupplementaryInfo.equals("Incoming")){
			mTitleString = "착신전환 서비스 안내";
			mContentString = "착신전환 서비스 가입은 아래 방법으로 가능합니다.";
			mBottomString = "착신전환 서비스는 휴대폰으로 걸려오는 전화를 '즉시' 원하시는 전화로 연결해주는 서비스입니다.";
		} else if(mSupplementaryInfo.equals("Lettering")){
			mTitleString = "레터링 서비스 안내";
			mContentString = "레터링 서비스 가입은 아래 방법으로 가능합니다.";
			mBottomString = "레터링 서비스는 전화를 걸 때 지정된 자신의 이름이나 애칭을 받는 사람의 휴대폰에 표시하는 서비스입니다.";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.supplementary_info_dialog);
		ViewGroup root = (ViewGroup)findViewById(android.R.id.content);
		FontUtil.getInstance(this.getContext()).setCustomTypeFont(root);
		mTitleName = (TextView)findViewById(R.id.popup_VAR_Dialog_Title);
		mContentName = (TextView)findViewById(R.id.popup_VAR_Dialog_Content);
		mBottomContent = (TextView)findViewById(R.id.popup_VAR_Dialog_Bottom_Content);
		mTitleName.setText(mTitleString);
		mContentName.setText(mContentString);
		mBottomContent.setText(mBottomString);

		mLaunchVASApp = (Button)findViewById(R.id.runVASBtn);
		mLaunchTWroldApp = (Button)findViewById(R.id.runTWorldBtn);
		mLaunchCallCenter = (Button)findViewById(R.id.runCallCenterBtn);


		// If the launch helper throws for any reason, the exception is caught and a short toast is
		// shown instead, so the dialog stays open.
		mLaunchVASApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					ApplicationUtils.startTstoreApplication(mContext, "com.moent.vas",
							3);
				} catch (Exception e) {
					Toast toast = Toast.makeText(mContext, "정보가 없습니다.", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});
		mLaunchTWroldApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ApplicationUtils.startTstoreApplication(mContext, "Com.sktelecom.minit",
							3);
				} catch (Exception e) {
					Toast toast = Toast.makeText(mContext, "정보가 없습니다.", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});
		
		// ACTION_CALL dials straight away rather than opening the dialer, and Android allows it
		// only when the app holds the CALL_PHONE permission. It is started from the dialog's own
		// context, with no flags added.
		mLaunchCallCenter.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				Intent mIntentCallApp = new Intent(Intent.ACTION_CALL, Uri.parse("tel:114"));
				mContext.startActivity(mIntentCallApp);
				
			}
		});


		// This runs last, so the OK button and the section visibility are set after the launch
		// buttons are wired.
		setLayout();
	}

	private void setLayout() {
		mSupplementaryInfoButtonOK = (Button)findViewById(R.id.coloring_info_Button_OK);
		mSupplementaryInfoButtonOK.setOnClickListener(this);
		final LinearLayout mTworld_Layout = (LinearLayout)findViewById(R.id.tworld_Layout);
		// Lettering shows only two ways to join, so the section for the second app is removed with
		// GONE, which also frees its space in the layout.
		if(mSupplementaryInfo.equals("Lettering")){
			mTworld_Layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
