package com.skt.tservice.common.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

/**
 * Progress dialog with a title, a message, an animated image and an optional positive button. The
 * button is only set up by setPositiveButton.
 */
public class CircleProgressDialog extends Dialog {
	
	View.OnClickListener mPositiveListener = null; 
	
	TextView mTvTitle = null;
	TextView mTvContent= null;
	Button mPositiveBtn   = null;
	ImageView mProgress   = null;
	
	String mMessage = null;
	String mTitle = null;
	
	/**
	 * 생성자.
	 * @param context 메시지박스를 띄울 부모 Activity Context 객체를 지정한다.
	 */
	public CircleProgressDialog(Context context, String title, String message, boolean cancelable) {
		super(context);
		mTitle = title;
		mMessage = message;
		setCancelable(cancelable);
		init(context);
	}
	
	/** Layout 을 Inflate 하고, 각종 View들을 초기화 한다. */
	private void init(Context context) {
		// The layout is inflated without a parent, so layout_* attributes on its root are ignored.
		View rootView = LayoutInflater.from(context).inflate(R.layout.common_circleprogress_dialog_layout, null);
		
		// 타이틀바 감추기
		requestWindowFeature(Window.FEATURE_NO_TITLE);        
		
		// 배경을 투명하게 설정
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		// requestWindowFeature above must come before this call, because the window rejects
		// feature requests once content is set.
		setContentView(rootView);
		
		// 폰트 처리
		ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
		FontUtil.getInstance(getContext()).setCustomTypeFont(vg);	
		
		mTvTitle	= (TextView) findViewById(R.id.tvTitle);
		mTvContent	= (TextView) findViewById(R.id.tvContent);
		mPositiveBtn   = (Button) findViewById(R.id.btPositive);
		mProgress = (ImageView) findViewById(R.id.ivProgress);
		
		// 타이틀 텍스트를 설정하지 않았다면 감춤.
		if(mTitle == null || mTitle.length() == 0)
		{
			// A null or empty title hides the view. setTitle later changes only the text and does
			// not make it visible again.
			mTvTitle.setVisibility(View.GONE);
		}
		
		mTvTitle.setText(mTitle);
		mTvContent.setText(mMessage);
	}

	/**
	 * Runs on every focus change, both gain and loss. The ivProgress background must be an
	 * AnimationDrawable or the cast throws.
	 */
	@Override
	// activity 시작될때 바로 프로그레스 사작 가능하도록 백그라운드에서 프로그레스로 사용하는 이미지 사용.
	public void onWindowFocusChanged(boolean hasFocus) {
		if(mProgress != null) {
			mProgress.setVisibility(View.VISIBLE);
			AnimationDrawable frameAnimation = (AnimationDrawable) mProgress.getBackground();
			frameAnimation.start();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	/** 긍정 버튼을 설정한다.<br>
	 * 긍정적 답변을 할때 사용하는 버튼이다.
	 */
	public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
		
		// A null listener leaves the button as the layout defines it. A click runs the listener
		// first and then dismisses.
		if(listener != null) {
			mPositiveListener   = listener;		
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPositiveListener.onClick(v);
					dismiss();
				}
			});
			mPositiveBtn.setText(text); 	
			mPositiveBtn.setVisibility(View.VISIBLE);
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
	
}
