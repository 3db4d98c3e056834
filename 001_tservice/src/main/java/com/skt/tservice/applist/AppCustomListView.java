/*
 * ListView whose scrolling can be switched off until a repeated touch action arrives, which is
 * delivered as a cancel and turns scrolling back on.
 */
package com.skt.tservice.applist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class AppCustomListView extends ListView {

    private boolean mbIsScrollEnabled = true;
    private int mLastAction = 0;

    public AppCustomListView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setScrollEnabled(boolean isEnabled) {
        mbIsScrollEnabled = isEnabled;
    }

    public boolean getScrollEnabled() {
        return mbIsScrollEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean result = true;
        int action = ev.getAction();
        if (mbIsScrollEnabled == false) {
            // E.g. DOWN, MOVE, MOVE: the second MOVE matches mLastAction, reaches the list as
            // ACTION_CANCEL, and true is returned whatever the list does with it.
            if (action == mLastAction) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(ev);
                mbIsScrollEnabled = true;
                return result;
            } else {
                mLastAction = action;
            }
        }
        result = super.dispatchTouchEvent(ev);
        return result;
    }
}
