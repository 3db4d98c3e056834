/*
 * Builds one member row for the monthly heart dialog. Each constructor decrypts a record's name,
 * phone number and monthly save count, turning any null field into an empty string, and
 * SetItemData writes the results into three TextViews that InitView binds. The constructors call
 * SetItemData right after super(context), so the views must already be bound by that point.
 */
package com.skt.tservice.ftype.popupview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.ftype.customwidget.FtypeCustoumWidgetBase;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeMemberSaveHeartInfo_Mem;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class FTypeDlgHeartInfoItem_Month  extends FtypeCustoumWidgetBase {

	
	/**
	 * Holds the decoded copy once decoding finishes. The Object constructor leaves the cast, still
	 * encrypted record here if a decrypt call throws.
	 */
	private ResIsFTypeMemberSaveHeartInfo_Mem mMemInfo;
	
	private TextView mTextViewMemName;
	private TextView mTextViewMemMDN;
	/**
	 * A TextView that shows the save count string as text.
	 */
	private TextView mHeartImgSave;
	
	public FTypeDlgHeartInfoItem_Month(Context context, Object MemberItem) {
		super(context);
		// Any element of another type throws ClassCastException here, before any decoding starts.
		mMemInfo = (ResIsFTypeMemberSaveHeartInfo_Mem)MemberItem;
		// Decoded values go into a fresh object, so the caller's encrypted record is never
		// overwritten.
		ResIsFTypeMemberSaveHeartInfo_Mem temInfo = new ResIsFTypeMemberSaveHeartInfo_Mem();
		try {
			// A null field is never passed to decrypt; it becomes an empty string instead.
			if(mMemInfo.resMemName == null){
				temInfo.resMemName = "";
			}else{
				 temInfo.resMemName = EncryptSDK.decrypt(mMemInfo.resMemName);
			}
			
			if(mMemInfo.resMDN == null){
				temInfo.resMDN = "";
			}else{
				temInfo.resMDN = EncryptSDK.decrypt(mMemInfo.resMDN);
			}
			
			if(mMemInfo.resTMHeartSave == null){
				temInfo.resTMHeartSave = "";
			}else{
				temInfo.resTMHeartSave = EncryptSDK.decrypt(mMemInfo.resTMHeartSave);
			}
			
			// Reached only when all three decrypt calls succeed.
			mMemInfo = temInfo;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// SetItemData runs even if a decrypt call threw.
		SetItemData(temInfo.resMemName, temInfo.resMDN, temInfo.resTMHeartSave);
	}
	
	
	/**
	 * Decodes the same way as the Object constructor. It stores temInfo in
	 * mMemInfo even when a decrypt call threw.
	 */
	public FTypeDlgHeartInfoItem_Month(Context context, ResIsFTypeMemberSaveHeartInfo_Mem MemInfo) {
		super(context);
		ResIsFTypeMemberSaveHeartInfo_Mem temInfo = new ResIsFTypeMemberSaveHeartInfo_Mem();
		try {
			if(MemInfo.resMemName == null){
				temInfo.resMemName = "";
			}else{
				temInfo.resMemName = EncryptSDK.decrypt(MemInfo.resMemName);
			}
			
			if(MemInfo.resMDN == null){
				temInfo.resMDN = "";
			}else{
				temInfo.resMDN = EncryptSDK.decrypt(MemInfo.resMDN);
			}
			
			if(MemInfo.resTMHeartSave == null){
				temInfo.resTMHeartSave = "";
			}else{
				temInfo.resTMHeartSave = EncryptSDK.decrypt(MemInfo.resTMHeartSave);
			}
			
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		SetItemData(temInfo.resMemName, temInfo.resMDN, temInfo.resTMHeartSave);
		mMemInfo = temInfo;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * The decrypted number is compared with the device's own number from DeviceUtil.getMDN. On a
	 * match, the row shows the fixed label and the hyphenated number with false as the flag.
	 * Otherwise, the name comes from GetShowMemberNameFromNick, and the flag is the negation of
	 * HasContactList for that number.
	 */
	public void SetItemData(String name, String mdn, String saveCnt) {
		LogUtils.i("HeartInfo", "name : " + name);
		LogUtils.i("HeartInfo", "mdn : " + mdn);
		LogUtils.i("HeartInfo", "saveCnt : " + saveCnt);
		String curmdn = DeviceUtil.getMDN(mContext);
		if (curmdn.equals(mdn)) {
			mTextViewMemName.setText("나");
			mTextViewMemMDN.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mdn,
		        false));
		} else {
			mTextViewMemName.setText(FTypeMemberItemUtil
		        .GetShowMemberNameFromNick(mContext, mdn, name));
			mTextViewMemMDN.setText(FTypeMemberItemUtil
		        .GetHyphenPhoneNumber(mdn, !FTypeMemberItemUtil
		                .HasContactList(mContext, mdn)));
		}
		
		// The count is shown exactly as given, with no default, so an empty string leaves this
		// field blank.
		mHeartImgSave.setText(saveCnt);
	}
	
	@Override
	public void InitView() {

		// Inflates the month row layout with this widget as its parent, then looks up the three
		// TextViews that SetItemData fills.
		mContentView = ((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ftype_listitemview_dlg_member_month, this);
			
		mTextViewMemName = (TextView)mContentView.findViewById(R.id.textview_memname);
		mTextViewMemMDN = (TextView)mContentView.findViewById(R.id.textview_memmdn);
		mHeartImgSave = (TextView)mContentView.findViewById(R.id.heartimg_heartimg_save);
	}
}
