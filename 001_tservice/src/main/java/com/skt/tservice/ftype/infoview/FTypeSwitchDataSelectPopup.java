/*
 * Dropdown window that lists the heart amounts a user may pick. A tap marks the row checked,
 * forwards the click to the listener set through setOnItemClickListener, then dismisses the
 * window. The caller reads the picked value by position from its own list.
 */
package com.skt.tservice.ftype.infoview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.control.SelectPopupDialog;
import com.skt.tservice.ftype.customadapter.FTypeSelectDataListAdapter;

import java.util.ArrayList;

public class FTypeSwitchDataSelectPopup extends PopupWindow
{
	private View mPopupView;
	private FTypeSelectDataListAdapter mAdapter = null;
	public interface onBackPressedListener 
	{
		public void onBackPressed();
	}
	
	private AdapterView.OnItemClickListener mItemClickListener = null;
	private Context mContext = null;
	ListView mListView = null;
	
	public FTypeSwitchDataSelectPopup(Context context, AttributeSet attrs, ArrayList<String> arrItems)
	{
		super(context, attrs);
		// mList must be assigned before init, because init builds the adapter from it.
		mList = arrItems;
		init(context);
	}
	
	private ArrayList<String> mList;

public FTypeSwitchDataSelectPopup(Context context,  ArrayList<String> arrItems)
{
    super(context);
    mList = arrItems;
    init(context);
}

private void init(Context context)
{
    mContext = context;
	mPopupView = LayoutInflater.from(context).inflate(R.layout.ftype_switch_data_popup, null);
	setContentView(mPopupView);
	setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
	
	setOutsideTouchable(false);
	setFocusable(true);
	setTouchable(true);
	
	// A transparent background, so only the inflated layout is drawn.
	setBackgroundDrawable(new ColorDrawable(0x0000000));
	
	mListView = (ListView) mPopupView.findViewById(R.id.switchData_ListView);
	mAdapter = new FTypeSelectDataListAdapter(context, R.layout.ftype_switch_data_row, mList);
	mListView.setAdapter(mAdapter);
	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			TextView tmpTV = (TextView) view.findViewById(R.id.switch_data_num);
			tmpTV.getText().toString();
			
			mListView.setItemChecked(position, true);
			
			// With no registered listener, a tap only closes the window and the caller never
			// learns the pick.
			if (mItemClickListener != null) 
			{
				mItemClickListener.onItemClick(parent, view, position, id);
			}
			FTypeSwitchDataSelectPopup.this.dismiss();
		}
	});
	
}
	private Handler mDismissHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Dismisses on any message, but only while the window is showing; any exception from
			// dismiss is swallowed.
			if(isShowing()) 
			{
				try 
				{
					dismiss();
				} 
				catch (Exception e) 
				{
				}

				
			}
		}
	};
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) 
	{
		// A null listener is ignored, which leaves any earlier listener in place.
		if (listener != null) 
		{
			this.mItemClickListener = listener;
		}
	}
	
    public void onBackPressed(SelectPopupDialog.OnClickListener onClickListener)
    {
    	// The argument is ignored; the call only closes the window.
    	dismiss();
    }
}
