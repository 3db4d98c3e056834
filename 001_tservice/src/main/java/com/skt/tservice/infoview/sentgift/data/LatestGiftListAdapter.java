/*
 * Renders sent-gift history rows into the latest_gift_row layout. It shows the amount as MB, 1GB
 * or the coupon label. It reformats the raw timestamp into a dotted date with a 12-hour time, and
 * it hyphenates the phone number. It chooses between two number formatters based on the displayed
 * name.
 */
package com.skt.tservice.infoview.sentgift.data;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.util.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class LatestGiftListAdapter extends ArrayAdapter<LatestGiftData> {

	private ArrayList<LatestGiftData> list;
	private LayoutInflater inflater;
	private Context mContext;

	/**
	 * These fields are looked up again on every getView call, so they refer only to the row
	 * currently being bound.
	 */
	private TextView mName;
	private TextView mDate;
	private TextView mNumber;
	private TextView mData;

	private String mUserName = "";

	public LatestGiftListAdapter(Context context, int textViewResourceId,List<LatestGiftData> _list) {

		super(context, textViewResourceId, _list);
		mContext = context;
		// The list passed in must be an ArrayList, or this cast throws.
		this.list = (ArrayList<LatestGiftData>) _list;
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.latest_gift_row, null);
		}

		mName = (TextView) convertView.findViewById(R.id.latest_Name_TextView);
		mDate = (TextView) convertView.findViewById(R.id.latest_Date_TextView);
		mNumber = (TextView) convertView.findViewById(R.id.latest_Number_TextView);
		mData = (TextView) convertView.findViewById(R.id.latest_Data_TextView);

		
		// A non-null amount is parsed as an integer number of MB. Exactly 1024 shows as "1GB",
		// while "500" shows as "500MB", and a non-numeric value throws. A null amount shows the
		// coupon label.
		if(list.get(position).mSentAmount != null){
			int Data = Integer.parseInt(list.get(position).mSentAmount);
		
			if(Data == 1024){
				mData.setText("1GB");
			}else{
				mData.setText(Data+"MB");
			}
			
		}else{
			mData.setText("쿠폰");
		}
		
		

			mName.setText(list.get(position).mName);
			mName.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		
		
		String Date = list.get(position).mDate;
		
		
		if (Date != null) {
			mDate.setText(date(Date));
		} else {
			mDate.setText("");
		}

		mData.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		mDate.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		
	
		// When the shown name equals this fixed literal, the number goes through
		// FTypeMemberItemUtil.GetHyphenPhoneNumber; otherwise the local phoneNumber is used.
		if(mName.getText().toString().equals("소중한 친구")){
			mNumber.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(list.get(position).mNumber, true));
		}else{
			mNumber.setText(phoneNumber(list.get(position).mNumber));
		}
			
		mNumber.setTypeface(FontUtil.getInstance(mContext).getTypeface());

		return (convertView);
	}

	/**
	 * Inserts a hyphen after the first three characters, then another before the last four:
	 * "01012345678" becomes "010-12345678", then "010-1234-5678". Input shorter than three
	 * characters throws.
	 */
	private String phoneNumber(String number) {

		String firstNum = number.substring(0, 3) + "-"
				+ number.substring(3, number.length());

		String LastNum = firstNum.substring(0, firstNum.length() - 4) + "-"
				+ firstNum.substring(firstNum.length() - 4);

		return LastNum;
	}

	/**
	 * Expects at least twelve digits laid out as year, month, day, hour and minute, and inserts
	 * dots after the year and month. Hour digits 14 and minutes 30 give the afternoon label with
	 * "2:30". Hour 12 stays 12, and hour 00 gives the morning label with "0:30". Shorter input or
	 * non-digit hours throw.
	 */
	private String date(String date) {

		String year = date.substring(0, 4) + "."
				+ date.substring(4, date.length());

		String month = year.substring(0, 7) + "."
				+ year.substring(7, year.length());

		int timeChecked = Integer.parseInt(month.substring(10, 12));
		
		String hour = "";
		String time = "";
		
		if (timeChecked >= 12) {


			if(timeChecked > 12){
			 hour = String.valueOf(timeChecked -12);
			}
			else{
				hour = String.valueOf(timeChecked);
			}
			time = month.substring(0, 10) + " 오후 " + hour + ":"
					+ month.substring(12, 14);
			
		} else if (timeChecked < 12) {

			hour = String.valueOf(timeChecked);

			time = month.substring(0, 10) + " 오전 " + hour + ":"
					+ month.substring(12, 14);
			
		}else if(timeChecked == 24 ){

			hour = String.valueOf(timeChecked -24);

			time = month.substring(0, 10) + " 오전 " + hour + ":"
					+ month.substring(12, 14);

		}

		return time;

	}

}
