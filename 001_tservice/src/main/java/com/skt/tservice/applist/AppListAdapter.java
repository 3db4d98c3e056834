/*
 * Shows a flat list of app entries as grid rows of four tiles each. getCount reports the number of
 * rows. getView turns row position p into app indexes 4p to 4p+3 and binds each tile through
 * getViewForAppItem. It also toggles a description panel for the selected app, and a footer and a
 * view-all button on the last row. notifyViewOption rebuilds the shared mList, either from
 * bookmarks or from up to eight apps with uninstalled ones first; setDataReady then sets the
 * loading and empty flags and refreshes. Taps and long presses reach onAdapterListener with the
 * tile's app index, and selecteApp holds the selected app index, or -1 for none.
 */
package com.skt.tservice.applist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.TServiceAppView;
import com.skt.tservice.applist.data.AppDataFactory;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.provider.TServiceBookMarkAppAPI;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.ImageDownloadUtil;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.TimeStamp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends ArrayAdapter<AppListData> implements View.OnClickListener, View.OnLongClickListener{
	private static final String LOG_TAG = AppListAdapter.class.getSimpleName();
    private ArrayList<AppListData> mList;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Weak references to every inflated row, so recycle() can free their bitmaps without this list
     * keeping the rows alive.
     */
    private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
    private onAdapterListener mListener = null;
    
    private boolean isEmptyBookMark = false;
    private boolean isEmaptyUpdate = false;
    private boolean isEmaptyNotInstalled = false;
    /**
     * True only when setDataReady added a placeholder while IS_READY_APPLIST is set; it hides
     * every tile and shows the progress animation instead.
     */
    private boolean isLoading = false;
    /**
     * App index into mList, not a row index; the row that shows its description panel is
     * selecteApp / 4, and -1 means nothing is selected.
     */
    private int selecteApp = -1;
    private AnimationDrawable appLoadingAnimationDrawable;
    
    
    /**
     * objects is kept as mList and also handed to super, so both share one list; clearing or
     * filling mList changes what the base adapter holds too.
     */
    public AppListAdapter(Context context, int textViewResourceId, ArrayList<AppListData> objects, onAdapterListener listener) {
        super(context, textViewResourceId, objects);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = listener;
        mList = objects;
    }
    
    /**
     * Per-tile views, plus the app index the tile shows and the bitmap decoded for its icon, which
     * is kept so it can be recycled before the next decode.
     */
    private class AppItemHolder {
		ImageView iconImg;
		TextView appName;
		CheckBox settingBtn;
		ImageView stateFrame;
		ImageView dimImage;
		int index;
		Bitmap bitmapFactory = null;
    }

	/**
	 * Looks each child up once; getView stores the result as the tile's tag, and onClick and
	 * onLongClick read the index from it.
	 */
	public AppItemHolder getAppItemHolder(View view) {
		AppItemHolder appItemHolder = new AppItemHolder();
		
		appItemHolder.iconImg = (ImageView) view.findViewById(R.id.iconImage);
		appItemHolder.appName = (TextView) view.findViewById(R.id.nameTextView);
		appItemHolder.settingBtn = (CheckBox) view.findViewById(R.id.appSettingBtn);
		appItemHolder.stateFrame = (ImageView) view.findViewById(R.id.iconFrame);
		appItemHolder.dimImage = (ImageView) view.findViewById(R.id.dimLayout);
		
		return appItemHolder;
	}
	
	/**
	 * Row-level views, stored as the row's tag so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		
		public LinearLayout footer = null;
		
		RelativeLayout appItem1;
		RelativeLayout appItem2;
		RelativeLayout appItem3;
		RelativeLayout appItem4;
		
		Button appViewAllBtn;
		ImageView loadingImage;
		
		RelativeLayout descriptionLayout;
		Button downloadBtn;
		Button detailBtn;
	}
	
	
	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		// First app index in this row, e.g. row 2 covers apps 8, 9, 10 and 11.
		int _position = position * 4;
		ViewHolder viewHolder = null; 
		
		// A row is inflated only when there is no recycled view to reuse, and each new row is
		// recorded for recycle().
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.app_item_row, null, true);
			viewHolder = new ViewHolder();
			
			viewHolder.appItem1 = (RelativeLayout)convertView.findViewById(R.id.appItem1);
			viewHolder.appItem2 = (RelativeLayout)convertView.findViewById(R.id.appItem2);
			viewHolder.appItem3 = (RelativeLayout)convertView.findViewById(R.id.appItem3);
			viewHolder.appItem4 = (RelativeLayout)convertView.findViewById(R.id.appItem4);
			
			viewHolder.footer = (LinearLayout) convertView.findViewById(R.id.footerLayout);
			
			viewHolder.descriptionLayout = (RelativeLayout)convertView.findViewById(R.id.appDescriptionLayout);
			
			viewHolder.appViewAllBtn = (Button)convertView.findViewById(R.id.appViewAll);
			viewHolder.downloadBtn = (Button) convertView.findViewById(R.id.downloadBtn);
			viewHolder.detailBtn = (Button) convertView.findViewById(R.id.detailBtn);
			
			viewHolder.appItem1.setTag(getAppItemHolder(viewHolder.appItem1));
			viewHolder.appItem2.setTag(getAppItemHolder(viewHolder.appItem2));
			viewHolder.appItem3.setTag(getAppItemHolder(viewHolder.appItem3));
			viewHolder.appItem4.setTag(getAppItemHolder(viewHolder.appItem4));
			
			viewHolder.loadingImage = (ImageView)convertView.findViewById(R.id.appProgressBar);
			
			convertView.setTag(viewHolder);
			mRecycleList.add(new WeakReference<View>(convertView));
		}
		else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// show the description layer in the row that contains the selected app
		if(selecteApp >= 0 && (selecteApp / 4) == position) {
			viewHolder.descriptionLayout.setVisibility(View.VISIBLE);
			// Losing focus clears the selection and hides the panel directly, without a
			// notifyDataSetChanged.
			viewHolder.descriptionLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
						selecteApp = -1;
						v.setVisibility(View.GONE);
					}
				}
			});
			
			String appName = mList.get(selecteApp).getAppName();
			String description = mList.get(selecteApp).getDescription();
			
			((TextView)viewHolder.descriptionLayout.findViewById(R.id.appName)).setText(appName);
			((TextView)viewHolder.descriptionLayout.findViewById(R.id.appDescription)).setText(description);
			
			((TextView)viewHolder.descriptionLayout.findViewById(R.id.appName)).setTypeface(FontUtil.getInstance(mContext).getTypeface());
			((TextView)viewHolder.descriptionLayout.findViewById(R.id.appDescription)).setTypeface(FontUtil.getInstance(mContext).getTypeface());
			
			viewHolder.downloadBtn.setTypeface(FontUtil.getInstance(mContext).getTypeface());
			viewHolder.detailBtn.setTypeface(FontUtil.getInstance(mContext).getTypeface());
			
			// Both buttons go to this adapter's onClick, which acts on the app at selecteApp.
			viewHolder.downloadBtn.setOnClickListener(this);
			viewHolder.detailBtn.setOnClickListener(this);
			
		} else {
			viewHolder.descriptionLayout.setVisibility(View.GONE);
		}
		
		// Recycled rows keep earlier settings, so each branch resets both the height and the
		// visibility: a footer of FOOTER_HEIGHT on the last row, and zero height and GONE
		// elsewhere.
		if (position >= getCount() - 1 && TServiceAppView.FOOTER_HEIGHT != 0) {
			viewHolder.footer.setLayoutParams(new LinearLayout.LayoutParams(-1, TServiceAppView.FOOTER_HEIGHT));
			viewHolder.footer.setVisibility(View.VISIBLE);
			
			LogUtils.d(LOG_TAG, "footer ============================");
		} else {
			viewHolder.footer.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
			
			viewHolder.footer.setVisibility(View.GONE);
		} 
		
		viewHolder.appViewAllBtn.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		
		// The view-all button appears only on the last row, which covers the case where a single
		// row is both first and last.
		if (position >= getCount() - 1) {
			viewHolder.appViewAllBtn.setVisibility(View.VISIBLE);
			viewHolder.appViewAllBtn.setOnClickListener(this);
		} else {
			viewHolder.appViewAllBtn.setVisibility(View.GONE);
		}
		
		setAppEmptyLayout(convertView);
		
		((AppItemHolder)viewHolder.appItem1.getTag()).index = _position++;
		((AppItemHolder)viewHolder.appItem2.getTag()).index = _position++;
		((AppItemHolder)viewHolder.appItem3.getTag()).index = _position++;
		((AppItemHolder)viewHolder.appItem4.getTag()).index = _position;
		// After the four index assignments above, _position ends at the row's last app index, e.g.
		// 11 for row 2.
		viewHolder.appItem1.setOnClickListener(this);
		viewHolder.appItem2.setOnClickListener(this);
		viewHolder.appItem3.setOnClickListener(this);
		viewHolder.appItem4.setOnClickListener(this);
		viewHolder.appItem1.setOnLongClickListener(this);
		viewHolder.appItem2.setOnLongClickListener(this);
		viewHolder.appItem3.setOnLongClickListener(this);
		viewHolder.appItem4.setOnLongClickListener(this);
		
		// Only the first tile clears the selection on focus loss; setSelectedApp(-1) always leaves
		// selecteApp at -1 and refreshes the list.
		viewHolder.appItem1.setOnFocusChangeListener( new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					setSelectedApp(-1);
				}
			}
		});
		
		// Since _position is now 4p+3, these calls bind apps 4p to 4p+3, e.g. 8, 9, 10 and 11 for
		// row 2.
		getViewForAppItem(_position-3, viewHolder.appItem1, (AppItemHolder)viewHolder.appItem1.getTag());
		getViewForAppItem(_position-2, viewHolder.appItem2, (AppItemHolder)viewHolder.appItem2.getTag());
		getViewForAppItem(_position-1, viewHolder.appItem3, (AppItemHolder)viewHolder.appItem3.getTag());
		getViewForAppItem(_position, viewHolder.appItem4, (AppItemHolder)viewHolder.appItem4.getTag());
		
		return convertView;
	}
	
	/**
	 * While loading, shows the progress image and ready layout and starts the animation. Otherwise
	 * it hides them, stops the animation, and swaps the app grid for the empty-bookmark layout
	 * when isEmptyBookMark is set.
	 */
	private void setAppEmptyLayout(View convertView) {
		if(isLoading) {
			ImageView iv = (ImageView)convertView.findViewById(R.id.appProgressBar);
			iv.setVisibility(View.VISIBLE);
			
			((LinearLayout) convertView.findViewById(R.id.readyLayout)).setVisibility(View.VISIBLE);
			
			// Starting is posted to the view's queue, and the progress image's background must be
			// an AnimationDrawable for the cast. The field holds only the most recently started
			// animation, which the else branch stops.
			iv.post(new Runnable() {
				@Override
				public void run() {
					
					appLoadingAnimationDrawable = (AnimationDrawable) iv.getBackground();
					appLoadingAnimationDrawable.start();
				}
			});
		}
		else{
			ImageView iv = (ImageView)convertView.findViewById(R.id.appProgressBar) ;
			iv.setVisibility(View.GONE);
			((LinearLayout) convertView.findViewById(R.id.readyLayout)).setVisibility(View.GONE);
			
			if(appLoadingAnimationDrawable != null)
				appLoadingAnimationDrawable.stop();
			
			if(isEmptyBookMark) {
				// add empty layout.
				((ImageView) convertView.findViewById(R.id.emptyBookmark)).setVisibility(View.VISIBLE);
				((LinearLayout) convertView.findViewById(R.id.emptyBookmarkLayout)).setVisibility(View.VISIBLE);
				((LinearLayout) convertView.findViewById(R.id.appLayout)).setVisibility(View.GONE);
				
			} else {
				((ImageView) convertView.findViewById(R.id.emptyBookmark)).setVisibility(View.GONE);
				((LinearLayout) convertView.findViewById(R.id.emptyBookmarkLayout)).setVisibility(View.GONE);
				((LinearLayout) convertView.findViewById(R.id.appLayout)).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * A tile is made INVISIBLE, so it keeps its grid space, when loading or when its index has no
	 * usable entry. For example, with 10 apps, row 2 hides tiles 10 and 11 because the index is
	 * past the end.
	 */
	private View getViewForAppItem(int position, View convertView, AppItemHolder holder) {
		if(isLoading || position >= mList.size() || mList.get(position) == null || mList.get(position).getPackageName() == null || mList.get(position).getPackageName().equals("")) {
			convertView.setVisibility(View.INVISIBLE);
		}
		else {
			convertView.setVisibility(View.VISIBLE);

			String name = mList.get(position).getAppName(); 
			mList.get(position).getIconUrl();
			
			if(mList.get(position).getIconFilePath() != null && !mList.get(position).getIconFilePath().equals("")) {

				// Each tile owns at most one decoded bitmap, so the previous one is recycled
				// before a new file is decoded into it.
				if(holder.bitmapFactory != null){
					holder.bitmapFactory.recycle();
					holder.bitmapFactory = null;
				}
				holder.bitmapFactory = ImageDownloadUtil.getBitmapForFile(mList.get(position).getIconFilePath());
				holder.iconImg.setBackgroundDrawable(new BitmapDrawable(holder.bitmapFactory));
			}
			 else {
				holder.iconImg.setBackgroundResource(R.drawable.app_icon_default);
			}
			
			
			// The dim overlay, frame and check drawable are reset on every bind so a recycled tile
			// does not keep the state of the app it showed before.
			holder.dimImage.setVisibility(View.INVISIBLE);

			holder.appName.setText(name);
			holder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_frame));
			holder.settingBtn.setButtonDrawable(R.drawable.app_download_selector);
			
			holder.settingBtn.setChecked(mList.get(position).isChecked());
			
			
			// Only apps that are not installed get a download checkbox. Its click writes the
			// checked state into the entry and reports +1 or -1 through onDownloadCount. The
			// listener captures this position, so it is set again on every bind.
			if(mList.get(position).isInstalled() == false){
				holder.settingBtn.setVisibility(View.VISIBLE);
				holder.settingBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CheckBox check = (CheckBox)v;
						if(check.isChecked()){
							mList.get(position).setChecked(true);
							mListener.onDownloadCount(true);
						}
						else{
							mList.get(position).setChecked(false);
							mListener.onDownloadCount(false);
						}
							
					}
				});
			}
			else{
				holder.settingBtn.setVisibility(View.GONE);
			}
			

			
			// The update or installed frame is drawn only for installed, enabled apps whose unable
			// reason is neither "N" nor "P"; every other app gets the dim overlay over its tile.
			holder.appName.setShadowLayer(1, 0, 3, 0x4CA7A7A7);
			if(mList.get(position).isInstalled() && mList.get(position).isEnabled() && (!mList.get(position).getUnableReason().equals("N")) && (!mList.get(position).getUnableReason().equals("P"))) {					
				if( mList.get(position).isUpdate() ){	
					holder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_update));				
				}
				else if ( mList.get(position).isInstalled() ){     			
					holder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_insert));										
				}
			}
			else{	
				holder.dimImage.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Row count is size / 4 rounded up, e.g. 9 apps give 2 + 1 = 3 rows, 8 give 2, and 0 give 0.
	 */
	@Override
	public int getCount() {
        // each row holds four apps
        int nCount = mList.size()/ 4;
        if ( mList.size() % 4 > 0 ) {
            nCount += 1;
        }
		return nCount;

	}

    /**
     * Any index inside the list rebuilds the whole list; indexes past the end do nothing.
     */
    public void setBookMarkToggle(int position) {
        if ( position < mList.size() ) {
            notifyViewOption();
        }
    }
    
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

    /**
     * Clears the list and the selection first. When IS_READY_APPLIST is set the list stays empty,
     * so setDataReady adds a placeholder and shows the loading state.
     */
    public synchronized void notifyViewOption() {
        mList.clear();
        isEmptyBookMark = false;
        selecteApp = -1;
        
        
        if(TServiceAppView.IS_READY_APPLIST) {
        	setDataReady();
        }
        else {
         	// Bookmark view: keeps only the entries whose package the bookmark API reports as
         	// bookmarked, and marks them as bookmarked.
         	if(TServiceAppView.VIEW_TYPE_2 == AppListConst.VIEW_TYPE.BOOKMARK ) {
                ArrayList<AppListData> totalList = AppDataFactory.getInstance().getTotalAppList(mContext);             // 전체 Data nList
                TServiceBookMarkAppAPI api = TServiceAPIFactory.getBookMarkAppAPI();
                boolean isChk = false;
        		for(AppListData item : totalList) {
        			isChk = api.isBookMarkForPacakgeName(getContext(), item.getPackageName());
        			if(isChk) {
        				item.setBookMark(isChk);
                        mList.add(item);
        			}
        		}
            }
            else {
                // Other views: fills at most eight entries, uninstalled apps first and then
                // installed ones. For example, 5 uninstalled and 10 installed apps give all 5 plus
                // the first 3 installed. The two passes filter on opposite conditions, so no entry
                // is added twice.
                ArrayList<AppListData> totalList = AppDataFactory.getInstance().getTotalAppListJoinRecom(mContext);             // 전체 Data nList
                for (AppListData item : totalList) {
                    if ( item.isInstalled() == false ) {
                        mList.add(item);
                    }

                    if ( mList.size() >= 8 ) {
                        break;
                    }
                } 

                if ( mList.size() < 8 ) {
                    for (AppListData item : totalList) {
                        if ( item.isInstalled() ) {
                            mList.add(item);
                        }

                        if ( mList.size() >= 8 ) {
                            break;
                        }
                    } 
                }
                
            }
    		
        	setDataReady();
	        
        }
        
        
    }
    
    /**
     * With entries, it clears isLoading. With none, it adds one empty AppListData so getCount
     * returns 1 and a single row can show the loading or empty-bookmark layout. In both cases
     * onReadyDataSet runs before the refresh, and the elapsed time is logged.
     */
    private void setDataReady() {
    	TimeStamp ts = new TimeStamp();
		ts.start();
		
		if(mList.size() > 0) {
			isLoading = false;
			mListener.onReadyDataSet();
			notifyDataSetChanged();
			
	    	ts.stop();
			ts.log(LOG_TAG, "notifyViewOption mList.size() > 0 time : " + ts.elapsedMilliSeconds() + "ms");
		}
		else {
			mList.add(new AppListData());
			
			if(TServiceAppView.IS_READY_APPLIST) {
				isLoading = true;
			}
			else {
				isLoading = false;
			}
			if(TServiceAppView.VIEW_TYPE_2 == AppListConst.VIEW_TYPE.BOOKMARK) {
				isEmptyBookMark = true;
			}

			mListener.onReadyDataSet();
			notifyDataSetChanged();
			
	    	ts.stop();
			ts.log(LOG_TAG, "notifyViewOption mList.size() <= time : " + ts.elapsedMilliSeconds() + "ms");
		}

    	
	}

	/**
	 * Compares view type ordinals: true for an uninstalled entry in the NOT_INSTALLED view, or a
	 * bookmarked entry in the BOOKMARK view, and false for every other case.
	 */
	public boolean isAppDataVisialbe(AppListData item) {
        int isShowing = TServiceAppView.VIEW_TYPE_2.ordinal();
        
       return ((isShowing == AppListConst.VIEW_TYPE.NOT_INSTALLED.ordinal() && item.isInstalled() == false) || (isShowing == AppListConst.VIEW_TYPE.BOOKMARK.ordinal() && item.isBookMark()));
    }

    
    /**
     * Frees the bitmaps of every inflated row, then clears and nulls both lists. Because mList is
     * the base adapter's list too, the adapter must not be bound or refreshed afterward.
     */
    public void recycle() {
    	selecteApp = -1;
    	
		for(WeakReference<View> ref : mRecycleList) {
			ImageUtil.recursiveRecycle(ref.get());
			
		}
		
		mList.clear();
		mList = null;
		
		mRecycleList.clear();
		mRecycleList=null;
	}
    
    /**
     * Forwards the id to the listener only while mList exists, that is before recycle().
     */
    public void setBookMarkData(int selectId) {
    	if (mList != null) {
	    	mListener.onClickListener(selectId);
    	}
    }
    
    
	/**
	 * Choosing the index that is already selected toggles the selection off. Either way the
	 * listener is told first and then the rows redraw, so getView moves or hides the description
	 * panel.
	 */
	public void setSelectedApp(int position) {
		if(selecteApp == position) {
			selecteApp = -1;
			mListener.onReadyDataSet();
			notifyDataSetChanged();
		}
		else {
			selecteApp = position;
			mListener.onReadyDataSet();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Indexes mList directly, so it takes an app index even though getView positions and getCount
	 * count rows.
	 */
	@Override
	public AppListData getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Returns the live list this adapter draws from, not a copy.
	 */
	public ArrayList<AppListData> getListAll() {
		return mList;
	}


	/**
	 * Callbacks to the owner. onDownloadCount receives true or false per checkbox toggle, and
	 * onReadyDataSet is called before each refresh this adapter triggers.
	 */
	public interface onAdapterListener {
		public void onMoveAppListAll();
		public void onClickListener(int index);
		public void onLongClickListener(View v, int index);
		public void onDownloadCount(boolean isCnt);
		public void onReadyDataSet();
	}

	/**
	 * The view-all, download and detail buttons are told apart by id. Any other view routed here
	 * is a tile whose tag is an AppItemHolder, so its app index is passed to onClickListener.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.appViewAll && mListener != null){
			mListener.onMoveAppListAll();
		}
		else if(v.getId() == R.id.downloadBtn) {
			ApplicationUtils.moveStore(mContext, mList.get(selecteApp).getTstorePID(), mList.get(selecteApp).getPackageName());
		} else if (v.getId() == R.id.detailBtn) {
			ApplicationUtils.moveDetailView(mContext, mList.get(selecteApp));
		}
		else{
			int index = ((AppItemHolder)v.getTag()).index;
			if(mListener != null) mListener.onClickListener(index);
		}
	}
	
	/**
	 * Returning true consumes the long press, so the tile's click handler does not also fire.
	 */
	@Override
	public boolean onLongClick(View v) {
		int index = ((AppItemHolder)v.getTag()).index;
		if(mListener != null) mListener.onLongClickListener(v, index);
		return true;
	}
}
