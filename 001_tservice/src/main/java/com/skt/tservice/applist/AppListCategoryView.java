/*
 * Shows apps grouped by category in an expandable list where only one group stays open, and the
 * checked apps of that open group form the download list. requestCategory fetches the titles and
 * per-group app lists once over the network. refresh later replaces each app with the local API's
 * record by app ID, keeping its checked state, and runs when the shared icon downloader finishes
 * or is cancelled. Expanding a group clears the checks in the previously selected group and
 * reports a zero download count, so setAppItemClickListener must be called before any group
 * expands.
 */
package com.skt.tservice.applist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.skt.tservice.R;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolCategoryAppList;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.provider.TServiceAPIFactory;

import java.util.ArrayList;

public class AppListCategoryView extends RelativeLayout implements AppIconDownloader.onAppIconDownloaderListener{


	private ArrayList<String> mTitleList = new ArrayList<String>();
	/**
	 * Holds one inner list per category, in the same order as mTitleList.
	 */
	private ArrayList<ArrayList<AppListData>> mAppList = new ArrayList<ArrayList<AppListData>>();
	private ProtocolCategoryAppList mProtocol;
	private CategoryExpandableListAdapter mAdapter;
	private ExpandableListView mListView;
	private LayoutInflater mInflater;
	private AppListDetailActivity.onAppItemClick mListener;
	private Context mContext;
	private AppIconDownloader mAppIcondownloader;

	public AppListCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		mInflater = LayoutInflater.from(getContext());
		mInflater.inflate(R.layout.app_catetory_view, this);
        init();
	}

	private void init() {
        mAppIcondownloader = AppIconDownloader.getInstance(mContext);
        mAppIcondownloader.setListener(this);
		mListView = (ExpandableListView)findViewById(R.id.categoryListView);
		mAdapter = new CategoryExpandableListAdapter(mContext, mTitleList, mAppList);
		mListView.setAdapter(mAdapter);

		mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				mListener.onDownloadCount(0);
				int preGroup = mAdapter.getSelectedGroupIndex();
				int groupCount = mAdapter.getGroupCount();
				// The new index is stored before the other groups are collapsed, so the collapse
				// listener fired by those calls sees a different selected group and clears
				// nothing.
				mAdapter.setSelectedGroupIndex(groupPosition);
				// 선택된 그룹만 펼친 상태로 둔다
				for(int i = 0; i < groupCount; i++) {

					if(i == groupPosition) continue;
					mListView.collapseGroup(i);
				}
				if(preGroup < 0) {
					preGroup = 0;
				}
				setCheckedClear(preGroup);
			}
		});

		mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				int preGroup  = mAdapter.getSelectedGroupIndex();
				// Only collapsing the selected group clears its checks and count; collapsing any
				// other group leaves them as they are.
				if(preGroup == groupPosition) {
					if(groupPosition < 0 ) {
						groupPosition = 0;
					} 
					setCheckedClear(groupPosition);
				}
			}
		});
	}

	/**
	 * Expects preGroup to be an existing group index; null entries left by refresh are skipped,
	 * and both the adapter's counter and the listener are reset to zero.
	 */
	private void setCheckedClear(int preGroup) {
		if(mAppList !=null) {
			ArrayList<AppListData> dataList = mAppList.get(preGroup);
			for(AppListData data : dataList) {
				if(data !=null) {
					data.setChecked(false);
				}
			}
			mAdapter.mDownloadCnt = 0;
			mListener.onDownloadCount(0);
		}
	}

	public void requestCategory() {
		// Fetches only while no titles are loaded, so a successful load is not repeated; a failure
		// adds nothing and leaves the view empty, so a later call tries again.
		if(mTitleList.size() <= 0) {
			mTitleList.clear();
			mAppList.clear();
			mProtocol = new ProtocolCategoryAppList();
			mProtocol.request(getContext(), new ProtocolResponseListener() {
				@Override
				public int OnResultSuccess(int msgID, Channel channel) {
					mTitleList.addAll(mProtocol.getCategoryTitleList());
					mAppList.addAll(mProtocol.getAppList());
					mAdapter.notifyDataSetChanged();
					return 0;
				}

				@Override
				public int OnResultFailed(int msgID, String errorCode,
						String errorMsg) {
					return 0;
				}

				@Override
				public int OnRequestFailed() {
					return 0;
				}
			});
		}
	}

	public void refresh() {
		if(mAppList == null || mAdapter == null) return;

		ArrayList<ArrayList<AppListData>> appData = new ArrayList<ArrayList<AppListData>>();
		// Builds the new lists separately and swaps them in, keeping group and item positions; an
		// app the API no longer finds stays as a null entry in its slot.
		for(ArrayList<AppListData> list : mAppList) {
			ArrayList<AppListData> appList = new ArrayList<AppListData>();
			for(AppListData data : list) {
				AppListData app = TServiceAPIFactory.getAppListAPI().getAppListForAppID(mContext, data.getAppID());
				if(app != null) {
					app.setChecked(data.isChecked());
				}
				appList.add(app);
			}
			appData.add(appList);
		}
		mAppList.clear();
		mAppList.addAll(appData);
		mAdapter.notifyDataSetChanged();
	}

	public void setAppItemClickListener(AppListDetailActivity.onAppItemClick appItemClickEvent) {
		mListener = appItemClickEvent;
		mAdapter.setAppItemClick(appItemClickEvent);
	}

	public ArrayList<AppListData> getDownLoadList() {
		// Uses the selected group only, so a group must have been expanded first, because the
		// index is not clamped here.
		int index = mAdapter.getSelectedGroupIndex();
		ArrayList<AppListData> dataList = mAppList.get(index);
		ArrayList<AppListData> downLoadList = new ArrayList<AppListData>();
		for (AppListData data : dataList) {
			if (data.isChecked()) {
				downLoadList.add(data);
			}
		}
		return downLoadList;
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if(!hasWindowFocus) {
			mAdapter.setSelectedApp(-1);
			mAdapter.notifyDataSetChanged();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}
	public void setCheckedClear() {
		// Before any group has expanded the index is negative, so group 0 is cleared instead, as
		// the expand listener does.
		setCheckedClear(Math.max(mAdapter.getSelectedGroupIndex(), 0));
		mAdapter.notifyDataSetChanged();
	}

	public void smoothScrollToPosition(int position) {
		// Ignores position and selects the row of the selected group.
		mListView.setSelection(mAdapter.getSelectedGroupIndex());
	}

    public ArrayList<AppListData> getDownloadIconList() {
        ArrayList<AppListData> iconList = new ArrayList<AppListData>();
        // Returns an empty list rather than null, and covers every group, not just the open one.
        if(mAppList == null || mAppList.size() == 0) return iconList;
        for(ArrayList<AppListData> dataList : mAppList) {
            for(AppListData data : dataList) {
                if(data.getIconFilePath().equals("")) {
                    iconList.add(data);
                }
            }
        }
        return iconList;
    }

    @Override
    public void onPostExecute() {
        // Both outcomes of the downloader rebuild the lists from the local API.
        refresh();
    }
    @Override
    public void onCancelled() {
        refresh();
    }
    public void onDestroy() {
        // Detaches from the shared downloader singleton.
        mAppIcondownloader.removeListener(this);
    }
}
