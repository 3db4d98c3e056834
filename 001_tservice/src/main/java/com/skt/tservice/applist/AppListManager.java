/*
 * Syncs the app-list database with the device and builds request lists from it, through the
 * app-list provider API. updateInstalledAppList records each entry's install, update, enabled,
 * version and install-time state from PackageManager. getReqAppDBList splits stored rows into
 * installed-app requests and a side list of uninstalled app IDs. The remaining methods update or
 * delete rows by package name or app ID, and keep the separate bookmark table in step with an
 * entry's bookmark flag.
 */
package com.skt.tservice.applist;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.network.common_model.app.model.ReqAppDBList;
import com.skt.tservice.network.common_model.app.model.ReqUnInstAppDBList;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.provider.TServiceAPI;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.provider.TServiceAppListAPI;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AppListManager {

    private static final String LOG_TAG = AppListManager.class.getName();

    /**
     * Filled only as a side effect of getReqAppDBList, so getNotInstalledList returns that call's
     * uninstalled entries.
     */
    ArrayList<ReqUnInstAppDBList> notInstalledList = new ArrayList<ReqUnInstAppDBList>();

    private TServiceAppListAPI mApi;
    private Context mContext;

    public AppListManager(Context context) {
        mContext = context;
        mApi = TServiceAPIFactory.getAppListAPI();
    }

    public void updateInstalledAppList(ArrayList<AppListData> resAppList) {

        ArrayList<AppListData> appList = new ArrayList<AppListData>();
        for (AppListData data : resAppList) {
            PackageInfo info;
            boolean isInstalled = true;
            boolean isUpdate = false;
            boolean isEnabled = false;
            String version = "";
            long installedTime = 0;
            info = PackageManager.getInstalledPackaged(mContext, data.getPackageName());
            // An app counts as missing only when both the PackageInfo lookup and the launch-intent
            // lookup fail. Missing apps are stored as enabled. An app found only through its
            // launch intent keeps enabled false, an empty version and install time 0.
            if (info == null && mContext.getPackageManager().getLaunchIntentForPackage(
                    data.getPackageName()) == null) {
                isInstalled = false;
                isEnabled = true;
            } else {
                // 설치 상태 표시
                isInstalled = true;
                if (info != null) {
                    isEnabled = info.applicationInfo.enabled;
                    LogUtils.d(LOG_TAG, "isEnabled : " + isEnabled + "   appName : "
                            + data.getAppName());
                    version = String.valueOf(info.versionCode);

                    // The server version must parse as an integer, otherwise Integer.valueOf
                    // throws. Example: device versionCode 5 against server version "7" sets
                    // isUpdate.
                    if (info.versionCode < Integer.valueOf(data.getServerAppVersion())) {
                        // 업데이트 가능 표시
                        isUpdate = true;
                    }
                    installedTime = info.firstInstallTime;
                }
            }
            if (data.getPackageName().indexOf("http://") != -1) {
                isInstalled = true;
            }
            data.setInstalled(isInstalled);
            data.setUpdate(isUpdate);
            data.setDeviceAppVersion(version);
            data.setEnabled(isEnabled);
            data.setInstalledTime(Long.toString(installedTime));

            appList.add(data);
        }
        // The whole batch is written in one call, matched by package name.
        mApi.updateAllForPackageName(mContext, appList);
    }

    public ArrayList<ReqAppDBList> getReqAppDBList() {

        ArrayList<ReqAppDBList> reqAppList = new ArrayList<ReqAppDBList>();
        // The side list is cleared on every call so entries from an earlier run do not build up.
        notInstalledList.clear();
        ArrayList<AppListData> dataList = mApi.getAppListAll(mContext);
        HashMap<String, Integer> bookmarkList = TServiceAPIFactory.getBookMarkAppAPI()
                .getBookMarkAppAll(mContext);

        for (AppListData data : dataList) {
            // An installed app with unable reason "N" is put in neither list. The favourite flag
            // is "1" when the package appears in the bookmark table, otherwise "0".
            if (data.isInstalled() && !data.getUnableReason().equals("N")) {
                ReqAppDBList app = new ReqAppDBList();
                app.reqAppID = data.getAppID();
                app.reqAppVer = data.getDeviceAppVersion();
                if (bookmarkList.containsKey(data.getPackageName()))
                    app.reqIsFavorite = "1";
                else
                    app.reqIsFavorite = "0";
                app.reqPackageName = data.getPackageName();

                reqAppList.add(app);
            } else if (!data.isInstalled()) {
                ReqUnInstAppDBList app = new ReqUnInstAppDBList();
                app.reqAppID = data.getAppID();
                notInstalledList.add(app);
            }
        }

        // Returns null rather than an empty list when no installed app qualifies, so callers must
        // check for null.
        if (reqAppList.size() == 0) {
            reqAppList = null;
        }

        return reqAppList;
    }

    public ArrayList<ReqUnInstAppDBList> getNotInstalledList() {
        return notInstalledList;
    }

    public void updateAppList(ArrayList<AppListData> appList) {

        mApi.updateAllForAppID(mContext, appList);
    }

    /**
     * Merges server data into a stored row field by field, and a null field leaves the stored
     * value as it is. A new icon URL also resets the stored icon file path. The display flag is
     * copied even when it has not changed.
     */
    public void updateAppListMake(AppListData dbData, AppListData appData) {

        if (appData.getAppName() != null) {
            dbData.setAppName(appData.getAppName());
        }
        if (appData.getAppPrice() != null) {
            dbData.setAppPrice(appData.getAppPrice());
        }
        if (appData.getServerAppVersion() != null) {
            dbData.setServerAppVersion(appData.getServerAppVersion());
        }
        if (appData.getDescription() != null) {
            dbData.setDescription(appData.getDescription());
        }
        if (appData.getIconUrl() != null) {
            dbData.setIconUrl(appData.getIconUrl());
            dbData.setIconFilePath("");
        }
        if (appData.getPackageName() != null) {
            dbData.setPackageName(appData.getPackageName());
        }
        if (appData.getPriority() != null) {
            dbData.setPriority(appData.getPriority());
        }
        if (appData.getTstorePID() != null) {
            dbData.setTstorePID(appData.getTstorePID());
        }
        if (appData.getUnableReason() != null) {
            dbData.setUnableReason(appData.getUnableReason());
        }
        dbData.setDisplay(appData.isDisplay());
    }

    public void update(ContentValues contentValues, String packageName) {
        mApi.update(mContext, contentValues, "packageName=?",
                new String[] { String.valueOf(packageName) });
    }

    public void updateToAppID(ContentValues contentValues, String appID) {

        mApi.update(mContext, contentValues,
                "appID=?",
                new String[] { String.valueOf(appID) });
    }

    /**
     * Returns the provider's update result for rows matching the app ID.
     */
    public int updateIsBookMarkToAppID(AppListData appData) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isBookMark", appData.isBookMark());

        return mApi.update(mContext, contentValues,
                "appID=?",
                new String[] { String.valueOf(appData.getAppID()) });
    }

    /**
     * Reads the current bookmark flag and does the opposite in the bookmark table: a bookmarked
     * app is deleted and an unbookmarked one is inserted. It does not change the flag itself.
     */
    public void updateIsBookMark(AppListData appData) {

        if (appData.isBookMark()) {
            TServiceAPIFactory.getBookMarkAppAPI().deleteBookMarkApp(mContext,
                    appData.getPackageName());
        } else {
            TServiceAPIFactory.getBookMarkAppAPI().insert(mContext, appData.getPackageName());
        }
    }

    public void deleteAppListToAppID(AppListData appData) {

        Uri uri = mApi.getContentUri(TServiceAPI.TserviceType.APPLIST);
        mContext.getContentResolver().delete(uri,
                "appID=?", new String[] { String.valueOf(appData.getAppID()) });
    }

    public void deleteAppList(AppListData appData) {

        Uri uri = mApi.getContentUri(TServiceAPI.TserviceType.APPLIST);
        mContext.getContentResolver().delete(uri,
                "packageName=?", new String[] { String.valueOf(appData.getPackageName()) });
    }

    /**
     * updateIsBookMark has to run before the flag is flipped, because it decides between insert
     * and delete from the old value. Example: an unbookmarked app is inserted, its flag becomes
     * true, and the "bookmark set" toast appears.
     */
    public AppListData setUpdateDBAppListForBookMark(AppListData data) {
        boolean isOldBookMark = data.isBookMark();
        updateIsBookMark(data);
        data.setBookMark(!isOldBookMark);
        if (!isOldBookMark) {
            Toast.makeText(mContext, "즐겨찾기 설정되었습니다.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "즐겨찾기 해제되었습니다.", Toast.LENGTH_SHORT).show();
        }
        return data;
    }
}
