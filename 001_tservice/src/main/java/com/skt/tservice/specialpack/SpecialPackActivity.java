/*
 * Shows a server-provided set of pack groups as an expandable list, each group holding the apps
 * assigned to it that exist in the local app list. On creation it registers with the shared icon
 * downloader and package receiver, sends the pack request and binds an adapter to two lists this
 * activity owns. setData refills those same list objects in place whenever the response arrives or
 * a package changes, then notifies the adapter. Finished or cancelled icon downloads refresh the
 * list again, and onDestroy removes both listeners.
 */
package com.skt.tservice.specialpack;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.skt.tservice.R;
import com.skt.tservice.applist.AppIconDownloader;
import com.skt.tservice.applist.AppListManager;
import com.skt.tservice.applist.ApplicationDetailActivity;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.set.model.ResAllpackList;
import com.skt.tservice.network.common_model.set.model.ResSpack;
import com.skt.tservice.network.common_model.set.model.ResSpackList;
import com.skt.tservice.network.protocol.ProtocolSPackList;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.packages.PackageReceiver;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.provider.TServiceAppListAPI;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.CommonUtils;

import java.util.ArrayList;

public class SpecialPackActivity extends BaseActivity implements AppIconDownloader.onAppIconDownloaderListener {
	private static final String LOG_TAG = SpecialPackActivity.class.getName();
	private AppListManager mAppListMgr;
	private ProtocolSPackList mProtocolSPack;
	/**
	 * Parallel to mSPackData: group i's header is mSPackType.get(i) and its rows are
	 * mSPackData.get(i); the adapter keeps these references, so they are cleared and refilled,
	 * never reassigned.
	 */
	private ArrayList<SpecialPackType> mSPackType = new ArrayList<SpecialPackType>();
	private ArrayList<ArrayList<SpecialPackData>> mSPackData = new ArrayList<ArrayList<SpecialPackData>>();
	/**
	 * Stays null until the first successful response, and setData does nothing while it is null.
	 */
	private ResSpack mResSPack = null;
	private ExpandableListView mListview;
	private SpecialPackApdataer mAdapter;
	private PackageReceiver mPackageReceiver;
	private AppIconDownloader mAppIcondownloader = null;
	/**
	 * Read from the launching intent; it is passed to the request and decides whether the first
	 * group opens automatically.
	 */
	private boolean isTypeF = false;
	public static final String IS_TYPE_F = "isTypeF";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialpack);
		TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
		titlebar.setSubPageEnable(true, " Special Pack 보기", false, null, this);

		isTypeF = getIntent().getBooleanExtra(IS_TYPE_F, false);

		init();
	}

	@Override
	public void onBackPressed() {
		// The activity finishes first; unless the intent carried "isActivityFinished" as true, the
		// main activity is started as well.
		finish();
		boolean isFlag = getIntent().getBooleanExtra("isActivityFinished".toString(), false);
		if (!isFlag) {
			CommonUtils.startMainActivity(this);
		}
	}

	private void init() {
		// The downloader is a shared instance; registering here routes its onPostExecute and
		// onCancelled callbacks to this activity.
		mAppIcondownloader = AppIconDownloader.getInstance(this);
		mAppIcondownloader.setListener(this);

		mAppListMgr = new AppListManager(getApplicationContext());
		mPackageReceiver = PackageReceiver.getInstance();
		// Any package change rebuilds both lists through setData, so install and update states
		// stay current.
		mPackageReceiver.setPackageListenerForSpecialPack(mOnSpecialPack);

		// setData uses mAdapter and mListview, so both must be assigned by the time the response
		// is handled.
		reqeustSPack(); // Network Request
		mListview = (ExpandableListView) findViewById(R.id.specialList);
		mAdapter = new SpecialPackApdataer(this, mSPackType, mSPackData);
		mListview.setAdapter(mAdapter);
		mListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				SpecialPackData data = (SpecialPackData) mAdapter.getChild(groupPosition, childPosition);
				// Reason "P" opens the detail screen for the app ID; any other reason launches the
				// app, except the "com.skt.RInstallAgent" package while it is not installed, which
				// does nothing.
				if (data.getUnableReason().equals("P")) {
					Intent i = new Intent(SpecialPackActivity.this, ApplicationDetailActivity.class);
					i.putExtra("disabledAppID", data.getAppData().getAppID());
					startActivity(i);
				} else {
					if (!data.getPackageName().equals("com.skt.RInstallAgent".toString()) || data.isInstalled()) {
						ApplicationUtils.startApplication(SpecialPackActivity.this, data.getAppData());
						// Once launched, the first-update flag is cleared so the row no longer
						// offers the first-update popup.
						data.getAppData().setFristUpdate(false);// 첫 업데이트 여부 false 처리
					}
				}
				// Returning true marks the click as handled.
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Both listeners are removed so downloader and package callbacks no longer reach this
		// finished activity.
		mAppIcondownloader.removeListener(this);// 이미지 다운로더 리스너 삭제.
		mPackageReceiver.setPackageListenerForSpecialPack(null);
		super.onDestroy();
	}

	private PackageReceiver.onPackageListenerForSpecialPack mOnSpecialPack = new PackageReceiver.onPackageListenerForSpecialPack() {
		@Override
		public void onPackageChanged() {
			setData();
		}
	};

	/**
	 * Group index i matches server entries whose resPackType equals i+1 as a string; for example
	 * the second group (i = 1) gathers entries of type "2". Entries with no local AppListData are
	 * skipped, so a group can stay empty.
	 */
	private void setData() {
		if (mResSPack == null) {
			return;
		} else {
			TServiceAppListAPI api = TServiceAPIFactory.getAppListAPI();
			mSPackType.clear();
			mSPackData.clear();
			int typeCount = mResSPack.sPackList.size();
			for (int i = 0; i < typeCount; i++) {
				ResSpackList resSPack = mResSPack.sPackList.get(i);
				mSPackType.add(new SpecialPackType(resSPack.resPackName, resSPack.resPackDesc));
				ArrayList<SpecialPackData> list = new ArrayList<SpecialPackData>();
				mSPackData.add(list);
				for (ResAllpackList resAllPack : mResSPack.allPackList) {
					if (resAllPack.resPackType.equals(String.valueOf(i + 1))) {
						AppListData data = api.getAppListForPackageName(this, resAllPack.resPackageName);
						if (data != null) {
							SpecialPackData sPackData = new SpecialPackData(resAllPack.resPackageName, resAllPack.resPackType, data);
							list.add(sPackData);
							// 아이콘 파일이 없으면 다운로드 대상에 추가
							String iconPath = data.getIconFilePath();
							// A null or empty icon path queues the app for download; the row shows
							// a default icon until the path is set.
							if (iconPath == null || iconPath.equals("")) {
								mAppIcondownloader.add(data);
							}

						}

					}
				}
			}
			// Runs once after every group has queued its icons, then the adapter is told the lists
			// changed.
			mAppIcondownloader.execute();
			mAdapter.notifyDataSetChanged();

			/* 첫번째 리스트만 열려있도록 처리 */
			if (isTypeF && !mSPackType.isEmpty()) {
				mListview.expandGroup(0);
			}
		}
	}

	/**
	 * <pre>
	 * Special Pack Request.
	 * </pre>
	 */
	private void reqeustSPack() {
		// A new protocol object is made for each request.
		mProtocolSPack = new ProtocolSPackList();
		mProtocolSPack.request(this, new ProtocolResponseListener() {
			@Override
			public int OnResultSuccess(int messageID, Channel channel) {
				// The response is kept so later package changes can rebuild from it without a new
				// request.
				mResSPack = channel.resSpack;
				setData();
				return 0;
			}

			@Override
			public int OnResultFailed(int messageID, String errorCode, String errorMsg) {
				// Failures leave the lists as they were (empty before any success).
				return 0;
			}

			@Override
			public int OnRequestFailed() {
				return 0;
			}
		}, isTypeF);
	}

	@Override
	public void onCancelled() {
		// Refreshes rows so any icons saved before cancellation appear.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPostExecute() {
		// Refreshes rows so newly downloaded icon files are decoded and shown.
		mAdapter.notifyDataSetChanged();
	}

}
