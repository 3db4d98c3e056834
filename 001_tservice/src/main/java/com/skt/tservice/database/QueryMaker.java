/*
 * Holds the SQLite DDL statements for the app's local database as constants, with one drop and one
 * create statement per table. TServiceDatabase runs them when the database is created, upgraded or
 * rebuilt. Every create uses IF NOT EXISTS and every drop uses IF EXISTS, so either one can run
 * again without error. Running a create again leaves an existing table and its rows in place, and
 * dropping a missing table does nothing.
 */
package com.skt.tservice.database;

public final class QueryMaker {
	public static final String dropUseStatsTable = "DROP TABLE IF EXISTS useStats";
	/**
	 * The AUTOINCREMENT id gives each row a fresh key that SQLite never reuses, even after rows
	 * are deleted.
	 */
	public static final String createUseStatsTable = " CREATE TABLE IF NOT EXISTS useStats ( "
			               + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
			               + "actionId TEXT, "
			               + "targetId TEXT, "
			               + "type TEXT, "
			               + "url TEXT, "
			               + "time TEXT"
			               + "); "
			               ;
	
	public static final String dropAppIndexTable = "DROP TABLE IF EXISTS appIndex";
	/**
	 * A single appID column with no key or uniqueness rule, so the same appID can be stored more
	 * than once.
	 */
	public static final String createAppIndexTable = " CREATE TABLE IF NOT EXISTS appIndex ( "
			               + "appID TEXT "
			               + ");";
	
	public static final String dropRecomAppTable = "DROP TABLE IF EXISTS recomAppIndex";
	public static final String createRecomAppTable = " CREATE TABLE IF NOT EXISTS recomAppIndex ( "
			               + "appID TEXT "
			               + ");";
	
	public static final String dropBookMarkAppTable = "DROP TABLE IF EXISTS bookmarkApp";
	/**
	 * packageName has no key here, so one package can have several rows.
	 */
	public static final String createBookMarkAppTable = " CREATE TABLE IF NOT EXISTS bookmarkApp ( "
			               + "packageName TEXT, "
			               + "isBookMark TEXT "
			               + ");";
	
	public static final String dropAppListTable = "DROP TABLE IF EXISTS appList";
	/**
	 * appID is the primary key, so inserting an appID that is already present fails and
	 * SQLiteDatabase.insert returns -1. The column names must stay exactly as written, because
	 * TServiceDatabase.AppListColumms repeats them.
	 */
	public static final String createAppListTable = "CREATE TABLE IF NOT EXISTS appList ( "
		                 + "appID TEXT PRIMARY KEY, "
		                 + "serverAppVersion TEXT, "
		                 + "packageName TEXT, "
		                 + "iconURL TEXT, "
		                 + "tstorePID TEXT, "
		                 + "appName TEXT, "
		                 + "appPrice TEXT, "
		                 + "description TEXT, "
		                 + "deviceAppVersion TEXT, "
		                 + "isInstalled TEXT, "
		                 + "isBookMark TEXT, "
		                 + "isFirstUpdate TEXT, "
		                 + "isDisplay TEXT, "
		                 + "prority TEXT, "
		                 + "recentRunTime TEXT, "
		                 + "isUpdate TEXT,"	                             
		                 + "iconFilePath TEXT, "
		                 + "unableReason TEXT, "
		                 + "isEnabled TEXT, "
		                 + "installedTime LONG "
		                 + "); ";
	
	public static final String dropAuthAppListTable = "DROP TABLE IF EXISTS authAppList";
	public static final String createAuthAppListTable = "CREATE TABLE IF NOT EXISTS authAppList ( "
		                 + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
		                 + "packageName TEXT, "
		                 + "permitApiList TEXT "
		                 + "); ";
	
	public static final String dropLocalMessageTable = "DROP TABLE IF EXISTS local_message";
	/**
	 * isBenefits gets DEFAULT 0 here and in the ALTER TABLE that onUpgrade runs on older files, so
	 * rows get the same value whichever path built the table.
	 */
	public static final String createLocalMessageTable = "CREATE TABLE IF NOT EXISTS local_message ( "
			                 + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
			                 + "msgID TEXT, "
			                 + "isPopup BOOLEAN, "
			                 + "msgType INTEGER, "
			                 + "msgTitle TEXT, "
			                 + "msgURL TEXT, "
			                 + "isRead BOOLEAN, "
			                 + "displayStartTime TEXT, "
			                 + "displayEndTime TEXT, "
			                 + "displayPriority TEXT, "
			                 + "msgSentTime TEXT, "
			                 + "isBenefits BOOLEAN DEFAULT 0"
			                 + "); ";
	
	public static final String dropAppTrackingTable = "DROP TABLE IF EXISTS appTracking";
	/**
	 * packageName has no key, so duplicate rows are possible. beforeCount defaults to 0 here and
	 * in the column that onUpgrade adds.
	 */
	public static final String createAppTrackingTable = "CREATE TABLE IF NOT EXISTS appTracking ( "
			                 + "packageName TEXT, "
			                 + "lastCheckTime TEXT, "
			                 + "count INTEGER, "
			                 + "installedSize INTEGER, "
			                 + "beforeLastCheckTime TEXT, "
			                 + "beforeCount INTEGER DEFAULT 0"
			                 + "); ";
}
