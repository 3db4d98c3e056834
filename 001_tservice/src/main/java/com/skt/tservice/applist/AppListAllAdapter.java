/*
 * Binds a list of AppListData entries to one row each. A row shows the icon read from a local
 * file, the name and description, a frame and dim overlay that reflect install and update state,
 * and a checkbox for apps not yet installed. Checkbox taps flip the entry's checked flag and
 * adjust a running count that is pushed to the listener set through setAppItemClick.
 * notifyDataSetChanged rebuilds that count from the data, so it stays in step after bulk changes
 * such as setAppList, which refills the same list object the constructor received. Section lookup
 * scans names for the first entry matching a section character.
 */
package com.skt.tservice.applist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.ImageDownloadUtil;
import com.skt.tservice.util.KoreanUtil;

import java.util.ArrayList;
import java.util.List;

public class AppListAllAdapter extends ArrayAdapter<AppListData> implements SectionIndexer
{
    public static String LOG_TAG = AppListAllAdapter.class.getSimpleName();

    /**
     * The list passed to the constructor, which is also handed to the base adapter. The cast
     * requires an ArrayList, so any other List type fails at construction.
     */
    private ArrayList<AppListData> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private static String DOWNLOD = "다운로드";
    private static String LUNCHER = "실행";
    private static String UPDATE = "업데이트";
    private static String UNABLE = "사용불가";

    /**
     * Number of checked entries that are not installed. Checkbox taps change it by one,
     * notifyDataSetChanged recomputes it, and it is kept at zero or above.
     */
    private int mDownloadCnt;
    /**
     * Receives item clicks and download count updates. The click handlers call it directly, so it
     * must be set before rows are tapped.
     */
    private AppListDetailActivity.onAppItemClick mListener;

    public AppListAllAdapter(Context context, int textViewResourceId, List<AppListData> objects)
    {
        super(context, textViewResourceId, objects);
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = (ArrayList<AppListData>) objects;
    }

    public void setAppItemClick(AppListDetailActivity.onAppItemClick listener)
    {
        this.mListener = listener;
    }

    public class ViewHolder
    {
        ImageView iconImg;
        ImageView frame;
        TextView appName;
        TextView description;
        Button appStateBtn;
        CheckBox downloadBtn;
        ImageView updateFrame;
        ImageView dimImg;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder = new ViewHolder();

