/*
 * Keeps a usage record per package in a tracking table reached through TServiceAppTrackingAPI.
 * Each record holds the last check date as yyyyMMdd text, a run count, an installed size, and a
 * saved copy of the count and date. Writers add rows for installed packages, raise the count on
 * use, and back up or restore the count and date pair. Readers build AppTrackingInfo objects from
 * cursors, and the filtered lists drop any package that isTargetApp rejects. Installed size comes
 * from the hidden getPackageSizeInfo call, run on a worker thread while the caller waits on a
 * CountDownLatch.
 */
package com.skt.tservice.appmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.os.RemoteException;

import com.skt.tservice.appmanager.data.AppTrackingInfo;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.provider.TServiceAppTrackingAPI;
import com.skt.tservice.util.LogUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AppTrackingUtil {
    /**
     * Package names to leave out of cleanup targets. The list is null until set, and isTargetApp
     * treats null or empty as no exclusions. It is static, so one list is shared by every caller.
     */
    private static List<String> mServerExceptAppList = null; 
    
    public static final String LOG_TAG = AppTrackingUtil.class.getSimpleName();

    /**
     * Stores the reference as given, so later changes to the passed list show up in isTargetApp
     * checks.
     */
    public static void setServerExceptionAppList(List<String> list) {
        mServerExceptAppList = list;
    }
    
    public static List<String> getServerExceptionAppList() {
        return mServerExceptAppList;
    }
    
    /**
     * Returns true only when the package passes every filter in order: non-null inputs, outside
     * this app's own namespace, has a launcher intent, not signed with the platform key, not one
     * of the hard-coded built-ins, and not in the exception list. The built-in checks use
     * contains, so any package whose name includes one of those strings is rejected too.
     */
    public static boolean isTargetApp(Context context, String packageName) {
        if(context == null) return false;
        if(packageName == null)  return false;
        // Substring match, so this rejects this app and any package whose name contains the
        // prefix.
        if(packageName.contains("com.skt.tservice")) return false;
        // A package without a launcher entry can't be opened from the home screen, so it is never
        // offered.
        if(context.getPackageManager().getLaunchIntentForPackage(packageName) == null) {
            return false;
        }
        if(isThisASystemPackage(context, packageName)) {
            return false;
        }
        // Built-in apps that are never offered for cleanup
        if(packageName.contains("com.android.phone")) {
            return false;
        }
        if(packageName.contains("com.android.mms")) {
            return false;
        }
        if(packageName.contains("com.pantech.app.mms")) {
            return false;
        }
        if(packageName.contains("com.pantech.app.vegacamera")) {
            return false;
        }
        if(packageName.contains("com.android.contact")) {
            return false;
        }
        if(packageName.contains("com.skt.skaf.A000Z00040")) {
            return false;
        }
        if(packageName.contains("com.lge.camera")) {
            return false;
        }
        if(packageName.contains("com.android.gallery3d")) {
            return false;
        }
        // Exact match here, unlike the substring checks above.
        if(getServerExceptionAppList() != null && getServerExceptionAppList().size() > 0 && getServerExceptionAppList().contains(packageName)) {
            return false;
        }
        return true;
    }

    /**
     * Inserts a row (count 0, today's date, measured size) for each installed package that has no
     * row yet, and leaves existing rows untouched. Sizes are measured one package at a time, and
     * each call blocks until its size callback arrives, so the run time grows with the number of
     * new packages.
     */
    public static void createAllAppTracking(Context context) {
        
        ArrayList<String> requestAddPkgList = PackageManager.getInstalledPackageAll(context);
        ArrayList<AppTrackingInfo> appTrackingList = getAppTrackingListAll(context);
        
        ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
        
        //기록에 있는 패키지는 제거.
        LogUtils.d(LOG_TAG, "updateAllAppTracking remove package : START");

        // List.remove(Object) drops only the first match, and a tracked name missing from the
        // install list is simply ignored.
        for (AppTrackingInfo atInfo: appTrackingList) {
            requestAddPkgList.remove(atInfo.getPackageName());
        }
        
        // Dates are stored as fixed-width yyyyMMdd text with year, month and day in that order, so
        // comparing the strings in the period query orders them the same way as the dates they
        // hold.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String currentDate = sdf.format(new Date());
        
        for (String newAppPkgName : requestAddPkgList) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("packageName",     newAppPkgName);            
            contentValues.put("lastCheckTime",	 currentDate);
            // New rows start with count 0, which is the count the period query requires.
            contentValues.put("count",           0);
            contentValues.put("installedSize",    getPackageSize(context, newAppPkgName));
            
            cvList.add(contentValues);
        }
        
        // Skips the provider call when every installed package is already tracked.
        if (cvList.size() > 0) {
            TServiceAppTrackingAPI.newInstance().bulkInsert(context, cvList.toArray(new ContentValues[0] ) );
        }
        LogUtils.d(LOG_TAG, "updateAllAppTracking remove package : END" );
    }
    
    /**
     * Records one use. A missing row is inserted with count 1, and an existing row gets today's
     * date and count + 1. In both cases the size is measured again afterwards.
     */
    public static void updateAppTracking(Context context, String packageName) {
        AppTrackingInfo info = getAppTrackInfoForPackage(context, packageName);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String currentDate = sdf.format(new Date());
        
        if (info == null ) {
            // Arguments follow the order used in getAppTrackInfoForPackage: package, last date,
            // count, size, before-date, before-count. The size 0 here is replaced by the
            // updateInstalledPackageSize call below.
            AppTrackingInfo backupInfo = new AppTrackingInfo(packageName, currentDate, 1, 0, null, 0);
            TServiceAppTrackingAPI.newInstance().addItem(context, backupInfo);
        } else {
            ContentValues contentValue = new ContentValues();
            contentValue.put("lastCheckTime",   currentDate);
            contentValue.put("count",            info.getCount() + 1);
            TServiceAppTrackingAPI.newInstance().update(context,  contentValue, "packageName='" + packageName + "'; ", null);
        }
        // Runs after the insert or update, so the row exists when its size is written.
        updateInstalledPackageSize(context, packageName);
    }
    
    /**
     * Like updateAppTracking, but it acts only on untracked packages and uses count 0, so a newly
     * added package counts as never used. An existing row is left as it is.
     */
    public static void addAppTrackInfo(Context context, String packageName) {
        AppTrackingInfo info = getAppTrackInfoForPackage(context, packageName);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String currentDate = sdf.format(new Date());
        
        if (info == null ) {
            AppTrackingInfo backupInfo = new AppTrackingInfo(packageName, currentDate, 0, 0, null, 0);
            TServiceAppTrackingAPI.newInstance().addItem(context, backupInfo);
            updateInstalledPackageSize(context, packageName);
        }
    }
    
    /**
     * Saves the count and last date into the before columns, then resets the count to 0 and the
     * date to today, so restoreAppTrackInfo can undo it. A second call before a restore overwrites
     * the saved pair with the already-reset values (0 and today).
     */
    public static void backupAppTrackInfo(Context context, String packageName) {
        AppTrackingInfo info = getAppTrackInfoForPackage(context, packageName);

        if (info != null ) {
            ContentValues contentValue = new ContentValues();
            contentValue.put("beforeCount",           info.getCount());  
            contentValue.put("count",                  0);
            
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String currentDate = sdf.format(new Date());
            contentValue.put("beforeLastCheckTime",  info.getLastCheckTime()); 
            contentValue.put("lastCheckTime",   currentDate);
            
            LogUtils.d("backupAppTrackingCount", "Before_Count : " + info.getCount());
            TServiceAppTrackingAPI.newInstance().update(context,  contentValue, "packageName='" + packageName + "'; ", null);
        }
    }
    
    /**
     * Reverses backupAppTrackInfo: the count and date come back from the before columns, which are
     * then cleared to 0 and null. Without a prior backup, the count becomes whatever beforeCount
     * holds (0 on rows made through addItem above) and the date becomes that row's before-date.
     */
    public static void restoreAppTrackInfo(Context context, String packageName) {
        AppTrackingInfo info = getAppTrackInfoForPackage(context, packageName);

        if (info != null ) {
            ContentValues contentValue = new ContentValues();
            contentValue.put("count",                  info.getBeforeCount());  
            contentValue.put("beforeCount",           0);
            contentValue.put("lastCheckTime",         info.getBeforeLastCheckTime());
            // The cast picks the put(String, String) overload. A bare null would be ambiguous
            // among the many put overloads and would not compile.
            contentValue.put("beforeLastCheckTime",  (String)null);
            LogUtils.d("restoreAppTrackingCount", "Count : " + info.getBeforeCount());
            TServiceAppTrackingAPI.newInstance().update(context,  contentValue, "packageName='" + packageName + "'; ", null);
        }
    }
    
    /**
     * Returns null when no row matches. Otherwise it builds the info from the first matching row
     * only, so any extra duplicate rows are ignored. If reading a column throws, the exception is
     * printed and an info with default fields (null dates, zero numbers) is still returned rather
     * than null.
     */
    public static AppTrackingInfo getAppTrackInfoForPackage(Context context, String packageName) {
       
        Cursor cursor = null;
        String lastExecuteTime = null;
        String beforeLastExecuteTime = null;
        int installedSize = 0;
        int count = 0;
        int beforeCount = 0;
        
        try {
            cursor = TServiceAppTrackingAPI.newInstance().query(context, null, "packageName='" + packageName + "'; ", null, null);
            // This early return still closes the cursor through the finally block.
            if(cursor == null || cursor.getCount() == 0) {
                return null;
            }
               
            // A new cursor sits before the first row, so this move is needed before any column
            // read.
            cursor.moveToNext();
            lastExecuteTime = cursor.getString(cursor.getColumnIndex("lastCheckTime"));
            count = cursor.getInt(cursor.getColumnIndex("count"));
            installedSize = cursor.getInt(cursor.getColumnIndex("installedSize"));
            beforeCount = cursor.getInt(cursor.getColumnIndex("beforeCount"));
            beforeLastExecuteTime = cursor.getString(cursor.getColumnIndex("beforeLastCheckTime"));
        } catch (Exception e) {
        	  e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        
        AppTrackingInfo info = new AppTrackingInfo(packageName, lastExecuteTime, count, installedSize, beforeLastExecuteTime, beforeCount);     
        return info;
    }
    
    /**
     * Reads every row with no filter and no isTargetApp check, so system and non-launchable
     * packages are included as well. createAllAppTracking uses it to learn which names already
     * have rows. It returns an empty list, not null, when there are no rows or the query fails. A
     * failure part-way keeps the rows read so far.
     */
    public static ArrayList<AppTrackingInfo> getAppTrackingListAll(Context context){        
        Cursor cursor = null;
        ArrayList<AppTrackingInfo> appTrackingList = new ArrayList<AppTrackingInfo>();
        String packageName = null;
        String lastExecuteTime = null;
        String beforeLastExecuteTime = null;
        int  installedSize = 0;
        int  count = 0;
        int  beforeCount = 0;
        
        try{
            cursor = TServiceAppTrackingAPI.newInstance().query(context,  null, null, null, null);
            if(cursor == null || cursor.getCount() == 0) {
                return appTrackingList;
            }
            
            while(cursor.moveToNext()) {
                packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                lastExecuteTime = cursor.getString(cursor.getColumnIndex("lastCheckTime"));
                count = cursor.getInt(cursor.getColumnIndex("count"));
                installedSize = cursor.getInt(cursor.getColumnIndex("installedSize"));
                beforeCount = cursor.getInt(cursor.getColumnIndex("beforeCount"));
                beforeLastExecuteTime = cursor.getString(cursor.getColumnIndex("beforeLastCheckTime"));
                
                appTrackingList.add(new AppTrackingInfo(packageName, lastExecuteTime, count, installedSize, beforeLastExecuteTime, beforeCount));
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return appTrackingList;
    }
    
    /**
     * minDate and maxDate are counted in days back from today. A row qualifies when its
     * lastCheckTime is at least minDate days ago, when maxDate > 0 also at most maxDate days ago,
     * and only when its count is 0. Example: minDate 30 and maxDate 60 keep rows last checked
     * between 60 and 30 days ago, both ends included. Results come newest first and pass through
     * isTargetApp.
     */
    public static ArrayList<AppTrackingInfo> getAppTrackingListForPeriod(Context context, int minDate, int maxDate){
        Cursor cursor = null;
        String packageName = null;
        String lastExecuteTime = null;
        String beforeLastExecuteTime = null;
        int  installedSize = 0;
        int  count = 0;
        int  beforeCount = 0;

        ArrayList<AppTrackingInfo> appTrackingList = new ArrayList<AppTrackingInfo>();
        SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMdd");
        
        // Despite its name, this first calendar gives the minDate boundary, which is the more
        // recent of the two dates.
        Calendar maxDay = Calendar.getInstance();
        maxDay.add(Calendar.DATE, - minDate);
        
        String min = sdf.format(maxDay.getTime());
        
        String max = null;
        // Reused for the older boundary, maxDate days back.
        maxDay = Calendar.getInstance();
        maxDay.add(Calendar.DATE, - maxDate);
        
        max = sdf.format(maxDay.getTime());
        
        try{
            if (maxDate <= 0) {  // no upper bound: everything unused for at least minDate days
                cursor = TServiceAppTrackingAPI.newInstance().query(context,  null, 
                        "lastCheckTime" + " <= '" + min + "' AND " + 
                        "count" + " = '0'" ,
                        null, "lastCheckTime" + " DESC ");
            } else {
                cursor = TServiceAppTrackingAPI.newInstance().query(context,  null,    
                        "lastCheckTime" + " <= '" + min + "' AND " +
                        "lastCheckTime" + " >= '" + max + "' AND " + 
                        "count" + " = '0'" ,
                        null, "lastCheckTime" + " DESC ");
            }
            
            if(cursor == null || cursor.getCount() == 0) {
                return appTrackingList;
            }
            
            while(cursor.moveToNext()) {
                packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                lastExecuteTime = cursor.getString(cursor.getColumnIndex("lastCheckTime"));
                count = cursor.getInt(cursor.getColumnIndex("count"));
                installedSize = cursor.getInt(cursor.getColumnIndex("installedSize"));
                beforeCount = cursor.getInt(cursor.getColumnIndex("beforeCount"));
                beforeLastExecuteTime = cursor.getString(cursor.getColumnIndex("beforeLastCheckTime"));
                // Filtering happens after the query, so rows for excluded packages are read but
                // not returned.
                if (isTargetApp(context, packageName)) {
                    appTrackingList.add(new AppTrackingInfo(packageName, lastExecuteTime, count, installedSize, beforeLastExecuteTime, beforeCount));
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return appTrackingList;
    }
    
    /**
     * Sizes are compared in the unit getPackageSize stores, code plus data size from PackageStats.
     * Example: minAppSize 1048576 with maxAppSize -1 returns every row of at least that size. Only
     * -1 removes the upper bound; any other negative maxAppSize with a non-negative minimum
     * matches nothing.
     */
    public static ArrayList<AppTrackingInfo> getAppTrackingListForAppSize(Context context, int minAppSize, int maxAppSize){
        Cursor cursor = null;
        String packageName = null;
        String lastExecuteTime = null;
        String beforeLastExecuteTime = null;
        int  installedSize = 0;
        int  count = 0;
        int  beforeCount = 0;
        
        ArrayList<AppTrackingInfo> appTrackingList = new ArrayList<AppTrackingInfo>();
        
        String query = null ;
        // -1 means no upper size limit
        if (maxAppSize == -1) {
            query = "installedSize" + " >= '" + minAppSize + "'";
        } else {
            query = "installedSize" + " >= '" + minAppSize +
            "' AND " + "installedSize" + " <= '" + maxAppSize + "'";
        }

        try{
            // No sort order is passed, so rows come back in whatever order the provider returns.
            cursor = TServiceAppTrackingAPI.newInstance().query(context,  null, query, null, null);
            if(cursor == null || cursor.getCount() == 0) {
                return appTrackingList;
            }
            
            while(cursor.moveToNext()) {
                packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                lastExecuteTime = cursor.getString(cursor.getColumnIndex("lastCheckTime"));
                count = cursor.getInt(cursor.getColumnIndex("count"));
                installedSize = cursor.getInt(cursor.getColumnIndex("installedSize"));
                beforeCount = cursor.getInt(cursor.getColumnIndex("beforeCount"));
                beforeLastExecuteTime = cursor.getString(cursor.getColumnIndex("beforeLastCheckTime"));
                if (isTargetApp(context, packageName)) {
                    appTrackingList.add(new AppTrackingInfo(packageName, lastExecuteTime, count, installedSize, beforeLastExecuteTime, beforeCount));
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return appTrackingList;
    }
    
    /**
     * Lists rows with count >= 0 ordered by count, least used first when isOrderByAsc is true,
     * then keeps only those that pass isTargetApp.
     */
    public static ArrayList<AppTrackingInfo> getAppTrackingListForTimes(Context context, boolean isOrderByAsc){
        Cursor cursor = null;
        String packageName = null;
        String lastExecuteTime = null;
        String beforeLastExecuteTime = null;
        int  installedSize = 0;
        int  count = 0;
        int  beforeCount = 0;
        
        ArrayList<AppTrackingInfo> appTrackingList = new ArrayList<AppTrackingInfo>();
        String ascStr = null;
        
        if (isOrderByAsc){
            ascStr = " ASC";
        } else {
            ascStr = " DESC";
        }
        
        try{
            cursor = TServiceAppTrackingAPI.newInstance().query(context,  null, 
                    "count" + " >= '0' " , 
                    null, 
                    "count" + ascStr);
            if(cursor == null || cursor.getCount() == 0) {
                return appTrackingList;
            }
            
            while(cursor.moveToNext()) {
                packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                lastExecuteTime = cursor.getString(cursor.getColumnIndex("lastCheckTime"));
                count = cursor.getInt(cursor.getColumnIndex("count"));
                installedSize = cursor.getInt(cursor.getColumnIndex("installedSize"));
                beforeCount = cursor.getInt(cursor.getColumnIndex("beforeCount"));
                beforeLastExecuteTime = cursor.getString(cursor.getColumnIndex("beforeLastCheckTime"));
                
                if (isTargetApp(context, packageName)) {
                    appTrackingList.add(new AppTrackingInfo(packageName, lastExecuteTime, count, installedSize, beforeLastExecuteTime, beforeCount));
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        
        return appTrackingList;
    }
    
    
    /**
     * Overwrites the size column with a fresh measurement. A package with no row is unaffected,
     * because the update matches nothing, and a failed measurement stores 0.
     */
    public static void updateInstalledPackageSize(Context context, String packageName) {
        LogUtils.d("TserviceAppTracking", "START updateInstalledPackageSize : " + packageName);
        // Blocks this thread until the size callback or the failure path releases the latch.
        long installedSize = getPackageSize(context, packageName);
        ContentValues contentValue = new ContentValues();
        contentValue.put("installedSize", installedSize);    
        TServiceAppTrackingAPI.newInstance().update(context,  contentValue, "packageName='" + packageName + "'; ", null);
        LogUtils.d("TserviceAppTracking", "END updateInstalledPackageSize : " + packageName + ", Size : " + installedSize);
    }
    
    /**
     * Starts the size lookup on a new thread, waits on a latch counted down by either the stats
     * callback or the thread's failure path, then reads the result field. CountDownLatch
     * guarantees that the value written before countDown is visible here once await returns.
     * Returns 0 if the wait is interrupted or the lookup fails.
     */
    public static long getPackageSize(Context context, String packageName) {

        CountDownLatch mLatch = new CountDownLatch(1);
        PackageSizeRunnable packageRun = new PackageSizeRunnable(context, mLatch, packageName);
        
        Thread mThread = new Thread(packageRun);
        mThread.start();

        // Wait until the stats callback (or a failure) releases the latch
        try {
            mLatch.await();
        } catch (Exception e) {
        	e.printStackTrace();
        	return 0L;
        }

        return packageRun.mInstalledSize;
    }
    
    /**
     * Compares the package's first signature with the first signature of the "android" framework
     * package, and equal means platform-signed. A name the package manager doesn't know returns
     * false.
     */
    public static boolean isThisASystemPackage(Context context, String packageName) 
    {
        boolean bRet = false;
        try 
        {
            PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(packageName, 
                                                        android.content.pm.PackageManager.GET_SIGNATURES    | 
                                                        android.content.pm.PackageManager.GET_DISABLED_COMPONENTS | 
                                                        android.content.pm.PackageManager.GET_UNINSTALLED_PACKAGES );
            
            PackageInfo sys = context.getPackageManager().getPackageInfo("android", android.content.pm.PackageManager.GET_SIGNATURES);
            // Signed with the platform key means it is a system package
            if ((mPackageInfo != null) && (mPackageInfo.signatures != null)) {
                // Only the first signature of each side is compared, so a package with several
                // signers matches on its first one alone.
                bRet = sys.signatures[0].equals(mPackageInfo.signatures[0]);
            }
        } 
        catch (android.content.pm.PackageManager.NameNotFoundException e) {} 
        return bRet;
    }
    
    /**
     * Holds one size result per lookup, with the latch shared with the waiting caller.
     * mInstalledSize stays 0 if the lookup fails.
     */
    static class PackageSizeRunnable implements Runnable{
        private Context mContext = null;
        private String mPackageName = null;
        
        /**
         * Written on the callback's thread and read by getPackageSize after the latch opens.
         */
        public long mInstalledSize = 0;
        CountDownLatch mLatch = null;

        public PackageSizeRunnable(Context context, CountDownLatch latch, String packageName) {
            mLatch = latch;
            mContext = context;
            mPackageName = packageName;
        }

        @Override
        public void run() {
            
            try {
                android.content.pm.PackageManager pkgm = mContext.getPackageManager();

                // getPackageSizeInfo is a hidden API, so it is called through reflection
                Method getSizeInfo = pkgm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);

                // The callback may arrive on another thread after run returns, so the latch, not
                // the end of this thread, signals completion.
                getSizeInfo.invoke(pkgm, mPackageName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                        // Sum of code and data size only; cache and external storage sizes are not
                        // counted.
                        mInstalledSize = pStats.codeSize + pStats.dataSize;
                        mLatch.countDown();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // Releases the waiting caller on failure so getPackageSize returns instead of
                // waiting, with the size left at 0.
                mLatch.countDown();
            }

        }
    }
    
    /**
     * For each packageName, keeps the row with the smallest rowid and deletes the rest, so each
     * package ends with one row and getAppTrackInfoForPackage reads that one. The subquery names
     * the appTracking table directly. Errors are printed and swallowed.
     */
    public static void deleteDuplicate(Context context) {
        try {
            TServiceAppTrackingAPI.newInstance().delete(context,
                  "rowid not in (select min(rowid) from appTracking group by packageName) ;",null);
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }
}
