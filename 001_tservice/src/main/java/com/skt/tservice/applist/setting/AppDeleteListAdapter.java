/*
 * Shows apps that are installed or launchable as a four-per-row grid, with a delete button in each
 * cell. getCount and getView map each row to a group of four consecutive list indices. A tap on a
 * cell or on its delete button ends in callOnClickListener, which passes the flat index to the
 * onDeleteAdapterListener. notifyViewOption rebuilds the list for a chosen VIEW_TYPE. It drops
 * apps that PackageManager.getInstalledPackaged does not report and that have no launch intent,
 * then keeps enabled apps that pass isAppDataVisialbe.
 */
package com.skt.tservice.applist.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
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
import com.skt.tservice.applist.AppListConst;
import com.skt.tservice.applist.data.AppDataFactory;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.util.ImageDownloadUtil;

import java.util.ArrayList;

public class AppDeleteListAdapter extends ArrayAdapter<AppListData> implements View.OnClickListener {

	private static final String LOG_TAG = AppDeleteListAdapter.class.getSimpleName();

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Receives flat list indices from callOnClickListener. If it is null, taps are ignored.
	 */
	private onDeleteAdapterListener mListener = null;

	private ArrayList<AppListData> mList;

	public AppDeleteListAdapter(Context context, int textViewResourceId, ArrayList<AppListData> objects, onDeleteAdapterListener listener) {
		super(context, textViewResourceId, objects);

		mContext= context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListener = listener;
		// The same list object handed to the super constructor. notifyViewOption clears and
		// refills it in place.
		mList = objects;

	}

	public interface onDeleteAdapterListener {
		void onClickListener(int index);
	}

	/**
	 * Cached as the row's tag, so recycled rows skip the four findViewById calls.
	 */
	private class ViewHolder{
		RelativeLayout appItem1;
		RelativeLayout appItem2;
		RelativeLayout appItem3;
		RelativeLayout appItem4;
	}


	/**
	 * Looks up one cell's child views once. getView stores the result as that cell's tag.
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

		// Row p shows list indices 4p to 4p+3. For example, row 1 covers indices 4, 5, 6 and 7.
		int postition  = position*4;
		int index = postition;

		// A row is inflated and its holders cached only when no recycled row is passed in.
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

		// The indices just written to the cell tags are refreshed on each bind, because a recycled
		// row may last have shown other apps. onClick reads them back.
		viewHolder.appItem1.setOnClickListener(this);
		viewHolder.appItem2.setOnClickListener(this);
		viewHolder.appItem3.setOnClickListener(this);
		viewHolder.appItem4.setOnClickListener(this);

		// A cell whose index is at or past the list size is hidden. With 5 apps, row 1 shows index
		// 4 and hides its other three cells.
		getViewForAppItem(index, viewHolder.appItem1,(AppItemHolder)viewHolder.appItem1.getTag());
		getViewForAppItem(++index, viewHolder.appItem2,(AppItemHolder)viewHolder.appItem2.getTag());
		getViewForAppItem(++index, viewHolder.appItem3,(AppItemHolder)viewHolder.appItem3.getTag());
		getViewForAppItem(++index, viewHolder.appItem4,(AppItemHolder)viewHolder.appItem4.getTag());

		return view;
	}

	/**
	 * Per-cell state stored in the cell's tag: its child views, its current list index and the
	 * icon bitmap decoded for it.
	 */
	private class AppItemHolder
	{
		ImageView iconImg = null;
		TextView appName = null;
		CheckBox settingBtn = null;
		ImageView stateFrame = null;
		ImageView dimImage = null;
		int index;
		Bitmap bitmapFactory = null;
	}
	private View getViewForAppItem(int index, View view,final AppItemHolder holder){

		// Hidden cells are made INVISIBLE rather than GONE, so the row keeps four equal slots.
		if(index >= mList.size()) {
			view.setVisibility(View.INVISIBLE);
			view = null;
		}else {
			view.setVisibility(View.VISIBLE);

			String name = mList.get(index).getAppName();
			mList.get(index).getIconUrl();

			// A null or empty icon path uses the default icon resource.
			if((mList.get(index).getIconFilePath() == null) || (mList.get(index).getIconFilePath().equals(""))){
				holder.iconImg.setBackgroundResource(R.drawable.app_icon_default);
			}else{
				// Recycles the bitmap from this cell's previous bind before decoding the new icon
				// file.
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
			holder.settingBtn.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.app_delete));
			// The index travels in the button's tag and is read back as an Integer by the click
			// handler below.
			holder.settingBtn.setTag(index);
			holder.settingBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callOnClickListener((Integer)v.getTag());
				}
			});
		}
		return view;
	}

	@Override
	public int getCount() {
		// The row count rounds up. 5 apps give 5/4 = 1 plus 1, so 2 rows; 0 apps give 0 rows.
		int listSize =  mList.size()/4;

		if(mList.size()%4 > 0) {
			listSize++;
		}
		return listSize;
	}

	@Override
	public AppListData getItem(int position){
		// Any exception from the lookup, such as an index out of range, is printed and null is
		// returned.
		AppListData appListData = null;

		try {
			appListData = mList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appListData;
	}

	public ArrayList<AppListData> getListAll() {
		return mList;
	}

	@Override
	public void onClick(View v) {
		// Every view id falls to the default branch, which reads the index stored in the cell's
		// AppItemHolder.
		int index  = 0;

		switch(v.getId()) {
			default:
				AppItemHolder holder = (AppItemHolder) v.getTag();

				index = holder.index;

				break;
		}

		callOnClickListener(index);
	}

	private void callOnClickListener(int index) {
		if (mListener != null) {
			mListener.onClickListener(index);
		}
	}

	/**
	 * Clears the list first. The finally block redraws even if fetching throws, which leaves the
	 * grid empty and lets the exception propagate.
	 */
	public synchronized void notifyViewOption(AppListConst.VIEW_TYPE viewType) {
		mList.clear();
		try{
			ArrayList<AppListData> tempList = AppDataFactory.getInstance().getTotalAppList(mContext);

			for(AppListData appInfo : tempList) {
				PackageInfo packageInfo = PackageManager.getInstalledPackaged(mContext, appInfo.getPackageName());
				// An app is skipped only when both checks fail: no package info and no launch
				// intent. Either one alone keeps it.
				if(packageInfo == null && mContext.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName()) == null ) {
					continue;
				}

				// An app is added only when it matches the view type and is enabled.
				if(isAppDataVisialbe(appInfo, viewType) && appInfo.isEnabled()) {
					mList.add(appInfo);
				}
			}

		}finally{
			notifyDataSetChanged();
		}
	}

	public boolean isAppDataVisialbe(AppListData data, AppListConst.VIEW_TYPE viewType) {
		// ALL accepts every item, and each other listed type tests one flag. For example,
		// INSTALLED with an app whose isInstalled() is false gives false. Any view type not listed
		// here accepts nothing.
		int type = viewType.ordinal();

		return type == AppListConst.VIEW_TYPE.ALL.ordinal()
				|| (type == AppListConst.VIEW_TYPE.NOT_INSTALLED.ordinal() && !data.isInstalled())
				|| (type == AppListConst.VIEW_TYPE.NEED_UPDATE.ordinal() && data.isUpdate())
				|| (type == AppListConst.VIEW_TYPE.INSTALLED.ordinal() && data.isInstalled())
				|| (type == AppListConst.VIEW_TYPE.BOOKMARK.ordinal() && data.isBookMark());
	}
}
