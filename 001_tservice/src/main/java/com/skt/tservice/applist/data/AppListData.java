/*
 * Holds one app entry of the app list: server metadata, device install state and user flags. It is
 * built either through the nested Builder or through the no-argument constructor plus setters. It
 * implements TServiceDatabase.Insertable by writing the same set of columns through an
 * InsertHelper or through ContentValues. statusCode, comment and isChecked are never written by
 * either path, so they live only in memory.
 */
package com.skt.tservice.applist.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.skt.tservice.database.TServiceDatabase;

public class AppListData implements TServiceDatabase.Insertable {

	/**
	 * Status codes, stored as one-letter strings, for create, update and delete.
	 */
	public static String STATUS_CODE_CREATE = "C";
	public static String STATUS_CODE_UPDATE = "U";
	public static String STATUS_CODE_DELETE = "D";
	
	/**
	 * Codes for unableReason: "A" means the app is usable, "D" means the device is not supported,
	 * and "P" is the price case.
	 */
	public static String UNALBE_REASON_ABLE = "A";				//가능
	public static String UNABLE_REASON_DEVICE = "D";			//단말 지원하지 않음
	public static String UNABLE_REASON_PRICE = "P";
	
	/**
	 * Strings default to "" so that an object made with the no-argument constructor returns no
	 * nulls from its getters.
	 */
	private String statusCode = "";
	private String packageName = "";
	private String iconUrl = "";
	private String tstorePID = "";
	private String description = "";
	private String appID = "";
	private String serverAppVersion = "";
	private String appPrice = "";
	private String appName = "";
	
	private String deviceAppVersion = "";
	
	private boolean isInstalled = false;
	private boolean isBookMark = false;
	/**
	 * Starts true here and also in Builder, so a new entry counts as a first update unless told
	 * otherwise.
	 */
	private boolean isFirstUpdate = true;
	private boolean isDisplay = false;
	private String priority = "";
	private String recentRunTime = "";
	private boolean isUpdate = false;
	private String iconFilePath = "";
	private String unableReason = "";
	private String comment = "";
	private boolean isEnabled = true;
	/**
	 * Stored as a decimal string. Builder.setInstalledTime turns a long into this form.
	 */
	private String installedTime = "0";
	
	/**
	 * UI selection state only. It is not copied by the Builder constructor and not written to the
	 * database.
	 */
	private boolean isChecked = false;
	
	public AppListData() {
		
	}
	
	/**
	 * Copies every Builder field one for one. A Builder field that was never set is null for
	 * strings and false for booleans, not the "" and true defaults above. For example, build()
	 * without setEnabled gives isEnabled false.
	 */
	public AppListData(Builder builder) {
		this.serverAppVersion = builder.serverAppVersion;
		this.packageName = builder.packageName;
		this.iconUrl = builder.iconUrl;
		this.tstorePID = builder.tstorePID;
		this.description = builder.description;
		this.appID = builder.appID;
		this.appPrice = builder.appPrice;
		this.appName = builder.appName;
		this.deviceAppVersion = builder.deviceAppVersion;
		this.statusCode = builder.statusCode;
		this.isInstalled = builder.isInstalled;
		this.isBookMark = builder.isBookMark;
		this.isFirstUpdate = builder.isFristUpdate;
		this.isDisplay = builder.isDisplay;
		this.appID = builder.appID;
		this.priority = builder.priority;
		this.recentRunTime = builder.recentRunTime;
		this.isUpdate = builder.isUpdate;
		this.iconFilePath = builder.iconFilePath;
		this.comment = builder.comment;
		this.unableReason = builder.unableReason;
		this.isEnabled = builder.isEnabled;
		this.installedTime = builder.installedTime;
	}
	
