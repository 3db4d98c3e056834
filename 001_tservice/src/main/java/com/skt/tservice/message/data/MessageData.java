/*
 * Holds one pushed message as a database row: ID, popup and type flags, title, URL, read state,
 * display window and priority, sent time and benefits flag. The constructor sets every field, so
 * the empty-string and zero defaults never survive it and any nulls passed in are kept. fastInsert
 * and getContentValues write the same eleven columns under the same names, one through an
 * InsertHelper and one as ContentValues, so a schema change has to touch both.
 */
package com.skt.tservice.message.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.skt.tservice.database.TServiceDatabase;

public class MessageData implements TServiceDatabase.Insertable {

	private String msgID = "";
	private int isPopup = 0;
	private int msgType = 0;
	private String msgTitle = "";
	private String msgUrl = "";
	/**
	 * 0 means unread; AOMBroadcastReceiver creates every message with 0.
	 */
	private int isRead = 0;
	private String displayStartTime = "";
	private String displayEndTime = "";
	private String displayPriority = "";
	private String msgSentTime = "";
	
	private int isBenefits = 0;
	
	/**
	 * Argument order matters: several neighbours share a type, such as the three display strings
	 * and the sent time, so swapped arguments still compile and land in the wrong columns.
	 */
	public MessageData(String msgID, int isPopup, int msgType, String msgTitle, 
			String msgUrl, int isRead, String dispStartTime, String dispEndTime, 
			String dispPriority, String msgSentTime, int isBenefits) {
		this.msgID = msgID;
		this.isPopup = isPopup;
		this.msgType = msgType;
		this.msgTitle = msgTitle;
		this.msgUrl = msgUrl;
		this.isRead = isRead;
		this.displayStartTime = dispStartTime;
		this.displayEndTime = dispEndTime;
		this.displayPriority = dispPriority;
		this.msgSentTime = msgSentTime;
		
		this.isBenefits = isBenefits;
	}

	public String getMsgID() {
		return msgID;
	}

	/**
	 * Setters change only this object; nothing reaches the database until the row is written
	 * again.
	 */
	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public int isPopup() {
		return isPopup;
	}

	public void setPopup(int isPopup) {
		this.isPopup = isPopup;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgUrl() {
		return msgUrl;
	}

	public void setMsgUrl(String msgUrl) {
		this.msgUrl = msgUrl;
	}

	public int isMsgRead() {
		return isRead;
	}

	public void setMsgRead(int isRead) {
		this.isRead = isRead;
	}
	
	public int isBenefits() {
		return this.isBenefits;
	}

	/**
	 * The field msgUrl binds to the column msgURL, while every other column matches its field
	 * name; the result is InsertHelper.execute's, the new row ID or -1 on error.
	 */
	@Override
	public long fastInsert(DatabaseUtils.InsertHelper insertHelper) {
		insertHelper.bind(insertHelper.getColumnIndex("msgID"), msgID);
		insertHelper.bind(insertHelper.getColumnIndex("isPopup"), isPopup);
		insertHelper.bind(insertHelper.getColumnIndex("msgType"), msgType);
		insertHelper.bind(insertHelper.getColumnIndex("msgTitle"), msgTitle);
		insertHelper.bind(insertHelper.getColumnIndex("msgURL"), msgUrl);
		insertHelper.bind(insertHelper.getColumnIndex("isRead"), isRead);
		insertHelper.bind(insertHelper.getColumnIndex("displayStartTime"), displayStartTime);
		insertHelper.bind(insertHelper.getColumnIndex("displayEndTime"), displayEndTime);
		insertHelper.bind(insertHelper.getColumnIndex("displayPriority"), displayPriority);
		insertHelper.bind(insertHelper.getColumnIndex("msgSentTime"), msgSentTime);
		insertHelper.bind(insertHelper.getColumnIndex("isBenefits"), isBenefits);
		return insertHelper.execute();
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues initialValues = new ContentValues();
		initialValues.put("msgID", msgID);
		initialValues.put("isPopup", isPopup);
		initialValues.put("msgType", msgType);
		initialValues.put("msgTitle", msgTitle);
		initialValues.put("msgURL", msgUrl);
		initialValues.put("isRead", isRead);
		initialValues.put("displayStartTime", displayStartTime);
		initialValues.put("displayEndTime", displayEndTime);
		initialValues.put("displayPriority", displayPriority);
		initialValues.put("msgSentTime", msgSentTime);
		initialValues.put("isBenefits", isBenefits);
		return initialValues;
	}
}
