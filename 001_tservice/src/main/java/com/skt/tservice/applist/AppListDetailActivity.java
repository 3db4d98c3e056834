/*
 * Shows the full app list in one of two tabs, an all-apps view and a category view, and turns taps
 * and long-presses on list items into launch, store, enable/disable, uninstall, bookmark and
 * detail-page actions. The constructor builds the shared item-click handler and package-change
 * listener before onCreate runs. init() then hands the handler to both list views and registers
 * the listener with the singleton PackageReceiver. The list views report the number of checked
 * items through onDownloadCount, which drives the bottom download bar and back-button behaviour. A
 * static package name carries a pending disable from the confirmation popup to the next
 * package-change event.
 */
package com.skt.tservice.applist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.TServiceAppView;
import com.skt.tservice.TServiceMainActivity;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.applist.dialog.AppLongTabPopup;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.packages.PackageReceiver;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.TserviceUtilityInterface;

import java.util.ArrayList;

public class AppListDetailActivity extends BaseActivity implements View.OnClickListener {

    private final String LOG_TAG = AppListDetailActivity.class.getName();
    /**
     * Package whose updates are being removed before it is disabled; an empty value means nothing
     * is pending. It is static, so it outlives this activity instance until onPackageChanged
     * consumes it.
     */
    private static String AFTER_ENABLED_APP = "";
    public static boolean IS_BOOKMARK_CHANGED = false;
    private Button mAllBtn;
    private Button mCategoryBtn;

    private AppListCategoryView mCategoryView;
    private AppListAllView mAllView;
    private AppListManager mAppListMgr;
    private onAppItemClick mAppItemClickEvent;
    private PackageReceiver mPackageReceiver;
    private PackageReceiver.onPackageListenerForAppListDetail mListener;
    private Context mContext;
    private LinearLayout mDownloadCountLayout;
    private TextView mDownloadCountText;
    /**
     * Count of items checked for download in the visible tab, pushed in by the list views. A value
     * above zero shows the download bar and makes back clear the checks instead of leaving.
     */
    private int mDownloadCnt;
    private AppLongTabPopup mAppLongTabPopup;

    private AppIconDownloader mAppIcondownloader;

