/*
 * A custom view that lists installed apps in three collapsible sections (TOP, MID, BOTTOM) so the
 * user can check some and remove or disable them. The radio mode picks how apps are bucketed: by
 * how long since they were used, by how often they are used, or by size. The bucket contents come
 * from AppTrackingUtil and are filtered through addListView. Only one section is open at a time.
 * Opening one builds a fresh AppManagerListAdapter over that section's list, so
 * mAppManagerListAdapter, mType and mCount always describe the open section. The action button
 * collects the checked packages and removes or disables them on a background thread, after a
 * confirmation popup when system apps are involved.
 */
package com.skt.tservice.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.applist.AppListConst;
import com.skt.tservice.applist.AppListSettingViewOptionLayout;
import com.skt.tservice.applist.dialog.AppListViewSettingPopup;
import com.skt.tservice.appmanager.data.AppManagerListData;
import com.skt.tservice.appmanager.data.AppTrackingInfo;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.network.common_model.app.model.ResExceptApp;
import com.skt.tservice.network.protocol.ProtocolExceptAppList;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.packages.PackageReceiver;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.DateUtil;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.TserviceUtilityInterface;

import java.util.ArrayList;
import java.util.Iterator;

public class AppManagerListView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View mContentView = null;

    /**
     * The current radio mode, one of the three *_RADIO_BTN keys. It is static, so every instance
     * and the static getRadioType share a single value.
     */
    private static String mListType = "";
    /**
     * The view type last chosen in the view-option popup. It is static and is only written by
     * showAppViewOption; other classes read it.
     */
    public static AppListConst.VIEW_TYPE APP_DELETE_VIEW_TYPE = AppListConst.VIEW_TYPE.ALL;

    /**
     * Keys for the radio mode stored in mListType, compared with equals() throughout. The
     * LISTVIEW_* keys below name the section stored in mType and passed to addListView.
     */
    public static String PERIOD_RADIO_BTN = "peroid";
    public static String APPSIZE_RADIO_BTN = "appsize";
    public static String TIMES_RADIO_BTN = "times";
    public static String LISTVIEW_TOP = "top";
    public static String LISTVIEW_MID = "mid";
    public static String LISTVIEW_BOTTOM = "bottom";

    /**
     * Backing lists for the three sections, created once in init and reused: they are cleared and
     * refilled on every rebuild rather than replaced.
     */
    private ArrayList<AppManagerListData> mContentTOP = null;
    private ArrayList<AppManagerListData> mContentMID = null;
    private ArrayList<AppManagerListData> mContentBOTTOM = null;

    private AppManagerListData mAppListData;

    private RadioButton mPeriodRadioBtn;
    private RadioButton mTimesRadioBtn;
    private RadioButton mAppSizeRadioBtn;

    private RelativeLayout mLayoutTOP;
    private LinearLayout mListLayoutTOP;
    private ListView mListViewTOP;

    private RelativeLayout mLayoutMID;
    private LinearLayout mListLayoutMID;
    private ListView mListViewMID;

    private RelativeLayout mLayoutBOTTOM;
    private LinearLayout mListLayoutBOTTOM;
    private ListView mListViewBOTTOM;

    private TextView mTitleTextViewTOP;
    private TextView mTitleTextViewMID;
    private TextView mTitleTextViewBOTTOM;

    /**
     * Pixel heights given to each ListView so that it shows all rows inside the outer ScrollView.
     * Each is measured by getTotalHeightofListView when its section opens or its data changes.
     */
    private int mListViewTOPHeight = 0;
    private int mListViewMIDHeight = 0;
    private int mListViewBOTTOMHeight = 0;

    /**
     * The LISTVIEW_* key of the section that is currently open. It stays empty until a section is
     * first opened, and in that state the notify methods and deleteList change no layout.
     */
    private String mType = "";

    private ImageView mTitleImageViewTOP;
    private ImageView mTitleImageViewMID;
    private ImageView mTitleImageViewBOTTOM;

    /**
     * The number of checked rows in the open section. It drives the action button's visibility and
     * its label text.
     */
    private int mCount = 0;
    private LinearLayout mAppManagerBtn;
    private TextView mAppManagerTextView;

    /**
     * Days since the install day stored in preferences, plus one, or 0 when no install day is
     * stored. In period mode it decides which sections appear and which ranges are queried.
     */
    private int mDDay = 0;

    private ScrollView mAppManagerScrollView;

    private TextView mPeriodTextView;
    private TextView mTimesTextView;
    private TextView mAppSizeTextView;

    private TextView mBottomTextView;

    private ImageView mListLineTOP;
    private ImageView mListLineMID;
    private ImageView mListLineBOTTOM;

    private AppListSettingViewOptionLayout mHeaderView;

    ProtocolExceptAppList mExceptionAppList= null;

    /**
     * The adapter of the open section only. It stays null until a section is first opened, which
     * is why the public refresh methods check it for null.
     */
    private AppManagerListAdapter mAppManagerListAdapter;

    /**
     * The packages captured when the action button is pressed. The background thread in delete()
     * reads this list.
     */
    private ArrayList<String> mPackageList = null;

    /**
     * Listener for the option icon of the header layout created in init. It opens the view-option
     * popup.
     */
    private AppListSettingViewOptionLayout.onClickListenerForAppSetting onClickListenerForAppSetting =
            new AppListSettingViewOptionLayout.onClickListenerForAppSetting() {
        @Override
        public void onViewOptionClick() {
            showAppViewOption();
        }
    };

    /**
     * Row-click handler shared by every adapter. It toggles the row's check state, redraws the
     * list, and adjusts mCount by one in the matching direction. Example: checking two rows and
     * then unchecking one leaves mCount at 1, so the button stays visible with a count of 1. When
     * the count reaches 0 the button is hidden.
     */
    private AppManagerListAdapter.onDeleteAppListener mDeleteAppAdapterListener =
            new AppManagerListAdapter.onDeleteAppListener() {
        @Override
        public void onClickListener(int position) {
            mAppListData = mAppManagerListAdapter.getItem(position);
            mAppListData.setCheckBox(!mAppListData.isCheckBox());
            mAppManagerListAdapter.notifyDataSetChanged();
            if (mAppListData.getPackageName() != null) {
                LogUtils.d("AppManagerListView", "Selected app package name : "
                        + mAppListData.getPackageName());
            }

            if (mAppListData.isCheckBox()) {
                mCount += 1;
            } else {
                mCount -= 1;
            }

            if (mCount > 0) {
                // Passing the ScrollView itself as the focused view keeps the scroll position
                // steady while the button appears.
                mAppManagerScrollView.requestChildFocus(null, mAppManagerScrollView);
                mAppManagerBtn.setVisibility(View.VISIBLE);
                mAppManagerTextView.setText(mCount + "개 App 정리하기");
            } else {
                mAppManagerBtn.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Standard inflation constructor. All setup happens in init, so a view made from layout XML is
     * fully wired and starts loading its data right away.
     */
    public AppManagerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Inflates the layout, binds the views, and routes every clickable control to onClick. It then
     * resets to period mode and loads the lists. When the device utility is available, loading
     * waits for the server's exception list. Every callback (success, a null body, a server error
     * or a request failure) still clears the lists and runs getListItem, so the view is always
     * filled once.
     */
    private void init() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.appmanager_listview, this);

        mPeriodRadioBtn = (RadioButton) findViewById(R.id.periodRadioBtn);
        mTimesRadioBtn = (RadioButton) findViewById(R.id.timesRadioBtn);
        mAppSizeRadioBtn = (RadioButton) findViewById(R.id.appSizeRadioBtn);

        mPeriodTextView = (TextView) findViewById(R.id.periodTV);
        mTimesTextView = (TextView) findViewById(R.id.timesTV);
        mAppSizeTextView = (TextView) findViewById(R.id.appSizeTV);

        mListLineTOP = (ImageView) findViewById(R.id.listLineTOP);
        mListLineMID = (ImageView) findViewById(R.id.listLineMID);
        mListLineBOTTOM = (ImageView) findViewById(R.id.listLineBOTTOM);

        mAppManagerScrollView = (ScrollView) findViewById(R.id.appManagerScrollView);

        mBottomTextView = (TextView) findViewById(R.id.appManagerBottomTextView);
        mBottomTextView.setText(Html.fromHtml(getResources().getString(R.string.app_manager_bottom_string)));

        // Period mode is the default, and it is set in the same way on the mListType side just
        // below.
        mPeriodRadioBtn.setChecked(true);

        mContentTOP = new ArrayList<AppManagerListData>();
        mContentMID = new ArrayList<AppManagerListData>();
        mContentBOTTOM = new ArrayList<AppManagerListData>();

        mPeriodRadioBtn.setOnClickListener(this);
        mTimesRadioBtn.setOnClickListener(this);
        mAppSizeRadioBtn.setOnClickListener(this);

        mPeriodTextView.setOnClickListener(this);
        mTimesTextView.setOnClickListener(this);
        mAppSizeTextView.setOnClickListener(this);

        mLayoutTOP = (RelativeLayout) findViewById(R.id.titleLayoutTOP);
        mListLayoutTOP = (LinearLayout) findViewById(R.id.list_LayoutTOP);
        mListViewTOP = (ListView) findViewById(R.id.listViewTOP);
        mTitleImageViewTOP = (ImageView) findViewById(R.id.imageViewTOP);
        mLayoutTOP.setOnClickListener(this);

        mLayoutMID = (RelativeLayout) findViewById(R.id.titleLayoutMID);
        mListLayoutMID = (LinearLayout) findViewById(R.id.list_LayoutMID);
        mListViewMID = (ListView) findViewById(R.id.listViewMID);
        mTitleImageViewMID = (ImageView) findViewById(R.id.imageViewMID);
        mLayoutMID.setOnClickListener(this);

        mLayoutBOTTOM = (RelativeLayout) findViewById(R.id.titleLayoutBOTTOM);
        mListLayoutBOTTOM = (LinearLayout) findViewById(R.id.list_LayoutBOTTOM);
        mListViewBOTTOM = (ListView) findViewById(R.id.listViewBOTTOM);
        mTitleImageViewBOTTOM = (ImageView) findViewById(R.id.imageViewBOTTOM);
        mLayoutBOTTOM.setOnClickListener(this);

        mTitleTextViewTOP = (TextView) findViewById(R.id.titleTextViewTOP);
        mTitleTextViewMID = (TextView) findViewById(R.id.titleTextViewMID);
        mTitleTextViewBOTTOM = (TextView) findViewById(R.id.titleTextViewBOTTOM);

        mAppManagerBtn = (LinearLayout) findViewById(R.id.appManagerBtn);
        mAppManagerBtn.setOnClickListener(this);

        mAppManagerTextView = (TextView) findViewById(R.id.appManagerTextView);

        mHeaderView = new AppListSettingViewOptionLayout(mContext);
        mHeaderView.setOnClickListenerForAppSetting(onClickListenerForAppSetting);

        // An empty stored install day leaves mDDay at 0. Otherwise DateUtil.dDay's result is
        // shifted by one, so dDay returning 0 gives mDDay 1.
        if (!TServicePreference.getInstance().getInstallDay(mContext).equals("")) {
            mDDay = DateUtil.dDay(TServicePreference.
                    getInstance().getInstallDay(mContext)) + 1;
        }

        // All three sections start collapsed with empty lists before any data arrives.
        contentsClear();
        setRadioType(PERIOD_RADIO_BTN);
        titleLayoutVisible();
        if (DeviceUtil.isDeviceAvailableTserviceUtility(mContext)) {
            mExceptionAppList = new ProtocolExceptAppList();
            mExceptionAppList.request(mContext, new ProtocolObjectResponseListener<ResExceptApp>() {
                @Override
                public int OnResultSuccess(int msgID, ResExceptApp resObject) {
                    // A null response still builds the list, just without a new exception list.
                    if (resObject == null || resObject.exceptAppList == null) {
                        listClear();
                        getListItem();
                        return 0;
                    }
                    for (String packageName : resObject.exceptAppList) {
                        LogUtils.d("test", packageName);
                    }
                    // The server list is handed to AppTrackingUtil before getListItem runs, so the
                    // rebuild below uses the new list.
                    AppTrackingUtil.setServerExceptionAppList(resObject.exceptAppList);
                    listClear();
                    getListItem();
                    return 0;
                }
                @Override
                public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
                    listClear();
                    getListItem();
                    return 0;
                }
                @Override
                public int OnRequestFailed() {
                    listClear();
                    getListItem();
                    return 0;
                }
            });
        } else {
            listClear();
            getListItem();
        }
    }

    /**
     * Opens the view-option popup. The chosen type is saved only when the popup is dismissed, and
     * the header icon shows the "all" state only for VIEW_TYPE.ALL.
     */
    protected void showAppViewOption() {
        AppListViewSettingPopup.showDialogForDeleteMode(mContext, new AppListViewSettingPopup.Listener() {
            @Override
            public void onDissmiss(AppListConst.VIEW_TYPE viewType) {
                APP_DELETE_VIEW_TYPE = viewType;
                if (viewType.equals(AppListConst.VIEW_TYPE.ALL)) {
                    mHeaderView.setViewOptionIcon(true);
                } else {
                    mHeaderView.setViewOptionIcon(false);
                }
            }
        });
    }

    /**
     * Called after a package has been removed. It drops the package from the open section's
     * adapter, refreshes the title counts, and re-measures that section's ListView. If the
     * section's height falls to 0 (it has no rows left), the section collapses and its icon goes
     * back to the "more" drawable.
     */
    public void notifyDataSetChanged(String packageName) {
        if (mAppManagerListAdapter != null) {
            mAppManagerListAdapter.removeItem(packageName);
            mAppManagerListAdapter.notifyDataSetChanged();
            // Title counts are read from the mContent* lists, so they stay correct only if those
            // lists reflect the removal.
            setListCount();
            if (mType.equals(LISTVIEW_TOP)) {
                mListViewTOPHeight = getTotalHeightofListView(mListViewTOP);
                mListViewTOP.setLayoutParams( new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, mListViewTOPHeight));
                if (mListViewTOPHeight == 0) {
                    mListLayoutTOP.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.list_btn_more_selector);
                    mTitleImageViewTOP.setBackgroundDrawable(drawable);
                }
            } else if (mType.equals(LISTVIEW_MID)) {
                mListViewMIDHeight = getTotalHeightofListView(mListViewMID);
                mListViewMID.setLayoutParams( new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, mListViewMIDHeight));
                if (mListViewMIDHeight == 0) {
                    mListLayoutMID.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.list_btn_more_selector);
                    mTitleImageViewMID.setBackgroundDrawable(drawable);
                }
            } else if (mType.equals(LISTVIEW_BOTTOM)) {
                mListViewBOTTOMHeight = getTotalHeightofListView(mListViewBOTTOM);
                mListViewBOTTOM.setLayoutParams( new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, mListViewBOTTOMHeight));
                if (mListViewBOTTOMHeight == 0) {
                    mListLayoutBOTTOM.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.list_btn_more_selector);
                    mTitleImageViewBOTTOM.setBackgroundDrawable(drawable);
                }
            }
        }
    }

    /**
     * Same refresh as the package-removing overload, but it removes nothing and never collapses a
     * section, even if its height comes out as 0.
     */
    public void notifyDataSetChanged() {
        if (mAppManagerListAdapter != null) {
            mAppManagerListAdapter.notifyDataSetChanged();
            setListCount();
            if (mType.equals(LISTVIEW_TOP)) {
                mListViewTOPHeight = getTotalHeightofListView(mListViewTOP);
                mListViewTOP.setLayoutParams( new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, mListViewTOPHeight));
            } else if (mType.equals(LISTVIEW_MID)) {
                mListViewMIDHeight = getTotalHeightofListView(mListViewMID);
                mListViewMID.setLayoutParams( new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, mListViewMIDHeight));
            } else if (mType.equals(LISTVIEW_BOTTOM)) {
                mListViewBOTTOMHeight = getTotalHeightofListView(mListViewBOTTOM);
                mListViewBOTTOM.setLayoutParams( new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, mListViewBOTTOMHeight));
            }
        }
    }

    /**
     * Redraws the open adapter's rows only, without re-measuring heights or updating title counts.
     */
    public void listNotifyDataSetChanged() {
        if (mAppManagerListAdapter != null) {
            mAppManagerListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Recounts checked rows across the whole adapter instead of changing mCount by one. This
     * brings the button back in line after the adapter has been replaced or its check states
     * changed.
     */
    private void setButton() {
        mCount = 0;
        mAppManagerBtn.setVisibility(View.GONE);
        for (int i=0; i < mAppManagerListAdapter.getListAll().size(); i++) {
            AppManagerListData mAppListData = mAppManagerListAdapter.getItem(i);
            if (mAppListData.isCheckBox()) {
                mCount++;
            }
        }
        if (mCount > 0) {
            mAppManagerBtn.setVisibility(View.VISIBLE);
            mAppManagerTextView.setText(mCount + "개 App 정리하기");
        } else {
            mAppManagerBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every check state in the open adapter, sets mCount to 0 and hides the button. mCount
     * is zeroed even when no adapter exists yet. The adapter is not told to redraw here, so
     * callers that need the rows repainted do that themselves.
     */
    public void resetCheckBox() {
        mCount = 0;
        if (mAppManagerListAdapter == null) {
            return;
        }
        if (mAppManagerListAdapter.getListAll().size() == 0) {
            return;
        }
        for (int i=0; i < mAppManagerListAdapter.getListAll().size(); i++) {
            AppManagerListData mAppListData = mAppManagerListAdapter.getItem(i);

            if (mAppListData.isCheckBox()) {
                mAppListData.setCheckBox(false);
            }
        }
        mAppManagerBtn.setVisibility(View.GONE);
    }

    /**
     * Writes each section title with the size of its backing list. In period mode the BOTTOM title
     * depends on mDDay: above 30 it names a one-month span, and otherwise it names the actual day
     * count. For example, mDDay 12 produces a 12-day title.
     */
    private void setListCount() {
        if (mListType.equals(PERIOD_RADIO_BTN)) {
            mTitleTextViewTOP.setText("3개월 사용하지 않은 App(" + mContentTOP.size() + ")");
            mTitleTextViewMID.setText("2개월 사용하지 않은 App(" + mContentMID.size() + ")");
            int date = mDDay;
            if (mDDay > 30) {
                mTitleTextViewBOTTOM.setText("1개월 사용하지 않은 App(" + mContentBOTTOM.size() + ")");
            } else {
                mTitleTextViewBOTTOM.setText(date + "일간 사용하지 않은 App" + "(" + mContentBOTTOM.size() + ")");
            }
        } else if (mListType.equals(TIMES_RADIO_BTN)) {
            mTitleTextViewTOP.setText("거의 사용하지 않는 App(" + mContentTOP.size() + ")");
            mTitleTextViewMID.setText("아주 가끔 사용하는 App(" + mContentMID.size() + ")");
            mTitleTextViewBOTTOM.setText("가끔 사용하는 App(" + mContentBOTTOM.size() + ")");
        } else if (mListType.equals(APPSIZE_RADIO_BTN)) {
            mTitleTextViewTOP.setText("10M 이상 App(" + mContentTOP.size() + ")");
            mTitleTextViewMID.setText("5M 이상 10M 이하 App(" + mContentMID.size() + ")");
            mTitleTextViewBOTTOM.setText("5M 이하 App(" + mContentBOTTOM.size() + ")");
        }
    }

    /**
     * Asks the utility interface to disable the package. The false argument is passed through
     * unchanged.
     */
    public void disablePackage(String packageName) {
        TserviceUtilityInterface.getInstance(mContext).sendAppDisable(packageName, false);
    }

    /**
     * Removes or disables one package. A system app is handled through the utility only when the
     * device supports it: it is recorded in PackageReceiver.mAppManagerPackageList and is then
     * disabled if checkUpdateApp is true, or removed otherwise. Every other case, including a
     * package that is no longer installed (info null), goes to removeApplication.
     */
    private void delete(String packageName) {
        boolean deleteUnAble = false;
        boolean unAble = false;
        PackageInfo info = PackageManager.getInstalledPackaged(mContext, packageName);
        if (info != null) {
            deleteUnAble = ApplicationUtils.checkForSystemApp(info);
            unAble = ApplicationUtils.checkUpdateApp(info);
        }
        if (deleteUnAble && DeviceUtil.isDeviceAvailableTserviceUtility(mContext)) {
            // The package is recorded before the request is sent, so the receiver can recognise
            // the package event that follows.
            PackageReceiver.mAppManagerPackageList.add(packageName);
            if (unAble) {
                disablePackage(packageName);
            } else {
                ApplicationUtils.removeApplication(mContext, packageName, false);
            }
        } else {
            ApplicationUtils.removeApplication(mContext, packageName, false);
        }
    }

    /**
     * Clears the checks and button on the calling thread first. The removals then run on a new
     * thread, one package at a time in list order, so the UI is not blocked while packages are
     * processed.
     */
    private void delete() {
        resetCheckBox();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String packageName : mPackageList) {
                    delete(packageName);
                }
            }
        }).start();
    }

    /**
     * Confirmation popup shown before system apps are processed. Only the positive button starts
     * delete(). Cancel does nothing, so the checks and mPackageList stay as they were.
     */
    private void showEnabledAppPopup() {
        String string = "시스템 영역에 설치된 앱은 업데이트 제거 후 사용 중지됩니다.";
        PopupDialog popup = new PopupDialog(mContext, "안내", string, true);
        popup.setPositiveButton("확인", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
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
     * Handles the action button, the three radio buttons and their text labels, and the three
     * section headers. Tapping a label checks its radio button and then runs the same handler as
     * the button itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.appManagerBtn:
        {
            // Rebuilds the package list from the open adapter's checked rows, counting how many of
            // them are system apps.
            mPackageList = new ArrayList<String>();
            int count = 0;
            for (int i=0; i < mAppManagerListAdapter.getListAll().size(); i++) {
                AppManagerListData mAppListData = mAppManagerListAdapter.getItem(i);
                if (mAppListData.isCheckBox()) {
                    mPackageList.add(mAppListData.getPackageName());
                    PackageInfo info = PackageManager.getInstalledPackaged(mContext, mAppListData.getPackageName());
                    boolean deleteUnAble = ApplicationUtils.checkForSystemApp(info);
                    if (deleteUnAble) {
                        count++;
                    }

                }
            }
            // The confirmation popup appears only if at least one checked app is a system app and
            // the device utility is available. Otherwise removal starts at once.
            if (count > 0 && DeviceUtil.isDeviceAvailableTserviceUtility(mContext)) {
                showEnabledAppPopup();
            } else {
                delete();
            }
        }
            break;
        case R.id.periodRadioBtn:
            periodRadio();
            break;
        case R.id.periodTV:
            mPeriodRadioBtn.setChecked(true);
            periodRadio();
            break;
        case R.id.timesRadioBtn:
            timesRadio();
            break;
        case R.id.timesTV:
            mTimesRadioBtn.setChecked(true);
            timesRadio();
            break;
        case R.id.appSizeRadioBtn:
            appSizeRadio();
            break;
        case R.id.appSizeTV:
            mAppSizeRadioBtn.setChecked(true);
            appSizeRadio();
            break;
        // Header tap for TOP. An empty, closed section shows a toast. A closed section is opened
        // and the other two lists are hidden. An open section is closed, its check states are
        // reset, and the header rows are restored.
        case R.id.titleLayoutTOP:
        {
            if (mContentTOP.size() == 0 && mListLayoutTOP.getVisibility()==View.GONE) {
                Toast.makeText(mContext, "해당 된 앱이 없습니다.", Toast.LENGTH_SHORT).show();
            } else {
                if (mListLayoutTOP.getVisibility()==View.GONE) {
                    // titleLayoutTOP must run before the height is applied, because it replaces
                    // the adapter and measures mListViewTOPHeight.
                    titleImageViewClose();
                    titleLayoutTOP();
                    mListLayoutTOP.setVisibility(View.VISIBLE);
                    mListLayoutMID.setVisibility(View.GONE);
                    mListLayoutBOTTOM.setVisibility(View.GONE);
                    mListViewTOP.setLayoutParams( new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, mListViewTOPHeight));
                    mType = LISTVIEW_TOP;
                    // resetCheckBox clears the new adapter's checks, so setButton then counts 0
                    // and hides the button.
                    resetCheckBox();
                    setButton();
                    Drawable drawable = getResources().getDrawable(R.drawable.list_btn_close_selector);
                    mTitleImageViewTOP.setBackgroundDrawable(drawable);
                    // The scroll is posted so it runs after the visibility and height changes have
                    // been laid out.
                    mAppManagerScrollView.post( new Runnable() {
                        @Override
                        public void run() {
                            mAppManagerScrollView.smoothScrollTo(0, 0);
                        }
                    });
                } else {
                    // Closing in period mode calls periodLayout, which shows headers only where
                    // mDDay allows, instead of showing all three.
                    if (mListType.equals(PERIOD_RADIO_BTN)) {
                        periodLayout();
                    } else {
                        titleLayoutVisible();
                    }
                    resetCheckBox();
                    mListLayoutTOP.setVisibility(View.GONE);
                    mAppManagerBtn.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.list_btn_more_selector);
                    mTitleImageViewTOP.setBackgroundDrawable(drawable);
                }
            }
        }
            break;
        // Header tap for MID, following the same open and close rules as TOP.
        case R.id.titleLayoutMID:
        {
            if (mContentMID.size() == 0 && mListLayoutMID.getVisibility()==View.GONE) {
                Toast.makeText(mContext, "해당 된 앱이 없습니다.", Toast.LENGTH_SHORT).show();
            } else {
                if (mListLayoutMID.getVisibility()==View.GONE) {
                    titleImageViewClose();
                    titleLayoutMID();
                    mListLayoutTOP.setVisibility(View.GONE);
                    mListLayoutMID.setVisibility(View.VISIBLE);
                    mListLayoutBOTTOM.setVisibility(View.GONE);
                    mListViewMID.setLayoutParams( new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, mListViewMIDHeight));
                    mType = LISTVIEW_MID;
                    resetCheckBox();
                    setButton();
                    Drawable drawable = getResources().getDrawable(R.drawable.list_btn_close_selector);
                    mTitleImageViewMID.setBackgroundDrawable(drawable);
                    mAppManagerScrollView.post( new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls to where the MID header begins: past the TOP header and its
                            // divider when they are visible, or to 0 when TOP is hidden (as in
                            // period mode with mDDay of 90 or less).
                            int listTopheight = 0;
                            if (mLayoutTOP.getVisibility() == View.VISIBLE) {
                                listTopheight = mLayoutTOP.getHeight() +
                                        mListLineTOP.getHeight();
                            }
                            mAppManagerScrollView.smoothScrollTo(0, listTopheight);
                        }
                    });
                } else {
                    if (mListType.equals(PERIOD_RADIO_BTN)) {
                        periodLayout();
                    } else {
                        titleLayoutVisible();
                    }
                    resetCheckBox();
                    mListLayoutMID.setVisibility(View.GONE);
                    mAppManagerBtn.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.list_btn_more_selector);
                    mTitleImageViewMID.setBackgroundDrawable(drawable);
                }
            }
        }
            break;
        // Header tap for BOTTOM, following the same rules. The scroll target adds up the heights
        // of whichever TOP and MID headers and dividers are visible.
        case R.id.titleLayoutBOTTOM:
        {
            if (mContentBOTTOM.size() == 0 && mListLayoutBOTTOM.getVisibility()==View.GONE) {
                Toast.makeText(mContext, "해당 된 앱이 없습니다.", Toast.LENGTH_SHORT).show();
            } else {
                if (mListLayoutBOTTOM.getVisibility()==View.GONE) {
                    titleImageViewClose();
                    titleLayoutBOTTOM();
                    mListLayoutTOP.setVisibility(View.GONE);
                    mListLayoutMID.setVisibility(View.GONE);
                    mListLayoutBOTTOM.setVisibility(View.VISIBLE);
                    mListViewBOTTOM.setLayoutParams( new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, mListViewBOTTOMHeight));
                    mType = LISTVIEW_BOTTOM;
                    resetCheckBox();
                    setButton();
                    Drawable drawable = getResources().getDrawable(R.drawable.list_btn_close_selector);
                    mTitleImageViewBOTTOM.setBackgroundDrawable(drawable);
                    mAppManagerScrollView.post( new Runnable() {
                        @Override
                        public void run() {
                            int listTopheight = 0;
                            int listMidheight = 0;
                            if (mLayoutTOP.getVisibility() == View.VISIBLE) {
                                listTopheight = mLayoutTOP.getHeight() +
                                        mListLineTOP.getHeight();
                            }
                            if (mLayoutMID.getVisibility() == View.VISIBLE) {
                                listMidheight = mLayoutMID.getHeight() +
                                        mListLineMID.getHeight();
                            }
                            mAppManagerScrollView.smoothScrollTo(0, listTopheight + listMidheight);
                        }
                    });
                } else {
                    if (mListType.equals(PERIOD_RADIO_BTN)) {
                        periodLayout();
                    } else {
                        titleLayoutVisible();
                    }
                    resetCheckBox();
                    mListLayoutBOTTOM.setVisibility(View.GONE);
                    mAppManagerBtn.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.list_btn_more_selector);
                    mTitleImageViewBOTTOM.setBackgroundDrawable(drawable);
                }
            }
        }
            break;
        }
    }

    /**
     * Works out a height for a ListView without scrolling, by measuring rows from the open
     * adapter. Row 0 is taken to be taller than the other rows by a header amount. Example: row 0
     * measures 120 and row 1 measures 80, so the header amount is 40, and with 5 items the height
     * is 40 + 80 × 5 = 440. An adapter with no rows gives 0.
     */
    private int getTotalHeightofListView(ListView listview) {
        View mFirstView;
        int listviewElementsheight = 0;
        if (mAppManagerListAdapter.getListCount() == 0) {
            listviewElementsheight = 0;
        } else {
            // Rows are built fresh with no recycled view and measured unconstrained, so the sizes
            // are the rows' natural heights.
            mFirstView = mAppManagerListAdapter.getView(0,null, listview);
            mFirstView.measure( MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            LogUtils.d("", " listviewElementsheight : " + listviewElementsheight);
            listviewElementsheight = mFirstView.getMeasuredHeight();

            View mSecondView = mAppManagerListAdapter.getView(1, null, listview);
            mSecondView.measure( MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int listviewSecondElementsheight = mSecondView.getMeasuredHeight();

            // Any extra height of the first row over the second is added once, and every row, the
            // first included, is then counted at the second row's height.
            int headerHeight = listviewElementsheight - listviewSecondElementsheight;

            listviewElementsheight = headerHeight + (listviewSecondElementsheight * mAppManagerListAdapter.getCount());
        }

        return listviewElementsheight;
    }

    /**
     * Switches to period mode only if it is not already active. It empties and collapses all
     * sections, shows every header, rebuilds the lists, resets the icons, and clears any checks.
     * getListItem may then hide headers again, depending on mDDay.
     */
    private void periodRadio() {
        if (!mListType.equals(PERIOD_RADIO_BTN)) {
            contentsClear();
            setRadioType(PERIOD_RADIO_BTN);
            titleLayoutVisible();
            getListItem();
            titleImageViewClose();
            resetCheckBox();
        }
    }

    /**
     * Same sequence as periodRadio, for the usage-frequency mode.
     */
    private void timesRadio() {
        if (!mListType.equals(TIMES_RADIO_BTN)) {
            contentsClear();
            setRadioType(TIMES_RADIO_BTN);
            titleLayoutVisible();
            getListItem();
            titleImageViewClose();
            resetCheckBox();
        }
    }

    /**
     * Same sequence as periodRadio, for the size mode.
     */
    private void appSizeRadio() {
        if (!mListType.equals(APPSIZE_RADIO_BTN)) {
            contentsClear();
            setRadioType(APPSIZE_RADIO_BTN);
            titleLayoutVisible();
            getListItem();
            titleImageViewClose();
            resetCheckBox();
        }
    }

    /**
     * Sets all three header icons to the "more" drawable, the closed look.
     */
    private void titleImageViewClose() {
        Drawable drawableTOP = getResources().getDrawable(R.drawable.list_btn_more_selector);
        mTitleImageViewTOP.setBackgroundDrawable(drawableTOP);

        Drawable drawableMID = getResources().getDrawable(R.drawable.list_btn_more_selector);
        mTitleImageViewMID.setBackgroundDrawable(drawableMID);

        Drawable drawableBOTTOM = getResources().getDrawable(R.drawable.list_btn_more_selector);
        mTitleImageViewBOTTOM.setBackgroundDrawable(drawableBOTTOM);
    }

    /**
     * Shows all three headers and their dividers. getListItem may hide some of them again in
     * period mode.
     */
    private void titleLayoutVisible() {
        mLayoutTOP.setVisibility(View.VISIBLE);
        mLayoutMID.setVisibility(View.VISIBLE);
        mLayoutBOTTOM.setVisibility(View.VISIBLE);
        mListLineTOP.setVisibility(View.VISIBLE);
        mListLineMID.setVisibility(View.VISIBLE);
        mListLineBOTTOM.setVisibility(View.VISIBLE);
    }

    /**
     * Restores period-mode headers after a section closes: TOP only when mDDay is above 90, MID
     * only above 60, and BOTTOM always. Headers that do not qualify keep their current visibility.
     */
    private void periodLayout() {
        if (mDDay > 90) {
            mLayoutTOP.setVisibility(View.VISIBLE);
            mListLineTOP.setVisibility(View.VISIBLE);
        }
        if (mDDay > 60) {
            mLayoutMID.setVisibility(View.VISIBLE);
            mListLineBOTTOM.setVisibility(View.VISIBLE);
        }
        mLayoutBOTTOM.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the first entry with a matching package name from the given list and stops there, so
     * only one entry is removed even if there are duplicates. A list with no match is left
     * unchanged.
     */
    private void iterator(ArrayList<AppManagerListData> contentList, String packageName) {
        Iterator<AppManagerListData> iter = contentList.iterator();
        while (iter.hasNext()) {
            AppManagerListData mAppListData = iter.next();
            if (mAppListData.getPackageName().equals(packageName)) {
                iter.remove();
                break;
            }
        }
    }

    /**
     * Removes the package from the two sections that are not open. The open section is handled
     * through its adapter in notifyDataSetChanged(String). With no section open, nothing is
     * removed.
     */
    public void deleteList(String packageName) {
        if (mType.equals(LISTVIEW_TOP)) {
            iterator(mContentMID, packageName);
            iterator(mContentBOTTOM, packageName);
        } else if (mType.equals(LISTVIEW_MID)) {
            iterator(mContentTOP, packageName);
            iterator(mContentBOTTOM, packageName);
        } else if (mType.equals(LISTVIEW_BOTTOM)) {
            iterator(mContentTOP, packageName);
            iterator(mContentMID, packageName);
        }
    }

    /**
     * Empties all three lists and collapses all three sections. The headers and any existing
     * adapter are left as they are.
     */
    public void contentsClear() {
        mContentTOP.clear();
        mContentMID.clear();
        mContentBOTTOM.clear();

        mListLayoutTOP.setVisibility(View.GONE);
        mListLayoutMID.setVisibility(View.GONE);
        mListLayoutBOTTOM.setVisibility(View.GONE);
    }

    /**
     * Empties the lists but leaves the section visibility untouched, so it can be used before a
     * rebuild that keeps the current layout.
     */
    public void listClear() {
        mContentTOP.clear();
        mContentMID.clear();
        mContentBOTTOM.clear();
    }

    /**
     * Fills the three section lists for the current mode and then updates the titles. It appends
     * to the lists, so callers clear them first. In period mode the queries depend on mDDay. For
     * example, with mDDay 100 the calls are TOP (61, 0), MID (31, 60) and BOTTOM (0, 30). With
     * mDDay 75, TOP is hidden and the calls are MID (31, 0) and BOTTOM (0, 30). With mDDay 45,
     * only BOTTOM (0, 0) is queried.
     */
    public void getListItem() {
        if (mListType.equals(PERIOD_RADIO_BTN)) {
            if (mDDay > 90) { // 설치한지 90일이 지났을 때 최근 3개월 동안 사용하지 않은 앱 리스트 표시
                ArrayList<AppTrackingInfo> listTop = AppTrackingUtil.getAppTrackingListForPeriod(mContext, 61, 0);
                addListView(listTop, LISTVIEW_TOP);
            } else {
                mLayoutTOP.setVisibility(View.GONE);
                mListLineTOP.setVisibility(View.GONE);
            }

            if (mDDay > 60) { // 설치한지 60일이 지났을 때 최근 2개월 동안 사용하지 않은 앱 리스트 표시
                int lastRange = 0;
                if (mDDay > 90) {
                    lastRange = 60;
                }

                ArrayList<AppTrackingInfo> listMid = AppTrackingUtil.getAppTrackingListForPeriod(mContext, 31, lastRange);
                addListView(listMid, LISTVIEW_MID);
            } else {
                mLayoutMID.setVisibility(View.GONE);
                mListLineMID.setVisibility(View.GONE);
            }

            // BOTTOM's second argument is 30 once MID exists (mDDay above 60), and 0 otherwise.
            int lastRange = 0;
            if (mDDay > 60) {
                lastRange = 30;
            }

            LogUtils.d("test", "getAppTrackingListForPeriod start");
            ArrayList<AppTrackingInfo> listBottom = AppTrackingUtil.getAppTrackingListForPeriod(mContext, 0, lastRange);
            LogUtils.d("test", "getAppTrackingListForPeriod end");
            addListView(listBottom, LISTVIEW_BOTTOM);
            LogUtils.d("test", "getAppTrackingListForPeriod start");

            setListCount();
        } else if (mListType.equals(TIMES_RADIO_BTN)) {

            ArrayList<AppTrackingInfo> listTop = new ArrayList<AppTrackingInfo>();
            ArrayList<AppTrackingInfo> listMid = new ArrayList<AppTrackingInfo>();
            ArrayList<AppTrackingInfo> listBottom = new ArrayList<AppTrackingInfo>();

            // Frequency mode takes a single list and splits it by position, so its order sets
            // which apps fall into each section.
            ArrayList<AppTrackingInfo> listTiems = AppTrackingUtil.getAppTrackingListForTimes(mContext, true);

            // Cut points are truncated products of the list size. With 10 items, indexTOP = 2,
            // indexMID = 4 and indexBOTTOM = 6, so TOP gets positions 0–1, MID 2–3, BOTTOM 4–5,
            // and positions 6–9 appear in no section. With fewer than 5 items, TOP is empty.
            int indexTOP = (int)(listTiems.size() * 0.2);
            for (int i = 0; i < indexTOP; i++) {
                listTop.add(listTiems.get(i));
            }
            addListView(listTop, LISTVIEW_TOP);

            int indexMID = (int)(listTiems.size() * 0.4);
            for (int i = indexTOP; i < indexMID; i++) {
                listMid.add(listTiems.get(i));
            }
            addListView(listMid, LISTVIEW_MID);

            int indexBOTTOM = (int)(listTiems.size() * 0.6);
            for (int i = indexMID; i < indexBOTTOM; i++) {
                listBottom.add(listTiems.get(i));
            }

            addListView(listBottom, LISTVIEW_BOTTOM);

            setListCount();
        } else if (mListType.equals(APPSIZE_RADIO_BTN)) {
            Log.d("test", "test : start1");
            // The bounds passed are 10,485,760 and -1 (no upper limit) for TOP, 5,242,880 and 10,485,760
            // for MID, and 0 and 5,242,880 for BOTTOM.
            ArrayList<AppTrackingInfo> listTop = AppTrackingUtil.getAppTrackingListForAppSize(mContext, 10*1024 * 1024, -1);
            Log.d("test", "test : end1");
            addListView(listTop, LISTVIEW_TOP);
            Log.d("test", "test : start2");
            ArrayList<AppTrackingInfo> listMid = AppTrackingUtil.getAppTrackingListForAppSize(mContext, 5*1024 * 1024, 10 *1024 * 1024);
            Log.d("test", "test : end2");
            addListView(listMid, LISTVIEW_MID);
            Log.d("test", "test : start3");
            ArrayList<AppTrackingInfo> listBottom = AppTrackingUtil.getAppTrackingListForAppSize(mContext, 0, 5*1024 * 1024);
            Log.d("test", "test : end3");
            addListView(listBottom, LISTVIEW_BOTTOM);

            setListCount();
        }
    }

    /**
     * Makes TOP the open section's data source: a new adapter over mContentTOP with the shared row
     * listener, followed by a height measurement. The previous adapter, and its check states, are
     * dropped.
     */
    private void titleLayoutTOP() {
        mAppManagerListAdapter = new AppManagerListAdapter(mContext, R.layout.app_item_row, mContentTOP, mDeleteAppAdapterListener);
        mListViewTOP.setAdapter(mAppManagerListAdapter);
        mListViewTOPHeight = getTotalHeightofListView(mListViewTOP);
    }

    /**
     * Same as titleLayoutTOP, for MID.
     */
    private void titleLayoutMID() {
        mAppManagerListAdapter = new AppManagerListAdapter(mContext, R.layout.app_item_row, mContentMID, mDeleteAppAdapterListener);
        mListViewMID.setAdapter(mAppManagerListAdapter);
        mListViewMIDHeight = getTotalHeightofListView(mListViewMID);
    }

    /**
     * Same as titleLayoutTOP, for BOTTOM.
     */
    private void titleLayoutBOTTOM() {
        mAppManagerListAdapter = new AppManagerListAdapter(mContext, R.layout.app_item_row, mContentBOTTOM, mDeleteAppAdapterListener);
        mListViewBOTTOM.setAdapter(mAppManagerListAdapter);
        mListViewBOTTOMHeight = getTotalHeightofListView(mListViewBOTTOM);
    }

    /**
     * Turns tracking entries into list rows and appends them to the named section. Entries whose
     * package is no longer installed are skipped. Each row gets the installed label as its name
     * and the package name as both its id and its icon path.
     */
    private void addListView(ArrayList<AppTrackingInfo> list, String listType) {
        for (AppTrackingInfo info : list) {
            PackageInfo packageInfo = PackageManager.getInstalledPackaged(mContext, info.getPackageName());
            if (packageInfo != null) {
                String appName = packageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString();
                AppManagerListData data = new AppManagerListData.AppManagerBuilder()
                        .setPackageName(info.getPackageName())
                        .setIconFilePath(info.getPackageName())
                        .setAppName(appName)
                        .build();
                // A system app is added only when the device utility is available. Apps that are
                // not system apps are always added. The BOTTOM branch expresses the same rule in a
                // different form.
                boolean deleteUnAble = ApplicationUtils.checkForSystemApp(packageInfo);
                boolean available = DeviceUtil.isDeviceAvailableTserviceUtility(mContext);
                if (listType.equals(LISTVIEW_TOP)) {
                    if (info != null) {
                        if (available) {
                            mContentTOP.add(data);
                        } else if (!deleteUnAble) {
                            mContentTOP.add(data);
                        }
                    }
                } else if (listType.equals(LISTVIEW_MID)) {
                    if (info != null) {
                        if (available) {
                            mContentMID.add(data);
                        } else if (!deleteUnAble) {
                            mContentMID.add(data);
                        }
                    }
                } else if (listType.equals(LISTVIEW_BOTTOM)) {
                    if (info != null) {
                        if (available && deleteUnAble) {
                            mContentBOTTOM.add(data);
                        } else if (!deleteUnAble) {
                            mContentBOTTOM.add(data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Brings mListType back in line with whichever radio button is checked. If none is checked it
     * is left unchanged.
     */
    public void isCheckRadioBtn() {
        if (mPeriodRadioBtn.isChecked()) {
            setRadioType(PERIOD_RADIO_BTN);
        } else if (mTimesRadioBtn.isChecked()) {
            setRadioType(TIMES_RADIO_BTN);
        } else if (mAppSizeRadioBtn.isChecked()) {
            setRadioType(APPSIZE_RADIO_BTN);
        }
    }

    /**
     * Sets the shared mode key without rebuilding anything and returns the value just stored.
     */
    public String setRadioType(String type) {
        mListType = type;
        return mListType;
    }

    /**
     * Static access to the mode key, which the instances share.
     */
    public static String getRadioType() {
        return mListType;
    }

    /**
     * The number of rows currently checked in the open section.
     */
    public int getCount() {
        return mCount;
    }
}
