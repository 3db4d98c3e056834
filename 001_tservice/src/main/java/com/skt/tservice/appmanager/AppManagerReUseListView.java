/*
 * Screen section that lists disabled apps through AppManagerReUseAdapter and shows a button once
 * at least one is checked. Taps from the adapter reach mAdapterListener, which flips the entry's
 * check flag and recounts through setButton. Tapping the button gathers the checked package names
 * into mPackageList. delete then hands each name to TserviceUtilityInterface on a background
 * thread and clears every check. add, remove and listSort forward changes made elsewhere to the
 * adapter.
 */
package com.skt.tservice.appmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.appmanager.data.AppManagerListData;
import com.skt.tservice.packages.PackageReceiver;
import com.skt.tservice.util.TserviceUtilityInterface;

import java.util.ArrayList;

public class AppManagerReUseListView extends LinearLayout implements View.OnClickListener{

	private Context mContext;
	// 리스트 View
	private ListView mAppListView;
	// 재사용 리스트 Adapter
	private AppManagerReUseAdapter mReUseAdapter;
	// 버튼 관련
	private LinearLayout mReUseBtn;
	private TextView mReUseTextView;
	
	
	private View mContentView = null;
	/**
	 * Created in init and shared with the adapter, which fills it.
	 */
	private ArrayList<AppManagerListData> mAppList = null;
	/**
	 * Number of checked entries; setButton recounts it from the list, so the step up or down in
	 * the listener is overwritten at once.
	 */
	private int mCount = 0;
	private ArrayList<String> mPackageList = null;

	/**
	 * 	App 체크 리스너
	 */
	private AppManagerReUseAdapter.onAdapterListener mAdapterListener = new AppManagerReUseAdapter.onAdapterListener() {
		@Override
		public void onClickListener(int index) {

			// index is a flat entry index, so getItem returns that entry directly.
			AppManagerListData mAppListData = mReUseAdapter.getItem(index);
			mAppListData.setCheckBox(!mAppListData.isCheckBox());
			mReUseAdapter.notifyDataSetChanged();

			if (mAppListData.isCheckBox()) {
				mCount++;
			} else {
				mCount--;
			}

			setButton();
		}
	};
	
	public AppManagerReUseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	
	private void init() {
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.appmanager_reuse_listview, this);

		mAppListView = (ListView) findViewById(R.id.appManagerReUse_ListView);
		mReUseBtn = (LinearLayout) findViewById(R.id.appManagerReUseBtn);
		mReUseTextView = (TextView) findViewById(R.id.appManagerReUseTextView);
		mAppList = new ArrayList<AppManagerListData>();
		// app_item is only passed through; the adapter inflates its own row layout.
		mReUseAdapter= new AppManagerReUseAdapter(mContext, R.layout.app_item, mAppList, mAdapterListener);
		mAppListView.setAdapter(mReUseAdapter);
		// Loads the list on the thread that builds this view, before any tap can arrive.
		mReUseAdapter.getInstallApplications();
		
		mReUseBtn.setOnClickListener(this);
	}


	private void delete() {

		// The thread reads mPackageList when it runs; resetCheckBox below runs on the calling
		// thread without waiting for it.
		new Thread(new Runnable() {
			@Override
			public void run() {

				for (String mPackageName : mPackageList) {
					PackageReceiver.mAppManagerPackageList.add(mPackageName);
					TserviceUtilityInterface.getInstance(mContext).sendAppEnable(mPackageName, false);
				}

			}
		}).start();

		resetCheckBox();
	}
	

	public void resetCheckBox() {
		mCount = 0;

		// The early return also leaves the button's visibility as it was.
		if (mReUseAdapter == null || mReUseAdapter.getListAll().size() == 0)
			return;

		for (int count = 0; count < mReUseAdapter.getListAll().size(); count++) {
			AppManagerListData mAppListData = mReUseAdapter.getItem(count);
			if (mAppListData.isCheckBox())
				mAppListData.setCheckBox(false);
		}

		// No entry is checked now, so the button is hidden.
		mReUseBtn.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		
		mPackageList = new ArrayList<String>();
		
		for (int count = 0; count < mReUseAdapter.getListAll().size(); count++) {
			AppManagerListData mAppListData = mReUseAdapter.getItem(count);
			if (mAppListData.isCheckBox()) {
				mPackageList.add(mAppListData.getPackageName());
			}
		}

		delete();
		
	}
	
	/**
	 * 재사용 List에 App 추가
	 * @param packageName 패키지명
	 */
	public void add(String packageName) {
		mReUseAdapter.add(packageName);
		mReUseAdapter.notifyDataSetChanged();
	}

	/**
	 * 재사용 List에 App 삭제
	 * @param packageName 패키지명
	 */
	public void remove(String packageName) {
		mReUseAdapter.removeItem(packageName);
		mReUseAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Adapter 데이터 변경에 따른 List 갱신
	 */
	public void listNotifyDataSetChanged() {
		if (mReUseAdapter != null)
			mReUseAdapter.notifyDataSetChanged();
	}
	

	/**
	 * 재사용 영역 버튼 제어
	 */
	private void setButton() {
		mCount = 0;
		for (int count = 0; count < mReUseAdapter.getListAll().size(); count++) {
			AppManagerListData mAppListData = mReUseAdapter.getItem(count);
			if (mAppListData.isCheckBox())
				mCount++;
		}

		if (mCount > 0) {
			mReUseBtn.setVisibility(View.VISIBLE);
			// With 3 checked entries the label starts with 3.
			mReUseTextView.setText(mCount + "개 App 다시 사용하기");
		} else {
			mReUseBtn.setVisibility(View.GONE);
		}
	}
	
	public void listSort() {
		mReUseAdapter.listSort();
	}


	/**
	 * Returns the value from the last setButton or resetCheckBox, not a fresh count.
	 */
	public int getCount() {
		return mCount;
	}
}
