/*
 * Lists installed apps in a header-topped list so the user can remove them. A tap on an item,
 * through the adapter callback or onItemClick, goes to deleteProcess. Ordinary apps are
 * uninstalled. System apps get a disable confirmation where the utility service is available, and
 * a "cannot delete" notice elsewhere. The view option picked in the header popup is kept in static
 * APP_DELETE_VIEW_TYPE and reapplied on every refresh, which also toggles the host activity's
 * empty-state layout. Updated system apps are disabled in two steps: confirming starts the update
 * removal and stores the name in AFTER_ENABLED_APP, and a later appInvalidate call sends the
 * disable and clears it.
 */
package com.skt.tservice.applist.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.skt.tservice.R;
import com.skt.tservice.TServiceAppView;
import com.skt.tservice.applist.AppListConst;
import com.skt.tservice.applist.AppListSettingViewOptionLayout;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.applist.dialog.AppListViewSettingPopup;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.TserviceUtilityInterface;

import java.util.ArrayList;

public class AppDeleteListView extends ListView implements AdapterView.OnItemClickListener {
    public final static String LOG_TAG = AppDeleteListView.class.getName();
    public final static int RESULT_APP_SETTING = 100;
    private Context mContext = null;
    
    /**
     * Static, so every instance shares it; init resets it to ALL and the view-option popup
     * overwrites it.
     */
    public static AppListConst.VIEW_TYPE APP_DELETE_VIEW_TYPE = AppListConst.VIEW_TYPE.ALL;

    private AppListSettingViewOptionLayout mHeaderView = null;
    private AppDeleteListAdapter mDeleteAdapter = null;
    private ArrayList<AppListData> mDeleteList = null;

    /**
     * Package name of an updated system app waiting to be disabled; the empty string means nothing
     * is pending. Being static, it outlives this view instance.
     */
    private static String AFTER_ENABLED_APP = "";
    
    public AppDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        /** 앱 삭제의 기본 뷰 타입은 "전체보기"로 한다. **/
        TServiceAppView.VIEW_TYPE_2 = AppListConst.VIEW_TYPE.ALL;

        mHeaderView = new AppListSettingViewOptionLayout(mContext);
        mHeaderView.setOnClickListenerForAppSetting(onClickListenerForAppSetting);
        mDeleteList = new ArrayList<AppListData>();
        // The adapter is built over mDeleteList, and its item callback routes back into
        // deleteProcess just as onItemClick does.
        mDeleteAdapter = new AppDeleteListAdapter(mContext, R.layout.app_item, mDeleteList, mDeleteAdapterListener);
        
        // The header is added before setAdapter, the order older ListView versions require.
        this.addHeaderView(mHeaderView);
        this.setAdapter(mDeleteAdapter);

