/*
 * A dialog for entering a phone number split across three fields, with a save button and a cancel
 * button. Focus jumps forward as a field fills and back when delete is pressed at the start of a
 * field. Save hands control to the listener given to setOKButton, and only when every field is
 * long enough. The caller then reads the joined number with getIncomingcall. Both listeners must
 * be set before the user can press the matching button or press back.
 */
package com.skt.tservice.infoview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

public class SetIncomingCallDialogSetting extends Dialog implements
		View.OnClickListener, TextWatcher, View.OnKeyListener {
	private Button mInComingCallButtonSave;
	private Button mInComingCallButtonCancel;
	private EditText mInComingCallEditTextLeft;
	private EditText mInComingCallEditTextMid;
	private EditText mInComingCallEditTextRight;

	private View.OnClickListener mOKButton;
	private View.OnClickListener mCancelButton;

	public SetIncomingCallDialogSetting(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView. The transparent background
		// lets the layout draw its own frame.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.activity_set_incoming_call_dialog_setting);

		ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
		FontUtil.getInstance(this.getContext()).setCustomTypeFont(root);

		setLayout();
	}

	/**
	 * The text watcher goes on all three fields, but the key listener goes only on the middle and
	 * right fields, because the left field has no field before it to step back to.
	 */
	private void setLayout() {
		mInComingCallButtonSave = (Button) findViewById(R.id.incomingcall_dialog_Button_Save);
		mInComingCallButtonCancel = (Button) findViewById(R.id.incomingcall_dialog_Button_Cancel);

		mInComingCallEditTextLeft = (EditText) findViewById(R.id.incoming_phone_number_First);

		mInComingCallEditTextMid = (EditText) findViewById(R.id.incoming_phone_number_Second);
		mInComingCallEditTextRight = (EditText) findViewById(R.id.incoming_phone_number_Thrid);
		mInComingCallButtonSave.setOnClickListener(this);
		mInComingCallButtonCancel.setOnClickListener(this);
		mInComingCallEditTextLeft.addTextChangedListener(this);
		mInComingCallEditTextMid.addTextChangedListener(this);
		mInComingCallEditTextRight.addTextChangedListener(this);
		mInComingCallEditTextMid.setOnKeyListener(this);
		mInComingCallEditTextRight.setOnKeyListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Save only goes ahead when the fields hold at least 2, 3 and 4 characters. For example,
		// "010", "123" and "4567" pass, while "010", "12" and "4567" do nothing and leave the
		// dialog open.
		case R.id.incomingcall_dialog_Button_Save:
			String mFirst_String = mInComingCallEditTextLeft.getText()
					.toString();
			String mSecond_String = mInComingCallEditTextMid.getText()
					.toString();
			String mThrid_String = mInComingCallEditTextRight.getText()
					.toString();

			if (mFirst_String.length() >= 2 && mSecond_String.length() >= 3
					&& mThrid_String.length() >= 4) {
				// The OK listener runs before dismiss, so it can still call getIncomingcall while
				// the fields are in place.
				mOKButton.onClick(v);
				dismiss();
			}
			break;
		case R.id.incomingcall_dialog_Button_Cancel:
			mCancelButton.onClick(v);
			cancel();
			break;
		}
	}

	public void setOKButton(View.OnClickListener okBtnListener) {
		mOKButton = okBtnListener;
	}

	public void setCancelButton(View.OnClickListener cancelBtnListener) {
		mCancelButton = cancelBtnListener;
	}

	/**
	 * Joins the three fields with no separator, so "010", "1234" and "5678" give "01012345678". It
	 * only works once onCreate has bound the fields.
	 */
	public String getIncomingcall() {
		String result = mInComingCallEditTextLeft.getText().toString()
				+ mInComingCallEditTextMid.getText().toString()
				+ mInComingCallEditTextRight.getText().toString();
		return result;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * The same watcher serves all three fields, so it checks focus rather than the CharSequence
	 * passed in. For example, typing the third digit into the left field gives a length of 3 while
	 * it has focus, so focus moves to the middle field.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Move focus to the next field once the current one is full
		if (mInComingCallEditTextLeft.length() >= 3
				&& mInComingCallEditTextLeft.hasFocus()) {
			mInComingCallEditTextMid.requestFocus(0);
		}
		if (mInComingCallEditTextMid.length() >= 4
				&& mInComingCallEditTextMid.hasFocus()) {
			mInComingCallEditTextRight.requestFocus(0);
		}
	}

	/**
	 * Back is routed through the same cancel listener as the cancel button, with that button
	 * passed as the view, so callers see a single cancel path.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mCancelButton.onClick(mInComingCallButtonCancel);
		cancel();
	}

	/**
	 * Only ACTION_DOWN is handled, so each key press is counted once. It always returns false, so
	 * the field still processes the delete key itself. When the cursor is at position 0 in the
	 * middle or right field, focus moves to the previous field.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Delete at the start of a field moves focus back to the previous field
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		if (mInComingCallEditTextMid.hasFocus()) {

			int slect = mInComingCallEditTextMid.getSelectionStart();
			if (keyCode == KeyEvent.KEYCODE_DEL) {

				if (slect == 0) {
					mInComingCallEditTextLeft.requestFocus(0);
				}
			}
		}
		if (mInComingCallEditTextRight.hasFocus()) {

			int slect = mInComingCallEditTextRight.getSelectionStart();
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				
				if (slect == 0) {
					mInComingCallEditTextMid.requestFocus(0);
				}
			}
		}
		return false;
	}

}
