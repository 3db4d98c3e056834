/*
 * Shows a cancelable dialog with no title bar and three fixed Korean strings, then asks the T
 * store app to open a product page when the OK button is pressed. The constructor stores the
 * product ID and the texts. onCreate inflates the layout, passes the content root to FontUtil,
 * fills the three text views and wires the button through setLayout. onClick builds an explicit
 * intent carrying the product ID and dismisses the dialog whether or not the store app could be
 * started.
 */
package com.skt.tservice.popup;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

public class TserviceUtilityUpdateDialog extends Dialog implements View.OnClickListener {
	
	private Button mBtnOK;
	private TextView mTitleName;
	private TextView mContentName;
	private TextView mBottomContent;
	private String mTstorePID;
	private String mTitleString;
	private String mContentString;
	private String mBottomString;

	public TserviceUtilityUpdateDialog(Context context,String tstorePID) {
		super(context);
		mTstorePID = tstorePID;
		mTitleString = "업데이트 알림";
		mContentString = "T 서비스 유틸리티에 대한 신규 버전이 업데이트 되었습니다.";
		mBottomString = "App 다운로드를 위해 T store로 이동되며, 3G/4G로 연결되는 경우 요금제를 따라 데이터 요금이 부과될 수 있습니다.";

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView below, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background keeps the default dialog frame from showing behind the
		// layout.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		setContentView(R.layout.tservice_utility_update_dialog_layout);
		ViewGroup root = (ViewGroup)findViewById(android.R.id.content);
		FontUtil fontUtil = FontUtil.getInstance(getContext());
		fontUtil.setCustomTypeFont(root);
		
		setCancelable(true);

		// These lookups work only after setContentView; before it findViewById returns null.
		mTitleName = (TextView) findViewById(R.id.tvPopupTitle);
		mContentName = (TextView) findViewById(R.id.tvPopupContent);
		mBottomContent = (TextView) findViewById(R.id.tvPopupBottomContent);

		
		mTitleName.setText(mTitleString);
		mContentName.setText(mContentString);
		mBottomContent.setText(mBottomString);
		
		setLayout();
	}

	private void setLayout() {

		// Called from onCreate after setContentView, so the button exists when it is looked up;
		// the dialog itself handles the click.
		mBtnOK = (Button) findViewById(R.id.btnOk);
		mBtnOK.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
			// Opens the product page in T store
			try {

				// The payload has the form "PRODUCT_VIEW/<pid>/0", so a product ID "P1" gives
				// "PRODUCT_VIEW/P1/0". It is sent as bytes in the platform default charset.
				String strMsg = "PRODUCT_VIEW/" + mTstorePID + "/0";
				
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
				intent.setAction("COLLAB_ACTION");
				intent.putExtra("com.skt.skaf.COL.URI", strMsg.getBytes());
				intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
				
				// Throws ActivityNotFoundException when the named package and class are not
				// installed, which the catch turns into a toast.
				getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getContext(), "Tstore가 설치되어 있지 않습니다.", Toast.LENGTH_LONG).show();

			}
			// Runs after both the success path and the caught failure.
			dismiss();
	}

}
