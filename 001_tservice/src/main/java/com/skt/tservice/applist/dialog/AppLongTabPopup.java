/*
 * Provides a small popup of icon buttons shown on a long press over an app item. The constructor
 * inflates the layout, hides the detail button unless isDetail is true and the delete button
 * unless isInstalled is true, and wires each button to report a fixed index to the
 * LongTabPopupListener. After each report a handler dismisses the popup. setIconCnt then subtracts
 * the hidden buttons from iconCnt, and showPopupMenu uses that count with the anchor view's screen
 * position and width to place the popup.
 */
package com.skt.tservice.applist.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.skt.tservice.R;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;

public class AppLongTabPopup extends PopupWindow {
    public interface LongTabPopupListener {
        public void onItemClick(int item);
    }

    private Context mContext;
    private LongTabPopupListener mListener;

    private LayoutInflater mInfalInflater;
    private View mPopupView;
    /**
     * Starts at 3 and drops by one for each of the delete and detail buttons that is hidden, so it
     * ends at 1, 2 or 3; showPopupMenu only shifts the popup for the value 2.
     */
    private int iconCnt = 3;

    private boolean isDeleteUnAble;
    private boolean isDetail;
    private boolean isInstalled;

    public boolean isDeleteUnAble() {
        return isDeleteUnAble;
    }

    /**
     * Dismisses the popup on the main thread when a message arrives; it checks isShowing first and
     * drops any exception thrown by dismiss.
     */
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(isShowing()) {
                try{
                    dismiss();
                }catch(Exception e) {};
            }
        }
    };

    private AppLongTabPopup(Context context, AttributeSet with) {
        super(context, with);
    }

    public AppLongTabPopup(final Context context, LongTabPopupListener listener, boolean isDelete, boolean isInstalled, boolean isDetail) {
        super(context);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());

        mContext = context;
        mListener = listener;
        mContext = context;
        
        mPopupView = LayoutInflater.from(context).inflate(R.layout.app_long_tab_popup, null);
        setContentView(mPopupView);

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        ImageButton bookmarkBtn = (ImageButton)mPopupView.findViewById(R.id.bookmarkBtn);

        bookmarkBtn.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// Index codes sent to the listener are 0 bookmark, 1 detail, 2 delete and 3 lock.
        		// The dismissal is posted with a 1 ms delay, so it runs after the listener has
        		// returned.
        		mListener.onItemClick(0);
        		mDismissHandler.sendMessageDelayed(Message.obtain(
                        mDismissHandler), 1);
        	}
		});
        
        if (isDetail == false) {
        	ImageButton detailIbtn = (ImageButton)mPopupView.findViewById(R.id.detailBtn);
        	detailIbtn.setVisibility(View.GONE);
        } else {
        	ImageButton detailIbtn = (ImageButton)mPopupView.findViewById(R.id.detailBtn);
        	detailIbtn.setVisibility(View.VISIBLE);
        }
        ImageButton detailBtn = (ImageButton)mPopupView.findViewById(R.id.detailBtn);

        detailBtn.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		mListener.onItemClick(1);
        		mDismissHandler.sendMessageDelayed(Message.obtain(
                        mDismissHandler), 1);
        	}
		});

        this.isDetail = isDetail;

        // isDeleteUnAble only records the isDelete argument for its getter; the delete button's
        // visibility depends on isInstalled instead.
        isDeleteUnAble = isDelete;
        this.isInstalled = isInstalled;
        if (isInstalled == false) {
        	ImageButton deleteIbtn = (ImageButton)mPopupView.findViewById(R.id.deleteBtn);
        	deleteIbtn.setVisibility(View.GONE);
        } else {
        	ImageButton deleteIbtn = (ImageButton)mPopupView.findViewById(R.id.deleteBtn);
        	deleteIbtn.setVisibility(View.VISIBLE);
        }
        ImageButton deleteBtn = (ImageButton)mPopupView.findViewById(R.id.deleteBtn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		mListener.onItemClick(2);
        		mDismissHandler.sendMessageDelayed(Message.obtain(
                        mDismissHandler), 1);
        	}
		});

        ImageButton lockBtn = (ImageButton)mPopupView.findViewById(R.id.lockBtn);
        lockBtn.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		mListener.onItemClick(3);
        		mDismissHandler.sendMessageDelayed(Message.obtain(
                        mDismissHandler), 1);
        	}
		});
        // Must run after the detail and delete buttons have their visibility set, since it reads
        // those visibilities to compute iconCnt.
        this.setIconCnt();
    }

    private void setIconCnt() {
    	if (mPopupView.findViewById(R.id.deleteBtn).getVisibility() == View.GONE) {
    		iconCnt --;
    	}
    	if (mPopupView.findViewById(R.id.detailBtn).getVisibility() == View.GONE) {
    		iconCnt --;
    	}
    }

    public void show(View targetView) {
        // Places the popup below the anchor, moved 10 px left and 200 px up.
        showAsDropDown(targetView, -10, -200);
    }


    public void showPopupMenu(View view, int noOfMenu) {
    	int[] locations = new int[2];

    	view.getLocationOnScreen(locations);
        LogUtils.d("", "left  = "+locations[0]);
        LogUtils.d("", "view left  = "+view.getLeft());
        LogUtils.d("", "view width  = "+view.getWidth());
        LogUtils.d("", " width  = "+this.getContentView().getMeasuredWidth());

        
        Rect location = new Rect();
        // The 248 threshold is compared against the view's raw pixel width. A 200 px wide view at
        // screen x 100 gives left = 100 minus 22 dp, or 100 minus 5 dp when two icons show. A 300
        // px wide view gives left = 100 - (248 - 300)/2 = 126, plus 50 dp when two icons show.
        if (view.getWidth() < 248) {
        	LogUtils.d("", " ((248 - view.getWidth())"+(248 - view.getWidth()));
            location.left = locations[0]  - ImageUtil.getDP2PX(mContext, 22);
            if (iconCnt == 2) {
            	location.left = locations[0]  - ImageUtil.getDP2PX(mContext, 5);
            }
        } else {
        	location.left = locations[0] - (248 - view.getWidth())/2;
            if (iconCnt == 2) {
            	location.left = location.left + ImageUtil.getDP2PX(mContext, 50);
            }
        }
        location.top = locations[1];
        location.right = location.left;
        // bottom lies 25 dp above the view's top edge and is passed as the y offset, so with TOP |
        // LEFT gravity the popup's top edge is placed there.
        location.bottom = location.top - ImageUtil.getDP2PX(mContext, 25);

        showAtLocation(view, Gravity.TOP | Gravity.LEFT, location.left, location.bottom);
    }

}
