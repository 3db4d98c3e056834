/*
 * Shows the full app list as either a row list or a board grid, with both adapters backed by the
 * same mAppList, so every reload changes that one list in place. The constructor wires the buttons
 * and index bar, loads the recommended order through setSortAppList, then hands apps that have no
 * icon path to the shared AppIconDownloader. When that download finishes or is cancelled, refresh
 * clears the list and reloads it in the current sort. The sort and view-mode popups change
 * mSortType and isListMode, and the index bar is shown only for name order in list mode.
 */
package com.skt.tservice.applist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.skt.tservice.R;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.applist.dialog.AppLongTabPopup;
import com.skt.tservice.appmanager.AppTrackingUtil;
import com.skt.tservice.appmanager.data.AppTrackingInfo;
import com.skt.tservice.common.control.SelectPopupDialog;
import com.skt.tservice.infoview.sentgift.data.IndexBar;
import com.skt.tservice.infoview.view.IndexListView;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.provider.TServiceAppListAPI;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AppListAllView extends RelativeLayout implements IndexBar.EventListener,View.OnClickListener, AdapterView.OnItemClickListener,AppIconDownloader.onAppIconDownloaderListener{

	private final String LOG_TAG = AppListAllView.class.getName();
	private IndexListView         mListView = null;
	private ArrayList<AppListData>       mAppList = new ArrayList<AppListData>();
	private LayoutInflater mInflater;
	private Context               mContext;
	private IndexBar              mIndexbar;
	private ImageButton sortBtn;
	private ImageButton viewModeBtn;
	private TServiceAppListAPI mApi;
	private AppLongTabPopup mAppLongTabPopup;

	private boolean isListMode = true;
	private AppListDetailActivity.onAppItemClick mListener;
	private SelectPopupDialog popup;
	private SelectPopupDialog mViewModePopup;
	/**
	 * Holds a SORT_TYPE ordinal, and the same number is the sort popup position and the case
	 * chosen in setSortAppList, so the enum order, the popup labels and those cases must stay
	 * aligned.
	 */
	private int    mSortType = 0;
	private AppListAllAdapter    mListAdapter;
	private AppListAllBoardAdapter mBoardAdapter;
	private AppIconDownloader mAppIcondownloader;

	private enum SORT_TYPE {
		RECOMMEND,
		INSTALLED_TIME,
		USED,
		APPNAME
	};


    public AppListAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.applist_all_view, this);

        mAppIcondownloader = AppIconDownloader.getInstance(mContext);
        mAppIcondownloader.setListener(this);

        mApi = TServiceAPIFactory.getAppListAPI();
        // Both adapters below receive this same list object, so later code clears and refills it
        // rather than assigning a new one.
        mAppList = new ArrayList<AppListData>();
        sortBtn = (ImageButton) findViewById(R.id.sortBtn);
        viewModeBtn = (ImageButton) findViewById(R.id.viewModeBtn);
        sortBtn.setOnClickListener(this);
        viewModeBtn.setOnClickListener(this);
        mListView = (IndexListView)findViewById(R.id.appListView1);

        mListAdapter = new AppListAllAdapter(getContext(), R.layout.applist_detail_row,
                mAppList);

        mBoardAdapter = new AppListAllBoardAdapter(getContext(), R.layout.app_item_row, mAppList);

        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);

        mIndexbar = (IndexBar)findViewById(R.id.indexbar1);
        mIndexbar.setListView(mListView);
        mIndexbar.setEventListener(this);
		mSortType = SORT_TYPE.RECOMMEND.ordinal();
		setSortAppList(mSortType);
		executeIconDownload();
	}

	/**
     * onTouch
     * [동작/화면 설명]
     *  - 인덱스 바를 터치한 경우
     *  - 선택된 문자 위치로 리스트를 이동한다
     *
     *
     */
    @Override
    public void onTouch(int index) {
        mListView.setIndex(mIndexbar.getSelection().charAt(0), mIndexbar.getWidth() ,mIndexbar.idy_);
    }


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.sortBtn) {
			showSortPopup();
		}

		if(v.getId() == R.id.viewModeBtn) {
			showViewModePopup();
		}
	}

	/**
	 * Detaches from the shared downloader singleton so that a finished download no longer calls
	 * refresh on this view.
	 */
	public void onDestroy() {
		mAppIcondownloader.removeListener(this);
		mListView.onDestroy();
	}



	private void showSortPopup() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("추천순 보기");
		list.add("최근 등록순 보기");
		list.add("내 사용 빈도순 으로 보기");
		list.add("가나다순으로 보기");
		// A popup that is still open is dismissed before it is replaced, so only one sort popup is
		// on screen.
		if(popup !=null && popup.isShowing()) {
			popup.dismiss();
		}

    	popup = new SelectPopupDialog(mContext,
    										   "정렬 순서 변경",
    										   list, false, true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// setSortAppList only appends, so the list is emptied first, and the chosen
				// position is stored so that refresh reuses it.
				mAppList.clear();
            	mSortType = position;
            	setSortAppList(position);
			}
        });
        mBoardAdapter.setSelectedApp(-1);
        popup.show();
	}

	/**
	 * Builds the usage order: tracked packages in the order the tracking utility returns them,
	 * skipping any the API has no entry for, followed by the apps that are not installed or
	 * unabled.
	 */
	private void setTrackingList() {
	    ArrayList<AppTrackingInfo> appTrackingList = AppTrackingUtil.getAppTrackingListForTimes(mContext, false);


	    for(AppTrackingInfo info : appTrackingList) {
	        String packageName = info.getPackageName().trim();
	        AppListData appinfo = mApi.getAppListForPackageName(mContext, packageName);
	        LogUtils.d(LOG_TAG, " appTrackin packageName : " + packageName);
	        if(appinfo != null)
	            mAppList.add(appinfo);
	    }

	    ArrayList<AppListData> noInsalltedApp = mApi.getAppListForNotInstalledOrUnabled(getContext());
	    if(noInsalltedApp != null)
	        mAppList.addAll(noInsalltedApp);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {

		// When the window loses focus, the board's selected app is reset to none (-1) and the grid
		// is redrawn.
		if(!hasWindowFocus) {
			mBoardAdapter.setSelectedApp(-1);
			mBoardAdapter.notifyDataSetChanged();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}
	/**
	  * 함수명 : setSortAppList
	  * 설명 : App 정렬순서를 설정 한다.
	  * @param position
	  */
	private void setSortAppList(int position) {
		// Appends to mAppList without clearing it, so callers must clear it first; position 3 (app
		// name) is the only order that may show the index bar, and only in list mode, while a
		// position outside 0..3 adds nothing.
		switch(position) {
		case 0:
		    mAppList.addAll(mApi.getAppListAllJoinAppIndexAll(mContext));
		    mIndexbar.setVisibility(View.GONE);
		    break;

		case 1:
		    mAppList.addAll(mApi.getAppListAllSortToInstalledTime(mContext));
		    mIndexbar.setVisibility(View.GONE);
		    break;

		case 2:
		    setTrackingList();
		    mIndexbar.setVisibility(View.GONE);
		    break;

		case 3:
		    mAppList.addAll(mApi.getAppListAllSort(mContext));
		    if(isListMode) {
		        mIndexbar.setVisibility(View.VISIBLE);
		    } else
		        mIndexbar.setVisibility(View.GONE);
		    break;
		}

		// Bookmark flags are only ever set to true here, for apps whose package name is a key in
		// the bookmark map.
		HashMap<String, Integer> bookmarkList = TServiceAPIFactory.getBookMarkAppAPI().getBookMarkAppAll(mContext);

		for(AppListData info : mAppList) {
            if(bookmarkList.containsKey(info.getPackageName())) {
                info.setBookMark(true);
            }
        } // bookmark 여부 동기화

        // Every reload drops the check marks and the board selection before both adapters redraw.
        setCheckedClear();
		mBoardAdapter.setSelectedApp(-1);
		mListAdapter.notifyDataSetChanged();
		mBoardAdapter.notifyDataSetChangedForSort();
		LogUtils.d("View", "list count = " + mAppList.size());
	}

	/**
	  * 함수명 : showViewModePopup
	  * 설명 : 리스트 보기 모드 변경을 위한 Popup을 띄운다.
	  */
	private void showViewModePopup() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("바둑판 모양 보기");
		list.add("리스트 보기");

		if(mViewModePopup !=null && mViewModePopup.isShowing()) {
			mViewModePopup.dismiss();
		}
		mViewModePopup = new SelectPopupDialog(mContext,
    										   "보기 설정 변경",
    										   list, false, true);

		mViewModePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each case acts only when the mode really changes: board mode removes the divider
				// and sets the button to the list icon, list mode restores the divider and sets
				// the board icon, and either switch clears the check marks.
				switch(position) {
					case 0:
						if(isListMode) {
							LogUtils.d("View", "view Mode board");
							mListView.setDivider(null);
							mListView.setAdapter(mBoardAdapter);
							viewModeBtn.setBackgroundResource(R.drawable.btn_view_list);
							mIndexbar.setVisibility(View.GONE);
							isListMode = false;
							setCheckedClear();
						}
						break;
					case 1:
						if(!isListMode) {
							LogUtils.d("View", "view Mode list");
							mListView.setDivider(getResources().getDrawable(R.drawable.list_line));;
							mListView.setAdapter(mListAdapter);
							viewModeBtn.setBackgroundResource(R.drawable.btn_view_board);
							isListMode = true;
							setCheckedClear();
						}
						break;
				}
				// Recomputed after either choice; for example, with mSortType 3, switching to
				// board hides the bar and switching back to list shows it again.
				if(isListMode && (mSortType == SORT_TYPE.APPNAME.ordinal())) {
					mIndexbar.setVisibility(View.VISIBLE);
				} else {
					mIndexbar.setVisibility(View.GONE);
				}
			}
		});

		// The board selection is cleared each time this popup opens, whether or not an item is
		// then picked.
		mBoardAdapter.setSelectedApp(-1);
		mBoardAdapter.notifyDataSetChanged();
		mViewModePopup.show();
	}

	public void setAppItemClickListener(AppListDetailActivity.onAppItemClick appItemClickEvent) {
		mListener = appItemClickEvent;
		// Both adapters get the listener, so clicks reach it whichever adapter is attached.
		mListAdapter.setAppItemClick(appItemClickEvent);
        mBoardAdapter.setAppItemClick(appItemClickEvent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position indexes mAppList directly, the list behind whichever adapter is
		// attached.
		AppListData data = (mAppList.get(position));
		ApplicationUtils.moveDetailView(getContext(), data);
	}


	/**
	 * Returns a new list of the checked apps in display order, which is empty when none are
	 * checked.
	 */
	public ArrayList<AppListData> getDownLoadList() {
		ArrayList<AppListData> downLoadList = new ArrayList<AppListData>();
		for(AppListData data : mAppList) {
			if(data.isChecked()) {
				downLoadList.add(data);
			}
		}
		return downLoadList;
	}
    public void setCheckedClear() {
        // Clears every check mark but notifies only the adapter of the current mode.
        if(mAppList != null && mListAdapter != null && mBoardAdapter != null) {
            for(AppListData data : mAppList) {
                data.setChecked(false);
            }
            if(isListMode) {
                mListAdapter.notifyDataSetChanged();
            } else {
                mBoardAdapter.notifyDataSetChangedForSort();
            }
        }
	}
	public void refresh() {
		// Clears first because setSortAppList appends; the current sort is kept, but the check
		// marks and the board selection are lost.
		mAppList.clear();
		setSortAppList(mSortType);
	}
	public void smoothScrollToPosition(int position) {
		int first = mListView.getFirstVisiblePosition();
		int last = mListView.getLastVisiblePosition();
		// Acts only when position is the last item: with items 10 to 17 visible out of 30,
		// position 29 asks to scroll to 29 + 17 - 10 - 2 = 34, then scrolls 200 pixels further
		// over 0 ms.
		if(position == mListView.getCount()-1) {
			mListView.smoothScrollToPosition(position+last-first-2);
			mListView.smoothScrollBy(200, 0);
		}
	}
    public void executeIconDownload() {
        ArrayList<AppListData> iconList = new ArrayList<AppListData>();
        // Returns before touching the downloader when the list is empty, so execute is not called
        // with nothing to fetch; getIconFilePath must not return null, since equals is called on
        // it.
        if(mAppList == null || mAppList.size() == 0) return;
        for(AppListData data : mAppList) {
            if(data.getIconFilePath().equals("")) {
                iconList.add(data);
            }
        }
        // Completion or cancellation comes back through onPostExecute or onCancelled, which call
        // refresh without calling this method again, so the download does not restart in a loop.
        mAppIcondownloader.add(iconList);
        mAppIcondownloader.execute();
    }
	@Override
	public void onPostExecute() {
		refresh();
	}
	@Override
	public void onCancelled() {
		refresh();
	}
}
