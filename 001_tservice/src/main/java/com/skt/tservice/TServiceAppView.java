/*
 * Shows the app list screen: building it starts a server request that merges the returned app
 * records into the local content provider, and the screen then reloads from that provider.
 * requestAppList sends the installed and not-installed app lists through ProtocolAppDB. On
 * success, insertAppList deletes, inserts or updates rows by app ID, the index tables are
 * rewritten, the recommended list goes to the main activity and icon downloads start. On either
 * failure callback the view reloads from the local database instead. mList backs the adapter;
 * mDownloadCnt counts rows checked for download and controls the download button; the static
 * fields carry the view type, loading flag, pending disable and URL prefix between calls.
 */
package com.skt.tservice;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.tservice.applist.AppCustomListView;
import com.skt.tservice.applist.AppIconDownloader;
import com.skt.tservice.applist.AppListAdapter;
import com.skt.tservice.applist.AppListConst;
import com.skt.tservice.applist.AppListDetailActivity;
import com.skt.tservice.applist.AppListManager;
import com.skt.tservice.applist.ApplicationDetailActivity;
import com.skt.tservice.applist.data.AppIndexData;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.applist.dialog.AppListViewSettingPopup;
import com.skt.tservice.applist.dialog.AppLongTabPopup;
import com.skt.tservice.applist.setting.AppListSettingActivity;
import com.skt.tservice.bannerview.OnRecommListener;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.common.control.SelectPopupDialog;
import com.skt.tservice.network.common_model.app.model.ReqAppDBList;
import com.skt.tservice.network.common_model.app.model.ReqUnInstAppDBList;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.member.model.ResMemberInfo;
import com.skt.tservice.network.observer.RefreshObserver;
import com.skt.tservice.network.protocol.ProtocolAppDB;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.provider.TServiceAPI;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.provider.TServiceAppIndexAPI;
import com.skt.tservice.provider.TServiceAppListAPI;
import com.skt.tservice.provider.TServiceRecomAppIndexAPI;
import com.skt.tservice.setting.InformationActivity;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.TimeStamp;
import com.skt.tservice.util.TserviceUtilityInterface;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Acts as its own button click handler, member refresh observer and icon downloader listener, so
 * those callbacks land here and reuse the shared list state.
 */
