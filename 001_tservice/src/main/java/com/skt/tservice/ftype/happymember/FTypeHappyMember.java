/*
 * Shows the family benefit screen: the saving period, the total heart count and one row per family
 * member, plus an edit mode for changing members' nicknames. Creation builds the views and starts
 * a heart info request. Its success callback runs SetData, which decrypts the response, fills the
 * labels and rebuilds the member rows, then leaves the screen in general mode with the edit button
 * enabled. Saving collects the changed names into a modify request, and a successful modify
 * triggers a fresh heart info request. Failures show a popup, and mIsFinish closes the activity
 * once window focus comes back.
 */
package com.skt.tservice.ftype.happymember;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ReqFTypeMemberModify_Mem;
import com.skt.tservice.network.module.NetworkNotAvailableDialog;
import com.skt.tservice.network.protocol.ProtocolFTypeMemberModify;
import com.skt.tservice.network.protocol.ProtocolFTypeWithMeHeartInfo;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * T 가족혜택 프로그램 첫번째 화면
 *
 */
public class FTypeHappyMember extends BaseActivity implements View.OnClickListener , ProtocolResponseListener, FTypeHappyMemberListItem.onChangeNickName{
	/**
	 * Response from the last heart info request, with its fields already decrypted in place by
	 * SetData. ChangeMode reads its member list size, so it must be set before any mode change.
	 */
	private Channel mChannel;
	
	private TextView mTextView_Term;
	private TextView mTextView_Term_Simple;
	private TextView mTextView_HeartCnt;
	
	private LinearLayout mListView_MemberList;
	private View mBtnLayout_Edit;
	private View mBtnLayout_Genenral;
	private Button mBtnEdit;
	
	
	/**
	 * Both protocol objects are created on first use and reused for later requests.
	 */
	private ProtocolFTypeWithMeHeartInfo mHappyMemProtocol = null;
	private ProtocolFTypeMemberModify mUpdateNickProtocol = null;
	private NetworkNotAvailableDialog mNetworkNotAvailablePopup = null;
    protected PopupDialog mErrorPopup;
    
	/**
	 * Set when loading member info fails; onWindowFocusChanged then closes the screen.
	 */
	private boolean mIsFinish = false;
    
	/* (non-Javadoc)
	 * @see com.skt.tservice.common.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ftype_happymember_activity);
		
		TServiceTitleBar titlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
		
		titlebar.setSubPageEnable(true, "T 가족혜택 프로그램", false, null, this);
		InitView();
	}

	/**
	 * View Init
	 */
    private void InitView()
    {
		mTextView_Term = (TextView)findViewById(R.id.textview_saveterm);
		mTextView_Term_Simple = (TextView)findViewById(R.id.textview_saveterm_simple);
		mTextView_HeartCnt = (TextView)findViewById(R.id.textview_saveheart_total);
		mBtnLayout_Genenral = findViewById(R.id.layout_btn_general);
		mBtnLayout_Edit = findViewById(R.id.layout_btn_editmode);
		mListView_MemberList = (LinearLayout)findViewById(R.id.layout_scrollview);
		mBtnEdit =  (Button)findViewById(R.id.btn_editmode);
		mBtnEdit.setOnClickListener(this);
		// Save stays disabled until OnChangeNickName sees an edited name. The edit button stays
		// disabled until member info has loaded, because ChangeMode needs mChannel.
		findViewById(R.id.btn_save).setEnabled(false);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		mBtnEdit.setClickable(false);
		mBtnEdit.setEnabled(false);
		RequestData();
    }
    
    private void RequestData()
    {
    	if( null == mHappyMemProtocol )
    	{
    		mHappyMemProtocol = new ProtocolFTypeWithMeHeartInfo();
    	}
    	// The result comes back through OnResultSuccess or OnResultFailed with
    	// ProtocolFTypeWithMeHeartInfo's message id.
    	mHappyMemProtocol.request(this, null, this);
    }
    

