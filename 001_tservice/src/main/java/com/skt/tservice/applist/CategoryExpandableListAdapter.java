/*
 * Expandable list adapter whose groups are category titles and whose children are rows of four app
 * cells. getChildrenCount turns each group's flat app list into a row count by rounding up.
 * getChildView binds each cell through getViewForAppItem at flat index childPosition*4 plus the
 * cell number. Selection state (mSelectedGroupIndex, mSelecteApp) is shared between the click
 * handlers and getChildView: clicking an app that is not installed toggles the selection and
 * redraws, which opens a description panel under the row holding that app, and the panel's buttons
 * act on the selected app. Checkbox clicks update each app's checked flag and a running download
 * count reported to the listener. Inflated rows are tracked by weak reference so that recycle()
 * can free their images.
 */
package com.skt.tservice.applist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.ImageDownloadUtil;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CategoryExpandableListAdapter extends BaseExpandableListAdapter implements View.OnClickListener,View.OnLongClickListener
{
    private static final String LOG_TAG = CategoryExpandableListAdapter.class.getName();
    
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<String> mTitleList;
    private ArrayList<ArrayList<AppListData>> mAppListData;
    private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>(); // 재활용되지 않고 계속 메모리를 잡고있는 데이터 해지용 
    /**
     * Running number of checked apps. Checkbox clicks raise it by 1 or lower it by 1 with a floor
     * of 0; it is never recounted from the data.
     */
    protected int mDownloadCnt;
    
    /**
     * Receives item clicks, long clicks, scroll requests and download counts; set through
     * setAppItemClick.
     */
    private AppListDetailActivity.onAppItemClick mListener;
    
    /**
     * mSelecteApp is an index into the group's flat app list, not a row number, and -1 means
     * nothing is selected so every description panel stays hidden. mSelectedGroupIndex is the
     * group that click handlers read apps from.
     */
    private int mSelecteApp = -1;
    private int mSelectedGroupIndex = -1;
    
    /**
     * Caches one row's views. Each of the four cells carries an AppItemHolder as its tag, and the
     * row carries this holder as its tag.
     */
    public class ViewHolder {
        RelativeLayout appItem1;
        RelativeLayout appItem2;
        RelativeLayout appItem3;
        RelativeLayout appItem4;
        public LinearLayout footer = null;
        Button appViewAllBtn;
        RelativeLayout descriptionLayout;
        
        ImageView topShadow;
        ImageView bottomShadow;
        
        ImageView loadingImage;
        
        Button downloadBtn;
        Button detailBtn;
    }
    
    public  CategoryExpandableListAdapter(Context context, ArrayList<String> titleList, ArrayList<ArrayList<AppListData>> contentsList) {
        
        mContext  = context;
        mInflater = LayoutInflater.from(context);
        mTitleList = titleList;
        mAppListData = contentsList;
   }
    
    /**
     * Per-cell views. index is the cell's flat app index, rewritten on every bind. bitmapFactory
     * keeps the cell's decoded icon so the next bind can recycle it.
     */
    private class AppItemHolder {
        ImageView iconImg;
        TextView  appName;
        CheckBox  settingBtn;
        ImageView stateFrame;
        ImageView dimImage;
        Bitmap    bitmapFactory = null;
        
        int index;
    }

    public AppItemHolder getAppItemHolder(View convertView) {
        AppItemHolder appItemHolder = new AppItemHolder();
        appItemHolder.iconImg = (ImageView)convertView.findViewById(R.id.iconImage);
        appItemHolder.appName = (TextView)convertView.findViewById(R.id.nameTextView);
        appItemHolder.settingBtn = (CheckBox)convertView.findViewById(R.id.appSettingBtn);
        appItemHolder.stateFrame = (ImageView)convertView.findViewById(R.id.iconFrame);
        appItemHolder.dimImage = (ImageView)convertView.findViewById(R.id.dimLayout);
        
        return appItemHolder;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mAppListData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child ID is the row position; hasStableIds reports these as stable.
        return childPosition;
    }

    /**
     * Takes a flat app index, as getChild does, not a row number from getChildView.
     */
    public String getAppID(int groupPosition, int childPosition){
        return mAppListData.get(groupPosition).get(childPosition).getAppID();
    }
    
    public void setSelectedItem(int groupPosition, int childPosition) {
        mSelectedGroupIndex = groupPosition;
        mSelecteApp = childPosition;
    }

    /**
     * Clears the app selection because an index into one group's list has no meaning in another
     * group.
     */
    public void setSelectedGroupIndex(int groupIndex) {
        mSelecteApp = -1;
        mSelectedGroupIndex = groupIndex;
    }
    
    public int getSelectedGroupIndex() {
        return mSelectedGroupIndex;
    }
    
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // First flat index shown by this row: row 2 covers apps 8 to 11.
        final int childViewPosition = childPosition * 4;
        
        ViewHolder viewHolder = null;
        
        // A new row has its holders built once and stored as tags. The weak reference lets
        // recycle() reach the row later without keeping it alive.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_item_row_for_category, null, true);
            
            viewHolder = new ViewHolder();
            viewHolder.appItem1    = (RelativeLayout)convertView.findViewById(R.id.appItem1);
            viewHolder.appItem2    = (RelativeLayout)convertView.findViewById(R.id.appItem2);
            viewHolder.appItem3    = (RelativeLayout)convertView.findViewById(R.id.appItem3);
            viewHolder.appItem4    = (RelativeLayout)convertView.findViewById(R.id.appItem4);
            viewHolder.descriptionLayout = (RelativeLayout)convertView.findViewById(R.id.appDescriptionLayout);
            
            viewHolder.topShadow   = (ImageView)convertView.findViewById(R.id.topShadow);
            viewHolder.bottomShadow= (ImageView)convertView.findViewById(R.id.bottomShadow);
            
            viewHolder.downloadBtn = (Button)convertView.findViewById(R.id.downloadBtn);
            viewHolder.detailBtn   = (Button)convertView.findViewById(R.id.detailBtn);
            
            viewHolder.appItem1.setTag(getAppItemHolder(viewHolder.appItem1));
            viewHolder.appItem2.setTag(getAppItemHolder(viewHolder.appItem2));
            viewHolder.appItem3.setTag(getAppItemHolder(viewHolder.appItem3));
            viewHolder.appItem4.setTag(getAppItemHolder(viewHolder.appItem4));
            
            viewHolder.loadingImage = (ImageView)convertView.findViewById(R.id.appProgressBar);
            
            convertView.setTag(viewHolder);
            mRecycleList.add(new WeakReference(convertView));
            
        } else {
            viewHolder = (ViewHolder)convertView.getTag();   
        }
        
        LogUtils.d(LOG_TAG, "selecteApp/4 "+ mSelecteApp/4);
        LogUtils.d(LOG_TAG, "childPosition = "+ childPosition);
        // The panel opens only under the row that holds the selected app: mSelecteApp 9 gives 9/4
        // = 2, which is row 2. The >= 0 test matters because -1/4 is 0 in Java integer division
        // and would otherwise match row 0.
        if(mSelecteApp >= 0 && mSelecteApp/4 == childPosition){
            viewHolder.descriptionLayout.setVisibility(View.VISIBLE);
            
            // The panel hides itself once it loses focus.
            viewHolder.descriptionLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus == false) {
                        v.setVisibility(View.GONE);
                    }
                }
            });
            
            AppListData appListData = mAppListData.get(groupPosition).get(mSelecteApp);
            
            
            String appName = appListData.getAppName();
            String appDescription = appListData.getDescription();
            
            ((TextView)viewHolder.descriptionLayout.findViewById(R.id.appName)).setText(appName);
            ((TextView)viewHolder.descriptionLayout.findViewById(R.id.appDescription)).setText(appDescription);
            
            ((TextView)viewHolder.descriptionLayout.findViewById(R.id.appName)).setTypeface(FontUtil.getInstance(mContext).getTypeface());
            ((TextView)viewHolder.descriptionLayout.findViewById(R.id.appDescription)).setTypeface(FontUtil.getInstance(mContext).getTypeface());
            
            viewHolder.downloadBtn.setTypeface(FontUtil.getInstance(mContext).getTypeface());
            viewHolder.detailBtn.setTypeface(FontUtil.getInstance(mContext).getTypeface());
            
            
            // The buttons are rebound each time the panel is shown; their handlers read the
            // selection fields at click time.
            setDetailLayoutEvent(viewHolder);
        } else {
            // A reused row may have shown the panel for an earlier selection, so it is hidden
            // explicitly.
            viewHolder.descriptionLayout.setVisibility(View.GONE);
        }
        
        ((AppItemHolder)viewHolder.appItem1.getTag()).index = childViewPosition + 0;
        ((AppItemHolder)viewHolder.appItem2.getTag()).index = childViewPosition + 1;
        ((AppItemHolder)viewHolder.appItem3.getTag()).index = childViewPosition + 2;
        ((AppItemHolder)viewHolder.appItem4.getTag()).index = childViewPosition + 3;
        
        // The cell indexes were rewritten just above because a recycled row may now stand for
        // another row. The adapter itself handles clicks and reads that index back from the tag.
        viewHolder.appItem1.setOnClickListener(this);
        viewHolder.appItem2.setOnClickListener(this);
        viewHolder.appItem3.setOnClickListener(this);
        viewHolder.appItem4.setOnClickListener(this);
        
        viewHolder.appItem1.setOnLongClickListener(this);
        viewHolder.appItem2.setOnLongClickListener(this);
        viewHolder.appItem3.setOnLongClickListener(this);
        viewHolder.appItem4.setOnLongClickListener(this);
        
        // Cells past the end of the list are hidden: with 10 apps, row 2 shows apps 8 and 9, and
        // its last two cells become invisible.
        getViewForAppItem(groupPosition, childViewPosition + 0, viewHolder.appItem1, (AppItemHolder)viewHolder.appItem1.getTag());
        getViewForAppItem(groupPosition, childViewPosition + 1, viewHolder.appItem2, (AppItemHolder)viewHolder.appItem2.getTag());
        getViewForAppItem(groupPosition, childViewPosition + 2, viewHolder.appItem3, (AppItemHolder)viewHolder.appItem3.getTag());
        getViewForAppItem(groupPosition, childViewPosition + 3, viewHolder.appItem4, (AppItemHolder)viewHolder.appItem4.getTag());
        
        // Shadow rule: a group with one row gets both shadows, the first row gets the top shadow,
        // the last row the bottom shadow, and middle rows neither.
        if(getChildrenCount(groupPosition) == 1) {
            viewHolder.topShadow.setVisibility(View.VISIBLE);
            viewHolder.bottomShadow.setVisibility(View.VISIBLE);
        } else if(childPosition == 0) {
            viewHolder.topShadow.setVisibility(View.VISIBLE);
            viewHolder.bottomShadow.setVisibility(View.GONE);
        } else if(childPosition == getChildrenCount(groupPosition)-1) {
            viewHolder.topShadow.setVisibility(View.GONE);
            viewHolder.bottomShadow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topShadow.setVisibility(View.GONE);
            viewHolder.bottomShadow.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    private void setDetailLayoutEvent(ViewHolder viewHolder) {
        viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                AppListData appListData = (AppListData) getChild(mSelectedGroupIndex, mSelecteApp);
                
                // Opens the store with the selected app's store product ID and package name.
                ApplicationUtils.moveStore(mContext, appListData.getTstorePID(), appListData.getPackageName());
            }
        });
        
        viewHolder.detailBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                AppListData appListData = (AppListData) getChild(mSelectedGroupIndex, mSelecteApp);
                ApplicationUtils.moveDetailView(mContext,appListData);
            }
        });
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Ceiling division by four: 10 apps give 10/4 = 2 plus 1 for the remainder, so 3 rows; 8
        // apps give 2 rows; an empty list gives 0.
        int cnt = mAppListData.get(groupPosition).size()/4; 
        
        LogUtils.d(LOG_TAG, "mAppListData.get(groupPosition).size() : "+mAppListData.get(groupPosition).size());
        
        if(mAppListData.get(groupPosition).size()%4 >0) {
            cnt += 1;
        }
        
        LogUtils.d(LOG_TAG, "count : "+cnt);
         
        return cnt;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTitleList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mTitleList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View v,
            ViewGroup parent) {
        // The title view is reused when given; the arrow image follows the expanded state each
        // time.
        if (v == null) {
            v = mInflater.inflate(R.layout.category_title_row, null);
        }

        if(isExpanded) {
            ((ImageView)v.findViewById(R.id.dropDownImg)).setBackgroundResource(R.drawable.list_btn_close_selector);
        } else {
            ((ImageView)v.findViewById(R.id.dropDownImg)).setBackgroundResource(R.drawable.list_btn_more_selector);
        }
            
        TextView textView = (TextView)v.findViewById(R.id.titleText);
        textView.setText(mTitleList.get(groupPosition));
        
        //폰트 적용 
        textView.setTypeface(FontUtil.getInstance(mContext).getTypeface());
        
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {                 
        return true;
    }       

    private View getViewForAppItem(int groupIndex, int index, View view, AppItemHolder appItemHolder) {
        LogUtils.d(LOG_TAG, "index "+ index);
        LogUtils.d(LOG_TAG, "mAppListData.get(groupIndex).size() : "+mAppListData.get(groupIndex).size());
        // A cell is made invisible, and the method returns null, when its index is past the list,
        // its entry is null, or its app ID is empty. INVISIBLE keeps the cell's space so the row's
        // other cells stay in place.
        if(index >= mAppListData.get(groupIndex).size() || mAppListData.get(groupIndex).get(index) == null || mAppListData.get(groupIndex).get(index).getAppID().equals("")) {
            view.setVisibility(View.INVISIBLE);
            
            view = null;
            
            return view;
        }
        
        view.setVisibility(View.VISIBLE);
        
        AppListData appListData = mAppListData.get(groupIndex).get(index);

        String appName = appListData.getAppName();
        appListData.getIconUrl();
        // A null or empty icon path shows the default icon. Otherwise the holder's previous bitmap
        // is recycled before decoding, since the holder is reused across binds.
        if(appListData.getIconFilePath() == null || appListData.getIconFilePath().equals("")) {
            appItemHolder.iconImg.setBackgroundResource(R.drawable.app_icon_default);
        } else {
            if(appItemHolder.bitmapFactory != null) {
                appItemHolder.bitmapFactory.recycle();
                appItemHolder.bitmapFactory = null;
            }
            
            appItemHolder.bitmapFactory = ImageDownloadUtil.getBitmapForFile(appListData.getIconFilePath());
            appItemHolder.iconImg.setBackgroundDrawable(new BitmapDrawable(appItemHolder.bitmapFactory));
        }
        
        // Dim and frame are reset here because the cell may be reused; the state checks below set
        // them again.
        appItemHolder.dimImage.setVisibility(View.INVISIBLE);

        appItemHolder.appName.setText(appName);
        
        appItemHolder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_frame));
        appItemHolder.settingBtn.setButtonDrawable(R.drawable.app_download_selector);
        
        LogUtils.d(LOG_TAG, " appName isChecked = "+appListData.getAppName()+"    "+appListData.isChecked());
        // The check state comes from the data, and the tag carries that data so the listener
        // updates the app this box currently shows.
        appItemHolder.settingBtn.setChecked(appListData.isChecked());
        appItemHolder.settingBtn.setTag(appListData);
        
        // Only apps that are not installed get a download checkbox.
        if(!appListData.isInstalled()) {
            appItemHolder.settingBtn.setVisibility(View.VISIBLE);
            appItemHolder.settingBtn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox)v;
                    AppListData appListData = (AppListData)checkBox.getTag();
                    
                    // The data flag is updated first so that a later rebind shows the same check
                    // state.
                    appListData.setChecked(checkBox.isChecked());
                    
                    LogUtils.d(LOG_TAG, "onClick appName = "+ appListData.getAppName());
                    
                    if(checkBox.isChecked()) {
                        mDownloadCnt = mDownloadCnt + 1;
                    } else {
                        mDownloadCnt = mDownloadCnt - 1;
                        if(mDownloadCnt < 0) {
                            mDownloadCnt = 0;
                        }
                    }
                    mListener.onDownloadCount(mDownloadCnt);
                }
            });
        } else {
            appItemHolder.settingBtn.setVisibility(View.GONE);
        } 
        appItemHolder.appName.setShadowLayer(1, 0, 3, 0x4CA7A7A7);
        
        // Installed, enabled apps whose unable reason is neither "N" nor "P" get the update or
        // installed frame. Every other app, including any app that is not installed, is shown
        // dimmed.
        if(appListData.isInstalled() && appListData.isEnabled() && !appListData.getUnableReason().equals("N") 
                         && !appListData.getUnableReason().equals("P")) {
            //업데이트가 있다면...
            if(appListData.isUpdate()) {
                appItemHolder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_update));
            } else if (appListData.isInstalled()) {
                appItemHolder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_insert));
            }
        }  else {
            appItemHolder.dimImage.setVisibility(View.VISIBLE);
        }
        
        return view;
    }
    
    /**
     * Toggles the selection: clicking the selected index again clears it, and any other index
     * selects it. notifyDataSetChanged redraws the rows so the panel moves or closes.
     */
    public void setSelectedApp(int index){
        if(mSelecteApp == index){
            mSelecteApp = -1; 
            notifyDataSetChanged();
        }else{
            mSelecteApp = index;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Views without a cell holder are ignored.
        AppItemHolder appItemHolder = (AppItemHolder) v.getTag();
        
        if(appItemHolder == null)
            return;
        
        int index = appItemHolder.index;
        
        LogUtils.d(LOG_TAG, "on click Index : " + index);
        
        // Reads from mSelectedGroupIndex, so the group must be set before cells are clicked.
        // Installed apps and null entries go to the listener; other apps toggle the panel and
        // request a scroll to their flat index.
        AppListData data = (AppListData)getChild(mSelectedGroupIndex, index);
        if(mListener != null) {
            if(data == null || data.isInstalled()) {
                mListener.onItemClick(data);
            } else {
                setSelectedApp(index);
                mListener.onSmoothScrollToPosition(index);
            }
        }
    }
    
    @Override
    public boolean onLongClick(View v) {
        
        AppItemHolder appItemHolder = (AppItemHolder) v.getTag();
        
        int index = appItemHolder.index;
        
        AppListData data = (AppListData)getChild(mSelectedGroupIndex, index);
        if(mListener != null && data != null) {
            mListener.onItemLongClcik(v, data);
        }
        
        // Returning true consumes the long press so no ordinary click follows it.
        return true;
    }
    
    public void setAppItemClick(AppListDetailActivity.onAppItemClick listener) {
        mListener = listener;
    }
    
    /**
     * Frees the images of every row still reachable, then drops the list. No row may be inflated
     * after this, because getChildView adds to that list.
     */
    public void recycle() {
        for (WeakReference<View> reference : mRecycleList) {
            ImageUtil.recursiveRecycle(reference.get());
        }
        mRecycleList.clear();
        mRecycleList = null;
    }
}
