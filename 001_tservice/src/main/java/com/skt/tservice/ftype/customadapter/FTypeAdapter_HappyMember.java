/*
 * Builds the happy member list rows. Row 0 is the device owner, labelled "나" with the phone number
 * from DeviceUtil. Rows from 1 onward show the mDataList entries shifted down by one, with their
 * fields decrypted through EncryptSDK. Each row is a FTypeHappyMemberListItem tagged with the
 * object it was built from, so a recycled view with a matching tag is kept and only has its edit
 * mode refreshed. The row count comes from SetTotalCnt, not from the list size, so callers must
 * set it to match the list plus the owner row.
 */
package com.skt.tservice.ftype.customadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.skt.tservice.R;
import com.skt.tservice.ftype.happymember.FTypeHappyMemberListItem;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeSaveHeartInfo_Mem;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.util.List;

/***
 * 해피멤버 목록
 */
public class FTypeAdapter_HappyMember extends FTypeAdapterBase {

    /**
     * Identity tag for the owner row; because tags are compared with !=, no member object can
     * match it.
     */
    private static final Object OWNER_ROW_TAG = new Object();

    /**
     * Passed to member rows when they are built or refreshed; the owner row ignores it and always
     * uses false.
     */
    private boolean mIsEditMode = false;
    public void SetEditMode(boolean isEdit) { mIsEditMode = isEdit; }

    /***
     * <b>Generator</b>
     * @param context Context 정보
     */
    public FTypeAdapter_HappyMember(Context context) {
        super(context);
        SetEditMode(false);
    }

    /***
     * <b>Generator</b>
     * @param context Context 정보
     * @param obj 폰 가족원 목록(EX:Array)
     */
    public FTypeAdapter_HappyMember(Context context, List<?> obj) {
        super(context, obj);
        SetEditMode(false);
    }

    /**
     * Skips the base class inflation of GetResource, because rows are custom views built in
     * ItemViewHandler.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return ItemViewHandler(convertView, position);
    }

    /** 아이템뷰 리소스 가져오기 */
    @Override
    public int GetResource() {
        return R.layout.ftype_listitem_happymember;
    }

    @Override
    public View ItemViewHandler(View convertView, int position) {

        /** 해당 기기의 사용자의 전화번호 */
        String mdnStr = null;

        // Positions above 0 map to mDataList index position - 1; for example, position 3 reads
        // element 2, so the largest valid position equals the list size.
        if (position > 0)
        {
            /* position이 데이터 개수보다 크면 null을 반환한다 */
            if (position > mDataList.size())
            {
                return null;
            }

            // The tag check uses reference identity, so the view is rebuilt unless it was made for
            // this exact list element.
            if (convertView == null || convertView.getTag() != mDataList.get(position - 1))
            {
                /** 멤버 정보 복호화 (0번 항목은 본인이므로 position - 1) */
                ResIsFTypeSaveHeartInfo_Mem listItem = new ResIsFTypeSaveHeartInfo_Mem();
                // If decryption throws, the exception is only printed, the remaining fields stay
                // as the new object left them, and the row is still built.
                try {
                    listItem.resMDN = EncryptSDK.decrypt(((ResIsFTypeSaveHeartInfo_Mem) mDataList.get(position - 1)).resMDN);
                    listItem.resMemName = EncryptSDK.decrypt(((ResIsFTypeSaveHeartInfo_Mem) mDataList.get(position - 1)).resMemName);
                    listItem.resTMHeartSave = EncryptSDK.decrypt(((ResIsFTypeSaveHeartInfo_Mem) mDataList.get(position - 1)).resTMHeartSave);

                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                convertView = new FTypeHappyMemberListItem(mContext, listItem, mIsEditMode);
                convertView.setTag(mDataList.get(position - 1));
            } else
            {
                // A row reused for the same member only has its edit mode refreshed.
                FTypeHappyMemberListItem itemView = (FTypeHappyMemberListItem) convertView;
                itemView.SetMode(mIsEditMode);
            }
        } else if (position == 0)
        {
            // The owner row is rebuilt only when the recycled view is not already tagged as the
            // owner row.
            if (convertView == null || convertView.getTag() != OWNER_ROW_TAG)
            {
                mdnStr = DeviceUtil.getMDN(mContext);
                // The owner row is always created with edit mode off.
                convertView = new FTypeHappyMemberListItem(mContext, "나", mdnStr, false);
                convertView.setTag(OWNER_ROW_TAG);
            } else
            {
                FTypeHappyMemberListItem itemView = (FTypeHappyMemberListItem) convertView;
                itemView.SetMode(false);
            }
        }

        return convertView;
    }
}
