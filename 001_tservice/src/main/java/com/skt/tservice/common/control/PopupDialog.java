/*
 * Builds a message dialog with an optional title, a content message, up to two buttons and an
 * optional check box. The constructor inflates the layout and fills in title and message, and
 * callers then add buttons with setPositiveButton and setNegativeButton before calling show. Each
 * button runs the caller's listener and then dismisses the dialog. show switches to paired left
 * and right button backgrounds only when both buttons were set.
 */
package com.skt.tservice.common.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

public class PopupDialog extends Dialog {
	
	View.OnClickListener mPositiveListener = null; 
	View.OnClickListener mNegativeListener = null; 
	
	TextView mTvTitle = null;
	TextView mTvContent= null;
	Button mPositiveBtn   = null;
	Button mNegativeBtn   = null;
	
	String mMessage = null;
	String mTitle = null;
	
	/**
	 * 생성자.
	 * @param context 메시지박스를 띄울 부모 Activity Context 객체를 지정한다.
	 */
	public PopupDialog(Context context, String title, String message, boolean cancelable) {
		super(context);
		mTitle = title;
		mMessage = message;
		setCancelable(cancelable);
		init(context);
	}
	
	/** Layout 을 Inflate 하고, 각종 View들을 초기화 한다. */
	private void init(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.common_popup_dialog_layout, null);
		
		// 타이틀바 감추기
		requestWindowFeature(Window.FEATURE_NO_TITLE);        
		
		// 배경을 투명하게 설정
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		// setContentView comes after requestWindowFeature because Android rejects window features
		// requested once content has been added.
		setContentView(rootView);
		
		// 폰트 처리
		ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
		// Running the font helper on android.R.id.content after setContentView reaches every view
		// of the inflated layout.
		FontUtil.getInstance(getContext()).setCustomTypeFont(vg);	
		
		mTvTitle	= (TextView) findViewById(R.id.tvTitle);
		mTvContent	= (TextView) findViewById(R.id.tvContent);
		
		// 타이틀 텍스트를 설정하지 않았다면 감춤.
		if(mTitle == null || mTitle.length() == 0)
		{
			// A null or empty title hides the title view; a later setTitle call changes its text
			// but does not make it visible again.
			mTvTitle.setVisibility(View.GONE);
		}
		
		mTvTitle.setText(mTitle);
		mTvContent.setText(mMessage);
	}

	
	/** 긍정 버튼을 설정한다.<br>
	 * 긍정적 답변을 할때 사용하는 버튼이다.
	 */
	public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
		
		// A null listener makes this call do nothing, and mPositiveBtn then stays null, which show
		// relies on.
		if(listener != null) {
			// The button is looked up here rather than in init, so the field is non-null only once
			// a positive button has been set.
			mPositiveBtn   = (Button) findViewById(R.id.btPositive);
			mPositiveListener   = listener;		
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPositiveListener.onClick(v);
					// dismiss runs after the caller's listener, so the listener still sees the
					// dialog open.
					dismiss();
				}
			});
			mPositiveBtn.setText(text); 	
			mPositiveBtn.setVisibility(View.VISIBLE);
		}		
	}
	
	/** 부정 버튼을 설정한다.<br>
	 * 부정적 답변을 할때 사용하는 버튼이다.
	 */
	public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
		
		if(listener != null) {
			// As with the positive button, the field is filled only here, so show can tell whether
			// a negative button exists.
			mNegativeBtn   = (Button) findViewById(R.id.btNegative);
			mNegativeListener   = listener;
			mNegativeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mNegativeListener.onClick(v);
					dismiss();
				}
			});
			mNegativeBtn.setText(text); 	
			mNegativeBtn.setVisibility(View.VISIBLE);
		}			
	}
	
	/**
	 * Dialog 타이틀을 변경한다.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTvTitle.setText(title);
	}

	/**
	 * Dialog 타이틀을 변경한다.
	 */
	@Override
	public void setTitle(int titleId) {
		mTvTitle.setText(titleId);
	}
	
	/**
	 * 체크버튼을 만든다.
	 */
	public void setCheckButton(CompoundButton.OnCheckedChangeListener listener) {
		// The check box is shown only when a listener is given; otherwise it keeps its layout
		// state.
		if (listener != null) {
			((CheckBox) findViewById(R.id.checkBtn)).setVisibility(View.VISIBLE);
			((CheckBox) findViewById(R.id.checkBtn)).setOnCheckedChangeListener(listener);
		}
	}
	/**
	 * 체크버튼 Checked 상태값 반환(체크 UI변경은 여기서 해주지않음)
	 */
	public boolean isChecked() {
		// The check box is read directly, so this works even if setCheckButton was never called.
		return ((CheckBox) findViewById(R.id.checkBtn)).isChecked();
	}

	@Override
	public void show() {
		// Example: with only a positive button the layout's own background stays; with both
		// buttons set, the positive one gets the left selector and the negative one the right
		// selector.
		if (mPositiveBtn != null && mNegativeBtn != null) {
			mPositiveBtn.setBackgroundResource(R.drawable.popup_left_button_selector);
			mNegativeBtn.setBackgroundResource(R.drawable.popup_right_button_selector);
		}
		super.show();
	}

}
