package com.skt.tservice.setting;

/**
 * One notice or information row. The contents start as "" and are filled in once the detail has
 * been fetched, so "" means "not fetched yet".
 */
public class SettingNoticeInfoData {

	private String mId = null;
	private String mTitle = null;
	private String mDate = null;
	private String mContents = "";
	
	public SettingNoticeInfoData(String id, String title, String date) {
		mId = id;
		mTitle = title;
		mDate = date;
	}
	
	public String getmId() {
		return mId;
	}
	
	public String getmTitle() {
		return mTitle;
	}
	
	public String getmDate() {
		return mDate;
	}
	
	public String getmContents() {
		return mContents;
	}
	
	public void setmContents(String contents) {
		mContents = contents;
	}
}
