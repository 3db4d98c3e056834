/*
 * Builds the rows of a list of refill coupons, one RefillCouponData per position. Each row shows
 * the creation date, the coupon type and the validity range, with fonts taken from FontUtil. Rows
 * for which is30DayLate is true get a different background, text color and label backgrounds. Row
 * views are recycled through convertView.
 */
package com.skt.tservice.refill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.util.DateUtil;
import com.skt.tservice.util.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class UseRefillCouponListAdapter extends ArrayAdapter<RefillCouponData> {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<RefillCouponData> mList;

	public UseRefillCouponListAdapter(Context context, int textViewResourceId,
			List<RefillCouponData> object) {
		super(context, textViewResourceId, object);
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The cast requires the caller to pass an ArrayList; any other List implementation throws
		// ClassCastException here.
		mList = (ArrayList<RefillCouponData>) object;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps the previous item's styling, so every text, color and background
		// below is set on both branches to overwrite it.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.refil_coupon_list_item,
					null);
		}

		LinearLayout couponLayout = (LinearLayout) convertView
				.findViewById(R.id.couponLayout);
		TextView date = (TextView) convertView.findViewById(R.id.dateText);
		TextView kind = (TextView) convertView.findViewById(R.id.couponKind);
		TextView useDate = (TextView) convertView.findViewById(R.id.useDateText);
		
		((TextView) convertView.findViewById(R.id.date)).setTypeface(FontUtil
				.getInstance(mContext).getTypeface());
		((TextView) convertView.findViewById(R.id.coupon)).setTypeface(FontUtil
				.getInstance(mContext).getTypeface());
		date.setTypeface(FontUtil
				.getInstance(mContext).getTypeface());
		kind.setTypeface(FontUtil
				.getInstance(mContext).getTypeface());
		useDate.setTypeface(FontUtil
				.getInstance(mContext).getTypeface());

		RefillCouponData data = mList.get(position);

		String createDate = DateUtil.getDateFormat(data.getCreateDate());
		String startDate = DateUtil.getDateFormat(data.getStartDate());
		String endDate = DateUtil.getDateFormat(data.getEndDate());

		// The surrounding spaces pad the text inside the label's background drawable.
		date.setText(" " + createDate + " ");
		kind.setText(" " + data.getType() + " ");
		useDate.setText("유효기간 ");
		useDate.append(startDate + "~" + endDate);
		// is30DayLate picks the first styling set, with a red validity color; every other coupon
		// gets the second set with a brown-gray color.
		if (data.is30DayLate()) {
			couponLayout
					.setBackgroundResource(R.drawable.list_refill_coupon_01_selector);
			useDate.setTextColor(0xffd53c3b);
			date.setBackgroundResource(R.drawable.refill_main_info_01);
			kind.setBackgroundResource(R.drawable.refill_main_info_01);
		} else {
			couponLayout
					.setBackgroundResource(R.drawable.list_refill_coupon_02_selector);
			useDate.setTextColor(0xff5e4d4d);
			date.setBackgroundResource(R.drawable.refill_main_info_02);
			kind.setBackgroundResource(R.drawable.refill_main_info_02);
		}

		return convertView;
	}
}