    public AppListDetailActivity() {
        mAppIcondownloader = null;
        // One handler instance is shared by both list views, so every callback must work out which
        // tab is visible from the button selection state.
        mAppItemClickEvent = new onAppItemClick() {

            @Override
            public void onItemLongClcik(View view, final AppListData selectData) {
                // An entry counts as not deletable when it is a system app or is not installed at
                // all. A package that PackageManager cannot find stays deletable unless
                // isInstalled() is false.
                boolean isDeleteUnAble;
                isDeleteUnAble = false;
                PackageInfo info = com.skt.tservice.packages.PackageManager
                        .getInstalledPackaged(
                                mContext,
                                selectData.getPackageName());
                if (info != null) {
                    isDeleteUnAble = ApplicationUtils.checkForSystemApp(info);
                }
                if (!selectData.isInstalled()) {
                    isDeleteUnAble = true;
                }



                // Passed to the popup so it builds its menu for this detail screen.
                final boolean isDetail = true;

                mAppLongTabPopup = new AppLongTabPopup(
                        mContext,
                        new AppLongTabPopup.LongTabPopupListener() {

                            @Override
                            public void onItemClick(int postion) {
                                switch (postion) {
                                    case 0:
                                        // Position 0 toggles the bookmark and flags the main
                                        // screen to reload its app list.
                                        mAppListMgr
                                                .setUpdateDBAppListForBookMark(selectData);
                                        TServiceMainActivity.IS_REFRESH_APP = true;
                                        break;
                                    case 1:
                                        onMoveDetailPage(selectData);
                                        break;
                                    case 2:
                                        // isDeleteUnAble comes back from the popup, which received
                                        // the flag computed above. When the device utility is
                                        // available, protected apps get the enable/disable flow.
                                        // Without it they get only the cannot-delete notice, and
                                        // ordinary apps are uninstalled.
                                        if (mAppLongTabPopup
                                                .isDeleteUnAble()
                                                && DeviceUtil.isDeviceAvailableTserviceUtility(mContext)) {

                                            showEnabledAppPopup(selectData);
                                        }
                                        else if (mAppLongTabPopup.isDeleteUnAble()) {
                                            showDeleteUnAblePopup();
                                        } else {
                                            ApplicationUtils
                                                    .removeApplication(
                                                            mContext,
                                                            selectData
                                                                    .getPackageName(),
                                                            true);
                                        }
                                        break;
                                }
                            }
                        }, isDeleteUnAble,
                        selectData.isInstalled(),
                        isDetail);
                mAppLongTabPopup
                        .showPopupMenu(view, 0);
            }

            @Override
            public void onItemClick(AppListData selectedData) {

                if (selectedData.getPackageName().equals(
                        "com.skt.RInstallAgent".toString())
                        && !selectedData.isInstalled()) {
                    // An uninstalled RInstallAgent entry does nothing on click.
                } else {
                    // The checks run in order. A disabled app with no update is re-enabled, and a
                    // disabled app with an update opens the store. Unable reason "P" opens the
                    // detail screen with the app ID. Anything else launches the app and clears its
                    // first-update mark.
                    if (!selectedData.isEnabled() && !selectedData.isUpdate()) {
                        TserviceUtilityInterface.getInstance(mContext).sendAppEnable(
                                selectedData.getPackageName(), true);
                    } else if (!selectedData.isEnabled() && selectedData.isUpdate()) {
                        ApplicationUtils.moveStore(mContext, selectedData.getTstorePID(),
                                selectedData.getPackageName());
                    } else if (selectedData.getUnableReason().equals("P")) {
                        Intent intent = new Intent(mContext,
                                ApplicationDetailActivity.class);
                        intent.putExtra("disabledAppID",
                                selectedData.getAppID());
                        mContext.startActivity(intent);
                    } else {
                        ApplicationUtils.startApplication(mContext, selectedData);
                        selectedData.setFirstUpdate(false);
                    }
                }
            }

            @Override
            public void onMoveDetailPage(AppListData data) {
                Intent intent = new Intent(AppListDetailActivity.this,
                        ApplicationDetailActivity.class);
                intent.putExtra("AppPackageName", data.getPackageName().replace("http://", ""));
                intent.putExtra("PrefixUrl", TServiceAppView.mprefixUrl);
                startActivity(intent);
            }

            @Override
            public void onDownloadCount(int downloadCnt) {
                mDownloadCnt = downloadCnt;
                // Only the label and layout change here; the checked items themselves stay in the
                // list view.
                mDownloadCountText.setText(mDownloadCnt + "개 App 다운로드");
                setDownloadLayout();
            }

            @Override
            public void onSmoothScrollToPosition(int pos) {
                // The button selection state tells which list is on screen, so only the visible
                // list scrolls.
                if (mAllBtn.isSelected()) {
                    mAllView.smoothScrollToPosition(pos);
                } else {
                    mCategoryView.smoothScrollToPosition(pos);
                }
            }
        };
        mListener = new PackageReceiver.onPackageListenerForAppListDetail() {

            @Override
            public void onPackageChanged() {
                // A pending package from the remove-updates path is disabled here, after the
                // package change signals that its updates are gone. It is cleared so the disable
                // is sent only once.
                if (!AFTER_ENABLED_APP.equals("")) {
                    TserviceUtilityInterface.getInstance(mContext).sendAppDisable(
                            AFTER_ENABLED_APP, true);
                    AFTER_ENABLED_APP = "";
                }
                // The refresh of both lists is posted rather than run inline, so it happens on a
                // later pass of the current thread's message queue. Both lists are refreshed so
                // the hidden tab is current when the user switches to it.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        mCategoryView.refresh();
                        mAllView.refresh();

                    }
                });
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list_detail);

        TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
        titlebar.setSubPageEnable(true, " App List", false, null, this);
        titlebar.setPrevBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // mContext is set before init() because the shared handler, the popups and the padding
        // helper all use it.
        mContext = this;
        init();
    }

    private void init() {
        mAppListMgr = new AppListManager(getApplicationContext());
        mPackageReceiver = PackageReceiver.getInstance();
        // The receiver is a singleton holding one detail listener; onDestroy sets it back to null.
        mPackageReceiver.setPackageListenerForDetail(mListener);

        mAllBtn = (Button) findViewById(R.id.btnAppView);
        mCategoryBtn = (Button) findViewById(R.id.btnCategory);
        mAllBtn.setOnClickListener(this);
        mCategoryBtn.setOnClickListener(this);

        mAllView = (AppListAllView) findViewById(R.id.appAllView);
        mCategoryView = (AppListCategoryView) findViewById(R.id.categoryView);

        mAllView.setAppItemClickListener(mAppItemClickEvent);
        mCategoryView.setAppItemClickListener(mAppItemClickEvent);

        mDownloadCountLayout = (LinearLayout) findViewById(R.id.appDownLoadBtn);
        mDownloadCountText = (TextView) findViewById(R.id.downloadCountBtn);

        mDownloadCountLayout.setOnClickListener(this);
        setDownloadLayout();
        // The screen always opens on the all-apps tab.
        setAppView(false);

    }

    /**
     * true selects the category tab and false selects the all-apps tab. Each branch sets both
     * buttons and both views so exactly one tab is selected and visible.
     */
    private void setAppView(boolean isNew) {
        if (isNew) {
            mCategoryBtn.setSelected(true);
            mCategoryView.setVisibility(View.VISIBLE);

            mAllBtn.setSelected(false);
            mAllView.setVisibility(View.GONE);
        } else {
            mAllBtn.setSelected(true);
            mAllView.setVisibility(View.VISIBLE);

            mCategoryBtn.setSelected(false);
            mCategoryView.setVisibility(View.GONE);
        }
    }

    private void refresh() {
        if (mCategoryBtn.isSelected()) {
            mAllView.refresh();
        } else {
            mCategoryView.refresh();
        }
    }

    /**
     * Only the selected list gets the 53dp bottom padding, which keeps its last rows clear of the
     * download bar. The padding is removed when the count drops to zero.
     */
    private void setDownloadLayout() {

        if (mDownloadCnt > 0) {
            mDownloadCountLayout.setVisibility(View.VISIBLE);
            if (mAllBtn.isSelected()) {
                mAllView.setPadding(0, 0, 0, ImageUtil.getDP2PX(mContext, 53));
            } else {
                mCategoryView.setPadding(0, 0, 0, ImageUtil.getDP2PX(mContext, 53));
            }
        } else {
            mDownloadCountLayout.setVisibility(View.GONE);
            if (mAllBtn.isSelected()) {
                mAllView.setPadding(0, 0, 0, 0);
            } else {
                mCategoryView.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Detaching the listener keeps the singleton receiver from calling into a destroyed
        // activity's views.
        mPackageReceiver.setPackageListenerForDetail(null);
        mAllView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // While items are checked, back clears the selection and stays on screen. With nothing
        // checked it finishes with result code 20 for the caller.
        if (mDownloadCnt > 0) {
            setCheckedClear();
        } else {
            setResult(20);
            finish();
        }
    }

    private void setCheckedClear() {
        if (mCategoryBtn.isSelected()) {
            mCategoryView.setCheckedClear();
        } else {
            mAllView.setCheckedClear();
        }
    }

    @Override
    public void onClick(View v) {
        // The download button sends the checked items of the visible tab to multiDownload. The
        // checks are cleared once the download starts.
        if (v.getId() == R.id.appDownLoadBtn) {
            ApplicationUtils.multiDownload(mContext, getDownloadList(),
                    new ApplicationUtils.onApplistActionListener() {

                        @Override
                        public void onStartDownload() {
                            setCheckedClear();
                        }
                    });
        } else if (v.getId() == R.id.btnAppView) {
            // Switching tabs resets the download count and bar first, because the checked items
            // belong to the tab being left. Tapping the tab that is already selected does nothing.
            if (!mAllBtn.isSelected()) {
                mDownloadCnt = 0;
                setDownloadLayout();
                setAppView(false);
                refresh();
            }
        }
        else if (v.getId() == R.id.btnCategory) {
            if (!mCategoryBtn.isSelected()) {
                mDownloadCnt = 0;
                setDownloadLayout();
                // The category data is requested before the category view is shown.
                mCategoryView.requestCategory();
                setAppView(true);
                refresh();
            }
        }

    }

    // -------------------- Enable Check --------------------

    private void showEnabledAppPopup(AppListData selectData) {

        // The confirmation text depends on the app's state. An enabled app for which
        // checkUpdateApp returns false gets the remove-updates-then-disable message and
        // isUpdatedApp = true. Any other enabled app gets the plain disable message, and a
        // disabled app is asked whether to re-enable.
        String msg = "";
        boolean isUpdatedApp = false;

        PackageInfo info = PackageManager
                .getInstalledPackaged(this, selectData.getPackageName());

        if (selectData.isEnabled()) {
            if (!ApplicationUtils.checkUpdateApp(info)) {
                msg = "시스템 영역에 설치된 앱으로 업데이트 제거 후 사용 중지됩니다";
                isUpdatedApp = true;
            } else {
                msg = "시스템 영역에 설치된 앱으로 사용중지 됩니다.";
            }
        } else {
            msg = "사용 중지를 해제 하시겠습니까?";
        }
        LogUtils.d(LOG_TAG, "=================================================");
        LogUtils.d(LOG_TAG, "appName : " + selectData.getAppName());
        LogUtils.d(LOG_TAG, "isEnabled : " + selectData.isEnabled());
        LogUtils.d(LOG_TAG, "msg : " + msg);
        LogUtils.d(LOG_TAG, "=================================================");
        showEnabledPopup(selectData, msg, isUpdatedApp);
    }

    /**
     * Confirm acts on the state the app had when the popup opened, and cancel only closes the
     * popup.
     */
    private void showEnabledPopup(final AppListData selectData, String msg,
            final boolean isUpdatedApp) {
        PopupDialog popup = new PopupDialog(mContext,
                "안내", msg, true);

        popup.setPositiveButton("확인", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!selectData.isEnabled()) {
                    TserviceUtilityInterface.getInstance(mContext).sendAppEnable(
                            selectData.getPackageName(), true);
                } else {
                    // In this case the app's updates are removed first and the package is
                    // recorded. The disable is sent later by onPackageChanged once the removal has
                    // registered.
                    if (isUpdatedApp) {
                        ApplicationUtils.removeApplication(mContext, selectData.getPackageName(),
                                true);
                        AFTER_ENABLED_APP = selectData.getPackageName();
                    } else {
                        TserviceUtilityInterface.getInstance(mContext).sendAppDisable(
                                selectData.getPackageName(), true);
                    }
                }
            }
        });

        popup.setNegativeButton("취소", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        popup.show();
    }

    /**
     * Informational only: the popup shows a system-app notice and its button just closes it.
     */
    private void showDeleteUnAblePopup() {

        PopupDialog popup = new PopupDialog(
                mContext, "안내", "시스템 내장 어플리케이션은 삭제가 불가능 합니다.",
                true);

        popup.setPositiveButton("확인", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        popup.show();
    }

    // -------------------- Multi Download --------------------

    private ArrayList<AppListData> getDownloadList() {
        // The list comes from whichever tab is selected, matching the count shown in the download
        // bar.
        if (mCategoryBtn.isSelected()) {
            return mCategoryView.getDownLoadList();
        } else {
            return mAllView.getDownLoadList();
        }
    }

    /**
     * Callbacks the two list views invoke on the handler registered through
     * setAppItemClickListener. The method name onItemLongClcik is part of the contract and must
     * match in every implementation.
     */
    public interface onAppItemClick {

        public void onItemLongClcik(View view, AppListData selectData);

        public void onItemClick(AppListData selectedData);

        public void onMoveDetailPage(AppListData selectData);

        public void onDownloadCount(int downlaodCount);

        public void onSmoothScrollToPosition(int position);
    }

}
