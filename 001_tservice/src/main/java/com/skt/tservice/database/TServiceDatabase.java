/*
 * Wraps one SQLite database that every instance shares through a static helper, a static
 * connection and a reference count. open() opens the file for the first caller, and close()
 * releases it when the last caller leaves. A static read-write lock lets queries run together
 * while writes run one at a time, and the transaction pairs hold the write lock across calls. The
 * inner helper builds the schema from QueryMaker statements on creation and rebuilds part of it on
 * upgrade. Queries, inserts, updates and deletes use the static connection directly, so open()
 * must succeed before any of them runs.
 */
package com.skt.tservice.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.util.LogUtils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TServiceDatabase {

	public static final String LOG_TAG = TServiceDatabase.class.getSimpleName();
	public static final String TAG = TServiceDatabase.class.getSimpleName();

	public static final String DATABASE_NAME = "TService";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time it opens a file
	 * stored at a lower version. A file at version 0 gets onCreate instead.
	 */
	public static final int DATABASE_VERSION = 17;
	public static final String APPINFO_TABLE = "appInfo";
	public static final String SERVER_MESSAGE_TABLE = "server_message";
	public static final String LOCAL_MESSAGE_TABLE = "local_message";

	public static final String USE_STATS_TABLE = "useStats";
	public static final String APP_INDEX_TABLE = "appIndex";
	public static final String RECOMMEND_APP_TABLE = "recomAppIndex";
	public static final String BOOKMARK_APP_TABLE = "bookmarkApp";

	public static final String APPLIST_TABLE = "appList";
	public static final String AUTH_APPLIST_TABLE = "authAppList";
	public static final String APP_TRACKING_TABLE = "appTracking";

	/**
	 * Used only when the shared helper has to be built. A null context makes open() return
	 * DB_RESULT_INVALID_CONTEXT.
	 */
	private Context context;
	/**
	 * Static, so all instances share one helper and one connection. Both are set by the first
	 * open() and cleared when the reference count returns to 0.
	 */
	private static TServiceOpenHelper openHelper;
	private static SQLiteDatabase database;
	// number of open() calls not yet balanced by close(); the shared database is closed when it drops to 0
	private static AtomicInteger openReferenceCount = new AtomicInteger(0);
	/**
	 * Queries take the read lock and can run together. Inserts, updates, deletes, table rebuilds
	 * and the open/close bookkeeping take the write lock. The write lock is reentrant, so a thread
	 * already inside a transaction can take it again.
	 */
	private static ReadWriteLock readWritelock = new ReentrantReadWriteLock();

	/**
	 * Non-null only between beginFastInsertTransaction and endFastInsertTransaction. It is an
	 * instance field, so fast inserts must go through the same instance that began that
	 * transaction.
	 */
	private DatabaseUtils.InsertHelper fastInsertHelper;

	/**
	 * Column names of local_message, which must match the names in
	 * QueryMaker.createLocalMessageTable.
	 */
	public class MessageColumms {
		public static final String ID = "id";
		public static final String MSG_ID = "msgID";
		public static final String IS_POPUP = "isPopup";
		public static final String MSG_TYPE = "msgType";
		public static final String MSG_TITLE = "msgTitle";
		public static final String MSG_URL = "msgURL";
		public static final String IS_READ = "isRead";
		public static final String DISPLAY_START_TIME = "displayStartTime";
		public static final String DISPLAY_END_TIME = "displayEndTime";
		public static final String DISPLAY_PRIORITY = "displayPriority";
		public static final String MSG_SENT_TIME = "msgSentTime";
		public static final String IS_BENEFITS = "isBenefits";
	}

	public class UseStatsColumms {
		public static final String ID = "id";
		public static final String ACTION_ID = "actionId";
		public static final String TARGET_ID = "targetId";
		public static final String TYPE = "type";
		public static final String URL = "url";
		public static final String TIME = "time";
	}

	public class AppListColumms {
		public static final String APP_ID = "appID";
		public static final String SERVER_APP_VERSION = "serverAppVersion";
		public static final String PACKAGE_NAME = "packageName";
		public static final String ICON_URL = "iconURL";
		public static final String TSTORE_PID = "tstorePID";
		public static final String APP_NAME = "appName";
		public static final String APP_PRICE = "appPrice";
		public static final String DESCRIPTION = "description";
		public static final String DEVICE_APP_VERSION = "deviceAppVersion";
		public static final String IS_INSTALLED = "isInstalled";
		public static final String IS_BOOKMARK = "isBookMark";
		public static final String IS_FIRST_UPDATE = "isFirstUpdate";
		public static final String IS_DISPLAY = "isDisplay";
		/**
		 * Must stay equal to the column name as spelled in QueryMaker.createAppListTable, or
		 * queries on this column fail.
		 */
		public static final String PRIORITY = "prority";
		public static final String RECENT_RUN_TIME = "recentRunTime";
		public static final String IS_UPDATE = "isUpdate";
		public static final String ICON_FILE_PATH = "iconFilePath";
		public static final String UNABLE_REASON = "unableReason";
		public static final String IS_ENABLED = "isEnabled";
		public static final String INSTALLED_TIME = "installedTime";
	}

	public class AuthAppListColumns {
		public static final String ID = "id";
		public static final String PACKAGE_NAME = "packageName";
		public static final String PERMIT_API_LIST = "permitApiList";
	}

	public class BookMarkAppColumns {
		public static final String PACKAGE_NAME = "packageName";
		public static final String IS_BOOKMARK = "isBookMark";
	}

	public class AppTrackingColumns {
		public static final String PACKAGE_NAME = "packageName";
		public static final String LAST_CHECK_TIME = "lastCheckTime";
		public static final String COUNT = "count";
		public static final String INSTALLED_SIZE = "installedSize";
		public static final String BEFORE_LAST_CHECK_TIME = "beforeLastCheckTime";
		public static final String BEFORE_COUNT = "beforeCount";
	}

	public TServiceDatabase(Context context) {
		this.context = context;
	}

	/**
	 * Returns DB_RESULT_INVALID_CONTEXT without touching the count when context is null. Otherwise
	 * only the call that lifts the count from 0 to 1 opens the file, and later calls just add to
	 * the count. For example, two open() calls leave the count at 2, and two close() calls are
	 * needed before the connection is released.
	 */
	public DatabaseResultCode open() {
		DatabaseResultCode ret = DatabaseResultCode.DB_RESULT_OK;
		if (this.context == null) {
			ret = DatabaseResultCode.DB_RESULT_INVALID_CONTEXT;
		} else {
			readWritelock.writeLock().lock();
			try {
				if (openReferenceCount.incrementAndGet() == 1) {
					try {
						if (openHelper == null) {
							openHelper = new TServiceOpenHelper(this.context, DATABASE_NAME);
						}
						synchronized (openHelper) {
							database = openHelper.getWritableDatabase();
						}
					} catch (RuntimeException e) {
						// If opening throws, the count is rolled back so that the next open()
						// tries again instead of assuming the database is already open.
						openReferenceCount.decrementAndGet();
						throw e;
					}
				}
			} finally {
				readWritelock.writeLock().unlock();
			}
			// Checked for every caller, so a later opener still gets DB_RESULT_NOT_FOUND_DB_TABLE
			// when the shared connection is missing or closed.
			if ((database == null) || (!database.isOpen())) {
				ret = DatabaseResultCode.DB_RESULT_NOT_FOUND_DB_TABLE;
			}
		}
		return ret;
	}

	/**
	 * Returns the count left after this call. When the count is already 0, the call changes
	 * nothing and returns 0, so extra close() calls never push the count below zero.
	 */
	public int close() {
		readWritelock.writeLock().lock();
		try {
			if (openReferenceCount.get() > 0) {
				openReferenceCount.decrementAndGet();
				if (openReferenceCount.get() == 0) {
					if (openHelper != null) {
						synchronized (openHelper) {
							openHelper.close();
							openHelper = null;
							database = null;
						}
					}
				}
			}
		} finally {
			readWritelock.writeLock().unlock();
		}
		return openReferenceCount.get();
	}

	public boolean isOpen() {
		boolean isopen = false;
		readWritelock.readLock().lock();
		try {
			if (database != null) {
				isopen = database.isOpen();
			}
		} finally {
			readWritelock.readLock().unlock();
		}
		return isopen;
	}

	/**
	 * Setting the stored version to 0 makes SQLiteOpenHelper treat the file as new the next time a
	 * helper opens it, so onCreate then drops and rebuilds every table. If the database was not
	 * open, reset opens and closes it around the change. If other callers keep it open, the
	 * rebuild waits until the count reaches 0 and a new helper opens the file.
	 */
	public void reset() {
		boolean opened = false;
		if (!isOpen()) {
			open();
			opened = true;
		}
		readWritelock.writeLock().lock();
		try {
			database.setVersion(0);
		} finally {
			readWritelock.writeLock().unlock();
		}
		if (opened) {
			close();
		}
	}

	/**
	 * Leaves the write lock held until endTransaction, which must run on the same thread because
	 * the lock belongs to the thread that took it. Inserts, updates and deletes called by that
	 * thread in between re-enter the lock, while other threads wait.
	 */
	public void beginTransaction() {
		readWritelock.writeLock().lock();
		database.setLockingEnabled(true);
		database.beginTransaction();
	}

	/**
	 * Always marks the transaction successful, so every change made since beginTransaction is
	 * committed.
	 */
	public void endTransaction() {
		database.setTransactionSuccessful();
		database.endTransaction();
		database.setLockingEnabled(false);
		readWritelock.writeLock().unlock();
	}

	/**
	 * Works like beginTransaction, but also prepares an InsertHelper bound to local_message for
	 * insert(Insertable).
	 */
	public void beginFastInsertTransaction() {
		readWritelock.writeLock().lock();
		database.setLockingEnabled(true);
		database.beginTransaction();
		this.fastInsertHelper = new DatabaseUtils.InsertHelper(database, LOCAL_MESSAGE_TABLE);
	}

	/**
	 * Commits, closes and clears the InsertHelper, then releases the write lock that
	 * beginFastInsertTransaction took.
	 */
	public void endFastInsertTransaction() {
		database.setTransactionSuccessful();
		database.endTransaction();
		database.setLockingEnabled(false);
		if (this.fastInsertHelper != null) {
			this.fastInsertHelper.close();
		}
		this.fastInsertHelper = null;
		readWritelock.writeLock().unlock();
	}

	public int getVersion() {
		int version = 0;
		return version;
	}

	public void updateVersion(int version) {
	}

	/**
	 * Hands the InsertHelper to the Insertable, so this only works between
	 * beginFastInsertTransaction and endFastInsertTransaction. Outside that pair the helper passed
	 * in is null.
	 */
	public long insert(Insertable fv) {
		readWritelock.writeLock().lock();
		try {
			return fv.fastInsert(fastInsertHelper);
		} finally {
			readWritelock.writeLock().unlock();
		}
	}
	
	/**
	 * Inserts one prepared row into local_message and returns the new row id, or -1 if SQLite
	 * rejects the row.
	 */
	public long insertMessageToContantValues(ContentValues values){
		readWritelock.writeLock().lock();
		try{
			return database.insert(LOCAL_MESSAGE_TABLE, null, values);
		}finally{
			readWritelock.writeLock().unlock();
		}
	}

	/**
	 * Builds the row from the Insertable's ContentValues, so unlike insert(Insertable) it needs no
	 * fast-insert transaction.
	 */
	public long insert(String tableName, Insertable fv) {
		readWritelock.writeLock().lock();
		try {
			return database.insert(tableName, null, fv.getContentValues());
		} finally {
			readWritelock.writeLock().unlock();
		}
	}

	public long insert(String tableName, ContentValues values) {
		readWritelock.writeLock().lock();
		try {
			return database.insert(tableName, null, values);
		} finally {
			readWritelock.writeLock().unlock();
		}
	}

	/**
	 * Passes every argument straight to SQLiteDatabase.query. The caller owns the returned cursor
	 * and must close it.
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String order) {
		readWritelock.readLock().lock();
		try {
			return database.query(table, columns, selection, selectionArgs, groupBy, having, order);
		} finally {
			readWritelock.readLock().unlock();
		}
	}

	public Cursor rawQuery(String query, String[] selectionArgs) {
		readWritelock.readLock().lock();
		try {
			return database.rawQuery(query, selectionArgs);
		} finally {
			readWritelock.readLock().unlock();
		}
	}

	/**
	 * Matches rows by message id, so every local_message row with that msgID is overwritten.
	 * Returns true if at least one row changed and false when nothing matched.
	 */
	public boolean updateMessage(MessageData message) {
		boolean isUpdate = false;
		readWritelock.writeLock().lock();
		try {
			String whereClause = "msgID=?";
			String[] whereArgs = { String.valueOf(message.getMsgID()) };
			int count = database.update(LOCAL_MESSAGE_TABLE, message.getContentValues(), whereClause, whereArgs);
			if(count > 0) isUpdate = true;
		} finally {
			readWritelock.writeLock().unlock();
		}
		return isUpdate;
	}

	public int updateAnyTable(String tableName, ContentValues values, String selection, String[] selectionArgs) {
		readWritelock.writeLock().lock();
		try {
			int count = database.update(tableName, values, selection, selectionArgs);
			return count;
		} finally {
			readWritelock.writeLock().unlock();
		}
	}

	/**
	 * Takes no lock of its own. Inside a beginTransaction/endTransaction pair, the calling thread
	 * already holds the write lock.
	 */
	public int updateAnyTableUnlock(String tableName, ContentValues values, String selection, String[] selectionArgs) {
		int count = database.update(tableName, values, selection, selectionArgs);
		return count;
	}

	/**
	 * Removes every local_message row with the message's msgID and returns false when none
	 * matched.
	 */
	public boolean deleteMessage(MessageData message) {
		boolean isDelete = false;
		readWritelock.writeLock().lock();
		try {
			String whereClause = "msgID=?";
			String[] whereArgs = { String.valueOf(message.getMsgID()) };
			int count = database.delete(LOCAL_MESSAGE_TABLE, whereClause, whereArgs);
			if(count > 0) isDelete = true;
		} finally {
			readWritelock.writeLock().unlock();
		}
		return isDelete;
	}
	
	/**
	 * A null where clause deletes every row, so this returns false only when the table was already
	 * empty.
	 */
	public boolean deleteAllMessage(){
		boolean isDelete = false;
		readWritelock.writeLock().lock();
		try {
			int count = database.delete(LOCAL_MESSAGE_TABLE, null, null);
			if(count > 0) isDelete = true;
		} finally {
			readWritelock.writeLock().unlock();
		}
		return isDelete;
	}

	/**
	 * Returns the number of rows removed. A null whereClause removes all rows of the table.
	 */
	public int deleteAnyTable(String tableName, String whereClause, String[] whereArgs) {
		readWritelock.writeLock().lock();
		try {
			int ret = database.delete(tableName, whereClause, whereArgs);
			return ret;
		} finally {
			readWritelock.writeLock().unlock();
		}
	}

	private class TServiceOpenHelper extends SQLiteOpenHelper {

		public TServiceOpenHelper(Context context, String dbName) {
			super(context, dbName, null, DATABASE_VERSION);
		}

		/**
		 * Drops the tables before creating them, so a file whose version was reset to 0 loses its
		 * old tables. On a new file the IF EXISTS drops do nothing.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			deleteTable(db);
			createTable(db);
		}

		/**
		 * Whatever the old version, this rebuilds appList, appIndex, recomAppIndex and authAppList
		 * empty. local_message, bookmarkApp and appTracking are only created if missing, so their
		 * rows survive. useStats is not touched here.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			LogUtils.d(LOG_TAG, "onUpgrade oldVersion : "+oldVersion);
			db.execSQL(QueryMaker.createLocalMessageTable);
			db.execSQL(QueryMaker.dropAppListTable);
			db.execSQL(QueryMaker.createAppListTable);
			db.execSQL(QueryMaker.dropAppIndexTable);
			db.execSQL(QueryMaker.createAppIndexTable);
			db.execSQL(QueryMaker.dropRecomAppTable);
			db.execSQL(QueryMaker.createRecomAppTable);
			db.execSQL(QueryMaker.createBookMarkAppTable);
			db.execSQL(QueryMaker.dropAuthAppListTable);
			db.execSQL(QueryMaker.createAuthAppListTable);
			db.execSQL(QueryMaker.createAppTrackingTable);
			
			// Tables kept from an older schema may lack columns that were added later. Each
			// missing column is added with the same default its create statement uses, so old rows
			// read 0 where a default is given.
			if (!isExistTableColumn(db, LOCAL_MESSAGE_TABLE, MessageColumms.IS_BENEFITS)) {
				db.execSQL("ALTER TABLE " + LOCAL_MESSAGE_TABLE + " ADD COLUMN " + MessageColumms.IS_BENEFITS +  " BOOLEAN DEFAULT 0");
			}
			if (!isExistTableColumn(db, APP_TRACKING_TABLE, AppTrackingColumns.BEFORE_COUNT)) {
				db.execSQL("ALTER TABLE " + APP_TRACKING_TABLE + " ADD COLUMN " + AppTrackingColumns.BEFORE_COUNT +  " INTEGER DEFAULT 0");
			}
			if (!isExistTableColumn(db, APP_TRACKING_TABLE, AppTrackingColumns.BEFORE_LAST_CHECK_TIME)) {
				db.execSQL("ALTER TABLE " + APP_TRACKING_TABLE + " ADD COLUMN " + AppTrackingColumns.BEFORE_LAST_CHECK_TIME +  " TEXT");
			}
			
		}

		/**
		 * Creates all eight tables. Because of IF NOT EXISTS, running this again leaves existing
		 * tables as they are.
		 */
		private void createTable(SQLiteDatabase db) {
			// create local message table
			db.execSQL(QueryMaker.createLocalMessageTable);

			// create appList table
			db.execSQL(QueryMaker.createAppListTable);

			db.execSQL(QueryMaker.createUseStatsTable);
			db.execSQL(QueryMaker.createAppIndexTable);
			db.execSQL(QueryMaker.createBookMarkAppTable);
			db.execSQL(QueryMaker.createAuthAppListTable);
			db.execSQL(QueryMaker.createAppTrackingTable);
			db.execSQL(QueryMaker.createRecomAppTable);
		}

		private void deleteTable(SQLiteDatabase db) {
			db.execSQL(QueryMaker.dropLocalMessageTable);
			db.execSQL(QueryMaker.dropAppListTable);
			db.execSQL(QueryMaker.dropUseStatsTable);
			db.execSQL(QueryMaker.dropAppIndexTable);
			db.execSQL(QueryMaker.dropBookMarkAppTable);
			db.execSQL(QueryMaker.dropAuthAppListTable);
			db.execSQL(QueryMaker.dropAppTrackingTable);
			db.execSQL(QueryMaker.dropRecomAppTable);
		}
	}

	/**
	 * Lets a record write itself either through the shared InsertHelper or as ContentValues for
	 * SQLiteDatabase.insert.
	 */
	public interface Insertable {
		public long fastInsert(DatabaseUtils.InsertHelper fastInsertHelper);

		public ContentValues getContentValues();
	}

	/**
	 * Checks column names from a full-table query without moving through any rows, using the given
	 * db rather than the shared connection and taking no lock. If the query fails, the error is
	 * logged and the method returns true, so onUpgrade then skips the ALTER for that column.
	 */
	public boolean isExistTableColumn(SQLiteDatabase db, String tableName, String columnName) {
		boolean bRet = true;
		Cursor cursor = null;
		try {
			cursor = db.query(tableName, null, null, null, null, null, null);
			if (cursor.getColumnIndex(columnName) == -1) {
				bRet = false;
			} else {
				bRet = true;
			}
			LogUtils.d("TServiceDB", columnName + " column exist " + bRet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		return bRet;
	}
	
	/**
	 * Drops and recreates all eight tables empty while holding the write lock. The database stays
	 * usable, but every stored row is lost.
	 */
	public void dropAllTable(){
		readWritelock.writeLock().lock();
		try{
			database.execSQL(QueryMaker.dropAppListTable);
			database.execSQL(QueryMaker.dropLocalMessageTable);
			database.execSQL(QueryMaker.createLocalMessageTable);
			database.execSQL(QueryMaker.createAppListTable);
			database.execSQL(QueryMaker.dropAppIndexTable);
			database.execSQL(QueryMaker.createAppIndexTable);
			database.execSQL(QueryMaker.dropRecomAppTable);
			database.execSQL(QueryMaker.createRecomAppTable);
			database.execSQL(QueryMaker.dropAuthAppListTable);
			database.execSQL(QueryMaker.createAuthAppListTable);
			database.execSQL(QueryMaker.dropBookMarkAppTable);
			database.execSQL(QueryMaker.createBookMarkAppTable);
			database.execSQL(QueryMaker.dropAppTrackingTable);
			database.execSQL(QueryMaker.createAppTrackingTable);
			database.execSQL(QueryMaker.dropUseStatsTable);
			database.execSQL(QueryMaker.createUseStatsTable);
		}finally{
			readWritelock.writeLock().unlock();
		}
	}


}
