/*
 * Builds one row of the family member list: a nickname label and an edit field, the formatted
 * phone number and a heart count image, with separate general and edit layouts. Both constructors
 * end in SetItemData, which decrypts the member fields in place and fills the views, and SetMode,
 * which picks the layout. Text changes and the keyboard's next action are reported to the
 * onChangeNickName listener. The screen uses these reports to enable saving and to move focus down
 * the rows.
 */
package com.skt.tservice.ftype.happymember;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customwidget.FTypeHeartImageView;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.ftype.customwidget.FtypeCustoumWidgetBase;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeSaveHeartInfo_Mem;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

/**
 * 해피멤버 혜택 프로그램 첫번째 화면 멤버 아이템
 * 
 *
 */
@SuppressLint("ViewConstructor")
public class FTypeHappyMemberListItem extends FtypeCustoumWidgetBase implements TextWatcher
{
	/**
	 * Implemented by the screen that holds the rows and set through SetOnlistener. Calls are
	 * skipped while it is null.
	 */
	public interface onChangeNickName
	{
		public void OnChangeNickName(boolean isChange); // 글자가 변경됨에 따라 콜백
		public void OnNextItemFocus(View v); // 다음 아이템에 Focus를 쥐어라.
		
	}
	
	public EditText mEditTextMemberName;
	private TextView mTextViewMemberName;
	private TextView mTextViewPhoneNum;
	private FTypeHeartImageView mHeartImg;
	private View mLayoutGeneralMode;
	private View mLayoutGeneralEdit;
	/**
	 * Whether the number is in the contacts. It is decided in SetItemData and passed on to the
	 * phone number formatter.
	 */
	private boolean mHasContactMdn = false;
	
	
	private onChangeNickName mListener = null;
	/**
	 * Member data after decryption in SetItemData; GetMemMdn reads the plain number from it.
	 */
	private ResIsFTypeSaveHeartInfo_Mem mMemInfo;
	private boolean mIsEditMode;
	
	/**
	 * 생성자
	 * @param context
	 * @param memInfo 멤버 정보
	 * @param isEditMode 수정모드 유무
	 */
	public FTypeHappyMemberListItem(Context context, ResIsFTypeSaveHeartInfo_Mem memInfo, boolean isEditMode)
	{
		super(context);
		
		mMemInfo = memInfo;
		SetItemData(memInfo);
		SetMode(isEditMode);
	}
	
