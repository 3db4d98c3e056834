/*
 * Shows a flat list of app entries as a grid, four cells per list row, and reports taps back
 * through onDeleteAppListener. getCount turns the entry count into a row count. getView inflates
 * or reuses a row, stores on each of its four cells a holder carrying that cell's flat index, and
 * binds each cell through getViewForAppItem. A tap on a cell (onClick) or on its check box
 * (SetCheckedData) hands the listener the flat entry index rather than the row position, so the
 * listener looks entries up with getItem using that index. Each newly inflated row is also kept
 * weakly in mRecycleList, so recycle can release row images when the adapter is finished.
 */
package com.skt.tservice.appmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.appmanager.data.AppManagerListData;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppManagerListAdapter extends ArrayAdapter<AppManagerListData> implements View.OnClickListener{
	private LayoutInflater mInflater;
	private ArrayList<AppManagerListData> mList;
	private Context mContext;
	/**
	 * Weak references to rows inflated by getView, so recycle can walk them without keeping the
	 * rows alive; a row that has been collected yields null from get().
	 */
	private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	/**
	 * Must be non-null before any check box is tapped, because SetCheckedData calls it with no
	 * null check.
	 */
	private onDeleteAppListener mListener = null;

	public AppManagerListAdapter(Context context, int resource, ArrayList<AppManagerListData> objects,onDeleteAppListener listener) {
		super(context, resource, objects);
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListener = listener;
		// The same list object ArrayAdapter was given; getCount, getItem and removeItem all work
		// on it directly, and outside changes show only after notifyDataSetChanged.
		this.mList = objects;
	}

	
	/**
	 * Per-cell cache stored as the tag of each cell layout; index is the flat entry index the cell
	 * shows, and getView rewrites it on every bind.
	 */
	private class AppItemHolder
	{
		Bitmap bitmapFactory = null;
		ImageView iconImg;
		TextView appName;
		CheckBox settingBtn;
		ImageView stateFrame;
		ImageView dimImage;
		int index;
	}
	
	/**
	 * Looks up the five child views of one cell; called once per cell, only when a row is first
	 * inflated.
	 */
	public AppItemHolder getAppItemHolder(View contentView){
		AppItemHolder appItemHolder = new AppItemHolder();
		appItemHolder.iconImg = (ImageView) contentView.findViewById(R.id.iconImage);
		appItemHolder.appName = (TextView) contentView.findViewById(R.id.nameTextView);
		appItemHolder.settingBtn = (CheckBox) contentView.findViewById(R.id.appSettingBtn);
		appItemHolder.stateFrame = (ImageView) contentView.findViewById(R.id.iconFrame);
		appItemHolder.dimImage = (ImageView) contentView.findViewById(R.id.dimLayout);
		return appItemHolder;
	}

	/**
	 * Row cache stored as the row's tag; footer is never assigned here and stays null.
	 */
	public class ViewHolder {
		RelativeLayout appItem1;
		RelativeLayout appItem2;
		RelativeLayout appItem3;
		RelativeLayout appItem4;
		public LinearLayout header = null;
		public LinearLayout footer = null;
		ImageView loadingImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
				
		// each row shows four apps
		int postition = position * 4;
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.app_item_row, null, true);
			convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.color_e8e6e0));
			viewHolder = new ViewHolder();
			viewHolder.appItem1 = (RelativeLayout) convertView.findViewById(R.id.appItem1);
			viewHolder.appItem2 = (RelativeLayout) convertView.findViewById(R.id.appItem2);
			viewHolder.appItem3 = (RelativeLayout) convertView.findViewById(R.id.appItem3);
			viewHolder.appItem4 = (RelativeLayout) convertView.findViewById(R.id.appItem4);
			viewHolder.header = (LinearLayout) convertView.findViewById(R.id.headerLayout);
			viewHolder.appItem1.setTag(getAppItemHolder(viewHolder.appItem1));
			viewHolder.appItem2.setTag(getAppItemHolder(viewHolder.appItem2));
			viewHolder.appItem3.setTag(getAppItemHolder(viewHolder.appItem3));
			viewHolder.appItem4.setTag(getAppItemHolder(viewHolder.appItem4));
			viewHolder.loadingImage = (ImageView) convertView.findViewById(R.id.appProgressBar);
			convertView.setTag(viewHolder);
			// Only newly inflated rows are recorded, so each row is listed once.
			mRecycleList.add(new WeakReference<View>(convertView));
			
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}		
		

		
		// A reused row may come from row 0, so the header must be hidden again or it would
		// reappear lower down.
		if(position == 0)
		{
			viewHolder.header.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.header.setVisibility(View.GONE);
		}
		
		
		AppItemHolder appHolder1 = (AppItemHolder) viewHolder.appItem1.getTag();
		AppItemHolder appHolder2 = (AppItemHolder) viewHolder.appItem2.getTag();
		AppItemHolder appHolder3 = (AppItemHolder) viewHolder.appItem3.getTag();
		AppItemHolder appHolder4 = (AppItemHolder) viewHolder.appItem4.getTag();
		// For row 2 the cells get 8, 9, 10 and 11, even when some of these are past the end of the
		// list; onClick reads these values.
		appHolder1.index = postition++;
		appHolder2.index = postition++;
		appHolder3.index = postition++;
		appHolder4.index = postition++;
				
		// Reset, since the four increments above left it at the next row's first index.
		postition = position * 4;
		
		viewHolder.appItem1.setOnClickListener(this);
		viewHolder.appItem2.setOnClickListener(this);
		viewHolder.appItem3.setOnClickListener(this);
		viewHolder.appItem4.setOnClickListener(this);
		
		// Each cell gets the next consecutive index; the views these calls return are ignored.
		getViewForAppItem(postition, viewHolder.appItem1, (AppItemHolder) viewHolder.appItem1.getTag());
		getViewForAppItem(++postition, viewHolder.appItem2, (AppItemHolder) viewHolder.appItem2.getTag());
		getViewForAppItem(++postition, viewHolder.appItem3, (AppItemHolder) viewHolder.appItem3.getTag());
		getViewForAppItem(++postition, viewHolder.appItem4, (AppItemHolder) viewHolder.appItem4.getTag());
		
		return convertView;
	}
	
	
	/**
	 * Binds one cell and returns null when the index is past the end. When the package icon is not
	 * found the default icon is shown and the rest of the cell is still bound.
	 */
	private View getViewForAppItem(int index,View contentView, AppItemHolder appItemHolder)
	{
		
		// Cells past the end, e.g. entries 10 and 11 of a 10-entry list, become INVISIBLE, which
		// still takes layout space in the row.
		if (index >= mList.size()) 
		{
			contentView.setVisibility(View.INVISIBLE);
			contentView = null;
		} 
		else 
		{
			contentView.setVisibility(View.VISIBLE);
			
			String name = mList.get(index).getAppName();
			
			// This branch only drops a held bitmap or sets the default icon; the package icon set
			// further down replaces either result whenever the package is found.
			if(mList.get(index).getIconFilePath() != null && !mList.get(index).getIconFilePath().equals(""))
			{
				if(appItemHolder.bitmapFactory != null){
					appItemHolder.bitmapFactory.recycle();
					appItemHolder.bitmapFactory = null;
				}
			}
			else
			{
				appItemHolder.iconImg.setBackgroundResource(R.drawable.app_icon_default);
			}
			
			appItemHolder.dimImage.setVisibility(View.INVISIBLE);
			
			
			appItemHolder.appName.setText(name);
			appItemHolder.appName.setTypeface(FontUtil.getInstance(mContext).getTypeface());
			// app_frame_3 is the default frame; installed entries switch to app_frame below.
			appItemHolder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_frame_3));
			try {
				appItemHolder.iconImg.setBackgroundDrawable(mContext.getPackageManager().getApplicationIcon(mList.get(index).getPackageName()));
			} catch (PackageManager.NameNotFoundException e) {
				appItemHolder.iconImg.setBackgroundResource(R.drawable.app_icon_default);
			}
			
			appItemHolder.appName.setShadowLayer(1, 0, 3, 0x4CA7A7A7);
			
			if(mList.get(index).isInstalled())
			{
				appItemHolder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_frame));
			}
			
			appItemHolder.settingBtn.setVisibility(View.VISIBLE);
			appItemHolder.settingBtn.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.btn_check_selector));
			// State comes from the entry, so a reused cell shows the entry it now holds, not the
			// last one it showed.
			appItemHolder.settingBtn.setChecked(mList.get(index).isCheckBox());
			appItemHolder.settingBtn.setTag(index);
			
			// A new listener on each bind captures this call's index, so a reused check box
			// reports the entry it currently shows.
			appItemHolder.settingBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SetCheckedData(index);
					
				}

			});
		}
		return contentView;
	}
	

	public void SetCheckedData(int position)
	{
		if (mList != null) {
			// Passes the flat index on unchanged; the null check covers the list, not the
			// listener.
			mListener.onClickListener(position);
			
		}
	}

	@Override
	public int getCount() {
		// Rows at four cells each: 10 entries give 10/4 = 2 plus 1 for the remainder of 2, so 3
		// rows; 8 entries give exactly 2; an empty list gives 0.
		int count =  mList.size() / 4;
		
		if(mList.size() % 4 > 0)
			count ++;
		LogUtils.d("", "count : " + count);
		return count;
	}
	
	/**
	 * Entry count, unlike getCount, which counts rows.
	 */
	public int getListCount()
	{
		return mList.size();
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**
	 * Ends the adapter's use. It also empties the list shared with the caller, and afterwards
	 * mList and mRecycleList are null, so getCount, getView and the list methods here throw
	 * NullPointerException if called again.
	 */
	public void recycle(){
		for(WeakReference<View> view : mRecycleList){
			ImageUtil.recursiveRecycle(view.get());
		}
		mList.clear();
		mList = null;
		mRecycleList.clear();
		mRecycleList = null;
	}
	
	/**
	 * Removes only the first entry with that package name. Breaking right after remove keeps the
	 * for-each from stepping over the changed list, which would throw
	 * ConcurrentModificationException. The caller has to call notifyDataSetChanged.
	 */
	public void removeItem(String packageName){
		// List 에서 삭제하고자 하는 Package명을 가진 객체를 찾음
		
		for(AppManagerListData search : mList)
		{			
			if(search.getPackageName().equals(packageName))
			{
				Log.d("test","remove : " + search.getPackageName() + " " + packageName);
				mList.remove(search);
				break;
			}
		}
		
	}
	
	/**
	 * Takes a flat entry index, as given to the listener, not a row position; an out-of-range
	 * index throws.
	 */
	@Override
	public AppManagerListData getItem(int position){
		return mList.get(position);
	}
	
	/**
	 * Returns the live list, so changes made through it affect the adapter.
	 */
	public ArrayList<AppManagerListData> getListAll(){
		return mList;
	}
	
	/**
	 * 애플리케이션 삭제 리스너
	 */
	public interface onDeleteAppListener {
		public void onClickListener(int index);
	}


	@Override
	public void onClick(View view) {
		// The tag is the AppItemHolder set in getView, so index is the flat index assigned on the
		// last bind.
		AppItemHolder position = (AppItemHolder) view.getTag();
		int index = position.index;
		if (mListener != null)
			mListener.onClickListener(index);
	}
	
}
