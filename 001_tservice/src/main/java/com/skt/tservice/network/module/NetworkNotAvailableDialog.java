/*
 * Shows the no-network popup: a dialog with no title on a transparent window, using the app's
 * custom font. Its positive button closes it, and its settings row opens the system wireless
 * settings.
 */
package com.skt.tservice.network.module;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

public class NetworkNotAvailableDialog extends Dialog {
	Context mContext = null;
	Button mPositiveBtn = null;
	RelativeLayout mNetworkConfigBtn = null;

	public NetworkNotAvailableDialog(Context context, boolean cancelable) {
		super(context);
		setCancelable(cancelable);
		init(context);

	}

	private void init(Context context) {
		mContext = context;
		View layout = LayoutInflater.from(context).inflate(R.layout.network_not_available_popup_dialog_layout, null);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(layout);
		// 레이아웃 내부 텍스트에 커스텀 폰트 적용
		ViewGroup parentView = (ViewGroup) findViewById(android.R.id.content);
		// Applied to the whole content view after setContentView, so every text view in the
		// inflated layout gets the font.
		FontUtil.getInstance(getContext()).setCustomTypeFont(parentView);

		mPositiveBtn = (Button) findViewById(R.id.btPositive);
		mNetworkConfigBtn = (RelativeLayout)findViewById(R.id.network_config_btn);

		mPositiveBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		mNetworkConfigBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// The dialog stays open while the settings screen is shown; only the positive
				// button or a cancel closes it.
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				mContext.startActivity(intent);
			}
		});
	}
}
