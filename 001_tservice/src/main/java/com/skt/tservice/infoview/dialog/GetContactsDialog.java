/*
 * Shows a dialog with no title bar and a transparent background while contacts are being loaded,
 * with an animated progress image and a cancel button. onCreate inflates the layout and applies
 * the app font to every view under the content root. It then binds the views and fills in the
 * fixed title and text. The animation starts once the window's focus changes, and the cancel
 * button closes the dialog the way the back key does.
 */
package com.skt.tservice.infoview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

/**
 * Get contacts dialog.
 */
public class GetContactsDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView mPopupTitle;
	private TextView mPopupContents;
	private Button mPopupCancel;
	private ImageView mProgress;

	private String title = "연락처를 가져오고 있습니다. 잠시만 기다려주세요";
	private String contents = "연락처가 많을 시 연락처를 가져오는데 다소 시간이 소요될 수 있습니다.";
	
	public GetContactsDialog(Context context) {
		super(context);
	}

	private void setLayout() {
		mPopupTitle = (TextView)findViewById(R.id.popup_title);
		mPopupContents = (TextView)findViewById(R.id.popup_Contents);
		mPopupCancel = (Button)findViewById(R.id.popup_Cancel);
		mProgress = (ImageView)findViewById(R.id.popup_ProgressBar);

		mPopupCancel.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		setContentView(R.layout.getcontacts_dialog);

		// android.R.id.content is the frame holding the inflated layout, so the font reaches every
		// child of it.
		ViewGroup rootView = (ViewGroup)findViewById(android.R.id.content);
		FontUtil.getInstance(getContext()).setCustomTypeFont(rootView);

		// setLayout must follow setContentView, because findViewById only finds views in the
		// inflated layout.
		setLayout();
		// A String argument resolves to the private setTitle(String) overload, so this writes to
		// the popup_title TextView and not to the window title.
		setTitle(title);
		setContents(contents);

	}

	private void setContents(String contents) {
		mPopupContents.setText(contents);
	}

	private void setTitle(String title) {
		mPopupTitle.setText(title);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Runs on every focus change, gain or loss. Starting the frame animation here rather than
		// in onCreate means the window is attached when it begins. The image's background must be
		// an AnimationDrawable or the cast fails.
		if(mProgress!=null){
			mProgress.setVisibility(View.VISIBLE);
			AnimationDrawable frameAnimation = (AnimationDrawable) mProgress.getBackground();
			frameAnimation.start();
		}

		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View v) {
		// On a Dialog, onBackPressed cancels it when it is cancelable, so the button behaves like
		// the back key.
		this.onBackPressed();
		Log.e("back key", "back key");
	}

}
