/*
 * Renders each menu label string as a row that holds the label, a left icon chosen by the label
 * text, and a "new" badge. Rows are recycled through a ViewHolder stored in the view tag. The
 * badge appears only on the settings label, and only when isNewVersion or isNewNoti is true, the
 * same condition TServiceMenu.refreshMenuBtn uses for its close button.
 */
package com.skt.tservice.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.AbsAdapter;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.ImageUtil;

public class TServiceMenuListAdapter extends AbsAdapter<String>{

	public TServiceMenuListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public void updateItem(String object) {
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		String name = getItem(position);
		
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// only when a row is first inflated.
		ViewHolder holder = null;
		if(view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.tservice_menu_list_item, null);
			holder.tvMenuName = (TextView)view.findViewById(R.id.tvMenuName);
			holder.ivNewIcon = (ImageView) view.findViewById(R.id.newIcon);
			view.setTag(holder);
		} else {
			holder = (ViewHolder)view.getTag();
		}
		
		holder.tvMenuName.setText(name);
		holder.tvMenuName.setTypeface(FontUtil.getInstance(mContext).getTypeface());

		
		// setCompoundDrawables draws with the bounds already set on the drawable, so the icon is
		// given an explicit 25x23 dp size, converted to pixels, before it is attached.
		Drawable drawable = mContext.getResources().getDrawable(getResIdByName(name));
		drawable.setBounds(0, 0, ImageUtil.getDP2PX(mContext, 25), ImageUtil.getDP2PX(mContext, 23));
		holder.tvMenuName.setCompoundDrawables(drawable, null, null, null);
		
		/////// new icon
		if (name.equals("환경설정") == true) {
			if (TServicePreference.getInstance().isNewVersion(mContext) == true || TServicePreference.getInstance().isNewNoti(mContext) == true) {
				holder.ivNewIcon.setVisibility(View.VISIBLE);
			} else {
				holder.ivNewIcon.setVisibility(View.GONE);
			}
		} else {
			holder.ivNewIcon.setVisibility(View.GONE);
		}

		
		return view;
	}
	
	/**
	 * Maps a label to its icon selector. Any label not listed falls back to the message icon.
	 */
	private int getResIdByName(String menuName) {
		int iconId = R.drawable.menulist_icon_message_selector;
		
		if(menuName.equals("Message 전체 보기")) {
			iconId = R.drawable.menulist_icon_message_selector;
		} else if(menuName.equals("App 정리")) {
			iconId = R.drawable.menulist_icon_apparrange_selector;
		} else if(menuName.equals("Special Pack 보기")) {
			iconId = R.drawable.menulist_icon_pack_selector;
		} else if(menuName.equals("로밍 모드로 전환하기")) {
			iconId = R.drawable.menulist_icon_airplane_selector;
		} else if(menuName.equals("요금 잔량 보기 설정")) {
			iconId = R.drawable.menulist_icon_data_selector;
		} else if(menuName.equals("환경설정")) {
			iconId = R.drawable.menulist_icon_setting_selector;
		}
		
		return iconId;
	}
	
	public class ViewHolder {
		TextView tvMenuName = null;
		ImageView ivNewIcon = null;
	}

}
