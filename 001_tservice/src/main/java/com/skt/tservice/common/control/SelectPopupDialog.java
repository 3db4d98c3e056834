/*
 * Shows a titled list of choices in a dialog, optionally with radio-style single choice and a
 * confirm button. Both constructors copy the given items into a SelectPopupDialogAdapter and then
 * call init, which wires the list. mLastSelected records the last tapped or preset row and is
 * handed to the OnClickListener when the confirm button is pressed. Without a visible confirm
 * button, tapping a row closes the dialog at once. A back-press listener, if set, runs before the
 * normal back handling.
 */
package com.skt.tservice.common.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.control.adapter.SelectPopupDialogAdapter;
import com.skt.tservice.common.control.data.SelectItemInfo;
import com.skt.tservice.util.FontUtil;

import java.util.ArrayList;

public class SelectPopupDialog extends Dialog {
	
	private OnClickListener mPositiveListener = null; 
	private AdapterView.OnItemClickListener mItemClickListener = null;
	private onBackPressedListener mBackPressedListener = null;
	
	private TextView mTvTitle = null;
	private Button mPositiveBtn   = null;
	
	private String mTitle = null;
	private ListView mListView = null;
	private int mChoiceMode = 0;
	
	/**
	 * -1 means no row chosen yet; the positive listener receives -1 if the user confirms without
	 * tapping or presetting a row.
	 */
	private int mLastSelected = -1;
	
	private SelectPopupDialogAdapter mAdapter = null;
	
	/**
	 * 생성자.
	 * @param context 메시지박스를 띄울 부모 Activity Context 객체를 지정한다.
	 */
	public SelectPopupDialog(Context context, String title, ArrayList<String> arrItems, boolean showRadio, boolean cancelable) {
		super(context);
		mTitle = title;
		// showRadio true gives CHOICE_MODE_SINGLE, so setItemChecked marks one row; false gives
		// CHOICE_MODE_NONE, where ListView records no checked row.
		if(showRadio) {
			mChoiceMode = ListView.CHOICE_MODE_SINGLE;
		} else {
			mChoiceMode = ListView.CHOICE_MODE_NONE;
		}
		setCancelable(cancelable);
		// The adapter is built with the application context rather than the dialog's context.
		mAdapter = new SelectPopupDialogAdapter(context.getApplicationContext());
		// Each plain string becomes an item with a null icon.
		for(String item : arrItems) {
			mAdapter.addItem(new SelectItemInfo(item, null));
		}
		init(context);
	}

	/**
	 * 생성자.
	 * @param context 메시지박스를 띄울 부모 Activity Context 객체를 지정한다.
	 */
	public SelectPopupDialog(Context context, String title, ArrayList<SelectItemInfo> arrItems, boolean showRadio, boolean cancelable, boolean isShowIcon) {
		super(context);
		mTitle = title;
		if(showRadio) {
			mChoiceMode = ListView.CHOICE_MODE_SINGLE;
		} else {
			mChoiceMode = ListView.CHOICE_MODE_NONE;
		}
		setCancelable(cancelable);
		
		mAdapter = new SelectPopupDialogAdapter(context.getApplicationContext());
		for(SelectItemInfo item : arrItems) {
			// The adapter receives new SelectItemInfo objects carrying the same title and icon,
			// not the caller's objects.
			mAdapter.addItem(new SelectItemInfo(item.mTitle, item.mIcon));
		}
		init(context);
	}
	
	/** Layout 을 Inflate 하고, 각종 View들을 초기화 한다. */
	private void init(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.common_select_popup_dialog_layout, null);
		
		// 타이틀바 감추기
		requestWindowFeature(Window.FEATURE_NO_TITLE);        
		
		// 배경을 투명하게 설정
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		setContentView(rootView);
		
		// 폰트 처리
		ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
		FontUtil.getInstance(getContext()).setCustomTypeFont(vg);	
		
		mTvTitle	= (TextView) findViewById(R.id.tvTitle);
		mPositiveBtn   		 = (Button) findViewById(R.id.btPositive);
		mListView 			 = (ListView) findViewById(R.id.lvItemList);
		
		// 타이틀 텍스트를 설정하지 않았다면 감춤.
		if(mTitle == null || mTitle.length() == 0)
		{
			mTvTitle.setVisibility(View.GONE);
		}
		
		// The choice mode chosen from showRadio is applied before the adapter is attached.
		mListView.setChoiceMode(mChoiceMode);
		mListView.setAdapter(mAdapter);
		
		mTvTitle.setText(mTitle);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position is stored so the confirm button can report it later; tapping
				// the third row stores 2.
				mLastSelected = position;
				mListView.setItemChecked(position, true);
				
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(parent, view, position, id);
				}
				// 확인 버튼이 없으면 항목 선택 즉시 닫음
				if (!mPositiveBtn.isShown()) {
					dismiss();
				}
			}
		});
	}
	
	/** 긍정 버튼을 설정한다.<br>
	 * 긍정적 답변을 할때 사용하는 버튼이다.
	 */
	public void setPositiveButton(CharSequence text, OnClickListener listener) {
		
		if(listener != null) {
			mPositiveListener   = listener;		
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// which is mLastSelected, so it is -1 when no row was tapped or preset.
					mPositiveListener.onClick(v, mLastSelected);
					dismiss();
				}
			});
			mPositiveBtn.setText(text); 	
			mPositiveBtn.setVisibility(View.VISIBLE);
		}		
	}
	
	/** 리스트뷰 항목 선택시 클릭 이벤트 <br>
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if(listener != null) {
			mItemClickListener = listener;
		}
	}
	
	/** 리스트뷰 포지션 세팅<br>
	 */
	public void setSelectedPosition(int position) {
		// Presetting also makes a confirm without any tap report this position.
		mLastSelected = position;
		mListView.setItemChecked(position, true);
		// Redraws the rows so the newly checked row appears marked.
		mAdapter.notifyDataSetChanged();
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
	
	
	public interface OnClickListener {
        /**
         * This method will be invoked when the positive button is clicked.
         *
         * @param v the button that was clicked
         * @param which the position of the last selected item, or -1 if none
         */
        void onClick(View v, int which);
    }
	
	@Override
	public void onBackPressed() {
		// The listener runs first; super.onBackPressed then cancels the dialog only if it was
		// created cancelable.
		if(mBackPressedListener != null){
			mBackPressedListener.onBackPressed();
		}
		super.onBackPressed();
	}
	
	/**
	 * Closes the dialog directly, whatever the cancelable flag is.
	 */
	public void onBackPressed(OnClickListener onClickListener) {
		dismiss();
	}
	
	public interface onBackPressedListener {
        void onBackPressed();
    }

	public void setOnBackPressedListener(onBackPressedListener onBackPressedListener){
		mBackPressedListener = onBackPressedListener;
	}
}
