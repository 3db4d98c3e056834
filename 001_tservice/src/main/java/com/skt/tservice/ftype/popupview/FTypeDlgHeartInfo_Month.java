/*
 * Shows a dialog with this month's saved heart summary and one row per member. Request creates the
 * heart info protocol once, stores the caller's callback and starts a request with this dialog
 * passed in. SetViewData decrypts the response's fields in place and defaults empty values. It
 * then fills the title, notice and count text, and appends a FTypeDlgHeartInfoItem_Month for each
 * member entry. Any click handled here dismisses the dialog.
 */
package com.skt.tservice.ftype.popupview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customadapter.FTypeDlgListAdapter_Month;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolFTypeTMHeartInfo;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.util.Calendar;

public class FTypeDlgHeartInfo_Month extends FTypeDlgViewBase{
	
	private TextView mTextViewTitle;
	private TextView mTextViewNoti;
	private TextView mTextViewTerm;
	private ScrollView mListViewMember;
	private FTypeDlgListAdapter_Month mListAdapter;
	
	@Override
	public void InitView() {
		// The lookups below read mContentView, so the base setup runs first.
		super.InitView();
		
		mTextViewTitle = (TextView)mContentView.findViewById(R.id.textview_title);
		mTextViewNoti = (TextView)mContentView.findViewById(R.id.textview_noti);
		mTextViewTerm = (TextView)mContentView.findViewById(R.id.textview_savingheart);
		
		Button btn_Ok = (Button)mContentView.findViewById(R.id.btn_ok);
		// OK taps go to onClick below, which closes the dialog.
		btn_Ok.setOnClickListener(this);
		
	}
	
	public FTypeDlgHeartInfo_Month(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Dismisses after the base handling, whatever view was clicked.
		this.dismiss();
	}

	@Override
	public void Request(FTypeProtocolIF callback) {
		
		// The protocol object is created once and reused on later Request calls.
		if (mProtocol == null) {
			mProtocol = new ProtocolFTypeTMHeartInfo();
		}
		mParentListener = callback;
		((ProtocolFTypeTMHeartInfo) mProtocol).request(mContext, null, this);
	}

	@Override
	public int GetViewResourceID() {
		return R.layout.ftype_dlg_heartinfo_month;
	}

