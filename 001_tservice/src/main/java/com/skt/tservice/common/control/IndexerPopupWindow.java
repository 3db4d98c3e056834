/*
 * Shows a small popup balloon holding one index string at a chosen screen position. The
 * constructor inflates the balloon layout once and keeps its text view, and each showIndexBalloon
 * call swaps the text before placing the window.
 */
package com.skt.tservice.common.control;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

public class IndexerPopupWindow extends PopupWindow {
    private TextView mIndexText;

    public IndexerPopupWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.indexer_balloon, null);

        setContentView(rootView);
        mIndexText = (TextView) rootView.findViewById(R.id.index);
        // The balloon text takes the shared FontUtil typeface so it matches the rest of the app.
        mIndexText.setTypeface(FontUtil.getInstance(context).getTypeface());
    }

    public void showIndexBalloon(View parent, int left, int top, String index) {
    	mIndexText.setText(index);
    	showAtLocation(parent, Gravity.TOP|Gravity.LEFT, left, top);
    }
}
