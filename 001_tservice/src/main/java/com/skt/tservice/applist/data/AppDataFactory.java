/*
 * Holds app lists in static fields, so every AppDataFactory instance sees the same data.
 * getTotalAppList and getTotalAppListJoinRecom fetch fresh lists from the app list API. The other
 * methods read and change the shared mAppList, and clear() also empties mTotalAppList.
 */
package com.skt.tservice.applist.data;

import android.content.Context;

import com.skt.tservice.provider.TServiceAPIFactory;

import java.util.ArrayList;

public class AppDataFactory {
	private static AppDataFactory mInstance = null;
	/**
	 * Static, so it is shared by every instance. setListData swaps in the caller's own list, and
	 * later addAll or add calls then change that list.
	 */
	private static ArrayList<AppListData> mAppList = new ArrayList<AppListData>();
	private static ArrayList<AppListData> mTotalAppList = new ArrayList<AppListData>();

	public static AppDataFactory getInstance() {
		return mInstance == null ? new AppDataFactory() : mInstance;
	}
	
	private AppDataFactory() {
		
	}
	
	public ArrayList<AppListData> getTotalAppList(Context context) {
		return TServiceAPIFactory.getAppListAPI().getAppListAllJoinAppIndex(context);
	}
	
	public ArrayList<AppListData> getTotalAppListJoinRecom(Context context) {
		return TServiceAPIFactory.getAppListAPI().getAppListAllJoinRecomAppIndexAll(context);
	}
	
	public ArrayList<AppListData> getListData() {
		return mAppList;
	}
	
	public void setListData(ArrayList<AppListData> originalAppList) {
		mAppList = originalAppList;
	}
	
	/**
	 * Appends to whatever list is current, so call setListData first if the caller's list should
	 * be replaced rather than extended.
	 */
	public void addAll(ArrayList<AppListData> appList) {
		mAppList.addAll(appList);
	}

	public void addAppListData(AppListData appListData) {
		mAppList.add(appListData);
	}
	
	/**
	 * Throws IndexOutOfBoundsException when position is outside 0..size-1.
	 */
	public AppListData getItem(int position) {
		return mAppList.get(position);
	}
	
	public void clear() {
		mAppList.clear();
		mTotalAppList.clear();
	}
}