	/**
	 * Binds each column by name in turn and then runs the insert. The priority value goes to the
	 * column spelled "prority", the same name getContentValues uses. statusCode and comment are
	 * not bound.
	 */
	@Override
	public long fastInsert(DatabaseUtils.InsertHelper insertHelper) {
		// fast insert 처리된다.
		insertHelper.bind(insertHelper.getColumnIndex("appID"), appID);
		insertHelper.bind(insertHelper.getColumnIndex("serverAppVersion"), serverAppVersion);
		insertHelper.bind(insertHelper.getColumnIndex("packageName"), packageName);
		insertHelper.bind(insertHelper.getColumnIndex("iconURL"), iconUrl);
		insertHelper.bind(insertHelper.getColumnIndex("tstorePID"), tstorePID);
		insertHelper.bind(insertHelper.getColumnIndex("description"), description);
		insertHelper.bind(insertHelper.getColumnIndex("appPrice"), appPrice);
		insertHelper.bind(insertHelper.getColumnIndex("appName"), appName);
		insertHelper.bind(insertHelper.getColumnIndex("deviceAppVersion"), deviceAppVersion);
		// Boolean fields go through InsertHelper's boolean bind overload.
		insertHelper.bind(insertHelper.getColumnIndex("isInstalled"), isInstalled);
		insertHelper.bind(insertHelper.getColumnIndex("isBookMark"), isBookMark);
		insertHelper.bind(insertHelper.getColumnIndex("isFirstUpdate"), isFirstUpdate);
		insertHelper.bind(insertHelper.getColumnIndex("isDisplay"), isDisplay);
		insertHelper.bind(insertHelper.getColumnIndex("prority"), priority);
		insertHelper.bind(insertHelper.getColumnIndex("recentRunTime"), recentRunTime);
		insertHelper.bind(insertHelper.getColumnIndex("isUpdate"), isUpdate);
		insertHelper.bind(insertHelper.getColumnIndex("iconFilePath"), iconFilePath);
		insertHelper.bind(insertHelper.getColumnIndex("unableReason"), unableReason);
		insertHelper.bind(insertHelper.getColumnIndex("isEnabled"), isEnabled);
		insertHelper.bind(insertHelper.getColumnIndex("installedTime"), installedTime);
		

		// Returns the new row ID, or -1 on failure.
		return insertHelper.execute();
	}
	
