/*
 * Lays out app entries four to a list row, so list position p covers entries 4p through 4p+3, and
 * the row count is the entry count divided by four, rounded up. Each cell carries an AppItemHolder
 * tag holding its absolute entry index, which the shared click and long-click handlers read back.
 * Tapping an app that is not installed toggles selecteApp. The selected app's row then shows a
 * description panel whose download and detail buttons act on that entry, and the listener is asked
 * to scroll. Tapping an installed app forwards it to the listener. recycle frees row views through
 * weak references and drops the list, which ends the adapter's use.
 */
package com.skt.tservice.applist;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.ImageDownloadUtil;
import com.skt.tservice.util.ImageUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppListAllBoardAdapter extends ArrayAdapter<AppListData> implements View.OnClickListener,
		View.OnLongClickListener {

	private static final String LOG_TAG = AppListAllBoardAdapter.class.getName();

	private ArrayList<AppListData> mList;

	private LayoutInflater mInflater;

	private Context mContext;

	/**
	 * Absolute entry index of the app whose description panel is open, or -1 for none. The panel
	 * appears in row selecteApp / 4.
	 */
	private int selecteApp = -1;

	private AppListDetailActivity.onAppItemClick mListener = null;

	/**
	 * Weak references let recycle() reach the views without keeping them alive. One entry is added
	 * per inflated row view.
	 */
	private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();

	/**
	 * Count of checked entries reported to the listener. Cell checkboxes change it by one and
	 * notifyDataSetChangedForSort recounts it.
	 */
	protected int mDownloadCnt = 0;

	public AppListAllBoardAdapter(Context context, int textViewResourceId, ArrayList<AppListData> objects) {

		super(context, textViewResourceId, objects);
		this.mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = objects;
	}

	public class ViewHolder {
		RelativeLayout appItem1;
		RelativeLayout appItem2;
		RelativeLayout appItem3;
		RelativeLayout appItem4;
		public LinearLayout footer = null;
		Button appViewAllBtn;
		RelativeLayout descriptionLayout;
		Button downloadBtn;
		Button detailBtn;
		ImageView loadingImage;
	}

	/**
	 * Per-cell cache of child views, the entry index the cell showed last, and the bitmap it
	 * decoded. The bitmap is kept so it can be recycled when the cell is rebound.
	 */
	private class AppItemHolder {
		Bitmap bitmapFactory = null;
		ImageView iconImg;
		ImageView stateFrame;
		TextView appName;
		CheckBox settingBtn;
		int index;
		ImageView dimImage;
	}

	public AppItemHolder getAppItemHolder(View convertView) {

		AppItemHolder appItemHolder = new AppItemHolder();
		appItemHolder.iconImg = (ImageView) convertView.findViewById(R.id.iconImage);
		appItemHolder.appName = (TextView) convertView.findViewById(R.id.nameTextView);
		appItemHolder.settingBtn = (CheckBox) convertView.findViewById(R.id.appSettingBtn);
		appItemHolder.stateFrame = (ImageView) convertView.findViewById(R.id.iconFrame);
		appItemHolder.dimImage = (ImageView) convertView.findViewById(R.id.dimLayout);
		return appItemHolder;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// each row shows four apps
		int index = position * 4;

		// Each row is inflated once and then reused. Every cell gets its own AppItemHolder tag,
		// and the row is recorded for recycle().
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.app_item_row, null, true);

			holder = new ViewHolder();
			holder.appItem1 = (RelativeLayout) convertView.findViewById(R.id.appItem1);
			holder.appItem2 = (RelativeLayout) convertView.findViewById(R.id.appItem2);
			holder.appItem3 = (RelativeLayout) convertView.findViewById(R.id.appItem3);
			holder.appItem4 = (RelativeLayout) convertView.findViewById(R.id.appItem4);
			holder.footer = (LinearLayout) convertView.findViewById(R.id.footerLayout);
			holder.descriptionLayout = (RelativeLayout) convertView.findViewById(R.id.appDescriptionLayout);
			holder.appViewAllBtn = (Button) convertView.findViewById(R.id.appViewAll);
			holder.downloadBtn = (Button) convertView.findViewById(R.id.downloadBtn);
			holder.detailBtn = (Button) convertView.findViewById(R.id.detailBtn);
			holder.appItem1.setTag(getAppItemHolder(holder.appItem1));
			holder.appItem2.setTag(getAppItemHolder(holder.appItem2));
			holder.appItem3.setTag(getAppItemHolder(holder.appItem3));
			holder.appItem4.setTag(getAppItemHolder(holder.appItem4));
			holder.loadingImage = (ImageView) convertView.findViewById(R.id.appProgressBar);
			convertView.setTag(holder);
			mRecycleList.add(new WeakReference<View>(convertView));

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The description panel opens only in the row holding the selected app; for example,
		// selecteApp 6 opens it in row 1. Losing focus hides the panel again.
		if (selecteApp >= 0 && selecteApp / 4 == position) {
			holder.descriptionLayout.setVisibility(View.VISIBLE);
			holder.descriptionLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				public void onFocusChange(View v, boolean hasFocus) {

					if (!hasFocus) {
						v.setVisibility(View.GONE);

					}
				}
			});

			String appName, descriptionStr;
			appName = mList.get(selecteApp).getAppName();
			descriptionStr = mList.get(selecteApp).getDescription();

			((TextView) holder.descriptionLayout.findViewById(R.id.appName)).setText(appName);
			((TextView) holder.descriptionLayout.findViewById(R.id.appDescription)).setText(descriptionStr);
			((TextView) holder.descriptionLayout.findViewById(R.id.appName)).setTypeface(FontUtil.getInstance(mContext)
					.getTypeface());
			((TextView) holder.descriptionLayout.findViewById(R.id.appDescription)).setTypeface(FontUtil
					.getInstance(mContext).getTypeface());

			holder.downloadBtn.setTypeface(FontUtil.getInstance(mContext).getTypeface());
			holder.detailBtn.setTypeface(FontUtil.getInstance(mContext).getTypeface());
			holder.downloadBtn.setOnClickListener(this);
			holder.detailBtn.setOnClickListener(this);
		} else {
			holder.descriptionLayout.setVisibility(View.GONE);
		}

		((AppItemHolder) holder.appItem1.getTag()).index = index;
		((AppItemHolder) holder.appItem2.getTag()).index = index + 1;
		((AppItemHolder) holder.appItem3.getTag()).index = index + 2;
		((AppItemHolder) holder.appItem4.getTag()).index = index + 3;

		// All four cells share this adapter as click and long-click handler. It tells them apart
		// by the index refreshed in each tag just above, which must be rewritten because a reused
		// row may now show a different range.
		holder.appItem1.setOnClickListener(this);
		holder.appItem2.setOnClickListener(this);
		holder.appItem3.setOnClickListener(this);
		holder.appItem4.setOnClickListener(this);

		holder.appItem1.setOnLongClickListener(this);
		holder.appItem2.setOnLongClickListener(this);
		holder.appItem3.setOnLongClickListener(this);
		holder.appItem4.setOnLongClickListener(this);

		// Cells past the end are hidden. With 9 entries, the last row covers indexes 8 to 11, so
		// it shows entry 8 and three blank cells.
		getViewForAppItem(index, holder.appItem1, (AppItemHolder) holder.appItem1.getTag());
		getViewForAppItem(index + 1, holder.appItem2, (AppItemHolder) holder.appItem2.getTag());
		getViewForAppItem(index + 2, holder.appItem3, (AppItemHolder) holder.appItem3.getTag());
		getViewForAppItem(index + 3, holder.appItem4, (AppItemHolder) holder.appItem4.getTag());

		return convertView;

	}

	/**
	 * Fills one cell for the entry at index. When the index is past the end or the entry has an
	 * empty app ID, it hides the cell and returns null instead. INVISIBLE rather than GONE keeps
	 * the cell's space in the row layout.
	 */
	private View getViewForAppItem(final int index, View convertView, AppItemHolder holder) {

		if (index >= mList.size() || mList.get(index).getAppID().equals("")) {
			convertView.setVisibility(View.INVISIBLE);
			convertView = null;

		} else {
			convertView.setVisibility(View.VISIBLE);

			String name = mList.get(index).getAppName();
			mList.get(index).getIconUrl();

			if (mList.get(index).getIconFilePath() != null && !mList.get(index).getIconFilePath().equals("")) {

				// The bitmap this cell decoded last time is recycled before a new one is decoded
				// for it, because the cell is about to show a different image.
				if (holder.bitmapFactory != null) {
					holder.bitmapFactory.recycle();
					holder.bitmapFactory = null;

				}


				holder.bitmapFactory = ImageDownloadUtil.getBitmapForFile(mList.get(index).getIconFilePath());

				holder.iconImg.setBackgroundDrawable(new BitmapDrawable(holder.bitmapFactory));

			} else {
				holder.iconImg.setBackgroundResource(R.drawable.app_icon_default);
			}


			// The dim overlay is cleared first and turned back on below only for unusable entries,
			// since the cell may be a reused one.
			holder.dimImage.setVisibility(View.INVISIBLE);


			holder.appName.setText(name);
			holder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_frame));
			holder.settingBtn.setButtonDrawable(R.drawable.app_download_selector);

			holder.settingBtn.setChecked(mList.get(index).isChecked());
			if (!mList.get(index).isInstalled()) {
				holder.settingBtn.setVisibility(View.VISIBLE);
				// The listener captures index, so a tap writes the checked flag into that entry
				// and reports the adjusted count, which stays at zero or above. It calls the
				// listener directly, so setAppItemClick must have run first.
				holder.settingBtn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						CheckBox check = (CheckBox) v;
						if (check.isChecked()) {
							mList.get(index).setChecked(true);
							mDownloadCnt++;
						} else {
							mList.get(index).setChecked(false);
							mDownloadCnt--;
							if (mDownloadCnt < 0) {
								mDownloadCnt = 0;
							}
						}
						mListener.onDownloadCount(mDownloadCnt);
					}
				});

			} else {
				holder.settingBtn.setVisibility(View.GONE);
			}
			holder.appName.setShadowLayer(1, 0, 3, 0X4CA7A7A7);

			// The installed or update frame replaces the default only for entries that are
			// installed and enabled and whose reason code is neither "N" nor "P". Every other
			// entry keeps the default frame under the dim overlay.
			if (mList.get(index).isInstalled() && mList.get(index).isEnabled()
					&& !mList.get(index).getUnableReason().equals("N")
					&& !mList.get(index).getUnableReason().equals("P")) {

				if (mList.get(index).isUpdate()) {
					holder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_update));
				} else if (mList.get(index).isInstalled()) {
					holder.stateFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.app_insert));
				}

			} else {
				holder.dimImage.setVisibility(View.VISIBLE);
			}

		}
		return convertView;
	}

	@Override
	public int getCount() {

		// One row per four entries, rounded up. For 9 entries, 9 / 4 = 2 plus 1 for the remainder
		// gives 3 rows; an empty list gives 0.
		int count = mList.size() / 4;
		if (mList.size() % 4 > 0) {
			count++;
		}
		return count;

	}

	/**
	 * Selecting the already selected index clears the selection, so a second tap on the same app
	 * closes its panel.
	 */
	public void setSelectedApp(int position) {

		if (selecteApp == position) {
			selecteApp = -1;
		} else {
			selecteApp = position;
		}

	}

	public void onClick(View v) {

		// The download and detail buttons act on the entry at selecteApp. Their listeners are only
		// attached in the row whose panel is shown.
		if (v.getId() == R.id.downloadBtn) {
			ApplicationUtils.moveStore(mContext, mList.get(selecteApp).getTstorePID(), mList.get(selecteApp)
					.getPackageName());

		} else if (v.getId() == R.id.detailBtn) {
			ApplicationUtils.moveDetailView(mContext, mList.get(selecteApp));

		} else {
			AppItemHolder holder = (AppItemHolder) v.getTag();

			int index = holder.index;
			if (mListener != null) {
				if (!getItem(index).isInstalled()) {
					// The scroll target is index / 4, plus one when the app is first in its row.
					// For example, index 4 gives 2 and index 5 gives 1.
					int row = index / 4;
					if (index % 4 == 0) {
						row++;

					}
					setSelectedApp(index);
					// This class does not override notifyDataSetChanged, so this call redraws the
					// panel without recounting downloads.
					notifyDataSetChanged();
					mListener.onSmoothScrollToPosition(row);
				} else {

					mListener.onItemClick(getItem(index));
				}
			}

		}

	}

	/**
	 * Recounts downloads from the checked flags, then skips any override by calling the base
	 * notifyDataSetChanged.
	 */
	public void notifyDataSetChangedForSort() {

		mDownloadCnt = 0;
		for (AppListData data : mList) {
			// Every checked entry counts here, installed or not. The cell checkboxes, by contrast,
			// exist only for apps that are not installed.
			if (data.isChecked()) {
				mDownloadCnt++;
			}
		}
		if (mListener != null) {
			mListener.onDownloadCount(mDownloadCnt);
		}
		super.notifyDataSetChanged();
	}

	public boolean onLongClick(View v) {

		AppItemHolder holder = (AppItemHolder) v.getTag();
		int index = holder.index;

		if (mListener != null) {
			// Passes the long-pressed cell view and its entry to the listener. Returning true
			// marks the long press as handled.
			mListener.onItemLongClcik(v, getItem(index));
		}
		return true;

	}

	public void setAppItemClick(AppListDetailActivity.onAppItemClick listener) {

		this.mListener = listener;
	}

	/**
	 * Frees the row views that are still reachable, then nulls the entry list and the
	 * weak-reference list. After this, getCount, getView and the click handlers cannot be used.
	 * Clearing mList also empties the list the caller passed to the constructor.
	 */
	public void recycle() {

		for (WeakReference<View> viewRef : mRecycleList) {
			ImageUtil.recursiveRecycle(viewRef.get());
		}
		mList.clear();
		mList = null;
		mRecycleList.clear();
		mRecycleList = null;
	}
}
