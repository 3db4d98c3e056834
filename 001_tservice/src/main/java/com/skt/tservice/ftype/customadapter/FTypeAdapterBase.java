package com.skt.tservice.ftype.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.skt.tservice.network.common_model.common.model.Channel;

import java.util.List;

/***
 * 목록 어댑터 공통 기반 클래스
 */
public abstract class FTypeAdapterBase extends BaseAdapter {

    protected Context mContext;
    /**
     * Stays null when the one-argument constructor is used.
     */
    protected List<?> mDataList;

    /***
     * <b>Generator</b>
     * @param context Context 정보
     */
    public FTypeAdapterBase(Context context) {
        mContext = context;
    }

    /***
     * <b>Generator</b>
     * @param context Context 정보
     * @param obj 폰 가족원 목록(EX:Array)
     */
    public FTypeAdapterBase(Context context, List<?> obj) {
        mDataList = obj;
        mContext = context;
    }

    protected Channel mResChannel = null;
    /**
     * Row count shown by the list, kept apart from the size of mDataList.
     */
    protected int mTotalCnt = 0;
    public void SetTotalCnt(int cnt) {
        mTotalCnt = cnt;
    }

    /** 리스트 항목 아이템뷰 갯수 */
    public int getCount() {
        // Returns the value given to SetTotalCnt, not the list size; it is 0 until that is called.
        return mTotalCnt;
    }

    /** 아이템 데이터 */
    public Object getItem(int position) {
        // Returns a newly built item view rather than a data element, because no view is passed
        // in.
        return ItemViewHandler(null, position);
    }

    /** 아이템 데이터 아이디 */
    public long getItemId(int position) {
        return 0L;
    }

    /** 아이템뷰 Getter */
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater ll = LayoutInflater.from(mContext);
            // Inflated without a parent, so layout params on the XML root are not applied.
            convertView = ll.inflate(GetResource(), null);
        }

        // Subclasses always receive a non-null view here and fill it for the position.
        return ItemViewHandler(convertView, position);
    }

    /** 아이템뷰 리소스 가져오기 */
    public abstract int GetResource();

    /** 아이템뷰 어떻게 구성할 것인가 */
    public abstract View ItemViewHandler(View convertView, int position);
}
