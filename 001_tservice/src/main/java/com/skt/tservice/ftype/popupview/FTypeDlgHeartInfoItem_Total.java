/*
 * Builds one member row for the total heart dialog. Each constructor decrypts a record's name,
 * total save count and phone number, replacing null fields with empty strings. It then hands them
 * to SetItemData, which labels the row and fills three TextViews bound by InitView. Unlike the
 * month row, display happens only inside the try block, so a decrypt failure leaves the row's text
 * unset.
 */
package com.skt.tservice.ftype.popupview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.ftype.customwidget.FtypeCustoumWidgetBase;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeMemberInfo_Mem;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class FTypeDlgHeartInfoItem_Total extends FtypeCustoumWidgetBase {
	/**
	 * Holds the encrypted input until all three fields decode, and the decoded copy after that.
	 */
	private ResIsFTypeMemberInfo_Mem mMemInfo;

	/**
	 * The list element is cast, so any other type fails with ClassCastException.
	 */
	public FTypeDlgHeartInfoItem_Total(Context context, Object MemberItem) {
		super(context);
		mMemInfo = (ResIsFTypeMemberInfo_Mem) MemberItem;
		// A separate object receives the decoded values, so the input record keeps its encrypted
		// fields.
		ResIsFTypeMemberInfo_Mem tempInfo = new ResIsFTypeMemberInfo_Mem();

		try {
			// Fields decrypt in the order name, save count, number. A failure stops the remaining
			// calls.
			if (mMemInfo.resMemName == null) {
				tempInfo.resMemName = "";
			} else {
				tempInfo.resMemName = EncryptSDK
						.decrypt(mMemInfo.resMemName);
			}

			if (mMemInfo.resHeartSave == null) {
				tempInfo.resHeartSave = "";
			} else {
				tempInfo.resHeartSave = EncryptSDK
						.decrypt(mMemInfo.resHeartSave);
			}

			if (mMemInfo.resMDN == null) {
				tempInfo.resMDN = "";
			} else {
				tempInfo.resMDN = EncryptSDK.decrypt(mMemInfo.resMDN);
			}

			// This assignment and the SetItemData call below both sit inside the try block. An
			// InvalidKeyException or UnsupportedEncodingException skips both.
			mMemInfo = tempInfo;

			SetItemData(tempInfo.resMemName, tempInfo.resMDN,
					tempInfo.resHeartSave);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * If a decrypt call throws here, mMemInfo keeps the encrypted input and no row text is set.
	 */
	public FTypeDlgHeartInfoItem_Total(Context context, ResIsFTypeMemberInfo_Mem MemInfo) {
		super(context);
		mMemInfo = MemInfo;

		// Decodes the same way as the Object constructor, but without a cast, so only the
		// exception path differs from that constructor in what mMemInfo holds.
		ResIsFTypeMemberInfo_Mem tempInfo = new ResIsFTypeMemberInfo_Mem();

		try {
			if (MemInfo.resMemName == null) {
				tempInfo.resMemName = "";
			} else {
				tempInfo.resMemName = EncryptSDK
						.decrypt(MemInfo.resMemName);
			}

			if (MemInfo.resHeartSave == null) {
				tempInfo.resHeartSave = "";
			} else {
				tempInfo.resHeartSave = EncryptSDK
						.decrypt(MemInfo.resHeartSave);
			}

			if (MemInfo.resMDN == null) {
				tempInfo.resMDN = "";
			} else {
				tempInfo.resMDN = EncryptSDK.decrypt(MemInfo.resMDN);
			}

			mMemInfo = tempInfo;
			SetItemData(tempInfo.resMemName, tempInfo.resMDN,
					tempInfo.resHeartSave);

		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
	}

	private TextView mTextViewMemName;
	private TextView mTextViewMemMDN;
	private TextView mHeartImgSave;

	/**
	 * Same display rule as the month row. A number equal to the device's own shows the fixed
	 * label, and any other number gets its name from GetShowMemberNameFromNick. The hyphen flag is
	 * true when HasContactList finds no entry for that number.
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
		
		// No empty-string default is applied, so a missing count shows as blank.
		mHeartImgSave.setText(saveCnt);
	}

	@Override
	public void InitView() {
		// Inflates the total row layout as a child of this widget. The three lookups use the same
		// IDs as the month row.
		mContentView = ((LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.ftype_listitemview_dlg_member_total, this);

		mTextViewMemName = (TextView) mContentView.findViewById(R.id.textview_memname);
		mTextViewMemMDN = (TextView) mContentView.findViewById(R.id.textview_memmdn);
		mHeartImgSave = (TextView) mContentView.findViewById(R.id.heartimg_heartimg_save);
	}
}