	/**
	 * 생성자
	 * @param context
	 * @param name 이름
	 * @param mdn 전화번호
	 * @param isEditMode 수정모드 유무
	 */
	public FTypeHappyMemberListItem(Context context, String name, String mdn, boolean isEditMode)
	{
		super(context);
		
		// Name, number and a heart count of "-1" are encrypted so SetItemData can decrypt them
		// like server data. The negative count selects the layout without a heart image.
		mMemInfo = new ResIsFTypeSaveHeartInfo_Mem();
		try
		{
			mMemInfo.resMemName = EncryptSDK.encData(name);
			mMemInfo.resMDN = EncryptSDK.encData(mdn);
			mMemInfo.resTMHeartSave = EncryptSDK.encData("-1");
		} catch (InvalidKeyException e)
		{
			e.printStackTrace();
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		SetItemData(mMemInfo);
		SetMode(isEditMode);
	}

	@Override
	public void onClick(View v)
	{

	}
	
	
	/**
	 * 아이템의 데이터 세팅
	 * @param memInfo : 아이템 정보
	 */
	public void SetItemData(ResIsFTypeSaveHeartInfo_Mem memInfo)
	{
		try
		{
			// Fields are decrypted in place on memInfo, so the same object must not be passed here
			// twice. Null fields become empty strings.
			if( null == memInfo.resMemName )
				memInfo.resMemName = "";
			else
				memInfo.resMemName = EncryptSDK.decrypt(memInfo.resMemName);
			if( null == memInfo.resMDN )
				memInfo.resMDN = "";
			else
				memInfo.resMDN = EncryptSDK.decrypt(memInfo.resMDN);
			if( null == memInfo.resTMHeartSave )
				memInfo.resTMHeartSave = "";
			else
				memInfo.resTMHeartSave = EncryptSDK.decrypt(memInfo.resTMHeartSave);

			// 해당 번호가 연락처에 있는지 확인.
			String memName = "";
			mHasContactMdn = FTypeMemberItemUtil.HasContactList(mContext, memInfo.resMDN);
			memName = FTypeMemberItemUtil.GetShowMemberNameFromNick(mContext, memInfo.resMDN, memInfo.resMemName);
			// A count of zero or more shows the heart image and the name from
			// GetShowMemberNameFromNick. A negative count hides the heart, indents the label and
			// shows the stored name as is.
			if( Integer.parseInt(memInfo.resTMHeartSave) >= 0)
			{
				String number = FTypeMemberItemUtil.GetHyphenPhoneNumber(memInfo.resMDN, !mHasContactMdn);
				mHeartImg.SetHeartCnt(memInfo.resTMHeartSave);
				mTextViewMemberName.setText(memName);
				mEditTextMemberName.setText(memName);
				mTextViewPhoneNum.setText(number);
			}
			else
			{
				String number = FTypeMemberItemUtil.GetHyphenPhoneNumber(memInfo.resMDN, false);
				mTextViewMemberName.setPadding(34, 0, 0, 0);
				mHeartImg.setVisibility(View.GONE);
				mTextViewMemberName.setText(memInfo.resMemName);
				mEditTextMemberName.setText(memInfo.resMemName);
				mTextViewPhoneNum.setText(number);
			}
		} 
		catch (InvalidKeyException e)
		{
			e.printStackTrace();
		} 
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		mMemInfo = memInfo;
	}

	/* (non-Javadoc)
	 * @see com.skt.tservice.ftype.customwidget.FtypeCustoumWidgetBase#InitView()
	 */
	@Override
	public void InitView()
	{
		mIsEditMode = false;
		// The views found here must exist before SetItemData and SetMode run from the
		// constructors.
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContentView = inflater.inflate(R.layout.ftype_listitem_happymember, this);
		mTextViewMemberName = (TextView)mContentView.findViewById(R.id.textview_member);
		mEditTextMemberName = (EditText)mContentView.findViewById(R.id.edittext_member);
		mTextViewPhoneNum = (TextView)mContentView.findViewById(R.id.textview_phonenumber);
		mHeartImg = (FTypeHeartImageView)mContentView.findViewById(R.id.heartimg_save);
		mLayoutGeneralEdit = mContentView.findViewById(R.id.layout_editmode);
		mLayoutGeneralMode = mContentView.findViewById(R.id.layout_generalmode);
		mEditTextMemberName.addTextChangedListener(this);
		mEditTextMemberName.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Puts the caret after the last character whenever the field gains focus.
				if( hasFocus)
				{
					mEditTextMemberName.setSelection(mEditTextMemberName.length());
				}
			}
		});
		mEditTextMemberName.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				boolean handled = false;
				LogUtils.i("onTextChanged", "onEditorAction ");
				// The next action is consumed only when a listener exists; otherwise the
				// keyboard's default handling runs.
				if( actionId == EditorInfo.IME_ACTION_NEXT )
				{
					if( mListener != null )
					{
						LogUtils.i("onTextChanged", "onEditorAction : IME_ACTION_NEXT");
						mListener.OnNextItemFocus(FTypeHappyMemberListItem.this);
						handled = true;
					}
				}
				return handled;
			}
			
		});
	}

	/**
	 * 수정모드 일면 수정모드 UI로, 일반모드 이면 일반모드 UI로
	 * @param isEditMode : 수정모드, 일반모드 유무
	 */
	public void SetMode(boolean isEditMode)
	{
		mIsEditMode = isEditMode;
		if( mIsEditMode )
		{
			mLayoutGeneralMode.setVisibility(View.GONE);
			mLayoutGeneralEdit.setVisibility(View.VISIBLE);
			mLayoutGeneralEdit.setFocusableInTouchMode(true);
			// Copies the shown name into the edit field, which discards any unsaved edit and fires
			// onTextChanged.
			SetEditMemName(mTextViewMemberName.getText().toString());
		}
		else
		{
			mLayoutGeneralMode.setVisibility(View.VISIBLE);
			mLayoutGeneralEdit.setVisibility(View.GONE);
			mLayoutGeneralEdit.setFocusableInTouchMode(false);
		}
	}
	
	/**
	 * 수정 중인 이름 변경
	 * @param editName : 수정중인 이름
	 */
	public void SetEditMemName(String editName)
	{
		mEditTextMemberName.setText(editName);
	}
	
	/**
	 * 이름 변경
	 * @param orgName : 다른 이름으로 변경하기 위함.
	 */
	public void SetOrgMemName(String orgName)
	{
		mTextViewMemberName.setText(orgName);
		// Also overwrites the stored name, which SetItemData left decrypted.
		mMemInfo.resMemName = orgName;
	}
	
	/**
	 * 수정 중인 이름 얻기
	 * @return 수정중인 이름
	 */
	public String GetEditMemName()
	{
		// Returns trimmed text, while GetOrgMemName returns the label untrimmed, so callers trim
		// both before comparing.
		String updateNick = mEditTextMemberName.getText().toString();
		return updateNick.trim();
	}
	
	/**
	 * 원본 이름 얻기
	 * @return 원본 이름
	 */
	public String GetOrgMemName()
	{
		return mTextViewMemberName.getText().toString();
	}
	
	/**
	 * MDN 번호 얻기
	 * @return MDN번호
	 */
	public String GetMemMdn()
	{
		return mMemInfo.resMDN;
	}
	
	/**
	 * 이름이 바뀌었을때 콜백 함수
	 * @param listener
	 */
	public void SetOnlistener(onChangeNickName listener)
	{
		mListener = listener;
	}

	@Override
	public void afterTextChanged(Editable s) 
	{
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#setId(int)
	 */
	@Override
	public void setId(int id) {
		super.setId(id);
		// The edit field's id is this item's id plus a fixed offset. SetNextFocusItem adds the
		// same offset, so both must change together.
		mEditTextMemberName.setId(getId() + 2131034620);
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Compares the untrimmed texts and reports whether they differ. The listener may rescan
		// every row itself.
		if(!mTextViewMemberName.getText().toString().equals(mEditTextMemberName.getText().toString()))
		{
			if( mListener != null )
			{
				mListener.OnChangeNickName(true);
			}
		}
		else
		{
			if( mListener != null )
			{
				mListener.OnChangeNickName(false);
			}
		}
		LogUtils.i("onTextChanged", "onTextChanged s :" +  s);
	}

	public void SetNextFocusItem(FTypeHappyMemberListItem item)
	{
		if(item != null )
		{
			// Uses the other item's id, so that item's setId must already have been called.
			mEditTextMemberName.setNextFocusDownId(item.getId() + 2131034620);
		}
	}
	
}
