/*
 * Hosts the favourite-app selection list and keeps it in step with package installs and removals.
 * It registers a listener on the shared PackageReceiver singleton, and each add or delete event
 * refreshes the list. The registration is dropped when the title bar's sub button is pressed and
 * in onDestroy. List views call setNoContets to show or hide the empty-state layout.
 */
package com.skt.tservice.applist.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.packages.PackageReceiver;

public class AppListSettingActivity extends BaseActivity {

    public final static int RESULT_APP_SETTING = 100;
    private TServiceTitleBar mTitlebar = null;
    private PackageReceiver mPackageReceiver = null;
    private LinearLayout mNoContentsLayout = null;
    private AppBookMarkListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist_setting);

        init();
    }

    private void init() {
        mTitlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
        mTitlebar.setSubPageEnable(true, " 즐겨찾기 App 선택하기", false, null, this);

        if (mTitlebar.getSubButton() != null) {
            mTitlebar.getSubButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Unregisters here as well, so package events stop reaching this screen once
                    // the sub button is used.
                    mPackageReceiver.setPackagedListenerForAppSetting(null);
                }
            });
        }
        
        mNoContentsLayout = (LinearLayout) findViewById(R.id.noContentsLayout);
        
        // The receiver is a process-wide singleton; this screen occupies only its app-setting
        // listener slot.
        mPackageReceiver = PackageReceiver.getInstance();
        mPackageReceiver.setPackagedListenerForAppSetting(mAppSettingListener);
        
        mListView = (AppBookMarkListView) findViewById(R.id.appGridview);
    }
    

    /**
     * The placeholder image is set on every call; only the layout's visibility depends on the
     * flag.
     */
    public void setNoContets(boolean isNoContents){
        ImageView contentsImg = (ImageView) findViewById(R.id.contentsImg);
        
        contentsImg.setBackgroundResource(R.drawable.no_contents_01);
        if(isNoContents){
            mNoContentsLayout.setVisibility(View.VISIBLE);
        }else{
            mNoContentsLayout.setVisibility(View.GONE);
        }
        
    }

    @Override
    public void onBackPressed() {
        mListView.onDestroy();
        // Reports result code 20 to the caller before the normal back handling finishes the
        // activity.
        setResult(20);
        super.onBackPressed();
    }
    
    @Override
    protected void onDestroy() {
    	// Clears the singleton's reference so it no longer calls into this destroyed activity.
    	mPackageReceiver.setPackagedListenerForAppSetting(null);
    	super.onDestroy();
    }
    
    /**
     * Package Receiver
     */
    private PackageReceiver.onPackageListenerForAppSetting mAppSettingListener = new PackageReceiver.onPackageListenerForAppSetting() {
        @Override
        public void onPakcageDeleted(String packageName) {
            mListView.notifyDataSetChanged();
        }

        @Override
        public void onPackageAdded(String packageName) {
            mListView.notifyDataSetChanged();
        }
    };
    
    public interface onRefreshListenre {
        public void onRefresh();
    }
}
