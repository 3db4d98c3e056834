/*
 * Fills one row per used refill coupon. Each row, whether newly inflated or recycled, gets the app
 * typeface on all seven labels. The row then shows the used date, the type with an optional
 * number, the validity range and the detail text. The backing list is the same object the owning
 * list view clears and refills, so position always indexes its current contents.
 */
package com.skt.tservice.refill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RefillCouponUsedListAdapter extends ArrayAdapter<RefillCouponData> {

	private LayoutInflater mInflater;
	private List<RefillCouponData> mList;
	private Context mContext;
	
	public RefillCouponUsedListAdapter(Context context, int textViewResourceId,
			List<RefillCouponData> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The cast assumes callers pass an ArrayList, as the list view does with mList.
		mList = (ArrayList<RefillCouponData>)objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled convertView still has its old text, so every field is overwritten below.
		if(v == null) {
			v = mInflater.inflate(R.layout.used_refill_coupon_list_item, null);
		}
		TextView dateText = (TextView)v.findViewById(R.id.dateText);
		TextView detailText = (TextView)v.findViewById(R.id.detailText);
		TextView typeText = (TextView)v.findViewById(R.id.couponTypeText);
		TextView useDateText = (TextView)v.findViewById(R.id.useDateText);
		
		final TextView dateTag = (TextView)v.findViewById(R.id.date);
		final TextView detailTag = (TextView)v.findViewById(R.id.detail);
		final TextView typeTag = (TextView)v.findViewById(R.id.type);
		// Fonts are set on every call, recycled rows included.
		dateTag.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		detailTag.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		typeTag.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		
		dateText.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		detailText.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		typeText.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		useDateText.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		
		RefillCouponData item = mList.get(position);
        LogUtils.d("",item.getUsedDate());
    	// Each date takes characters 0-3, 4-5 and 6-7 joined with dots, so an eight-digit ABCDEFGH
    	// becomes ABCD.EF.GH. A value shorter than eight characters throws
    	// StringIndexOutOfBoundsException.
    	String usedDate 	= item.getUsedDate().substring(0,4)+"."+item.getUsedDate().substring(4,6)+"."+item.getUsedDate().subSequence(6, 8);
    	String startDate 	= item.getStartDate().substring(0,4)+"."+item.getStartDate().substring(4,6)+"."+item.getStartDate().subSequence(6, 8);
    	String endDate 		= item.getEndDate().substring(0,4)+"."+item.getEndDate().substring(4,6)+"."+item.getEndDate().subSequence(6, 8);
    	dateText.setText(" "+usedDate+" ");
		typeText.setText(" "+item.getType()+" ");
		// The number is appended only when it is non-empty; otherwise the type appears alone.
		if(!item.getUsedMdn().equals("")) {
			typeText.append(" | "+item.getUsedMdn()+" ");
		}
		// Label "유효기간" followed by the start~end range.
		useDateText.setText("유효기간 ");
		useDateText.append(startDate+"~"+endDate);
		detailText.setText(item.getUsedDetail());
		return v;
	}
}
