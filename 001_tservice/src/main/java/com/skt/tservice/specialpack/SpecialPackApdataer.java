/*
 * Binds the activity's shared lists to an ExpandableListView: group rows show a pack title,
 * description and an expand or collapse arrow, and child rows show an app's icon, name, price and
 * a state button. getStateText picks the button's label and colour, and the click listener then
 * dispatches on that same label together with the app's enabled, installed and update flags. The
 * lists are held by reference, so the owner changes them and calls notifyDataSetChanged. One
 * ViewHolder class serves both row layouts.
 */
package com.skt.tservice.specialpack;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.applist.ApplicationDetailActivity;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.ImageDownloadUtil;
import com.skt.tservice.util.TserviceUtilityInterface;

import java.util.ArrayList;

public class SpecialPackApdataer extends BaseExpandableListAdapter {

	private Context mContext = null;
	private ArrayList<SpecialPackType> mSPackType = null;
	private ArrayList<ArrayList<SpecialPackData>> mSPackData = null;
	private LayoutInflater mInflater = null;

	/**
	 * Button labels; the click handler compares the button text against UNABLE and LUNCHER, so
	 * these values drive both display and dispatch.
	 */
	private static String LUNCHER = "실행";
	private static String DOWNLOD = "다운로드";
	private static String UPDATE = "업데이트";
	private static String UNABLE = "사용불가";

