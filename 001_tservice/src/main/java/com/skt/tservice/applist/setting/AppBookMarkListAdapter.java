/*
 * Renders the full app list as a grid inside a ListView, four apps per row, and gives each app a
 * checkbox that mirrors its bookmark flag. getCount turns the item count into a row count. getView
 * binds one row by handing its four cells to getViewForAppItem with consecutive list indices. Taps
 * on a cell or on its checkbox pass the flat list index to the onAdapterListener given to the
 * constructor. The adapter reads the caller's list object directly, so changes made to that object
 * show after notifyDataSetChanged.
 */
package com.skt.tservice.applist.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.applist.data.AppDataFactory;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.util.ImageDownloadUtil;

import java.util.ArrayList;

public class AppBookMarkListAdapter extends ArrayAdapter<AppListData> implements View.OnClickListener {

	private static final String LOG_TAG = AppBookMarkListAdapter.class.getSimpleName();

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Receives the flat list index of a tapped cell or a tapped bookmark checkbox.
	 */
	private onAdapterListener mListener = null;

	private ArrayList<AppListData> mList;

	public AppBookMarkListAdapter(Context context, int textViewResourceId, ArrayList<AppListData> objects, onAdapterListener listener) {
		super(context, textViewResourceId, objects);

		mContext= context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListener = listener;
		// Keeps the caller's list itself, so the owner's clear-and-refill of that object is seen
		// here.
		mList = objects;
	}


	/**
	 * Callback to the owner. The index is a position in the flat app list, not a row position.
	 */
	public interface onAdapterListener {
		void onClickListener(int index);
		void onLongClickListener(View view, int index);
	}

	/**
	 * Stored as the row view's tag, so a recycled row reuses its four cell lookups instead of
	 * calling findViewById again.
	 */
	private class ViewHolder{
		RelativeLayout appItem1;
		RelativeLayout appItem2;
		RelativeLayout appItem3;
		RelativeLayout appItem4;
	}


	/**
	 * Looks up one cell's child views once. getView stores the result as that cell's tag and
	 * reuses it on every rebind.
	 */
	public AppItemHolder getAppItemHolder(View v){
		AppItemHolder appItemHolder = new AppItemHolder();
		appItemHolder.iconImg = (ImageView)v.findViewById(R.id.iconImage);
		appItemHolder.appName = (TextView)v.findViewById(R.id.nameTextView);
		appItemHolder.settingBtn = (CheckBox)v.findViewById(R.id.appSettingBtn);
		appItemHolder.stateFrame = (ImageView)v.findViewById(R.id.iconFrame);
		appItemHolder.dimImage = (ImageView)v.findViewById(R.id.dimLayout);
		return appItemHolder;
	}

	// 한 행에 앱 4개씩 표시
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();

		// Row position p covers list indices 4p to 4p+3. For example, row 2 covers indices 8, 9,
		// 10 and 11.
		int postition  = position*4;
		int index = postition;