        // A new row inflates the layout and caches its child views in a tag. A recycled row reuses
        // that cached holder, so every view state below must be reset on each bind.
        if (convertView == null)
        {

            convertView = mInflater.inflate(R.layout.applist_detail_row, null);

            holder.iconImg = (ImageView) convertView.findViewById(R.id.appIcon);
            holder.frame = (ImageView) convertView.findViewById(R.id.frame);
            holder.appName = (TextView) convertView.findViewById(R.id.appName);
            holder.description = (TextView) convertView.findViewById(R.id.appDescription);
            holder.appStateBtn = (Button) convertView.findViewById(R.id.btnAppState);
            holder.dimImg = (ImageView) convertView.findViewById(R.id.dimIcon);
            holder.downloadBtn = (CheckBox) convertView.findViewById(R.id.appSettingBtn);

            convertView.setTag(holder);

        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final AppListData data = mList.get(position);

        // The default icon goes in first so a recycled row does not keep the previous app's bitmap
        // when this entry has no path or the file yields no bitmap.
        holder.iconImg.setImageResource(R.drawable.app_icon_default);
        if (data.getIconFilePath() != null && !data.getIconFilePath().equals(""))
        {
            Bitmap bm = ImageDownloadUtil.getBitmapForFile(data.getIconFilePath());
            if (bm != null)
            {
                holder.iconImg.setImageBitmap(bm);
            }
        }
        holder.iconImg.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onAppIconClick(data);
            }
        });
        // Carriage returns and line feeds become spaces so the name shows on one line.
        String name = data.getAppName().replace('\r', ' ').replace('\n', ' ');
        holder.appName.setText(name);
        holder.appName.setTypeface(FontUtil.getInstance(mContext).getTypeface());

        holder.description.setText(data.getDescription());
        holder.description.setTypeface(FontUtil.getInstance(mContext).getTypeface());
        if (!data.isUpdate())
        {
            holder.frame.setBackgroundResource(R.drawable.list_icon_frame_01);
        }
        else
        {
            holder.frame.setBackgroundResource(R.drawable.list_icon_app_update);
        }

        holder.dimImg.setVisibility(View.GONE);
        // Only an entry with reason code "A" that is both installed and enabled keeps the frame
        // chosen above. Any other entry gets the dim overlay and the plain frame, even when an
        // update is flagged.
        if (data.getUnableReason().equals("A") && data.isInstalled() && data.isEnabled())
        {
            if (!data.isUpdate())
            {
                holder.frame.setBackgroundResource(R.drawable.list_icon_frame_01);
            }
            else
            {
                holder.frame.setBackgroundResource(R.drawable.list_icon_app_update);
            }

        }
        else
        {
            holder.dimImg.setVisibility(View.VISIBLE);
            holder.frame.setBackgroundResource(R.drawable.list_icon_frame_01);
        }

        // The checkbox reflects the stored flag. The handler is a click listener, not a
        // checked-change listener, so setting the state here leaves the count untouched.
        holder.downloadBtn.setChecked(data.isChecked());
        if (!data.isInstalled())
        {
            holder.downloadBtn.setVisibility(View.VISIBLE);
            // The listener captures this position, so a tap writes the flag straight into that
            // entry and reports the adjusted count.
            holder.downloadBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    CheckBox check = (CheckBox) v;
                    if (check.isChecked())
                    {
                        mList.get(position).setChecked(true);
                        mDownloadCnt++;
                    }
                    else
                    {
                        mList.get(position).setChecked(false);
                        mDownloadCnt--;
                        // Clamped so the count never goes below zero.
                        if (mDownloadCnt < 0)
                        {
                            mDownloadCnt = 0;
                        }
                    }
                    mListener.onDownloadCount(mDownloadCnt);
                }
            });
        }
        else
        {
            holder.downloadBtn.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void onAppIconClick(AppListData data)
    {
        mListener.onItemClick(data);
    }

    public void setAppList(ArrayList<AppListData> appList)
    {
        mList.clear();
        mList.addAll(appList);
        notifyDataSetChanged();
    }
    
    @Override
    public Object[] getSections() {
    	
        return null;
    }
    
	/**
	 * For Latin initials, returns the first position whose initial is at or after the section
	 * letter; for other initials it needs an exact match. With "Apple" then "Car" and section 'C',
	 * "Apple" gives 'A', which fails both tests, and "Car" gives 'C', so the result is 1. If
	 * nothing matches the result is -1. Each name must be non-empty because its first character is
	 * read.
	 */
	@Override
    public int getPositionForSection(int section) {
        
    	// the '#' section always maps to the top of the list
    	if(section == '#')
        {
        	return 0;
        }

        for (int i = 0; i < mList.size(); i++) 
        {
          String name = mList.get(i).getAppName();
          char  chairChar = KoreanUtil.splitChar( name.toUpperCase().charAt(0));
          if((chairChar >= 'A'  && chairChar <= 'Z') && section <= chairChar)
          {
        	  return i;
          } 
          else if( chairChar ==  section )
          {
        	  return i;
          }
        }
        return -1;
	}    
    
    
    @Override
    public int getSectionForPosition(int position) {
    	return 0;
    }    

    /**
     * Picks a state label and sets the button's text color as a side effect. The checks run in
     * order: a disabled app gets DOWNLOD before its reason code, update or install state is looked
     * at. LUNCHER is left for enabled, installed apps with reason "A" and no update.
     */
    private String getStateText(AppListData data, Button view)
    {
        String state;
        if (!data.isEnabled())
        {
            view.setTextColor(mContext.getResources().getColorStateList(R.drawable.textcolor_a73023_ffffff));
            state = DOWNLOD;
        }
        else if (!data.getUnableReason().equals("A"))
        {
            view.setTextColor(mContext.getResources().getColorStateList(R.drawable.textcolor_c9c3b7_ffffff));
            state = UNABLE;
        }
        else if (data.isUpdate())
        {
            view.setTextColor(mContext.getResources().getColorStateList(R.drawable.textcolor_619228_ffffff));
            state = UPDATE;
        }
        else if (!data.isInstalled())
        {
            view.setTextColor(mContext.getResources().getColorStateList(R.drawable.textcolor_a73023_ffffff));
            state = DOWNLOD;
        }
        else
        {
            view.setTextColor(mContext.getResources().getColorStateList(R.drawable.textcolor_907c54_ffffff));
            state = LUNCHER;
        }
        return state;
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Any data change recounts the checked, not installed items from the data and reports it.
        mDownloadCnt = 0;
        for (int i = 0; i < mList.size(); i++)
        {
            AppListData item = mList.get(i);
            if (item.isChecked() && !item.isInstalled())
            {
                mDownloadCnt++;
            }
        }
        // The listener may not be set yet, for example when setAppList runs before
        // setAppItemClick.
        if (mListener != null)
        {
            mListener.onDownloadCount(mDownloadCnt);
        }
        super.notifyDataSetChanged();
    }
}
