package com.skt.tservice.bannerview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.AbsAdapter;
import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.ImageUtil;

public class NoticeListAdapter extends AbsAdapter<MessageData> {

	public NoticeListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageData item = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tservice_notice_list_item,null);
		}

		ImageView ivMsgType = (ImageView)convertView.findViewById(R.id.ivMsgType);
		TextView tvMsgTitle = (TextView)convertView.findViewById(R.id.tvMsgTitle);
		
		ivMsgType.setBackgroundResource(getResIdByType(item.getMsgType()));
		tvMsgTitle.setText(item.getMsgTitle());
		
		if(item.isMsgRead() == 0){
			tvMsgTitle.setTypeface(FontUtil.getInstance(mContext).getTypeface(),Typeface.BOLD);
			Drawable newIcon = mContext.getResources().getDrawable(R.drawable.list_icon_new);
			newIcon.setBounds(0, 0, ImageUtil.getDP2PX(mContext, 16.0f), ImageUtil.getDP2PX(mContext, 16.0f));
			tvMsgTitle.setCompoundDrawables(null, null, newIcon, null);
		}else{
			tvMsgTitle.setTypeface(FontUtil.getInstance(mContext).getTypeface(),Typeface.NORMAL);
			tvMsgTitle.setCompoundDrawables(null, null, null, null);
		}
		
		return convertView;
	}
	
	public static int getResIdByType(int type){
		int resId = 0;
		switch(type){
		case 0 :
		case 1 :
			resId = R.drawable.tag_notice;
			break;
		case 2 :
			resId = R.drawable.tag_hot_item;
			break;
		case 3 :
			resId = R.drawable.tag_event;
			break;
		case 4 :
			resId = R.drawable.tag_special;
			break;
		case 5 :
			resId = R.drawable.tag_notice_main;
			break;
		case 6 :
			resId = R.drawable.tag_recommend;
			break;
		case 7 :
			resId = R.drawable.tag_contects_free;
			break;
		case 8 :
			resId = R.drawable.tag_contects_hot;
			break;
		case 9 :
			resId = R.drawable.tag_contects_new;
			break;
		case 10 :
			resId = R.drawable.tag_contects_best;
			break;
		case 11 :
			resId = R.drawable.tag_pester;
			break;
		case 12 :
			resId = R.drawable.tag_gift;
			break;
		case 13 :
			resId = R.drawable.tag_family;
			break;
		}
		return resId;
	}
	
	public int getItemPosition(String msgId){
		int res = -1;
		if(msgId != null){
			for(int inx = 0; inx<mItemList.size(); inx++){
				if(mItemList.get(inx).getMsgID().equals(msgId)){
					res = inx;
					break;
				}
			}
		}else{
			res = -1;
		}
		return res;
	}

	@Override
	public void removeItem(MessageData item) {
		for(MessageData search : mItemList){
			if(search.getMsgID().equals(item.getMsgID())){
				mItemList.remove(search);
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void updateItem(MessageData item) {
		for(MessageData search : mItemList){
			if(search.getMsgID().equals(item.getMsgID())){
				search.setMsgRead(1);
				notifyDataSetChanged();
				break;
			}
		}
	}
}