		// A null view means no recycled row is available, so one is inflated and its holders are
		// cached in tags. Otherwise the cached holders are reused.
		if (view == null) {
			view = mInflater.inflate(R.layout.app_item_row, null);
			viewHolder = new ViewHolder();
			viewHolder.appItem1 = (RelativeLayout)view.findViewById(R.id.appItem1);
			viewHolder.appItem2 = (RelativeLayout)view.findViewById(R.id.appItem2);
			viewHolder.appItem3 = (RelativeLayout)view.findViewById(R.id.appItem3);
			viewHolder.appItem4 = (RelativeLayout)view.findViewById(R.id.appItem4);
			viewHolder.appItem1.setTag(getAppItemHolder(viewHolder.appItem1));
			viewHolder.appItem2.setTag(getAppItemHolder(viewHolder.appItem2));
			viewHolder.appItem3.setTag(getAppItemHolder(viewHolder.appItem3));
			viewHolder.appItem4.setTag(getAppItemHolder(viewHolder.appItem4));
			view.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder)view.getTag();
		}

		((AppItemHolder)viewHolder.appItem1.getTag()).index = postition;
		((AppItemHolder)viewHolder.appItem2.getTag()).index = ++postition;
		((AppItemHolder)viewHolder.appItem3.getTag()).index = ++postition;
		((AppItemHolder)viewHolder.appItem4.getTag()).index = ++postition;

		// The indices just written into the cell tags are refreshed on every bind, because a
		// recycled row may last have shown other apps. onClick reads them back.
		viewHolder.appItem1.setOnClickListener(this);
		viewHolder.appItem2.setOnClickListener(this);
		viewHolder.appItem3.setOnClickListener(this);
		viewHolder.appItem4.setOnClickListener(this);

		// Cells past the end of the list are hidden. With 10 apps, row 2 shows indices 8 and 9 and
		// hides its last two cells.
		getViewForAppItem(index, viewHolder.appItem1,(AppItemHolder)viewHolder.appItem1.getTag());
		getViewForAppItem(++index, viewHolder.appItem2,(AppItemHolder)viewHolder.appItem2.getTag());
		getViewForAppItem(++index, viewHolder.appItem3,(AppItemHolder)viewHolder.appItem3.getTag());
		getViewForAppItem(++index, viewHolder.appItem4,(AppItemHolder)viewHolder.appItem4.getTag());

		return view;
	}

	/**
	 * Per-cell state kept in the cell's tag: its child views, the list index it currently shows,
	 * and the last icon bitmap decoded for it.
	 */
	private class AppItemHolder
	{
		ImageView iconImg = null;
		TextView appName = null;
		CheckBox settingBtn = null;
		ImageView stateFrame = null;
		ImageView dimImage = null;
		int index;
		/**
		 * Owned by this cell and recycled before the next icon file is decoded, so each cell holds
		 * at most one decoded icon.
		 */
		Bitmap bitmapFactory = null;
	}

	// 아이콘 파일이 없으면 기본 아이콘(app_icon_default) 사용
	private View getViewForAppItem(final int index, View view,final AppItemHolder holder){
		// An index at or past the list size makes the cell INVISIBLE rather than GONE, so the row
		// keeps its four slots.
		if(index >= mList.size()) {
			view.setVisibility(View.INVISIBLE);
			view = null;
		}else {
			view.setVisibility(View.VISIBLE);
			String name = mList.get(index).getAppName();
			mList.get(index).getIconUrl();
			// A null icon path and an empty one both fall back to the default icon.
			if((mList.get(index).getIconFilePath() == null) || (mList.get(index).getIconFilePath().equals(""))){
				holder.iconImg.setBackgroundResource(R.drawable.app_icon_default);
			}else{
				// Frees the bitmap from this cell's previous bind before loading the new file.
				if(holder.bitmapFactory != null){
					holder.bitmapFactory.recycle();
					holder.bitmapFactory = null;
				}
				holder.bitmapFactory = ImageDownloadUtil.getBitmapForFile(mList.get(index).getIconFilePath());
				holder.iconImg.setBackgroundDrawable(new BitmapDrawable(holder.bitmapFactory));
			}
			holder.dimImage.setVisibility(View.INVISIBLE);

			holder.appName.setText(name);
			holder.appName.setShadowLayer(1, 0, 3, 0x4CA7A7A7);
			holder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_frame));
			holder.settingBtn.setVisibility(View.VISIBLE);
			holder.settingBtn.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.app_favorite_toggle));
			// The check state is reset from the item's bookmark flag on every bind, so a recycled
			// row never keeps another app's state.
			holder.settingBtn.setChecked(mList.get(index).isBookMark());
			// A new listener is set on each bind with the index captured as final, so a tap
			// reports the item from this cell's latest bind.
			holder.settingBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setBookMarkData(index);
				}
			});
		}
		return view;
	}

	@Override
	public int getCount() {
		// The row count rounds up. 9 apps give 9/4 = 2 plus 1 for the remainder, so 3 rows; 8 apps
		// give exactly 2; an empty list gives 0.
		int listSize =  mList.size()/4;

		if(mList.size()%4 > 0) {
			listSize++;
		}
		return listSize;
	}

	/**
	 * Replaces the list contents with the full list from AppDataFactory. The finally block redraws
	 * even if fetching throws; the list is then left empty and the exception propagates.
	 */
	public synchronized void notifyViewOption() {
		mList.clear();
		try{
			ArrayList<AppListData> tempList = AppDataFactory.getInstance().getTotalAppList(mContext);

			mList.addAll(tempList);
		}finally{

			notifyDataSetChanged();
		}
	}

	/**
	 * Reached from the bookmark checkbox in getViewForAppItem. Passes the flat list index on to
	 * the owner's onClickListener.
	 */
	public void setBookMarkData(int index){
		if(mList != null){
			mListener.onClickListener(index);
		}

	}

	/**
	 * The position here is a flat list index, the same value the listener receives, not the row
	 * position that getView gets.
	 */
	@Override
	public AppListData getItem(int position){
		return mList.get(position);
	}

	public ArrayList<AppListData> getListAll() {
		return mList;
	}

	/**
	 * Every cell click takes the default branch and reads the index that getView stored in the
	 * cell's AppItemHolder.
	 */
	@Override
	public void onClick(View v) {
		int index  = 0;

		switch(v.getId()) {
			default:
				AppItemHolder holder = (AppItemHolder) v.getTag();

				index = holder.index;

				break;
		}
		if (mListener != null) {
			mListener.onClickListener(index);
		}
	}
}
