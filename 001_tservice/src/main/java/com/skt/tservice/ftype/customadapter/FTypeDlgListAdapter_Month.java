package com.skt.tservice.ftype.customadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.skt.tservice.R;
import com.skt.tservice.ftype.popupview.FTypeDlgHeartInfoItem_Month;

import java.util.List;

public class FTypeDlgListAdapter_Month extends FTypeAdapterBase {

    public FTypeDlgListAdapter_Month(Context context, List<?> obj) {

        super(context, obj);
    }

    /**
     * Rows are built in ItemViewHandler rather than inflated from GetResource().
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return ItemViewHandler(convertView, position);
    }

    /** 아이템뷰 리소스 가져오기 */
    @Override
    public int GetResource() {
        return R.layout.ftype_listitemview_dlg_member_month;
    }

    @Override
    public View ItemViewHandler(View convertView, int position) {

        // position indexes mDataList directly, so it must be below its size; a reused view is
        // replaced by a row built for this position.
        return new FTypeDlgHeartInfoItem_Month(mContext, mDataList.get(position));
    }

}
