/*
 * Lists installed apps that are currently disabled, four per grid row, and reports taps by flat
 * entry index through onAdapterListener. getInstallApplications clears and refills the shared list
 * from the system package manager and then refreshes the view. add and removeItem change one entry
 * at a time and leave the refresh to the caller, and listSort orders the list by package name.
 * getView stores an AppItemHolder with its flat index on each cell layout, shows the header only
 * on row 0, and hides cells past the end of the list.
 */
package com.skt.tservice.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppManagerReUseAdapter extends ArrayAdapter<AppManagerListData> implements View.OnClickListener  {
	private LayoutInflater mInflater;
	/**
	 * The same list the caller passed in; it is cleared and refilled in place, so the caller's
	 * reference sees every change.
	 */
	private ArrayList<AppManagerListData> mAppList;
	private Context mContext;
	private onAdapterListener mListener = null;
	
	public interface onAdapterListener {
		public void onClickListener(int index);
	}

	/**
	 * appItem only goes to ArrayAdapter; getView always inflates app_item_row.
	 */
	public AppManagerReUseAdapter(Context context, int appItem,
			ArrayList<AppManagerListData> appList, onAdapterListener listener) {
		super(context, appItem, appList);

		mContext = context;
		mAppList = appList;
		mListener = listener;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private class ViewHolder {
		RelativeLayout appItem1;
		RelativeLayout appItem2;
		RelativeLayout appItem3;
		RelativeLayout appItem4;
		public LinearLayout header = null;
	}
	
	/**
	 * Per-cell cache kept as the tag of each cell layout; index is rewritten on every getView.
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
	
	public AppItemHolder getAppItemHolder(View contentView){
		AppItemHolder appItemHolder = new AppItemHolder();
		appItemHolder.iconImg = (ImageView) contentView.findViewById(R.id.iconImage);
		appItemHolder.appName = (TextView) contentView.findViewById(R.id.nameTextView);
		appItemHolder.settingBtn = (CheckBox) contentView.findViewById(R.id.appSettingBtn);
		appItemHolder.stateFrame = (ImageView) contentView.findViewById(R.id.iconFrame);
		appItemHolder.dimImage = (ImageView) contentView.findViewById(R.id.dimLayout);
		return appItemHolder;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// This holder is replaced in both branches below.
		ViewHolder viewHolder = new ViewHolder();
		// each row shows four apps
		int postition = position * 4;
		if (convertView == null) 
		{
			convertView = mInflater.inflate(R.layout.app_item_row,null);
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
						
			convertView.setTag(viewHolder);
		} 
		else 
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Reused rows may have shown the header, so rows other than 0 must hide it again.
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
		// Row 3 gives 12, 13, 14 and 15; onClick later reads these values.
		appHolder1.index = postition++;
		appHolder2.index = postition++;
		appHolder3.index = postition++;
		appHolder4.index = postition++;
				
		// Reset, because the increments above moved it to the next row's start.
		postition = position * 4;
		
		viewHolder.appItem1.setOnClickListener(this);
		viewHolder.appItem2.setOnClickListener(this);
		viewHolder.appItem3.setOnClickListener(this);
		viewHolder.appItem4.setOnClickListener(this);
		
		getViewForAppItem(postition, viewHolder.appItem1, (AppItemHolder) viewHolder.appItem1.getTag());
		getViewForAppItem(++postition, viewHolder.appItem2, (AppItemHolder) viewHolder.appItem2.getTag());
		getViewForAppItem(++postition, viewHolder.appItem3, (AppItemHolder) viewHolder.appItem3.getTag());
		getViewForAppItem(++postition, viewHolder.appItem4, (AppItemHolder) viewHolder.appItem4.getTag());
		
		return convertView;
	}
	
	private View getViewForAppItem(int index,View contentView, AppItemHolder appItemHolder)
	{
		
		// Cells past the end are made INVISIBLE, so they keep their space in the row.
		if (index >= mAppList.size()) 
		{
			contentView.setVisibility(View.INVISIBLE);
			contentView = null;
		} 
		else 
		{
			contentView.setVisibility(View.VISIBLE);
			
			String name = mAppList.get(index).getAppName();
			
			// Here the package name, not an icon path, chooses between the package icon and the
			// default. If the lookup fails, the cell shows the default icon.
			if(mAppList.get(index).getPackageName() != null && !mAppList.get(index).getPackageName().equals("")){
				if(appItemHolder.bitmapFactory != null){
					appItemHolder.bitmapFactory.recycle();
					appItemHolder.bitmapFactory = null;
				}
				
				try {
					appItemHolder.iconImg.setBackgroundDrawable(mContext.getPackageManager().getApplicationIcon(mAppList.get(index).getPackageName()));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					appItemHolder.iconImg.setBackgroundResource(R.drawable.app_icon_default);
				}
			}
			else
			{
				appItemHolder.iconImg.setBackgroundResource(R.drawable.app_icon_default);
			}
			
			appItemHolder.dimImage.setVisibility(View.INVISIBLE);
			
			appItemHolder.appName.setText(name);
			appItemHolder.appName.setShadowLayer(1, 0, 3, 0x4CA7A7A7);
			// Every cell here uses app_frame_2, whatever the entry's state.
			appItemHolder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_frame_2));
			appItemHolder.settingBtn.setVisibility(View.VISIBLE);
			appItemHolder.settingBtn.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.btn_check_selector));
			// The state comes from the entry, so a reused cell shows the entry it now holds.
			appItemHolder.settingBtn.setChecked(mAppList.get(index).isCheckBox());
			appItemHolder.settingBtn.setTag(index);
			
			// A new listener on each bind captures this call's index, so a reused check box
			// reports its current entry.
			appItemHolder.settingBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SetCheckedData(index);
					
				}

			});
		}
		return contentView;
	}

	/**
	 * Sorts the list in place by package name in String.compareTo order, e.g. com.a before com.b;
	 * a pair involving a null entry compares as equal. The view changes only after
	 * notifyDataSetChanged.
	 */
	public void listSort() {
		Comparator<AppManagerListData> comparator = new Comparator<AppManagerListData>() {
			@Override
			public int compare(AppManagerListData lhs, AppManagerListData rhs) {
				if (lhs != null && rhs != null) {
					return lhs.getPackageName().compareTo(rhs.getPackageName());
				}
				return 0;
			}
		};
		Collections.sort(mAppList, comparator);
		
	}
	public void SetCheckedData(int position)
	{
		if (mAppList != null) {
			// The guard covers the list only; the listener must already be set.
			mListener.onClickListener(position);
		}		
	}

	
	@Override
	public int getCount() {
		// Rows of four: 5 entries give 5/4 = 1 plus 1 for the remainder, so 2 rows; 0 entries give
		// 0.
		int count =  mAppList.size() / 4;
		if(mAppList.size() % 4 > 0)
			count ++;
		return count;
	}

	public ArrayList<AppManagerListData> getListAll(){
		return mAppList;
	}
	
	/**
	 * Takes a flat entry index. An out-of-range index is caught and its stack trace printed, so
	 * the caller gets null instead of an exception.
	 */
	@Override
	public AppManagerListData getItem(int position){
		AppManagerListData data = null;
		try {
			data = mAppList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Removes only the first match and breaks at once, so the for-each never continues over the
	 * changed list. The caller refreshes the view.
	 */
	public void removeItem(String name) {

		for (AppManagerListData search : mAppList) {
			if (search.getPackageName().equals(name)) {
				Log.d("test", "remove : " + search.getPackageName() + " " + name);
				mAppList.remove(search);
				break;
			}
		}
	}

	/**
	 * Rebuilds the list from nothing, so if a call fails partway the list holds only the entries
	 * added so far. synchronized stops two calls on this adapter from interleaving their clear and
	 * adds; the other methods are not synchronized.
	 */
	public synchronized void getInstallApplications() {
		mAppList.clear();
	    try {
	    	PackageManager pm = mContext.getPackageManager();
			// Flag 0 asks for no extra metadata.
			List<ApplicationInfo> packs = pm.getInstalledApplications(0);
			for (ApplicationInfo app : packs) {

				// Keeps the system enabled flag so the filter below can test it.
				AppManagerListData data = new AppManagerListData.AppManagerBuilder()
						.setPackageName(app.packageName).setAppName(String.valueOf(app.loadLabel(pm)))
						.setEnabled(app.enabled).build();

				// A second lookup through the app's own package helper; only a non-null result
				// lets the entry in.
				PackageInfo info = com.skt.tservice.packages.PackageManager.getInstalledPackaged(mContext, app.packageName);
				
				// only installed apps that are currently disabled
				if (info != null && !data.isEnabled()) {
					mAppList.add(data);
				}
			}
	    }finally{
	    	// Runs in finally, so the view is refreshed even when the loop throws; the exception
	    	// still propagates.
	    	notifyDataSetChanged();
	    }
	}

	@Override
	public void onClick(View view) {
		// The tag is the AppItemHolder that getView stored, holding the flat entry index.
		AppItemHolder position = (AppItemHolder) view.getTag();
		int index = position.index;
		if (mListener != null) 
			mListener.onClickListener(index);
	}

	/**
	 * Appends with no duplicate or enabled check and no refresh; nothing is added when the helper
	 * returns null.
	 */
	public void add(String packageName) {
		PackageInfo packageInfo = com.skt.tservice.packages.PackageManager.getInstalledPackaged(mContext, packageName);
		if (packageInfo != null) {
			String appName = String.valueOf(packageInfo.applicationInfo.loadLabel(mContext.getPackageManager()));
			AppManagerListData data = new AppManagerListData.AppManagerBuilder().setPackageName(packageName).setAppName(appName).build();
			mAppList.add(data);
		}
		
	}
	
}
