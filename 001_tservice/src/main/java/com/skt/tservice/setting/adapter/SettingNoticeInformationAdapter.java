/*
 * Fills rows for either notices or terms from a list shared with the caller, and lets at most one
 * row at a time expand to show its HTML contents. For notices, the view type adds a date and a
 * "new" icon when the date is within seven days of today. setSelectedPosition only changes the
 * open-row fields that getView reads and does not refresh the list itself, while addList appends
 * and refreshes.
 */
package com.skt.tservice.setting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.setting.SettingNoticeInfoData;
import com.skt.tservice.util.FontUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * <pre>
 * com.skt.tservice.setting.adapter
 * SettingNoticeInformationAdapter.java
 * </pre>
 *
 * @brief 공지 사항, 약관 안내 를 표시 하는 Adapter
 */
public class SettingNoticeInformationAdapter extends ArrayAdapter<SettingNoticeInfoData>{

	/**
	 * Any viewType other than INFORMATION takes the notice branch in getView.
	 */
	public final static int NOTICE = 1;
	public final static int INFORMATION = 2;

	/**
	 * -1 means no row is expanded; this field and mIsOpen are read together in getView.
	 */
	private int mSelectedPosition = -1;
	private boolean mIsOpen = false;

	private Context mContext;
	/**
	 * This is the same list handed to the superclass, so addList changes the data the base adapter
	 * counts.
	 */
	private ArrayList<SettingNoticeInfoData> mList;
	private LayoutInflater mInflater;
	private int mViewType;

	public SettingNoticeInformationAdapter(Context context, int textViewResourceId, ArrayList<SettingNoticeInfoData> objects, int viewType) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.mList = objects;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mViewType = viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;

		// Recycled rows keep their old state, so each branch below resets the title drawable and
		// content visibility explicitly.
		if(convertView == null) {
			v = mInflater.inflate(R.layout.setting_notice_row, null);
		} else {
			v = convertView;
		}

		final TextView title = (TextView)v.findViewById(R.id.titleText);
		TextView date = (TextView)v.findViewById(R.id.dateText);
		TextView contents = (TextView)v.findViewById(R.id.contents);
		ImageView dropDown = (ImageView)v.findViewById(R.id.dropDownImg);

		title.setText(mList.get(position).getmTitle());
		title.setTypeface(FontUtil.getInstance(mContext).getTypeface());

		if(mViewType == INFORMATION) {
			date.setVisibility(View.GONE);
		} else {
			date.setVisibility(View.VISIBLE);
			date.setText(mList.get(position).getmDate());
			date.setTypeface(FontUtil.getInstance(mContext).getTypeface());

			// 7일 이내의 공지에는 new 아이콘 표시
			if(getDiffDayCountToCurrentDate(mList.get(position).getmDate().replaceAll("-","").toString()) <=7){
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.list_icon_new);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				title.setCompoundDrawables(null, null, drawable, null);
				title.setCompoundDrawablePadding(12);
			} else {
				title.setCompoundDrawables(null,null,null,null);
			}
		}

		// Only the selected row, while open, has its HTML parsed and shown; every other row is
		// collapsed.
		if(mSelectedPosition == position && mIsOpen){
			contents.setText(Html.fromHtml(mList.get(position).getmContents()));
			contents.setTypeface(FontUtil.getInstance(mContext).getTypeface());
			contents.setVisibility(View.VISIBLE);
			dropDown.setBackgroundResource(R.drawable.list_btn_close_selector);
		} else {
			dropDown.setBackgroundResource(R.drawable.list_btn_more_selector);
			contents.setVisibility(View.GONE);
		}

		return v;
	}

	/**
	 * Returns the whole days from toDate to today. Both dates are parsed at midnight in the same
	 * format, so the millisecond difference is divided down to days, with any remainder truncated.
	 */
	public int getDiffDayCountToCurrentDate(String toDate){
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd");

		Calendar c=Calendar.getInstance();

		String curDate="";
		// Calendar months are zero-based, hence the +1 to match the yyyyMMdd pattern.
		curDate=String.format("%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DATE));

		int diffRet=0;
		try{
			Date currentDate=dateFormat.parse(curDate);
			Date targetDate=dateFormat.parse(toDate);

			diffRet=(int)((currentDate.getTime()-targetDate.getTime())/1000/60/60/24);
		} catch(Exception e){
			// Any parse failure yields 0 rather than propagating.
			diffRet=0;
		}

		return diffRet;

	}

	public void addList(SettingNoticeInfoData data) {
		mList.add(data);
		notifyDataSetChanged();
	}

	/**
	 * Anything other than VISIBLE, including INVISIBLE, becomes VISIBLE.
	 */
	private void setContentsVisibility(TextView contents) {
		if(contents.getVisibility() == View.VISIBLE) contents.setVisibility(View.GONE);
		else contents.setVisibility(View.VISIBLE);
	}

	public int getSelectedPosition() {
		return mSelectedPosition;
	}

	/**
	 * Selecting the open row again closes it and clears the selection; selecting another row opens
	 * that one. Any previous row closes too, because only one index is stored.
	 */
	public void setSelectedPosition(int position) {
		if(position == mSelectedPosition) {
			mIsOpen = false;
			mSelectedPosition = -1;
		} else {
			mSelectedPosition = position;
			mIsOpen = true;
		}		
	}

}