	@Override
	public boolean SetViewData(Channel resChannel) {
		try {
			if(resChannel.resIsFTypeMemberSaveHeartInfo == null){
				return false;
			}else{
				if(resChannel.resIsFTypeMemberSaveHeartInfo.resHeartCreateDate==null){
					resChannel.resIsFTypeMemberSaveHeartInfo.resHeartCreateDate = "";
				}
				else{
					// A null field becomes an empty string before decrypt, so the trim calls below
					// never see null.
					resChannel.resIsFTypeMemberSaveHeartInfo.resHeartCreateDate = EncryptSDK.decrypt(resChannel.resIsFTypeMemberSaveHeartInfo.resHeartCreateDate);
				}
				
				if(resChannel.resIsFTypeMemberSaveHeartInfo.resHeartExtra==null){
					resChannel.resIsFTypeMemberSaveHeartInfo.resHeartExtra = "";
				}
				else{
					resChannel.resIsFTypeMemberSaveHeartInfo.resHeartExtra = EncryptSDK.decrypt(resChannel.resIsFTypeMemberSaveHeartInfo.resHeartExtra);
				}

				if(resChannel.resIsFTypeMemberSaveHeartInfo.resTMHeartSave==null){
					resChannel.resIsFTypeMemberSaveHeartInfo.resTMHeartSave = "";
				}
				else{
					resChannel.resIsFTypeMemberSaveHeartInfo.resTMHeartSave = EncryptSDK.decrypt(resChannel.resIsFTypeMemberSaveHeartInfo.resTMHeartSave);
				}
				
				resChannel.resIsFTypeMemberSaveHeartInfo.resHeartCreateDate = resChannel.resIsFTypeMemberSaveHeartInfo.resHeartCreateDate.trim();
				// An empty create date falls back to today, in the same yyyy-MM-dd shape the
				// substrings below expect. For example, month 3 and day 5 get a leading 0 and
				// become 03 and 05.
				if(resChannel.resIsFTypeMemberSaveHeartInfo.resHeartCreateDate.isEmpty()){
					Calendar c = Calendar.getInstance();
					
					String ZeroStringMonth = "";
					
					if(c.get(Calendar.MONTH)+1 < 10){
						ZeroStringMonth = "0";
					}
					
					String ZeroStringDay = "";
					
					if(c.get(Calendar.DAY_OF_MONTH) < 10){
						ZeroStringDay = "0";
					}
					
					resChannel.resIsFTypeMemberSaveHeartInfo.resHeartCreateDate = Integer.toString(c.get(Calendar.YEAR)) + "-" + ZeroStringMonth
							+ Integer.toString(c.get(Calendar.MONTH)+1) + "-"+ ZeroStringDay + Integer.toString(c.get(Calendar.DAY_OF_MONTH));
				}
					// The fixed slices 0-4, 5-7 and 8-10 assume at least ten characters with
					// separators at positions 4 and 7. A shorter string throws
					// StringIndexOutOfBoundsException, which neither catch block handles.
					String mDateTimeJson = resChannel.resIsFTypeMemberSaveHeartInfo.resHeartCreateDate;
					
					String mDate = mDateTimeJson.substring(0, 4); //년
					String mMonth = mDateTimeJson.substring(5, 7); // 월
					String mDay = mDateTimeJson.substring(8, 10); // 일
					Calendar c = Calendar.getInstance();
					
					// The title always uses the current year and month, not the create date.
					mTextViewTitle.setText(c.get(Calendar.YEAR) + "년 " + (c.get(Calendar.MONTH)+1) +"월" + " 적립 T하트");
					
					resChannel.resIsFTypeMemberSaveHeartInfo.resHeartExtra = resChannel.resIsFTypeMemberSaveHeartInfo.resHeartExtra.trim();
					resChannel.resIsFTypeMemberSaveHeartInfo.resTMHeartSave = resChannel.resIsFTypeMemberSaveHeartInfo.resTMHeartSave.trim(); //적립T하트
					
					// Empty counts become 0, so the count text reads 0개 and parseInt below gets a
					// number.
					if(resChannel.resIsFTypeMemberSaveHeartInfo.resHeartExtra.isEmpty()){
						resChannel.resIsFTypeMemberSaveHeartInfo.resHeartExtra = "0";
					}
					if(resChannel.resIsFTypeMemberSaveHeartInfo.resTMHeartSave.isEmpty()){
						resChannel.resIsFTypeMemberSaveHeartInfo.resTMHeartSave = "0";
					}
					
					mTextViewNoti.setText(mDate+"."+mMonth+"."+ mDay+" 00:00 까지 통화하여 생성된 T하트 입니다");
					mTextViewTerm.setText(resChannel.resIsFTypeMemberSaveHeartInfo.resTMHeartSave+"개");
					
					// parseInt throws NumberFormatException on non-numeric text, and neither catch
					// block handles it.
					int iLeftCount = Integer.parseInt(resChannel.resIsFTypeMemberSaveHeartInfo.resHeartExtra);
					
					LogUtils.i("HeartInfo", "leftCnt : " + iLeftCount);
									
					// Each entry becomes a month row appended to the listview_member LinearLayout
					// in list order. An empty list adds no rows but still returns true.
					if(resChannel.resIsFTypeMemberSaveHeartInfo.MemSaveUseList.size() > 0){
						for(int i=0; i < resChannel.resIsFTypeMemberSaveHeartInfo.MemSaveUseList.size(); i++){
							FTypeDlgHeartInfoItem_Month item = new FTypeDlgHeartInfoItem_Month(mContext, resChannel.resIsFTypeMemberSaveHeartInfo.MemSaveUseList.get(i));	
							((LinearLayout)mContentView.findViewById(R.id.listview_member)).addView(item);
						}
					}
					
					return true;
			}
		} catch (InvalidKeyException e) {
			// Either decrypt failure returns false, but any fields already decrypted stay
			// rewritten in the response.
			e.printStackTrace();
			return false;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
	}
	
}
