/*
 * Binds FTypeUseHeartData entries to ftype_use_heart_row views. Each row shows the name, cut after
 * 10 characters, the number in parentheses, the date and the use amount, all in the FontUtil
 * typeface. An empty number marks a deleted member: the row then shows a gray amount colour and a
 * different heart bitmap. Otherwise the layout's original amount colour, saved in the view tag
 * when the row is inflated, is restored. Rows are recycled through convertView, so each branch
 * sets both the colour and the icon again.
 */
package com.skt.tservice.ftype.customadapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class FTypeUseHeartListAdapter extends ArrayAdapter<FTypeUseHeartData> {

    private ArrayList<FTypeUseHeartData> list;
    private Context mContext;
    private LayoutInflater inflater;
    private TextView mMemberInfo;
    private TextView mData;
    private TextView mDate;
    private TextView mNameTextView;
    private TextView mDateTextView;
    private ImageView mHeartIcon;

    public FTypeUseHeartListAdapter(Context context, int textViewResourceId, List<FTypeUseHeartData> list) {
        super(context, textViewResourceId, list);
        this.mContext = context;
        // The cast requires the caller to pass an ArrayList, otherwise a ClassCastException is
        // thrown.
        this.list = (ArrayList<FTypeUseHeartData>) list;
        // The context must be an Activity, because its layout inflater is taken here.
        this.inflater = ((Activity) context).getLayoutInflater();        
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ftype_use_heart_row, null);
            // Saves the amount text's original colour state before any bind changes it, so a
            // recycled row can get it back in the non-deleted branch.
            convertView.setTag(((TextView) convertView.findViewById(R.id.use_data_size)).getTextColors());
        }
        
        
        mNameTextView = (TextView) convertView.findViewById(R.id.member_name_TextView);
        mDateTextView = (TextView) convertView.findViewById(R.id.use_day_TextView);
        mMemberInfo = (TextView) convertView.findViewById(R.id.member_info);
        mDate = (TextView) convertView.findViewById(R.id.use_day);
        mData = (TextView) convertView.findViewById(R.id.use_data_size);
        mHeartIcon = (ImageView) convertView.findViewById(R.id.heart_icon);
        
         
        // When mUseAmount is null, the text view keeps whatever a recycled row showed before; the
        // date is handled the same way below.
        if(list.get(position).mUseAmount != null){
            mData.setText(String.valueOf(list.get(position).mUseAmount));    
        }
        
        String date = list.get(position).mDate;
        if(date != null){
        	mDate.setText(date);        	
        }
        
        mNameTextView.setTypeface(FontUtil.getInstance(mContext).getTypeface());
        mDateTextView.setTypeface(FontUtil.getInstance(mContext).getTypeface());
        mMemberInfo.setTypeface(FontUtil.getInstance(mContext).getTypeface());
        mData.setTypeface(FontUtil.getInstance(mContext).getTypeface());
        mDate.setTypeface(FontUtil.getInstance(mContext).getTypeface());

                
        /** 이름 10글자 초과는 ...처리합니다. */
        String name = String.valueOf(list.get(position).mName);
        // Example: a 12-character name keeps its first 10 characters plus "...", giving 13
        // characters. A null name becomes "null" through String.valueOf.
        int limitNameLength = 10;
        if (name.length() > limitNameLength) {
            String tmpName = name.substring(0, 10);
            tmpName = tmpName + "...";
            name = tmpName;
        }
        
        /** 번호 유무에 따라 표시 */
        BitmapDrawable d = null;
        // mNumber must not be null, because equals is called on it directly.
        if (list.get(position).mNumber.equals("")) {
            /** 삭제된 번호 */
            mMemberInfo.setText(name);
            d = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.list_heart_blink_02));
            // Fixed opaque gray ARGB colour used for the amount of deleted members.
            mData.setTextColor(0xFFC4BEB8);
        } else {
            /** 이름 (번호) */
            mMemberInfo.setText(name + " (" + list.get(position).mNumber + ")");
            d = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.icon_heart_saving_02));
            // Restores the colour saved at inflation, undoing any gray left over from an earlier
            // deleted-member row.
            mData.setTextColor((ColorStateList) convertView.getTag());
        }
        
        
        // Both branches cast their drawable to BitmapDrawable, and the icon bitmap is set again on
        // every bind.
        Bitmap mImg = d.getBitmap();
        mHeartIcon.setImageBitmap(mImg);
  
        return convertView;
    }
}
