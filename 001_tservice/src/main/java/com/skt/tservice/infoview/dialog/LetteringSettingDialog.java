/*
 * Lets the user edit a short lettering text, capped at a byte limit in KSC5601, and reports Save
 * through a caller-supplied listener. After onCreate binds the views, each edit runs
 * onTextChanged. It measures the text's byte length and, when the text is over the cap, puts back
 * the last accepted text held in mText. The caller sets the listener with setOKButton before Save
 * is pressed. Inside that listener, getLettering still reads the box, because dismiss runs only
 * afterwards.
 */
package com.skt.tservice.infoview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

import java.io.UnsupportedEncodingException;

/**
 * Lettering setting dialog.
 */
public class LetteringSettingDialog extends Dialog implements View.OnClickListener, android.text.TextWatcher{
	
	private Button mLetteringSettingButtonSave;
	private Button mLetteringSettingButtonCancel;
	private EditText mLetteringSettingEditText;
	
	private Context mContext=null;
	private View.OnClickListener mOKButton;

	/**
	 * The limit counts encoded bytes, not characters. In KSC5601 a Hangul syllable takes two bytes
	 * and an ASCII letter one, so 8 syllables or 16 letters fit.
	 */
	int mMaxByte = 16;
	
	String mCharset = "KSC5601";
	
	private String mText = "";
	private String mContent;
	
	/**
	 * Instantiates a new lettering setting dialog.
	 *
	 * @param context the context
	 * @param content the current lettering
	 */
	public LetteringSettingDialog(	Context context,String content) {
		super(context);
		mContent=content;
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		setContentView(R.layout.activity_lettering_setting_dialog);
		ViewGroup rootView = (ViewGroup)findViewById(android.R.id.content);
		FontUtil.getInstance(getContext()).setCustomTypeFont(rootView);
		setLayout();
	}

	private void setLayout() {
		
		mLetteringSettingButtonSave = (Button)findViewById(R.id.lettering_setting_dialog_Button_Save);
		mLetteringSettingButtonCancel = (Button)findViewById(R.id.lettering_setting_dialog_Button_Cancel);
		mLetteringSettingEditText = (EditText)findViewById(R.id.lettering_setting_dialog_EditText);
		
		mLetteringSettingButtonSave.setOnClickListener(this);
		mLetteringSettingButtonCancel.setOnClickListener(this);
		// The watcher is attached before setText, so the initial text also passes through
		// onTextChanged and becomes the first accepted value in mText.
		mLetteringSettingEditText.addTextChangedListener(this);
		// When the content equals this fixed prompt string, the box starts empty instead of
		// showing the prompt as editable text.
		if(mContent.equals("문구를 설정하세요.")){
			mLetteringSettingEditText.setText("");}
			else{
				mLetteringSettingEditText.setText(mContent);
			}
		mLetteringSettingEditText.requestFocus(0);
	
	}


	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.lettering_setting_dialog_Button_Save:
			// The listener runs before dismiss, so it can still read the edit box.
			mOKButton.onClick(v);
			
			this.dismiss();
			break;
		
		case R.id.lettering_setting_dialog_Button_Cancel:
			this.cancel();
			break;
	
		default:
			break;
		}
		
	}



	/**
	 * Sets the OK button listener.
	 *
	 * @param listener the OK button listener
	 */
	public void setOKButton(View.OnClickListener listener) {
		mOKButton = listener;
	}

	public String getLettering() {
		return mLetteringSettingEditText.getText().toString();
	}
	
	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String expected = mLetteringSettingEditText.getText().toString();
		Log.d("expected", "expected : " + expected);
		int keep = getByteLength(expected);
		Log.d("keep", "keep : " + keep);
		// Over the byte limit: restore the last accepted text
		if(keep >mMaxByte) {
			// Restoring the text re-enters onTextChanged with the old text, which is within the
			// limit, so the nesting stops after one level. Example: with 16 bytes accepted, typing
			// a 17th gives keep = 17 > 16. The earlier text is put back, and the inner call stores
			// it again.
			mLetteringSettingEditText.setText(getText()); 
		}
		setText(mLetteringSettingEditText.getText().toString());
		// Moves the cursor to the end of the accepted text, so after a rejected edit it does not
		// stay where the replaced text was.
		mLetteringSettingEditText.setSelection(setText(mLetteringSettingEditText.getText().toString()).length());
	}
	
	private int getByteLength(String str) {
		
		int byteLength = 0;
		try {
			 // This line only feeds the debug log; byteLength is computed again on the next line.
			 String str2=String.valueOf(str.getBytes(mCharset).length);
			 Log.d("str", "str : " + str2);
			// If the charset name is unsupported, the method returns 0, so every text passes the
			// limit check.
			byteLength =str.getBytes(mCharset).length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return byteLength;
	}
	/**
	 * Despite its name, this only records the string as the last accepted text and returns it
	 * unchanged.
	 */
	private String setText(String string) {
		String nstring= string;
		mText = nstring;
		return nstring;
	
		
	}
	private String getText() {
		
		return mText;
	}
}