	@Override
	public int OnRequestFailed() {
		// Request-level failures are not handled here, and nothing changes on screen.
		return 0;
	}

	
	@Override
	public int OnResultSuccess(int msgID, Channel channel) {
		// Results are told apart by message id, and any other id is ignored.
		if( msgID == ProtocolFTypeWithMeHeartInfo.REQUEST_RESULT_MSG_ID)
		{
			// 멤버 저축 정보 받음.
			boolean ret = SetData(channel);
			if( ret )
			{
				ChangeMode(false);
				mBtnEdit.setClickable(true);
				mBtnEdit.setEnabled(true);
			}
			else
			{
				ShowErrorPopup("멤버 정보 조회 실패", "멤버 정보를 조회 하지 못하였습니다.");
				mIsFinish = true;
			}
		}
		else if( msgID == ProtocolFTypeMemberModify.REQUEST_RESULT_MSG_ID)
		{
			// 닉네임 변경 정보 받음.
			// 멤버 저축정보 다시 받음
			RequestData();
			// Besides the reload just requested, the rows go back to general mode and save is
			// disabled. SetData rebuilds the rows again when the reload succeeds.
			ChangeMode(false);
			findViewById(R.id.btn_save).setEnabled(false);
		}
		return 0;
	}

	
	@Override
	public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
		// An error code of "2009" returns at once and leaves the screen as it is, with no popup.
		if( "2009".equals(errorCode) )
		{
			return 0;
		}
		
		// For every other failure the edit button is disabled. It is turned back on only for a
		// failed nickname change, where the popup just closes and the screen stays open.
		mBtnEdit.setClickable(false);
		mBtnEdit.setEnabled(false);
		
		if( msgID == ProtocolFTypeWithMeHeartInfo.REQUEST_RESULT_MSG_ID)
		{
			String errorStr = "멤버 정보를 조회 하지 못하였습니다.";
			
			// 멤버 정보 조회 실패
			ShowErrorPopup("멤버 정보 조회 실패", errorStr);
			mIsFinish = true;
		}
		else if( msgID == ProtocolFTypeMemberModify.REQUEST_RESULT_MSG_ID)
		{
			mBtnEdit.setClickable(true);
			mBtnEdit.setEnabled(true);
			ShowErrorPopup("닉네임 변경 실패", "닉네임을 변경하지 못하였습니다.", "확인", null, new View.OnClickListener()
			{
				@Override
				public void onClick(View paramView)
				{
					mErrorPopup.dismiss();
				}
			}, null);
		}
		 
