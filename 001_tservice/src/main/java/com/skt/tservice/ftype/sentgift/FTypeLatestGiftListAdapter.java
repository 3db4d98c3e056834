/*
 * Fills each row of the recent-gift list with a member's name, hyphenated number, shared amount
 * and send time. getView reuses a recycled row when it is given one, looks up the row's four text
 * views and fills them from the item at that position. The private date helper turns a compact
 * timestamp string into a dotted date with a morning or afternoon label and a 12-hour hour.
 */
package com.skt.tservice.ftype.sentgift;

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

public class FTypeLatestGiftListAdapter extends ArrayAdapter<FTypeDataShareMemberItem>{

	private ArrayList<FTypeDataShareMemberItem> list;
	
	private LayoutInflater inflater;
	private Context mContext;
	private TextView mName;
	private TextView mNumber;
	private TextView mData;
	private TextView mDate;
	
	/**
	 * The list must be an ArrayList, because it is cast to one, and the context must be an
	 * Activity, because its layout inflater is taken from it.
	 */
	public FTypeLatestGiftListAdapter(Context context, int ftypeLatestGiftRow, List<FTypeDataShareMemberItem> mLatestGiftDatalist) {
		super(context, ftypeLatestGiftRow, mLatestGiftDatalist);
		this.mContext = context;
		this.list = (ArrayList<FTypeDataShareMemberItem>) mLatestGiftDatalist;
		this.inflater = ((Activity)context).getLayoutInflater();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ftype_latest_gift_row, null);
		}

		mName = (TextView) convertView.findViewById(R.id.latest_Name_TextView);
		mDate = (TextView) convertView.findViewById(R.id.latest_Date_TextView);
		mNumber = (TextView) convertView.findViewById(R.id.latest_Number_TextView);
		mData = (TextView) convertView.findViewById(R.id.latest_Data_TextView);
		
		mData.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		mName.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		mNumber.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		
		FTypeDataShareMemberItem member = list.get(position);
		
		// A blank or missing amount shows the coupon label. Otherwise the trimmed text is parsed
		// as megabytes, so "1024" becomes "1GB" and "500" becomes "500MB".
		if( member.sharedData != null && member.sharedData.trim().equals("") == false )
		{
			int data = Integer.parseInt( member.sharedData.trim() );
			if( data == 1024 )
				mData.setText( "1GB" );
			else
				mData.setText( String.valueOf(data) + "MB" );
		}
		else
			mData.setText( "쿠폰" );
		
		if( member.sharedDate != null )
		{
			mDate.setText(date(member.sharedDate));
		}
		else
			mDate.setText( "" );
		
		// Contact entries pass false as the formatter's second argument, and all other entries
		// pass true.
		if(member.isContact) {
			mNumber.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber( member.mdn, false ));
		} else {
			mNumber.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber( member.mdn, true ));
		}
		
		mName.setText(member.name);
		
		return convertView;
	}
	
	/**
	 * Expects at least twelve characters holding year, month, day, hour and minute. For example,
	 * "201301151430" gives "2013.01.15", and hour 14 becomes 2 with the afternoon label, producing
	 * "2013.01.15 오후 2:30". Hour 12 stays 12 with the afternoon label, and hours 0 to 11 take the
	 * morning label. Any parse or index failure is swallowed and the empty string is returned.
	 */
	private String date(String date){
		String time = ""; 
		
		try {
			
			// After the two dots are inserted, the hour sits at indices 10–11 and the minute at
			// 12–13.
			String year = date.substring(0, 4) + "." + date.substring(4, date.length());
			String month = year.substring(0, 7) + "." + year.substring(7, year.length());
			int timeChecked = Integer.parseInt(month.substring(10,12));
			
			if(timeChecked >=12){
				if(timeChecked> 12){
					timeChecked = timeChecked-12;
					time = month.substring(0,10) + " 오후 " +String.valueOf(timeChecked) + ":"+month.substring(12, 14);
				}else{
					time = month.substring(0,10) + " 오후 " +String.valueOf(timeChecked) + ":"+month.substring(12, 14);
				}
			}else if(timeChecked < 12){
				time = month.substring(0,10) + " 오전 " +String.valueOf(timeChecked) + ":"+month.substring(12, 14);
			}else if(timeChecked ==24){
				timeChecked = timeChecked - 24;
				time = month.substring(0, 10) + " 오전 " + String.valueOf(timeChecked) + ":" + month.substring(12,14);
			}
		}catch (Exception e) {
		}
		return time;
	}
}
