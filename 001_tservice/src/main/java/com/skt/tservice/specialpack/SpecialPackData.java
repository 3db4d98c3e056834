/*
 * Pairs a server pack entry's package name and pack type with the local AppListData for that
 * package; most getters read from the wrapped app data, which the activity always supplies
 * non-null.
 */
package com.skt.tservice.specialpack;

import com.skt.tservice.applist.data.AppListData;

public class SpecialPackData {
	private String packageName;
	private String packType;
	private AppListData appData;

	/**
	 * Returns the package name stored from the server entry, whereas getPackageName reads the
	 * wrapped app data.
	 */
	public String getAppID() {
		return packageName;
	}

	public void setAppID(String appID) {
		this.packageName = appID;
	}

	public String getPackType() {
		return packType;
	}

	public void setPackType(String packType) {
		this.packType = packType;
	}

	public SpecialPackData(String packageName, String packType, AppListData data) {
		this.packageName = packageName;
		this.packType = packType;
		this.appData = data;
	}

	public AppListData getAppData() {
		return appData;
	}

	public void setAppData(AppListData appData) {
		this.appData = appData;
	}

	public String getAppName() {
		return appData.getAppName();
	}

	public String getAppPrice() {
		return appData.getAppPrice();
	}

	public boolean isInstalled() {
		return appData.isInstalled();
	}

	public boolean isUpdate() {
		return appData.isUpdate();
	}
	
	public boolean isFirstUpdate()
	{
	    return appData.isFirstUpdate();
	}

	public String getTstorePID() {
		return appData.getTstorePID();
	}

	public String getIconFilePath() {
		return appData.getIconFilePath();
	}

	public String getIconURL() {
		return appData.getIconUrl();
	}

	/**
	 * Returns the same value as getUnableReason.
	 */
	public String getUnalbeReasone() {
		return appData.getUnableReason();
	}

	public String getPackageName() {
		return appData.getPackageName();
	}

	public String getUnableReason() {
		return appData.getUnableReason();
	}

}
