/*
 * Manages apps through two tabs that share one screen: the main manager list and a reuse list of
 * disabled system apps. The tab buttons swap which list is visible and reset the check boxes of
 * the tab being left. Package broadcasts arrive through a listener on the PackageReceiver
 * singleton. Disabling a system app moves it onto the reuse list, and re-enabling rebuilds the
 * main list and takes the app off the reuse list. On destroy the listener is removed and the
 * receiver's shared static package list is cleared. Back first clears the current tab's checks and
 * only finishes once that list is empty.
 */
package com.skt.tservice.appmanager;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.packages.PackageReceiver;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.TserviceUtilityInterface;

public class AppManagerActivity extends BaseActivity implements View.OnClickListener {

	private Button mAppManagerBtn;
	private Button mAppManagerReUseBtn;

	private AppManagerListView mAppManagerListView;
	private AppManagerReUseListView mAppManagerReUseListView;

	// 패키지 리시버
	private PackageReceiver mPackageReceiver = null;
	/**
	 * Keeps the two lists consistent with enable, disable and removal events for installed
	 * packages.
	 */
	private PackageReceiver.onPackageAppManagerListener mOnPackageAppManagerListener = new PackageReceiver.onPackageAppManagerListener() {
		
		@Override
		public void onPakcageDeleted(String packageName) {
			Log.d("" , "onPakcageDeleted");
			PackageInfo info  = PackageManager.getInstalledPackaged(AppManagerActivity.this, packageName);
			boolean isDeleteUnAble = ApplicationUtils.checkForSystemApp(info);
			if(!DeviceUtil.isDeviceAvailableTserviceUtility(AppManagerActivity.this)){
				mAppManagerListView.notifyDataSetChanged(packageName);
			}else{
				if(info != null && info.applicationInfo.enabled && isDeleteUnAble){
					mAppManagerListView.disablePackage(packageName);
				}else{
					mAppManagerListView.notifyDataSetChanged(packageName);
				}
			}
		}
		
		@Override
		public void onPackageChanged(String packageName) {
			PackageInfo packageInfo = PackageManager.getInstalledPackaged(AppManagerActivity.this, packageName);
			if(packageInfo == null){
				return;
			}
			boolean isDeleteUnAble = ApplicationUtils.checkForSystemApp(packageInfo);
			//disable
			if(!packageInfo.applicationInfo.enabled){
				mAppManagerListView.notifyDataSetChanged(packageName);
				if(isDeleteUnAble){
					mAppManagerReUseListView.add(packageName);
					mAppManagerReUseListView.listSort();
					mAppManagerReUseListView.listNotifyDataSetChanged();
				}
			}else if(packageInfo.applicationInfo.enabled){
			    //re use list remove
			    mAppManagerListView.listClear();
			    // On re-enable the main list is cleared and reloaded from scratch rather than
			    // patched, then the package is dropped from the reuse list.
			    mAppManagerListView.getListItem();
                mAppManagerListView.notifyDataSetChanged();
                mAppManagerReUseListView.remove(packageName);
                mAppManagerReUseListView.listNotifyDataSetChanged();
			}
		}
		
		// Installs need no handling on this screen.
		@Override
		public void onPackageAdded(String packageName) {
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appmanager);

		TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
		titlebar.setSubPageEnable(true, "App 정리", false, null, AppManagerActivity.this);
		if (titlebar.getSubButton() != null) {
			titlebar.getSubButton().setOnClickListener(this);
		}

		// button
		mAppManagerBtn = (Button) findViewById(R.id.appManagerBtn);
		mAppManagerReUseBtn = (Button) findViewById(R.id.appManagerReUseBtn);

		mAppManagerListView = (AppManagerListView) findViewById(R.id.appManagerListView);
		mAppManagerReUseListView = (AppManagerReUseListView) findViewById(R.id.appManagerReUseListView);

		// default visibility
		mAppManagerListView.setVisibility(View.VISIBLE);
		// Starts on the main tab; the reuse list begins GONE, while later tab switches use
		// INVISIBLE.
		mAppManagerReUseListView.setVisibility(View.GONE);
		mAppManagerBtn.setSelected(true);

		mAppManagerBtn.setOnClickListener(this);
		mAppManagerReUseBtn.setOnClickListener(this);
		//broad cast add
		mPackageReceiver = PackageReceiver.getInstance();
		// Takes the receiver's app-manager listener slot; onDestroy releases it.
		mPackageReceiver.setPackagedAppManagerListener(mOnPackageAppManagerListener);
		
        // The returned instance is not kept.
        TserviceUtilityInterface.getInstance(this);
	}
	
	@Override
	protected void onDestroy() {
		mPackageReceiver.setPackagedAppManagerListener(null);
		// Empties the receiver's static package list so the next session starts without entries
		// from this one.
		PackageReceiver.mAppManagerPackageList.clear();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Refreshes the list and its radio-button state each time the screen returns to the
		// foreground.
		mAppManagerListView.notifyDataSetChanged();
		mAppManagerListView.isCheckRadioBtn();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appManagerBtn:
			// Clears the checks on the tab being left, so returning to it shows nothing selected.
			mAppManagerReUseListView.resetCheckBox();
			mAppManagerReUseListView.listNotifyDataSetChanged();

			mAppManagerListView.setVisibility(View.VISIBLE);
			mAppManagerReUseListView.setVisibility(View.INVISIBLE);
			mAppManagerBtn.setSelected(true);
			mAppManagerReUseBtn.setSelected(false);
			break;

		case R.id.appManagerReUseBtn:
			mAppManagerListView.resetCheckBox();
			mAppManagerListView.listNotifyDataSetChanged();

			mAppManagerListView.setVisibility(View.INVISIBLE);
			mAppManagerReUseListView.setVisibility(View.VISIBLE);
			mAppManagerBtn.setSelected(false);
			mAppManagerReUseBtn.setSelected(true);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// 선택된 탭의 리스트에 항목이 있으면 체크 상태만 초기화하고, 없으면 종료한다.
		if (mAppManagerBtn.isSelected()) {
			// With at least one row, the first back press only clears checks; a second press still
			// finds rows, so it does not finish here.
			if (mAppManagerListView.getCount() > 0) {
				mAppManagerListView.resetCheckBox();
				mAppManagerListView.listNotifyDataSetChanged();
			} else {
				finish();
			}
		} else if (mAppManagerReUseBtn.isSelected()) {
			if (mAppManagerReUseListView.getCount() > 0) {
				mAppManagerReUseListView.resetCheckBox();
				mAppManagerReUseListView.listNotifyDataSetChanged();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}
	
}