	/**
	 * Produces the same column set as fastInsert, for use with a ContentValues insert or update. A
	 * key put twice keeps only the last value.
	 */
	@Override
	public ContentValues getContentValues() {
		
		ContentValues cv = new ContentValues();
		cv.put("appID", appID);
		cv.put("serverAppVersion", serverAppVersion);
		cv.put("packageName", packageName);
		cv.put("iconURL", iconUrl);
		cv.put("tstorePID", tstorePID);
		cv.put("description", description);
		cv.put("appPrice", appPrice);
		cv.put("appName", appName);
		cv.put("deviceAppVersion", deviceAppVersion);
		cv.put("appID", appID);
		cv.put("isInstalled", isInstalled);
		cv.put("isBookMark", isBookMark);
		cv.put("isFirstUpdate", isFirstUpdate);
		cv.put("isDisplay", isDisplay);
		// The key is "prority", matching fastInsert, so reads of this column must use the same
		// spelling.
		cv.put("prority", priority);
		cv.put("recentRunTime", recentRunTime);
		cv.put("isUpdate", isUpdate);
		cv.put("iconFilePath", iconFilePath);
		cv.put("unableReason", unableReason);
		cv.put("isEnabled", isEnabled);
		cv.put("installedTime", installedTime);
		
		return cv;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	public String getTstorePID() {
		return tstorePID;
	}
	
	public void setTstorePID(String tstorePID) {
		this.tstorePID = tstorePID;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getAppPrice() {
		return appPrice;
	}
	
	public void setAppPrice(String appPrice) {
		this.appPrice = appPrice;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public String getAppID() {
		return appID;
	}
	
	public void setAppID(String appID) {
		this.appID = appID;
	}
	
	public boolean isInstalled() {
		return isInstalled;
	}

	public void setInstalled(boolean isInstalled) {
		this.isInstalled = isInstalled;
	}

	public boolean isBookMark() {
		return isBookMark;
	}

	public void setBookMark(boolean isBookMark) {
		this.isBookMark = isBookMark;
	}
	
	/**
	 * Alternate spelling that reads and writes the same isFirstUpdate field as isFirstUpdate() and
	 * setFirstUpdate().
	 */
	public boolean isFristUpdate() {
		return isFirstUpdate;
	}

	public void setFristUpdate(boolean isFristUpdate) {
		isFirstUpdate = isFristUpdate;
	}

	public boolean isDisplay() {
		return isDisplay;
	}

	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String prority) {
		this.priority = prority;
	}

	/**
	 * getRecentDate and setRecentDate share the recentRunTime field with getRecentRunTime and
	 * setRecentRunTime.
	 */
	public String getRecentDate() {
		return recentRunTime;
	}

	public void setRecentDate(String recentDate) {
		this.recentRunTime = recentDate;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}
	
	public String getIconFilePath() {
		return iconFilePath;
	}

	public void setIconFilePath(String iconFilePath) {
		this.iconFilePath = iconFilePath;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getServerAppVersion() {
		return serverAppVersion;
	}

	public void setServerAppVersion(String serverAppVersion) {
		this.serverAppVersion = serverAppVersion;
	}

	public String getDeviceAppVersion() {
		return deviceAppVersion;
	}

	public void setDeviceAppVersion(String deviceAppVersion) {
		this.deviceAppVersion = deviceAppVersion;
	}

	public boolean isFirstUpdate() {
		return isFirstUpdate;
	}

	public void setFirstUpdate(boolean isFirstUpdate) {
		this.isFirstUpdate = isFirstUpdate;
	}

	public String getRecentRunTime() {
		return recentRunTime;
	}

	public void setRecentRunTime(String recentRunTime) {
		this.recentRunTime = recentRunTime;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public String getComment() {
		return comment;
	}

	/**
	 * Trims surrounding spaces so that a value such as " D " compares equal to
	 * UNABLE_REASON_DEVICE "D". A null argument throws NullPointerException.
	 * Builder.setUnableReason does not trim.
	 */
	public void setUnableReason(String unableReason) {
		this.unableReason = unableReason.trim();
	}
	
	public String getUnableReason() {
		return unableReason;
	}
	
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
	
	public boolean isEnabled() {
		return isEnabled;
	}

	public String getInstalledTime() {
		return installedTime;
	}

	public void setInstalledTime(String installedTime) {
		this.installedTime = installedTime;
	}
	
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Collects values for the AppListData(Builder) constructor. Each setter returns this, so calls
	 * can be chained and ended with build(). Only isFristUpdate starts true; every other field
	 * starts null or false.
	 */
	public static final class Builder {
		private String statusCode;
		private String packageName;
		private String iconUrl;
		private String tstorePID;
		private String description;
		private String appID;
		private String serverAppVersion;
		private String appPrice;
		private String appName;
		private String deviceAppVersion;
		private boolean isInstalled;
		private boolean isBookMark;
		private boolean isFristUpdate = true;
		private boolean isDisplay;
		private String priority;
		private String recentRunTime;
		private boolean isUpdate;
		private String iconFilePath;
		private String comment;
		private String installedTime;
		/**
		 * Defaults to false, unlike AppListData's own true default, so set it explicitly when the
		 * entry should be enabled.
		 */
		private boolean isEnabled;
		public String unableReason;

		public Builder setServerAppVersion(String serverAppVersion) {
			this.serverAppVersion = serverAppVersion;
			return this;
		}

		public Builder setPackageName(String packageName) {
			this.packageName = packageName;
			return this;
		}

		public Builder setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
			return this;
		}

		public Builder setTstorePID(String tstorePID) {
			this.tstorePID = tstorePID;
			return this;
		}

		public Builder setDescription(String description) {
			this.description = description;
			return this;
		}

		public Builder setAppID(String appID) {
			this.appID = appID;
			return this;
		}
		
		public Builder setAppPrice(String appPrice) {
			this.appPrice = appPrice;
			return this;
		}
		
		public Builder setAppName(String appName) {
			this.appName = appName;
			return this;
		}
		
		public Builder setDeviceAppVersion(String deviceAppVersion) {
			this.deviceAppVersion = deviceAppVersion;
			return this;
		}

		public Builder setStatusCode(String statusCode) {
			this.statusCode = statusCode;
			return this;
		}
		
		public Builder setInstalled(boolean isInstalled) {
			this.isInstalled = isInstalled;
			return this;
		}

		public Builder setBookMark(boolean isBookMark) {
			this.isBookMark = isBookMark;
			return this;
		}
		
		public Builder setFirstUpdate(boolean isFristUpdate) {
			this.isFristUpdate = isFristUpdate;
			return this;
		}

		public Builder setDisplay(boolean isDisplay) {
			this.isDisplay = isDisplay;
			return this;
		}

		public Builder setPriority(String prority) {
			priority = prority;
			return this;
		}

		public Builder setRecentRunTime(String recentDate) {
			this.recentRunTime = recentDate;
			return this;
		}

		/**
		 * Sets isUpdate. Callers must use this spelling of the method name.
		 */
		public Builder setUdpate(boolean isUpdate) {
			this.isUpdate = isUpdate;
			return this;
		}
		
		public Builder setIconFilePath(String iconFilePath) {
			this.iconFilePath = iconFilePath;
			return this;
		}

		public Builder setComment(String comment) {
			this.comment = comment;
			return this;
		}
		/**
		 * Stored as given, with no trimming.
		 */
		public Builder setUnableReason(String unableReason) {
			this.unableReason = unableReason;
			return this;
		}
		
		/**
		 * Converts the number to a decimal string, so 1500L is stored as "1500". If this is never
		 * called, installedTime stays null.
		 */
		public Builder setInstalledTime(long installedTime) {
			this.installedTime = Long.toString(installedTime);
			return this;
		}
		
		public Builder setEnabled(boolean isEnabled) {
			this.isEnabled = isEnabled;
			return this;
		}
		
		/**
		 * Returns a new AppListData each time. The Builder is not reset, so calling build() again
		 * gives another object with the same values.
		 */
		public AppListData build() {
			return new AppListData(this);
		}
	}	
}