		return 0;
	}

	/**
	 * 클릭리스너
	 */
	@Override
	public void onClick(View v) {
		switch( v.getId() )
		{
		case R.id.btn_confirm:
			 finish();
			 break;
		case R.id.btn_cancel:
			 // Cancel only swaps the layouts back. The edit fields keep their text until the next
			 // ChangeMode(true) copies the shown names over them.
			 ChangeMode(false);
			 break;
		case R.id.btn_editmode:
			 ChangeMode(true);
			 break;
		case R.id.btn_save:
			UpdateNickName();
			break;
		}
	}
	
	/**
	 * 수정모드, 일반 모드 변경
	 * @param isEditMode
	 */
	private void ChangeMode(boolean isEditMode)
	{
		// Row 0 is the device's own row and is never switched to edit mode, so the loop starts at
		// child 1. The loop count is the list size minus one, which equals the member rows SetData
		// added when exactly one list entry carries the device's number.
		for( int i = 0 ; i < mChannel.resIsFTypeSaveHeartInfo.MemSaveUseList.size() - 1 ; i++)
		{
			FTypeHappyMemberListItem item = (FTypeHappyMemberListItem) mListView_MemberList.getChildAt(i + 1);
			item.SetMode(isEditMode);
		}
		if( isEditMode )
		{
			mBtnLayout_Edit.setVisibility(View.VISIBLE);
			mBtnLayout_Genenral.setVisibility(View.GONE);
			mBtnEdit.setVisibility(View.GONE);
			// Entering edit mode resets each row's edit field to its shown name, so nothing counts
			// as changed yet and save starts disabled.
			findViewById(R.id.btn_save).setEnabled(false);
		}
		else
		{
			mBtnLayout_Genenral.setVisibility(View.VISIBLE);
			mBtnEdit.setVisibility(View.VISIBLE);
			mBtnLayout_Edit.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 닉네임 업데이트 요청
	 */
	private void UpdateNickName()
	{
		// Stays null when no name changed, so RequestNick sends nothing.
		List<ReqFTypeMemberModify_Mem> updateMems = null;
		// Every row is compared, including row 0. Its edit field holds the same text as its label,
		// so it never counts as changed.
		for( int i = 0 ; i < mListView_MemberList.getChildCount(); i++)
		{
			FTypeHappyMemberListItem itemView = (FTypeHappyMemberListItem)mListView_MemberList.getChildAt(i);
			String editName = itemView.GetEditMemName();
			editName = editName.trim();

			// An emptied name is sent as a single space rather than an empty string.
			if( editName == null || editName.isEmpty() )
			{
				editName = " ";
			}
			String orgNameStr = itemView.GetOrgMemName();
			orgNameStr = orgNameStr.trim();
		
			if( !orgNameStr.equals(editName) )
			{
				// Name Changed
				LogUtils.i("Happy_Nick", "Index : " + i + " / Org Name : " + orgNameStr);
				LogUtils.i("Happy_Nick", "Index : " + i + " / Change Name : " + editName);
				if( null == updateMems )
				{
					updateMems = new ArrayList<ReqFTypeMemberModify_Mem>();
				}
				ReqFTypeMemberModify_Mem member = new ReqFTypeMemberModify_Mem();
				// A row whose name or number fails to encrypt is left out of the request, and the
				// remaining changes are still sent.
				try
				{
					member.reqMemName = EncryptSDK.encData(editName);
					member.reqMDN = EncryptSDK.encData(itemView.GetMemMdn());
					updateMems.add(member);
				} catch (InvalidKeyException e)
				{
					e.printStackTrace();
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		RequestNick(updateMems);
	}
	
	/**
	 * 변경된 닉네임 네트워크 요청
	 * @param updateMems : 변경된 닉네임 데이터
	 */
	private void RequestNick(final List<ReqFTypeMemberModify_Mem> updateMems)
	{
		if( null != updateMems )
		{
			if( null == mUpdateNickProtocol )
			{
				mUpdateNickProtocol = new ProtocolFTypeMemberModify();
			}
			// The modify result arrives in OnResultSuccess with ProtocolFTypeMemberModify's
			// message id, which reloads the member info.
			mUpdateNickProtocol.request(this, updateMems , this);
		}
	}
	
	
	/**
	 * 멤버 정보 셋팅
	 * @param channel
	 * @return 성공 여부
	 */
	private boolean SetData(Channel channel )
	{
		boolean ret;
		try
		{
			ret = true;
			// Without heart info the method returns before mChannel is assigned, so the previous
			// response stays in place.
			if( null == channel.resIsFTypeSaveHeartInfo )
			{
				return false;
			}
			// The three fields are decrypted in place on the response, and later readers of
			// mChannel see them as plain text. Null fields become empty strings.
			if( channel.resIsFTypeSaveHeartInfo.resYearStartDt == null)
				channel.resIsFTypeSaveHeartInfo.resYearStartDt = "";
			else
				channel.resIsFTypeSaveHeartInfo.resYearStartDt = EncryptSDK.decrypt(channel.resIsFTypeSaveHeartInfo.resYearStartDt);
			if( channel.resIsFTypeSaveHeartInfo.resYearEndDt == null)
				channel.resIsFTypeSaveHeartInfo.resYearEndDt = "";
			else
				channel.resIsFTypeSaveHeartInfo.resYearEndDt = EncryptSDK.decrypt(channel.resIsFTypeSaveHeartInfo.resYearEndDt);
			if( channel.resIsFTypeSaveHeartInfo.resYearHeartSave == null)
				channel.resIsFTypeSaveHeartInfo.resYearHeartSave = "";
			else
				channel.resIsFTypeSaveHeartInfo.resYearHeartSave = EncryptSDK.decrypt(channel.resIsFTypeSaveHeartInfo.resYearHeartSave);
			
			String startDateStr = channel.resIsFTypeSaveHeartInfo.resYearStartDt;
			// Each decrypted date must be at least 10 characters, with the year at 0-3, the month
			// at 5-6 and the day at 8-9. The characters at 4 and 7 are ignored. An empty date from
			// a null field throws here and makes this method return false.
			String startYear = startDateStr.substring(0, 4);
			String startMonth = startDateStr.substring(5, 7);
			String startDay = startDateStr.substring(8, 10);
			String endDateStr = channel.resIsFTypeSaveHeartInfo.resYearEndDt;
			String endYear = endDateStr.substring(0, 4);
			String endMonth = endDateStr.substring(5, 7);
			String endDay = endDateStr.substring(8, 10);
			LogUtils.i("HeartInfo", "startYear :" + startYear);
			LogUtils.i("HeartInfo", "startMonth :" + startMonth);
			LogUtils.i("HeartInfo", "startDay :" + startDay);
			LogUtils.i("HeartInfo", "endYear :" + endYear);
			LogUtils.i("HeartInfo", "endMonth :" + endMonth);
			LogUtils.i("HeartInfo", "endDay :" + endDay);
			
			Calendar startCalendar = Calendar.getInstance();
			// Calendar months are zero-based, hence the minus one. Both calendars keep the current
			// time of day from getInstance, so their difference is close to whole days.
			startCalendar.set(Integer.parseInt(startYear), Integer.parseInt(startMonth) - 1, Integer.parseInt(startDay));
			Calendar endCalendar =  Calendar.getInstance();
			endCalendar.set(Integer.parseInt(endYear), Integer.parseInt(endMonth) - 1, Integer.parseInt(endDay));
			// Integer division drops any partial day and the plus one counts both ends. For
			// example, an end date 364 days after the start gives 365, shown as "365일동안"; only
			// longer spans show "일년동안".
			long dayCnt = ( endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / (1000 * 60 * 60 * 24) + 1;
			

			// The term label shows only year and month; the day is used just for the day count.
			mTextView_Term.setText(startYear + "." + startMonth + " ~ " + endYear + "." + endMonth );
			if( dayCnt > 365)
			{
				mTextView_Term_Simple.setText("일년동안");
			}
			else
			{
				mTextView_Term_Simple.setText("" + dayCnt + "일동안");
			}
			mTextView_HeartCnt.setText(channel.resIsFTypeSaveHeartInfo.resYearHeartSave);
			
			// Row 0 is always the device's own line, labeled "  나". The list item's second
			// constructor treats it as a row with no heart count.
			String mdnStr =  DeviceUtil.getMDN(this);
			mListView_MemberList.removeAllViews();
			FTypeHappyMemberListItem item0 = new FTypeHappyMemberListItem(this, "  나", mdnStr, false);
			mListView_MemberList.addView(item0);
			
			int cnt = 0;
			// Member rows get consecutive ids starting one above baseId. Each item's edit field id
			// is derived from its row id, which SetNextFocusItem relies on.
			int baseId = 61690;
			FTypeHappyMemberListItem prevItem = null;
			for( int i = 0 ; i < channel.resIsFTypeSaveHeartInfo.MemSaveUseList.size() ; i ++)
			{
				// Entries whose decrypted number equals the device's number are skipped, since row
				// 0 already shows it.
				if( !mdnStr.equals(EncryptSDK.decrypt(channel.resIsFTypeSaveHeartInfo.MemSaveUseList.get(i).resMDN)) )
				{
					FTypeHappyMemberListItem item = new FTypeHappyMemberListItem(this, channel.resIsFTypeSaveHeartInfo.MemSaveUseList.get(i), false);
					cnt++;
					item.setId(cnt + baseId);
					item.SetOnlistener(this);
					
					// cnt matches the next free index because rows are added in order after row 0.
					mListView_MemberList.addView(item, cnt);
					// Each edit field's next-focus-down target is set to the following member row,
					// so keyboard navigation moves down the list.
					if (prevItem == null)
					{
						prevItem = item;
					} else
					{
						prevItem.SetNextFocusItem(item);
						prevItem = item;
					}
				}
			}
			
		} catch (InvalidKeyException e)
		{
			ret = false;
			e.printStackTrace();
		} catch (UnsupportedEncodingException e)
		{
			ret = false;
			e.printStackTrace();
		} catch (StringIndexOutOfBoundsException e)
		{
			ret = false;
			e.printStackTrace();
		}

		// Assigned even when a decrypt or date parse failed, so ChangeMode can still read the
		// member list.
		mChannel = channel;
		return ret;
	}
	
	/**
	 * 에러 팝업
	 */
	protected void ShowErrorPopup(String title, String errMsg)
	{
		// The confirm button of this variant closes the activity.
		ShowErrorPopup(title, errMsg, "확인", null, new View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				finish();
			}
		}, null);
	}
	
	/**
	 * 에러 팝업
	 */
	protected void ShowErrorPopup(String title, String errMsg, String confirmStr, String cancelStr,
			View.OnClickListener postivelistener, View.OnClickListener negativelistener)
	{
		// A popup that is already showing is kept, and the new message is dropped. An empty title
		// falls back to the network error title resource.
		if (mErrorPopup == null || !mErrorPopup.isShowing())
		{
			String titleStr = title;
			if (titleStr == null || titleStr.isEmpty())
			{
				titleStr = getResources().getString(R.string.network_connect_error_title);
			}
		
			mErrorPopup = new PopupDialog(this, titleStr, errMsg, true);
			mErrorPopup.setPositiveButton(confirmStr, postivelistener);
			if (cancelStr != null)
				mErrorPopup.setNegativeButton(cancelStr, negativelistener);
			mErrorPopup.show();
		}
	}
   
    @Override
    public void onWindowFocusChanged(boolean hasFocus) 
    {
    	// Focus comes back to the activity once the error popup is gone, so after a failed load
    	// the screen closes however the popup was closed.
    	if( hasFocus )
    	{
    		if( mIsFinish )
    		{
    			finish();
    		}
    	}

    }

	@Override
	public void OnChangeNickName(boolean isChange)
	{
		// 입력 텍스트 변경에 따른 처리
		boolean isEditing = false;
		
		// The isChange argument is ignored. All rows are rescanned, and save is enabled when any
		// trimmed edit differs from its trimmed label, so reverting one row keeps save on while
		// another row is still changed.
		for( int i = 0 ; i < mListView_MemberList.getChildCount(); i++)
		{
			FTypeHappyMemberListItem itemView = (FTypeHappyMemberListItem)mListView_MemberList.getChildAt(i);
			String orgStr = itemView.GetOrgMemName();
			orgStr = orgStr.trim();
			String editName = itemView.GetEditMemName();
			editName = editName.trim();
			if( editName != null )
			{
				// Name Changed
				if( !orgStr.equals(editName) )
				{
					isEditing = true;
					break;
				}
			}
		}
		
		if( isEditing )
		{
			findViewById(R.id.btn_save).setEnabled(true);
		}
		else
		{
			findViewById(R.id.btn_save).setEnabled(false);
			
		}
		
	}

	@Override
	public void OnNextItemFocus(View v) 
	{
		boolean isFind = false;
		LogUtils.i("onTextChanged", "OnNextItemFocus ");
		// Finds v among the rows and focuses the edit field of the row after it. For the last row
		// nothing gets focus.
		for( int i = 0 ; i < mListView_MemberList.getChildCount(); i++)
		{
			FTypeHappyMemberListItem itemView = (FTypeHappyMemberListItem)mListView_MemberList.getChildAt(i);
			
			if( isFind )
			{
				// 검색되었던 ChildView 의 다음 Child에 Focus 부여.
				LogUtils.i("onTextChanged", "setFocusable ");
				itemView.mEditTextMemberName.requestFocus();
				break;
			}
			
			if( itemView == v )
			{
				isFind = true;
			}
		}
		
	}
}