        APP_DELETE_VIEW_TYPE = AppListConst.VIEW_TYPE.ALL;
        // Applies the ALL filter right away, so the first draw already matches the reset type.
        mDeleteAdapter.notifyViewOption(APP_DELETE_VIEW_TYPE);
    }

    /**
     * Second step of the updated-system-app flow: sends the deferred disable request and clears
     * the name so it is sent once.
     */
    public void appInvalidate(){
    	if(!AFTER_ENABLED_APP.equals("")){
			TserviceUtilityInterface.getInstance(mContext).sendAppDisable(AFTER_ENABLED_APP, true);
    		AFTER_ENABLED_APP = "";
    	}
    }
    
    private AppListSettingViewOptionLayout.onClickListenerForAppSetting onClickListenerForAppSetting = new AppListSettingViewOptionLayout.onClickListenerForAppSetting() {
        @Override
        public void onViewOptionClick() {
            showAppViewOption();
        }
    };
    /**
     * The popup reports the chosen type on dismiss; the header icon gets true only for ALL, then
     * the list is re-filtered.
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
                notifyDataSetChanged();
            }
        });
    }
    
    /**
     * Re-filters first, then reads the filtered count, so the empty-state flag reflects what is
     * shown. The cast needs the hosting context to be an AppListSettingActivity.
     */
    public void notifyDataSetChanged(){
        mDeleteAdapter.notifyViewOption(APP_DELETE_VIEW_TYPE);
        if(mDeleteAdapter.getCount() == 0){
            ((AppListSettingActivity) mContext).setNoContets(true);
        }else{
            ((AppListSettingActivity) mContext).setNoContets(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adpater, View parent, int position, long id) {

        deleteProcess(position);
    }

    private AppDeleteListAdapter.onDeleteAdapterListener mDeleteAdapterListener = new AppDeleteListAdapter.onDeleteAdapterListener() {
        
        @Override
        public void onClickListener(int position) {
            deleteProcess(position);
        }
    };
    
    /**
     * isDeleteUnAble stays false when the package is not found (info null), so such an entry falls
     * through to a plain uninstall. Example: a system app on a device with the utility service
     * gets the disable popup, on other devices the notice, and a user app is uninstalled.
     */
    private void deleteProcess(int position){
        boolean isDeleteUnAble = false;
        AppListData data = mDeleteAdapter.getItem(position);
        PackageInfo info = PackageManager.getInstalledPackaged(mContext, data.getPackageName());
        if(info != null){
        	isDeleteUnAble = ApplicationUtils.checkForSystemApp(info);
        }

        if (isDeleteUnAble && DeviceUtil.isDeviceAvailableTserviceUtility(mContext)) { // 삭제불가능 어플
            showEnabledAppPopup(data);
        } else if(isDeleteUnAble){
        	showDeleteUnAblePopup();
        } else{
            ApplicationUtils.removeApplication(mContext, data.getPackageName(), true);
        }
    }
  
    /**
     * msg stays empty when the app is already disabled. isUpdatedApp is true only for an enabled
     * app for which checkUpdateApp returns false; that case gets the message about removing
     * updates before disabling.
     */
    private void showEnabledAppPopup(AppListData selectData){
    	String msg = "";
    	PackageInfo info = PackageManager.getInstalledPackaged(getContext(), selectData.getPackageName());
    	boolean isUpdatedApp = false;
    	if(selectData.isEnabled()){
			if(!ApplicationUtils.checkUpdateApp(info)){
				msg = "시스템 영역에 설치된 앱으로 업데이트 제거 후 사용 중지됩니다";
				isUpdatedApp = true;
			}else{
				msg = "시스템 영역에 설치된 앱으로 사용중지 됩니다.";
			}
    	}
    	
    	LogUtils.d(LOG_TAG, "=================================================");
    	LogUtils.d(LOG_TAG, "appName : "+selectData.getAppName());
    	LogUtils.d(LOG_TAG, "isEnabled : "+selectData.isEnabled());
    	LogUtils.d(LOG_TAG, "msg : "+msg);
    	LogUtils.d(LOG_TAG, "=================================================");
        
        showEnabledPopup(selectData, msg, isUpdatedApp);
    }
    
    /**
     * On confirm, an updated app first has its updates uninstalled and its name recorded for
     * appInvalidate. Any other app is disabled at once. Cancel does nothing.
     */
    private void showEnabledPopup(final AppListData selectData, String msg, final boolean isUpdatedApp){
        
        PopupDialog popup = new PopupDialog(mContext, "안내", msg, true);
        popup.setPositiveButton("확인", new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
				if (isUpdatedApp) {
					// 업데이트 된 패키지가 시스템 영역에 설치된 어플인 경우
					ApplicationUtils.removeApplication(mContext, selectData.getPackageName(), true);
					AFTER_ENABLED_APP = selectData.getPackageName();
				} else {
					TserviceUtilityInterface.getInstance(mContext).sendAppDisable(selectData.getPackageName(), true);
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
     * Information-only dialog saying built-in system apps cannot be deleted; OK just closes it.
     */
    private void showDeleteUnAblePopup() {
        PopupDialog popup = new PopupDialog(mContext, "안내", "시스템 내장 어플리케이션은 삭제가 불가능 합니다.", true);
        popup.setPositiveButton("확인", new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
            }
        });
        popup.show();
    }
}