public class TServiceAppView extends LinearLayout 
								implements View.OnClickListener , RefreshObserver, AppIconDownloader.onAppIconDownloaderListener{
	
	private final static String LOG_TAG = TServiceAppView.class.getSimpleName();
	public AppCustomListView 		mListView = null;
	private Context 		mContext = null;
	private ProtocolAppDB 	mProtocolAppDB = new ProtocolAppDB();
	
	private Queue<AppListData> 	mIconQueue = new LinkedBlockingQueue<AppListData>();
	private Uri 				uri;
	
	/**
	 * Blank height computed by setFooterView so a short list can fill the view; recomputed from
	 * zero on each call.
	 */
	public static int FOOTER_HEIGHT = 0;
	/**
	 * Pixel offset added to the header toolbar's top when placing the logo and in the scroll
	 * check.
	 */
	private int VIEW_OPTION_HIEGHT =61;
	
	/**
	 * Static copy of mViewType, set in the constructor and in appViewInvalidate but not when the
	 * view option dialog is dismissed.
	 */
	public static AppListConst.VIEW_TYPE VIEW_TYPE_2 = AppListConst.VIEW_TYPE.ALL;
	private AppListConst.VIEW_TYPE mViewType;
	/**
	 * True from requestAppList until getAppListDB finishes; while true, regaining window focus
	 * re-notifies the adapter of the view option.
	 */
	public static boolean IS_READY_APPLIST = false;
	/**
	 * Package name waiting to be disabled once its updates have been removed; the empty string
	 * means nothing is pending.
	 */
	private static String AFTER_ENABLED_APP = "";
	
	private ArrayList<AppListData> mList;
    private AppListAdapter mAppListAdapter = null;
    private TServiceAppListAPI mTserviceAppListApi;
    
    private AppIconDownloader mAppIcondownloader = null;
    
    protected int mViewFirstInedx;
    
    private AppListManager mAppListMgr;
    private AppLongTabPopup mAppLongTabPopup;
    private OnRecommListener 	mRecommListener = null;
    public LinearLayout 		mDownloadCountLayout;
    public TextView 			mDownloadCountText;
    /**
     * Number of rows checked for download, kept at zero or above by onDownloadCount; any value
     * above zero shows the download button.
     */
    public int mDownloadCnt = 0;
	@SuppressWarnings("unused")
	private TimeStamp mTimestamp;
	
	private TServiceMainListHeaderView mHeaderView;
	private SelectPopupDialog mDownloadPopup;
	private RelativeLayout mRollingbar;  
	private ImageView mLogo; 
	private RelativeLayout mHeaderViewBar;
	
	/**
	 * URL prefix from the last server response, replaced only when the response carries a
	 * non-empty one.
	 */
	public static String mprefixUrl = "";

    /**
     * Reads the saved view option before init so the adapter and static copy agree, then fires the
     * server request right away, so the network call starts as soon as the view is inflated.
     */
    public TServiceAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mViewType = TServicePreference.getInstance().getViewOptionPreference(mContext);
        VIEW_TYPE_2 = mViewType;
        init();
        requestAppList();
    }
    
    void init(){
    	LayoutInflater.from(getContext()).inflate(R.layout.tservice_app_view_layout, this);
    	FontUtil.getInstance(mContext).setCustomTypeFont(this);
    	mAppIcondownloader = AppIconDownloader.getInstance(mContext);
    	mAppIcondownloader.setListener(this);
    	
        mList = new ArrayList<AppListData>();
        
        mTserviceAppListApi = TServiceAPIFactory.getAppListAPI();
        uri = mTserviceAppListApi.getContentUri(TServiceAPI.TserviceType.APPLIST);
        mListView = (AppCustomListView)findViewById(R.id.listView);
        // The adapter shares mList, so clearing or filling mList followed by notifyDataSetChanged
        // is how rows change.
        mAppListAdapter = new AppListAdapter (mContext, R.layout.app_item_row, mList,mAdapterListener);
        
        Button optionBtn = (Button)findViewById(R.id.optionBtn1);
        optionBtn.setOnClickListener(this);
        Button helpBtn = (Button)findViewById(R.id.helpBtn1);
        helpBtn.setOnClickListener(this);
        Button settingBtn = (Button)findViewById(R.id.settingBtn1);
        settingBtn.setOnClickListener(this);
       
  
        	// The header is added before setAdapter because older Android ListView versions reject
        	// addHeaderView after an adapter is set.
        	mHeaderView = new TServiceMainListHeaderView(mContext);
        	setHeaderViewListener();
        	mListView.addHeaderView(mHeaderView); 	
        
       
		mListView.setAdapter(mAppListAdapter);
		
		// Floating copy of the toolbar, hidden at start and shown by the scroll listener once the
		// header's own toolbar leaves the screen.
		mRollingbar = (RelativeLayout) findViewById(R.id.apptoolbar1);
		mRollingbar.setVisibility(View.GONE);
		ImageView rollingBtn = (ImageView) findViewById(R.id.rollingbar1);
		rollingBtn.setOnClickListener(this);
		mLogo = (ImageView) findViewById(R.id.logo);
		mHeaderViewBar = (RelativeLayout)mHeaderView.findViewById(R.id.apptoolbar); 

		
    	// Returning false leaves all scrolling and row clicks to the list itself.
    	mListView.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
    	
    	// Shows the floating toolbar once the header toolbar scrolls out of view
    	mListView.setOnScrollListener(new AbsListView.OnScrollListener() {		
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {				
			}			
			@Override
			public void onScroll(AbsListView view, int index, int arg2, int arg3) {
				// Example: with the header toolbar's top at 200, the header row (position 0) at
				// top -150 keeps the in-header toolbar, while at -250, or once position 0 has
				// scrolled off, the floating bar appears; the second top test is always met when
				// the first is.
				if(view.getChildCount()>0){
					if ( view.getChildAt(0).getTop() > -mHeaderViewBar.getTop() &&  view.getChildAt(0).getTop() > -(mHeaderViewBar.getTop() + VIEW_OPTION_HIEGHT)  && index <= 0) {
						mRollingbar.setVisibility(View.INVISIBLE);
						mHeaderViewBar.setVisibility(VISIBLE);
					} else {
						mRollingbar.setVisibility(VISIBLE);
						mHeaderViewBar.setVisibility(INVISIBLE);
					}
				}
			}
		});
    	
    	// Touches that reach the container itself are consumed and clear the selected row.
    	setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtils.d(LOG_TAG, "onTouchListener ");
				mAppListAdapter.setSelectedApp(-1);
				mAppListAdapter.notifyDataSetChanged();
				return true;
			}
		});
    	
    	
    	mDownloadCountLayout = (LinearLayout) findViewById(R.id.appDownLoadBtn);
    	mDownloadCountText = (TextView) findViewById(R.id.downloadCountBtn);
    	mDownloadCountLayout.setOnClickListener(this);
    	setDownloadLayout();
    }
    
   /**
    * Only mDownloadCnt decides whether the multi-download button is shown.
    */
   private void setDownloadLayout(){
	   if(mDownloadCnt > 0){
		   mDownloadCountLayout.setVisibility(View.VISIBLE);
	   }else{
		   mDownloadCountLayout.setVisibility(View.GONE);
	   }
   }
    
	/**
	 * Builds a fresh row for every adapter item (no recycled view) and measures it unconstrained,
	 * so the cost grows with the item count; the header is not counted because only the raw
	 * adapter is used.
	 */
	private int getTotalHeightofListView() {

		int listviewElementsheight = 0;
		for (int i = 0; i < mAppListAdapter.getCount(); i++) {
			View mView = mAppListAdapter.getView(i, null, mListView);

			mView.measure( 
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

			listviewElementsheight += mView.getMeasuredHeight();
		}        

		return listviewElementsheight;
	}
	
	/**
	 * Example: view height 1000, rows totalling 600 and a floating bar 80 high give a footer of
	 * 320; rows of 1000 or more leave it at 0.
	 */
	private int setFooterView(){
		FOOTER_HEIGHT = 0;
		LogUtils.d(LOG_TAG, "setFooterView called");
		int listHeight = getTotalHeightofListView(); 
		if(listHeight < getHeight()){
			FOOTER_HEIGHT = getHeight()-listHeight-mRollingbar.getHeight();			
		}
		return FOOTER_HEIGHT;
	}

	/**
	 * Routes the header's buttons to the same actions as the floating toolbar buttons handled in
	 * onClick.
	 */
	private void setHeaderViewListener(){
    	mHeaderView.setOnClickListenerForAppSetting(new TServiceMainListHeaderView.onClickListenerForAppSetting() {			
			@Override
			public void onViewOptionClick() {
				showAppViewOption();			
			}			
			@Override
			public void onSettingAppClick() {				
				// Request code 10 is used only when the host is TServiceMainActivity; any other
				// context starts the settings screen without a result.
				if(mContext instanceof TServiceMainActivity){
					((TServiceMainActivity)mContext).startActivityForResult(new Intent(mContext, AppListSettingActivity.class), 10);
				}else{
					mContext.startActivity(new Intent(mContext, AppListSettingActivity.class));
				}
				
			}		
			@Override
			public void onHelpClick() {
				mContext.startActivity(new Intent(mContext, InformationActivity.class));
				
			}			
			@Override
			public void onDownloadClick() {
			}
		});	
    	mHeaderView.setonClickcListenerForRollingBar(new TServiceMainListHeaderView.onclickListenerForRollingBar() {			
			@Override
			public void onClick() {
				// Scrolls so the header's banner sits just above the top edge, leaving its toolbar
				// at the top, then shows the floating bar and moves the logo below it.
				mListView.setSelectionFromTop(0, -mHeaderView.getBannerLayoutHeight());
				mRollingbar.setVisibility(View.VISIBLE);
				setLogoPosition(mRollingbar.getBottom()+VIEW_OPTION_HIEGHT);
			}
		});
    }
    
    
	private AppListAdapter.onAdapterListener mAdapterListener = new AppListAdapter.onAdapterListener() {		
		@Override
		public void onLongClickListener(View v, int position) {
			// Removal is blocked for system apps and for apps not installed; an app with no
			// package info is blocked only if it is not installed.
			final AppListData selectData = mAppListAdapter.getItem(position);
			
			PackageInfo pf = PackageManager.getInstalledPackaged(mContext, selectData.getPackageName());
			boolean isDeleteUnAble = false;			
			if(pf != null){
				isDeleteUnAble = ApplicationUtils.checkForSystemApp(pf);
			}
			
			if(!selectData.isInstalled()){
				isDeleteUnAble = true;
			}
			
			boolean isDetail = true;
			
			mAppLongTabPopup = new AppLongTabPopup(mContext, new AppLongTabPopup.LongTabPopupListener() {				
				@Override
				public void onItemClick(int item) {
					// Popup item 0 toggles the bookmark, 1 opens the detail view and 2 removes the
					// app or, when removal is blocked, offers to enable or disable it.
					switch(item){					
						case 0:
							mAppListMgr.setUpdateDBAppListForBookMark(selectData);
							break;
						case 1:
							ApplicationUtils.moveDetailView(getContext(), selectData);
							break;
						case 2:
							// The blocked flag is read back from the popup, and the enable/disable
							// path also needs the device utility to be available; otherwise only
							// an explanation is shown.
							if(mAppLongTabPopup.isDeleteUnAble() && DeviceUtil.isDeviceAvailableTserviceUtility(mContext)){
								showEnabledAppPopup(selectData);
							}else if(mAppLongTabPopup.isDeleteUnAble()){
								showDeleteUnAblePopup();	
							}else{
								ApplicationUtils.removeApplication(mContext, selectData.getPackageName(), true);								
							}
							break;
					}
				}
			},isDeleteUnAble, selectData.isInstalled(), isDetail);			
			mAppLongTabPopup.showPopupMenu(v, position);
		}

		@Override
		public void onClickListener(final int position) {	
			final AppListData selectData = mAppListAdapter.getItem(position);
			LogUtils.d(LOG_TAG, "onItemCLick packageName : " + selectData.getPackageName());
			if(!selectData.isInstalled()){
				mAppListAdapter.setSelectedApp(position);
			}else{
				mAppListAdapter.setSelectedApp(-1);
				// A disabled app without an update is enabled through the utility; a disabled app
				// with an update opens the store; an enabled app whose unable reason is "P" opens
				// the detail screen with its app ID; every other case, including disabled apps
				// when the utility is unavailable, launches the app.
				if(!selectData.isEnabled() && !selectData.isUpdate() && DeviceUtil.isDeviceAvailableTserviceUtility(mContext)){
					TserviceUtilityInterface.getInstance(mContext).sendAppEnable(selectData.getPackageName(), true);
				} else if(!selectData.isEnabled() && selectData.isUpdate()){
					ApplicationUtils.moveStore(mContext, selectData.getTstorePID(), selectData.getPackageName());
				} else if(selectData.isEnabled() && selectData.getUnableReason().equals("P")){
					Intent intent = new Intent (mContext,ApplicationDetailActivity.class);
					intent.putExtra("disabledAppID", selectData.getAppID());
					mContext.startActivity(intent);
				} else {
					ApplicationUtils.startApplication(mContext, selectData);
	    			// Launching clears the first-update flag so it is shown only until the first
	    			// launch.
	    			if(selectData.isFirstUpdate()){
	    				selectData.setFirstUpdate(false);
	    			}
				}
			}			
		}

		@Override
		public void onReadyDataSet() {			
			// Rows are ready, so the footer can now be sized from their measured height.
			setFooterView();
		}

		@Override
		public void onMoveAppListAll() {
			((TServiceMainActivity)mContext).startActivityForResult(new Intent(mContext, AppListDetailActivity.class), 10);
		}

		// Each check or uncheck moves the count by one, with a floor of zero, then updates the
		// button label and visibility.
		@Override
		public void onDownloadCount(boolean isDownLoad) {
			if(isDownLoad){
				mDownloadCnt++;
			}else{
				mDownloadCnt--;
				if(mDownloadCnt < 0) mDownloadCnt = 0;
			}
			mDownloadCountText.setText(mDownloadCnt + "개 App 다운로드");
			setDownloadLayout();
		}
	};    
	
	/**
	 * Moves the logo only when the list has more than 4 rows. The new FrameLayout params keep the
	 * logo's size and use its current left and right positions as margins. Example: topMargin 300
	 * puts the logo 300 pixels from the top.
	 */
	private void setLogoPosition(int topMargin){
		int imageCount = mAppListAdapter.getCount();
		if(imageCount>4){
			MarginLayoutParams margin = new MarginLayoutParams(mLogo.getWidth(), mLogo.getHeight());
			margin.setMargins(mLogo.getLeft(), topMargin, mLogo.getRight(),0);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(margin);
			mLogo.setLayoutParams(lp); 
		}
	}
	
	/**
	 * Chooses the message from the app's state: a disabled app is offered re-enabling; for an
	 * enabled app, a false result from checkUpdateApp marks it for update removal before
	 * disabling, and true means a plain disable.
	 */
	private void showEnabledAppPopup(final AppListData selectData){
		PackageInfo pf = PackageManager.getInstalledPackaged(getContext(), selectData.getPackageName());
		boolean isUpdatedApp = false;        	
    	String msg = "사용 중지를 해제 하시겠습니까?";
    	if(selectData.isEnabled()){
    		if(!ApplicationUtils.checkUpdateApp(pf)){
        		msg = "시스템 영역에 설치된 앱으로 업데이트 제거 후 사용 중지됩니다";
        		isUpdatedApp = true;
        	}else{
        		msg = "시스템 영역에 설치된 앱으로 사용중지 됩니다.";
        	}    			
    	}
    	LogUtils.d(LOG_TAG, "=================================================");
    	LogUtils.d(LOG_TAG, "appName : " + selectData.getAppName()); 
    	LogUtils.d(LOG_TAG, "isEnabled : " + selectData.isEnabled());
    	LogUtils.d(LOG_TAG, "msg : " + msg);
    	LogUtils.d(LOG_TAG, "=================================================");

    	showEnabledPopup(selectData,msg,isUpdatedApp);
	}
	
	/**
	 * On confirm: a disabled app is enabled, an app marked for update removal has its updates
	 * removed first, and any other app is disabled at once.
	 */
	private void showEnabledPopup(final AppListData selectData,String msg,  final boolean isUpdatedApp){
		PopupDialog popup = new PopupDialog(mContext, "안내", msg, true);
		popup.setPositiveButton("확인", new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(!selectData.isEnabled()){
					TserviceUtilityInterface.getInstance(mContext).sendAppEnable(selectData.getPackageName(), true);
				} else{
					if(isUpdatedApp){
						// The app is disabled after its updates are removed, see appViewInvalidate()
						ApplicationUtils.removeApplication(mContext, selectData.getPackageName(), true);
						// The disable is deferred: appViewInvalidate sends it for this package
						// next time it runs.
						AFTER_ENABLED_APP = selectData.getPackageName();
					}else{
						TserviceUtilityInterface.getInstance(mContext).sendAppDisable(selectData.getPackageName(), true);
					}					
				}
			}
		});
		popup.setNegativeButton("취소", new OnClickListener() {			
			@Override
			public void onClick(View v) {
				
			}
		});
		popup.show();
	}

	
	/**
	 * Sends any pending disable first, then posts the reload through a Handler on the calling
	 * thread's looper so it runs after the current work.
	 */
	public void appViewInvalidate() {
		VIEW_TYPE_2 = mViewType;
		
		if(!AFTER_ENABLED_APP.equals("")){
			TserviceUtilityInterface.getInstance(mContext).sendAppDisable(AFTER_ENABLED_APP, true);
			AFTER_ENABLED_APP = "";
		}
		Handler h = new Handler();
		h.post(new Runnable() {			
			@Override
			public void run() {				
				LogUtils.d(LOG_TAG, "appViewInvalidated call");
				mDownloadCnt = 0;
				setDownloadLayout();
				// The bookmark view reloads from the database. Other views re-read each current
				// row by package name and keep the row order. An empty list, or one whose first
				// row has an empty package name, becomes a single blank row. An empty database
				// leaves the list untouched.
				if(mViewType == AppListConst.VIEW_TYPE.BOOKMARK){
					getAppListDB();
				}else {
					ArrayList<AppListData> dbList = mTserviceAppListApi.getAppListAll(mContext);
					if(dbList.size()>0){
						mAppListMgr.updateInstalledAppList(dbList);					
						ArrayList<AppListData> tempList = new ArrayList<AppListData>();
						if(mList.size() > 0 && !mList.get(0).getPackageName().equals("")){
							for(AppListData data : mList){
								tempList.add( mTserviceAppListApi.getAppListForPackageName(getContext(),data.getPackageName()));
							}
						}else{
							tempList.add(new AppListData());
						}					
						mList.clear();
						mList.addAll(tempList);				
						mAppListAdapter.notifyDataSetChanged();
					}
				}
			}
		});	
		
	}


	/**
	 * Sets the loading flag before the request so focus changes keep refreshing the view option
	 * until getAppListDB clears it.
	 */
	private void requestAppList(){
		IS_READY_APPLIST = true;
		mAppListAdapter.notifyViewOption();
		mAppListMgr = new AppListManager(getContext().getApplicationContext());
		
		final ArrayList<ReqAppDBList> appDBList = mAppListMgr.getReqAppDBList();  
		
		final ArrayList<ReqUnInstAppDBList> notInstalledList = mAppListMgr.getNotInstalledList();
		final TimeStamp time = new TimeStamp();
		time.start();
		mProtocolAppDB.request(mContext, appDBList,notInstalledList , new ProtocolResponseListener() {			
			@Override
			public int OnResultSuccess(final int requestMsgId, final Channel data) {		
				// The prefix is saved on the callback thread, before the posted work runs.
				if(data.resAppDBV5.resPrefixUrl != null && !data.resAppDBV5.resPrefixUrl.equals(""))	mprefixUrl = data.resAppDBV5.resPrefixUrl;
				Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						try{
							time.stop();
							time.log(LOG_TAG, "appdb list response time : " + time.elapsedMilliSeconds() + "ms");
							time.start();
							// insertAppList itself rebuilds the recommended index and reloads the
							// list, so the app index is rewritten after that reload. An exception
							// anywhere is only printed and skips the remaining steps, including
							// the icon download.
							insertAppList();
							updateAppIndex();
							time.stop();
							time.log(LOG_TAG, "insertAppList time : " + time.elapsedMilliSeconds() + "ms");
							((TServiceMainActivity)mContext).OnUpdatedRescommList(mProtocolAppDB.getRecomAppList());
							mAppIcondownloader.execute();
						} catch (Exception e){
							e.printStackTrace();
						}
					}		
				});	
				return 0;
			}
			
			@Override
			public int OnResultFailed(int requestMsgId, final String errorCode, final String errorMsg) {				
				Handler h = new Handler();
				h.post(new Runnable() {			
					@Override
					public void run() {				
						getAppListDB();
					}
				});		
				LogUtils.d(LOG_TAG, errorCode+" ****** "+errorMsg);
				return 0;
			}

			@Override
			public int OnRequestFailed() {
				Handler h = new Handler();
				h.post(new Runnable() {			
					@Override
					public void run() {				
						getAppListDB();
					}
				});
				return 0;
			}
		});
	}
	
	/**
	 * Synchronized on the view. The null check makes it do nothing once onDetachedFromWindow has
	 * dropped the API and context. Both row lists are emptied here and not refilled; the adapter
	 * is only told through notifyViewOption.
	 */
	public synchronized void getAppListDB(){
		TimeStamp time = new TimeStamp();
		time.start();
		if(mTserviceAppListApi != null && mContext != null){
			mDownloadCnt = 0;
			setDownloadLayout();
			ArrayList<AppListData> dbList = mTserviceAppListApi.getAppListAll(mContext);
			mAppListMgr.updateInstalledAppList(dbList);
			mAppListAdapter.getListAll().clear();
			mList.clear();
			LogUtils.d(LOG_TAG, "getAppListDB clear");
			for(AppListData data : dbList){
				// Queues an icon only when the record has a URL and no local file path yet.
				if(!data.getIconUrl().equals("")  && (data.getIconFilePath() == null || data.getIconFilePath().equals(""))){
					mAppIcondownloader.add(data);
				}
			}
			IS_READY_APPLIST = false;
			mAppListAdapter.notifyViewOption();
			
			time.log(LOG_TAG, "getAppListDB() time : " + time.elapsedMilliSeconds() + "ms");
		}
	}
	
	/**
	 * Example: three response records, one with status "D", one unknown ID and one known ID, give
	 * one delete, a bulk insert of one row and a batched update of one row. Inserts and updates
	 * are collected so each runs as a single provider call.
	 */
	private void insertAppList(){
		ArrayList<AppListData> resAppList = mProtocolAppDB.getAppList();
		TimeStamp time = new TimeStamp();
		AppListData appList;
		AppListData dbData;
		ArrayList<ContentValues> content = new ArrayList<ContentValues>();
		ArrayList<AppListData> updateApp = new ArrayList<AppListData>();
		
		for(int i = 0 ; i < resAppList.size(); i++){
			appList = resAppList.get(i);
			
			LogUtils.d(LOG_TAG, "AppName : "+  appList.getAppName() + "  UnableReason : " +  appList.getUnableReason() +
					 "  StatusCode : " + appList.getStatusCode() + " appId : " + appList.getAppID() );
						

			if(appList.getStatusCode().equals("D")){				
				mAppListMgr.deleteAppListToAppID(appList);
			}else{
								
				dbData = mTserviceAppListApi.getAppListForAppID(mContext, appList.getAppID());
				if(dbData == null){
					LogUtils.d(LOG_TAG, "insert ----- \t");
					content.add(appList.getContentValues());
				}else{
					LogUtils.d(LOG_TAG,"update ----\t" + "appid = " + dbData.getAppID() +" appName = "+ dbData.getAppName());					
					// The existing database record is merged with the response values and then
					// queued for the batched update.
					mAppListMgr.updateAppListMake(dbData, appList);
					updateApp.add(dbData);
				}
			}
		}
		time.start();
		if(content.size() > 0){
			LogUtils.d(LOG_TAG, "bulkInsert size " + content.size());
			mTserviceAppListApi.bulkInsert(getContext().getApplicationContext(), content.toArray(new ContentValues[0]));
			
		}
		time.stop();
		time.log(LOG_TAG, "app list bulk insert time : " + time.elapsedMilliSeconds() + "ms");
		time.start();
		if(updateApp.size() > 0){
			LogUtils.d(LOG_TAG, "update App List size " + updateApp.size());
			mTserviceAppListApi.updateAllForAppID(getContext().getApplicationContext(), updateApp);
		}
		time.stop();
		time.log(LOG_TAG, "app list update time : " + time.elapsedMilliSeconds() + "ms");
		updateRecomAppIndex();
		getAppListDB();
		
	}
	
	/**
	 * Clears the whole recommended index table (null selection) and inserts one row per
	 * recommended app ID; rows are inserted only when the response carries app index data.
	 */
	public void updateRecomAppIndex(){
		TServiceRecomAppIndexAPI api = TServiceAPIFactory.getRecomAppIndexAPI();
		api.delete(mContext, null, null);
		if(mProtocolAppDB.getAppIndexData().size() > 0){
			ArrayList<ContentValues> content = new ArrayList<ContentValues>();
			for(String data : mProtocolAppDB.getRecomAppIndexList()){
				ContentValues contentValues = new ContentValues();
				contentValues.put("appID", data);
				content.add(contentValues);
			}
			api.bulkInsert(getContext().getApplicationContext(), content.toArray(new ContentValues[0]));
		}	
		
	}
	
	/**
	 * Replaces the entire app index table with the response's entries; with none, the table stays
	 * empty.
	 */
	public void updateAppIndex(){
		TServiceAppIndexAPI api = TServiceAPIFactory.getAppIndexAPI();
		api.delete(mContext, null, null);
		if(mProtocolAppDB.getAppIndexData().size() > 0){
			ArrayList<ContentValues> content = new ArrayList<ContentValues>();
			for(AppIndexData data : mProtocolAppDB.getAppIndexData()){
				content.add(data.getContentValues());
			}
			api.bulkInsert(getContext().getApplicationContext(), content.toArray(new ContentValues[0]));
		}
		
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		LogUtils.d(LOG_TAG, "window foucs changed");
		if(hasWindowFocus){
			TserviceUtilityInterface.getInstance(mContext).bindService();
			if(IS_READY_APPLIST && mAppListAdapter != null){
				mAppListAdapter.notifyViewOption();
			}
		}else{
			mAppListAdapter.setSelectedApp(-1);
		}
	}    

	@Override
	public void onCancelled() {
		try{
			if(mAppListAdapter != null)
				mAppListAdapter.notifyDataSetChanged();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPostExecute() {
		try{
			getAppListDB();			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Shown when a system app cannot be removed; its single button only closes it.
	 */
	private void showDeleteUnAblePopup(){
		PopupDialog popup = new PopupDialog(mContext, "안내", "시스템 내장 어플리케이션은 삭제가 불가능 합니다.", true);
		popup.setPositiveButton("확인", new OnClickListener() {			
			@Override
			public void onClick(View v) {				
			}
		});
		popup.show();
	}  
    
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Collects the checked rows from mList. When the download starts, all checks and the count
		// are cleared so the button hides.
		case R.id.appDownLoadBtn :
			ArrayList<AppListData> downLoadList = new ArrayList<AppListData>();
			for(AppListData data : mList){
				if(data.isChecked()) 
					downLoadList.add(data);
			}
			ApplicationUtils.multiDownload(mContext, downLoadList,new ApplicationUtils.onApplistActionListener() {
				@Override
				public void onStartDownload() {
					LogUtils.d(LOG_TAG, "onStartDownload");
					for(AppListData data: mList){
						data.setChecked(false);
					}
					mDownloadCnt = 0;
					setDownloadLayout();
					mAppListAdapter.notifyDataSetChanged();
				}
			});
			break;
		case R.id.rollingbar1: 	
			// Scrolls to the very top, hides the floating bar and puts the logo below the full
			// header.
			mListView.setSelectionFromTop(0, 0);
			mRollingbar.setVisibility(View.GONE);
			setLogoPosition(mHeaderView.getHeight()+VIEW_OPTION_HIEGHT);
			break;
		case R.id.optionBtn1: 		//View Option		
			showAppViewOption();		
			break;
		case R.id.helpBtn1: 		//Help	
			mContext.startActivity(new Intent(mContext, InformationActivity.class));
			break;
		case R.id.settingBtn1: 		//Setting
			if(mContext instanceof TServiceMainActivity){
				((TServiceMainActivity)mContext).startActivityForResult(new Intent(mContext, AppListSettingActivity.class), 10);
			}else{
				mContext.startActivity(new Intent(mContext, AppListSettingActivity.class));
			}
			
			break;
		}
	}
	

	/**
	 * After the dialog closes, the download selection is reset, the new view type is applied and
	 * then saved as a preference.
	 */
	private void showAppViewOption(){
		AppListViewSettingPopup.showDialog(mContext, new AppListViewSettingPopup.Listener() {			
			@Override
			public void onDissmiss(AppListConst.VIEW_TYPE viewType) {
				mDownloadCnt = 0;
				setDownloadLayout();
				mViewType = viewType; 
				mAppListAdapter.notifyViewOption();
				TServicePreference.getInstance().saveViewOptionPreference(mContext, mViewType);
				
			}
		});
	}
	
	/**
	 * With isTotal, all database rows joined with the index are used, otherwise the current list.
	 * Blank placeholder rows are skipped. Example: two not installed, one updatable, one current
	 * and one blank row report 2 downloads and 1 update and queue 3 apps.
	 */
	private void showDownloadPopup(boolean isTotal){
		ArrayList<AppListData> appList = new ArrayList<AppListData>();
		if(isTotal){
			appList.addAll(mTserviceAppListApi.getAppListAllJoinAppIndex(mContext));
		}else{
			appList.addAll(mList);
		}
		
		int notInstalledCnt = 0;
		int updateCnt = 0;
		final ArrayList<AppListData> downLoadList = new ArrayList<AppListData>();
		for(AppListData data : appList){
			if(!data.getPackageName().equals("")){
				if(!data.isInstalled()){
					notInstalledCnt++;
					downLoadList.add(data);
				}else if(data.isUpdate()){
					updateCnt++;
					downLoadList.add(data);
				}
			}
		}
		
		String msg = "다운로드 : "+notInstalledCnt+"개 | 업데이트 : "+updateCnt+"개\n다운로드를 진행합니다.\n전체 App을 한번에 다운로드 할 경우 예상치 못한 다량의 Data 통화료가 발생할 수 있습니다.\n계속하시겠습니까?";
		PopupDialog popup = new PopupDialog(mContext, "App 다운로드", msg, true);
		popup.setPositiveButton("확인", new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// An empty queue shows a toast instead of starting a download.
				if(downLoadList.size()>0){
					ApplicationUtils.multiDownload(mContext, downLoadList, null);	
				}else{
					Toast.makeText(mContext, "다운로드 및 업데이트할 App이 없습니다.", Toast.LENGTH_LONG).show();
				}
			}
		});
		popup.setNegativeButton("취소", new OnClickListener() {			
			@Override
			public void onClick(View v) {
				
			}
		});
		popup.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		popup.show();
	};
	
	void setOnRecommListener(OnRecommListener listener){
		mRecommListener = listener;
	}
	
	/**
	 * Applies the same visibility to both the rolling bar image and the toolbar found under this
	 * view.
	 */
	public void setVisibleToolbar(int visibility){
		ImageView logo = (ImageView) findViewById(R.id.rollingbar);
		logo.setVisibility(visibility);
		RelativeLayout relative = (RelativeLayout) findViewById(R.id.apptoolbar);
		relative.setVisibility(visibility);
	}

	@Override
	public void onRefresh(ResMemberInfo meberInfo) {
		LogUtils.d("TserviceAppView", "onRefresh called");
		
	}

	@Override
	protected void onDetachedFromWindow() {
		LogUtils.d("TserviceAppView", "onDetachedFromWindow");
		
		mAppIcondownloader.stopIconDownloading();
		mAppIcondownloader.destory();
		mListView = null;
		mContext = null;
		mProtocolAppDB = null;
		mIconQueue = null;
		mTserviceAppListApi = null;
		mList.clear();
		mList = null;
		mAppListAdapter = null;
		mAppListMgr = null;
		mAppIcondownloader= null;
		mRecommListener =  null;
		mAppLongTabPopup = null;
		mHeaderView = null;
		mDownloadPopup = null;
		mRollingbar = null;
		mLogo = null;
		mHeaderViewBar = null;
		
		super.onDetachedFromWindow();
	}

	/**
	 * Download mode means at least one row is checked.
	 */
	public boolean isDownLoadMode(){
		return (mDownloadCnt > 0);
	}
	
	/**
	 * Unchecks every row, resets the count and hides the download button.
	 */
	public void setDownloadCheckClear(){
		for(AppListData data: mList){
			data.setChecked(false);
		}
		mDownloadCnt = 0;
		setDownloadLayout();
		mAppListAdapter.notifyDataSetChanged();
	}
	
}
