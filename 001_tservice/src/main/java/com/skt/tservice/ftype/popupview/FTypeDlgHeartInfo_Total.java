/*
 * Popup dialog that shows a member's heart totals. Request asks for the detail info through
 * ProtocolFTypeMemberHeartDetailInfo. When the base class receives the reply, it calls
 * SetViewData, which decrypts the member fields, formats them into the text views and appends one
 * row per save/use entry. Each button sets a dismiss status that the caller reads after the dialog
 * closes.
 */
package com.skt.tservice.ftype.popupview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customadapter.FTypeDlgListAdapter_Total;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolFTypeMemberHeartDetailInfo;
import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class FTypeDlgHeartInfo_Total extends FTypeDlgViewBase {
	
	private TextView mTextViewJoinDate;
	private TextView mTextViewHeartStatistics;
	private TextView mTextViewSavingHeart;
	private TextView mTextViewExpHeart;
	private TextView mTextViewSavingTerm;
	private TextView mTextViewSavingTotal;
	
	private ListView mListViewMember;
	private FTypeDlgListAdapter_Total mListAdapter;
	

	public FTypeDlgHeartInfo_Total(Context context) {
		super(context);
	}

	@Override
	public int GetViewResourceID() {
		return R.layout.ftype_dlg_heartinfo_total;
	}

	@Override
	public void InitView() {
		// InitView runs from the base constructor, before this class's field initializers. The
		// fields assigned here therefore carry no initializers, since an initializer would reset
		// them to null once the super constructor returns.
		super.InitView();
		
		mTextViewJoinDate 			= (TextView)mContentView.findViewById(R.id.textview_date_join);
		mTextViewHeartStatistics = (TextView)mContentView.findViewById(R.id.textview_heart_statistics);
		mTextViewSavingHeart 		= (TextView)mContentView.findViewById(R.id.textview_savingheart);
		mTextViewExpHeart 			= (TextView)mContentView.findViewById(R.id.textview_expheart);
		mTextViewSavingTerm 		= (TextView)mContentView.findViewById(R.id.textview_savingterm);
		mTextViewSavingTotal 		= (TextView)mContentView.findViewById(R.id.textview_savingtotal);
		
        Button btn_Ok = (Button)mContentView.findViewById(R.id.btn_ok);
        Button btn_SwitchingData = (Button)mContentView.findViewById(R.id.btn_dataswitching);
        Button btn_TotalSpent = (Button)mContentView.findViewById(R.id.btn_total_spent);
        
        
        // All three buttons report to onClick below, and the base class handles OK.
        btn_Ok.setOnClickListener(this);
        btn_SwitchingData.setOnClickListener(this);
        btn_TotalSpent.setOnClickListener(this);
		
	}

	@Override
	public boolean SetViewData(Channel resChannel) {

		boolean ret = false;
		try{
			if(resChannel.resIsFTypeMemberInfo == null){
				return ret;
			}
			// Each encrypted field is overwritten in place on the channel with its decrypted text.
			// A null field becomes an empty string, so the formatting below never sees null.
			if(resChannel.resIsFTypeMemberInfo.resMemJoinDate == null){
				resChannel.resIsFTypeMemberInfo.resMemJoinDate = "";
			}else{
				resChannel.resIsFTypeMemberInfo.resMemJoinDate	= EncryptSDK.decrypt(resChannel.resIsFTypeMemberInfo.resMemJoinDate);
			}
			if(resChannel.resIsFTypeMemberInfo.resTotalHeartSave == null){
				resChannel.resIsFTypeMemberInfo.resTotalHeartSave = "";
			}else{
				resChannel.resIsFTypeMemberInfo.resTotalHeartSave	= EncryptSDK.decrypt(resChannel.resIsFTypeMemberInfo.resTotalHeartSave);
			}
			if(resChannel.resIsFTypeMemberInfo.resHeartSave == null){
				resChannel.resIsFTypeMemberInfo.resHeartSave = "";
			}else{
				resChannel.resIsFTypeMemberInfo.resHeartSave	= EncryptSDK.decrypt(resChannel.resIsFTypeMemberInfo.resHeartSave);
			}
			if(resChannel.resIsFTypeMemberInfo.resHeartExtinction == null){
				resChannel.resIsFTypeMemberInfo.resHeartExtinction = "";
			}else{
				resChannel.resIsFTypeMemberInfo.resHeartExtinction	= EncryptSDK.decrypt(resChannel.resIsFTypeMemberInfo.resHeartExtinction);
			}
			if(resChannel.resIsFTypeMemberInfo.resYearStartDt == null){
				resChannel.resIsFTypeMemberInfo.resYearStartDt = "";
			}else{
				resChannel.resIsFTypeMemberInfo.resYearStartDt	= EncryptSDK.decrypt(resChannel.resIsFTypeMemberInfo.resYearStartDt);
			}
			if(resChannel.resIsFTypeMemberInfo.resYearEndDt == null){
				resChannel.resIsFTypeMemberInfo.resYearEndDt = "";
			}else{
				resChannel.resIsFTypeMemberInfo.resYearEndDt	= EncryptSDK.decrypt(resChannel.resIsFTypeMemberInfo.resYearEndDt);
			}
			
			// Dashes become dots, so YYYY-MM-DD is shown as YYYY.MM.DD after the "Since" prefix.
			String sinceDt = resChannel.resIsFTypeMemberInfo.resMemJoinDate.replace("-", ".");
			mTextViewJoinDate.setText("Since "+sinceDt);
			mTextViewHeartStatistics.setText(FTypeMemberItemUtil.GetCommaString(Integer.parseInt(resChannel.resIsFTypeMemberInfo.resTotalHeartSave)));
			mTextViewSavingHeart.setText(FTypeMemberItemUtil.GetCommaString(Integer.parseInt(resChannel.resIsFTypeMemberInfo.resHeartSave))+"개");
			mTextViewExpHeart.setText(resChannel.resIsFTypeMemberInfo.resHeartExtinction+"개");
			
			// Drop the day part of the dates, showing only year and month
			String tempDt = resChannel.resIsFTypeMemberInfo.resYearStartDt;
			// Cutting the last three characters turns YYYY-MM-DD into YYYY.MM. A string shorter
			// than three characters, such as the empty string left by a null field, throws
			// StringIndexOutOfBoundsException. That exception is caught below and makes the method
			// return false.
			String startDt = tempDt.substring(0, tempDt.length()-3).replace("-", ".");
			tempDt = resChannel.resIsFTypeMemberInfo.resYearEndDt;
			String endtDt = tempDt.substring(0, tempDt.length()-3).replace("-", ".");
			mTextViewSavingTerm.setText(startDt+"~"+endtDt);
			mTextViewSavingTotal.setText(resChannel.resIsFTypeMemberInfo.resTotalHeartSave);
			
			// Each save/use entry becomes one FTypeDlgHeartInfoItem_Total, appended to the
			// listview_member layout after any rows already there.
			if(resChannel.resIsFTypeMemberInfo.MemSaveUseList.size() > 0){
				for(int i = 0; i < resChannel.resIsFTypeMemberInfo.MemSaveUseList.size(); i++){
					FTypeDlgHeartInfoItem_Total item = new FTypeDlgHeartInfoItem_Total(mContext, resChannel.resIsFTypeMemberInfo.MemSaveUseList.get(i));
					((LinearLayout)mContentView.findViewById(R.id.listview_member)).addView(item);
				}
			}
			
			ret = true;
		}catch(InvalidKeyException e){
			ret = false;
			e.printStackTrace();
		}
		catch(UnsupportedEncodingException e){
			ret = false;
			e.printStackTrace();
		}
		catch(StringIndexOutOfBoundsException e){
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void Request(FTypeProtocolIF protocolIf) {
		// The protocol object is created once and reused on later calls. This dialog is passed as
		// the response listener, so the reply arrives in the base class callbacks, which fill the
		// views and then notify protocolIf.
		if(this.mProtocol == null)
			this.mProtocol = new ProtocolFTypeMemberHeartDetailInfo();
		this.mParentListener = protocolIf;
		((ProtocolFTypeMemberHeartDetailInfo)this.mProtocol).request(mContext, null, this);
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId())
		{
		case R.id.btn_total_spent:
			this.mDismissStatus = DialogDismissStatus.Call_Total_Spent;
			break;
		case R.id.btn_dataswitching:
			this.mDismissStatus = DialogDismissStatus.Call_DataSwitching;
			break;
		}
		
		dismiss();
	}

}
