/*
 * Renders each SelectItemInfo as one row of a popup selection list and reuses rows through a
 * ViewHolder kept in the view's tag. Icon and radio visibility are set again on every call,
 * because a recycled row may still show the state of the item it held before.
 */
package com.skt.tservice.common.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.AbsAdapter;
import com.skt.tservice.common.control.data.SelectItemInfo;
import com.skt.tservice.util.FontUtil;

/**
 * Rows of SelectPopupDialog: an optional icon, the title and a radio mark. The radio is shown only
 * when the list is in single choice mode, and follows the list's checked position.
 */
public class SelectPopupDialogAdapter extends AbsAdapter<SelectItemInfo> {

	public SelectPopupDialogAdapter(Context context) {
		super(context);
	}
	
	@Override
	public void updateItem(SelectItemInfo items) {
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		SelectItemInfo item = getItem(position);
		
		ViewHolder holder = null;
		// A null view means the list has no row to recycle, so a new row is inflated and its child
		// views are looked up once and cached in the holder.
		if(view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.common_select_popup_dialog_list_item, null);
			holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
			holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			holder.rbRadio = (RadioButton) view.findViewById(R.id.rbRadio);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.tvTitle.setText(item.mTitle);
		holder.tvTitle.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		
		// 아이콘이 없으면 감춤
		if(item.mIcon != null) {
			holder.ivIcon.setImageDrawable(item.mIcon);
			holder.ivIcon.setVisibility(View.VISIBLE);
		} else {
			holder.ivIcon.setVisibility(View.GONE);
		}
		
		// The parent must be a ListView. The radio's checked state is read from the list each
		// time, so the list, not the item, owns the selection.
		ListView listView = (ListView) parent;
		if(listView.getChoiceMode() == ListView.CHOICE_MODE_SINGLE) {
			holder.rbRadio.setVisibility(View.VISIBLE);
			holder.rbRadio.setChecked(listView.isItemChecked(position));
		} else {
			holder.rbRadio.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	public class ViewHolder {
		ImageView ivIcon = null;
		TextView tvTitle = null;
		RadioButton rbRadio = null;
	}
}
