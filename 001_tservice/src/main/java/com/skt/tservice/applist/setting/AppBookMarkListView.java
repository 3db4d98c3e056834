/*
 * Hosts the bookmark grid. It builds the full app list, marks apps whose package name appears in
 * the stored bookmark map, queues apps lacking an icon file for download, and shows the result
 * through AppBookMarkListAdapter. Download callbacks redraw the grid. Tapping an item updates its
 * bookmark through AppListManager and then flips the item's flag. The adapter and this view share
 * mDataList, so refreshes clear and refill that object instead of replacing it.
 */
package com.skt.tservice.applist.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.skt.tservice.R;
import com.skt.tservice.applist.AppIconDownloader;
import com.skt.tservice.applist.AppListManager;
import com.skt.tservice.applist.AppListSettingViewOptionLayout;
import com.skt.tservice.applist.data.AppDataFactory;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.provider.TServiceAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class AppBookMarkListView extends ListView implements AppIconDownloader.onAppIconDownloaderListener{

	private Context mContext;

	private AppListManager mAppListMgr;
	private AppBookMarkListAdapter mAdapter;
	private AppListSettingViewOptionLayout mHeaderView;
	private ArrayList<AppListData> mDataList;
	private AppIconDownloader mAppIcondownloader;
	public static final int RESULT_APP_SETTING = 100;


	public AppBookMarkListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mAppListMgr = new AppListManager(mContext.getApplicationContext());
		mAppIcondownloader = AppIconDownloader.getInstance(mContext);
		// The listener is registered before getBookMarkAppList starts the downloader, so its
		// completion callbacks reach this view.
		mAppIcondownloader.setListener(this);
		mDataList = getBookMarkAppList();
		// The adapter keeps mDataList itself, the same list that notifyDataSetChanged later
		// refills.
		mAdapter = new AppBookMarkListAdapter(mContext, R.layout.app_item, mDataList, mAdapterListener);
		this.setAdapter(mAdapter);
	}

	private ArrayList<AppListData> getBookMarkAppList() {
		ArrayList<AppListData> dataList = AppDataFactory.getInstance().getTotalAppList(mContext.getApplicationContext());
		// Only the keys of this map are used: a package name present as a key marks that app as
		// bookmarked.
		HashMap<String, Integer> bookmarkApp = TServiceAPIFactory.getBookMarkAppAPI().getBookMarkAppAll(mContext);

		for(AppListData data: dataList){
			if(bookmarkApp.containsKey(data.getPackageName())) {
				data.setBookMark(true);
			}
			// An empty icon path queues the app for download. The grid shows the default icon
			// until onPostExecute triggers a redraw.
			if(data.getIconFilePath().equals("")) {
				mAppIcondownloader.add(data);
			}
		}
		// Started once after the loop, covering every app queued inside it.
		mAppIcondownloader.execute();
		return dataList;
	}

	/**
	 * Refills the same list object the adapter holds and notifies the adapter.
	 */
	public void notifyDataSetChanged() {
		// Refilling rather than reassigning matters because the adapter holds this same list
		// object.
		mDataList.clear();
		mDataList.addAll(getBookMarkAppList());
		mAdapter.notifyDataSetChanged();
	}


	public void onDestroy() {
		// Call this on teardown so that download callbacks no longer reach this view or its
		// adapter.
		mAppIcondownloader.removeListener(this);
	}

	@Override
	public void onCancelled() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPostExecute() {
		mAdapter.notifyDataSetChanged();

	}


	/**
	 * Receives flat list indices from the adapter. The long-click callback does nothing.
	 */
	private AppBookMarkListAdapter.onAdapterListener mAdapterListener = new AppBookMarkListAdapter.onAdapterListener() {
		@Override
		public void onLongClickListener(View item, int index) {}

		@Override
		public void onClickListener(int index) {
			AppListData appData = mAdapter.getItem(index);
			mAppListMgr.updateIsBookMark(appData);	// 북마크 업데이트
			mAdapter.notifyDataSetChanged();

			// After the update call, the in-memory flag is inverted so the checkbox shows the
			// toggled value on the next bind.
			appData.setBookMark(!appData.isBookMark());
		}
	};

}