	public SpecialPackApdataer(Context context, ArrayList<SpecialPackType> group, ArrayList<ArrayList<SpecialPackData>> child) {
		mContext = context;
		mInflater = LayoutInflater.from(context);

		mSPackType = group;
		mSPackData = child;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mSPackData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child IDs are the child's position within its group.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.specialpack_list_row, null);
			holder = new ViewHolder();
			holder.iconImg = (ImageView) convertView.findViewById(R.id.appIcon);
			holder.appNameText = (TextView) convertView.findViewById(R.id.appName);
			holder.appPriceText = (TextView) convertView.findViewById(R.id.priceText);
			holder.stateBtn = (Button) convertView.findViewById(R.id.btnAppState);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/* set data */
		final SpecialPackData data = mSPackData.get(groupPosition).get(childPosition);

		// A reused row may hold the previous row's bitmap; it is recycled before the new icon file
		// is decoded, and rows without a path get the default icon.
		if (data.getIconFilePath() != null && !data.getIconFilePath().equals("")) {
			if (holder.bitmapFactory != null) {
				holder.bitmapFactory.recycle();
				holder.bitmapFactory = null;
			}
			holder.bitmapFactory = ImageDownloadUtil.getBitmapForFile(data.getIconFilePath());
			holder.iconImg.setImageBitmap(holder.bitmapFactory);
		} else {
			holder.iconImg.setImageResource(R.drawable.app_icon_default);
		}

		// Carriage returns and line feeds become spaces so the name shows on one line, e.g.
		// "A\r\nB" becomes "A  B".
		String removeCR = data.getAppName().replace('\r', ' ').replace('\n', ' ');

		holder.appNameText.setText(removeCR);
		holder.appNameText.setTypeface(FontUtil.getInstance(mContext).getTypeface());

		String price = data.getAppPrice();
		// Only the exact string "0" is replaced with a fixed label; other prices are shown as
		// given.
		if (price.equals("0")) {
			price = "무료";
		}

		holder.appPriceText.setText(price);
		holder.appPriceText.setTypeface(FontUtil.getInstance(mContext).getTypeface());

		// getStateText also sets the button text colour as a side effect.
		holder.stateBtn.setText(getStateText(data, holder.stateBtn));
		holder.stateBtn.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		holder.stateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button btn = (Button) v;
				String btnText = btn.getText().toString();
				// For the "com.skt.RInstallAgent" package, clicks are ignored until it is
				// installed.
				if (data.getPackageName().equals("com.skt.RInstallAgent".toString())) {
					if (!data.isInstalled()) {
						return;
					}
				}
				if (btnText.equals(UNABLE.toString())) {
					Intent i = new Intent(mContext, ApplicationDetailActivity.class);
					i.putExtra("disabledAppID", data.getAppData().getAppID());
					mContext.startActivity(i);
				} else if (btnText.equals(LUNCHER.toString())) {
					ApplicationUtils.startApplication(mContext, data.getAppData());
				} else if(!data.getAppData().isEnabled() && !data.isUpdate()){// 비활성화된 앱은 활성화 요청
					TserviceUtilityInterface utilityService = TserviceUtilityInterface.getInstance(mContext);
					utilityService.sendAppEnable(data.getPackageName(), true);
				} else {
					// An installed app's first update shows a popup and clears the flag, so the
					// next tap goes to the store; download and later updates go straight to the
					// store.
					if(data.isInstalled() && data.isFirstUpdate())// 설치된 앱의 첫 업데이트인 경우 업데이트 팝업 표시
					{
						ApplicationUtils.showUpdatePopup(mContext, data.getPackageName(), data.getTstorePID());
						data.getAppData().setFristUpdate(false);// 첫 업데이트 여부 false 처리
						// Rebinds the rows so every view reflects the cleared first-update flag.
						notifyDataSetChanged();
					} else {
						ApplicationUtils.moveStore(mContext, data.getTstorePID(), data.getPackageName());
					}
				}
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mSPackData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mSPackType.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mSPackType.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated against the parent with attachToRoot false, so the title row keeps its
			// layout parameters.
			convertView = mInflater.inflate(R.layout.specialpack_title_row, parent, false);

			holder.specialTitle = (TextView) convertView.findViewById(R.id.title);
			holder.description = (TextView) convertView.findViewById(R.id.description);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String title = mSPackType.get(groupPosition).getSpecialPackName();
		String description = mSPackType.get(groupPosition).getDescription();
		holder.specialTitle.setText(title);
		holder.specialTitle.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		holder.description.setText(description);
		holder.description.setTypeface(FontUtil.getInstance(mContext).getTypeface());

		Drawable droplist;

		// The arrow reflects the current expanded state each time the header is bound.
		if (isExpanded) {
			droplist = mContext.getResources().getDrawable(R.drawable.list_btn_close_selector);
		} else {
			droplist = mContext.getResources().getDrawable(R.drawable.list_btn_more_selector);
		}
		ImageView dropDown = (ImageView) convertView.findViewById(R.id.dropDownImage);
		dropDown.setBackgroundDrawable(droplist);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Group rows fill only specialTitle and description; child rows fill the rest, including
	 * bitmapFactory, which keeps the decoded icon so it can be recycled when the row is reused.
	 */
	public class ViewHolder {
		ImageView iconImg;

		TextView specialTitle;
		TextView description;

		TextView appNameText;
		TextView appPriceText;

		Button stateBtn;

		Bitmap bitmapFactory;
	}

	/**
	 * Checks run in order: a disabled app is always DOWNLOD; an enabled app with reason "A" is
	 * UPDATE if an update exists, else DOWNLOD if not installed, else LUNCHER; any other reason is
	 * UNABLE. Example: enabled, reason "A", installed, no update gives LUNCHER.
	 */
	private String getStateText(SpecialPackData data, Button view) {
		String sState = "";
		if (!data.getAppData().isEnabled()) {// App이 비활성화인 경우 다운로드상태로 처리한다
			sState = DOWNLOD;
			view.setTextColor(mContext.getResources().getColorStateList(R.drawable.textcolor_a73023_ffffff));
		} else {
			if (data.getUnableReason().equals("A")) {
				if (data.isUpdate()) {
					sState = UPDATE;
					view.setTextColor(mContext.getResources().getColorStateList(R.drawable.textcolor_619228_ffffff));
				} else {
					if (!data.isInstalled()) {
						sState = DOWNLOD;
						view.setTextColor(mContext.getResources().getColorStateList(R.drawable.textcolor_a73023_ffffff));
					} else {
						sState = LUNCHER;
						view.setTextColor(mContext.getResources().getColorStateList(R.drawable.textcolor_907c54_ffffff));
					}
				}
			} else {
				sState = UNABLE;
				view.setTextColor(mContext.getResources().getColorStateList(R.drawable.textcolor_c9c3b7_ffffff));
			}
		}
		return sState;
	}
}
