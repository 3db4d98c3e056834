/*
 * Shows family members as rows with a name, a hyphenated number and a check icon that marks one
 * selected row. The adapter keeps the selected index: setSelectedItem stores it, and getView shows
 * the icon only on the row whose position matches. Every other row has its icon hidden, so a
 * recycled view does not keep a stale check.
 */
package com.skt.tservice.ftype.sentgift;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.util.FontUtil;

import java.util.List;

public class FTypeMyFamilyListAdapter extends ArrayAdapter<FTypeDataShareMemberItem>{
	
	private static final String LOG_NAME = FTypeMyFamilyListAdapter.class.getSimpleName();
	private List<FTypeDataShareMemberItem> list;
	
	/**
	 * -1 matches no row, so no check is shown until setSelectedItem is called.
	 */
	private int position = -1;
	private LayoutInflater inflater;
	private Context mContext;
	
	private ImageView checked;
	
	private TextView name;
	private TextView mdn;
	private TextView type;
	
	/**
	 * The context must be an Activity, because its layout inflater is used to build rows.
	 */
	public FTypeMyFamilyListAdapter(Context context, int ftypeMyfamilyList, List<FTypeDataShareMemberItem> mMyFamilyDatalist) {
			super(context, ftypeMyfamilyList, mMyFamilyDatalist);
			this.mContext = context;
			this.list = mMyFamilyDatalist;
			this.inflater = ((Activity)context).getLayoutInflater();
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null){
			convertView = inflater.inflate(R.layout.ftype_myfamily_list, null);
		}

		name = (TextView) convertView.findViewById(R.id.familyName);
		mdn = (TextView) convertView.findViewById(R.id.familyMdn);
		type = (TextView) convertView.findViewById(R.id.familyType);
		checked = (ImageView) convertView.findViewById(R.id.iconCheckImage);
		
		name.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		mdn.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		type.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		
		FTypeDataShareMemberItem member = list.get(position);
		
		name.setText(member.name);

		// Contact entries pass false as the formatter's second argument, and all others pass true.
		if(member.isContact)
		{
			mdn.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber( member.mdn, false ));
		}
		else
		{
			mdn.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber( member.mdn, true ));
		}
			
		checked = (ImageView) convertView.findViewById(R.id.iconCheckImage);
		
		if(this.position == position){
			checked.setVisibility(View.VISIBLE);
			}
		else{
			checked.setVisibility(View.GONE);
			}
		return convertView;
	}
	
	/**
	 * Only stores the index; rows show it the next time the list redraws them.
	 */
	public void setSelectedItem(int position){
		this.position = position;
	}
}
