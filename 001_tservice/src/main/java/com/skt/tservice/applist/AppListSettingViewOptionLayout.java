/*
 * A LinearLayout that inflates a layout holding a single view-option button and forwards its
 * clicks to a listener set with setOnClickListenerForAppSetting. setViewOptionIcon switches the
 * button's background between two drawables.
 */
package com.skt.tservice.applist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.skt.tservice.R;

public class AppListSettingViewOptionLayout extends LinearLayout implements View.OnClickListener {

    private onClickListenerForAppSetting mListenerForAppSetting = null;

    public AppListSettingViewOptionLayout(Context context) {
        super(context);
        init(context);
    }

    public AppListSettingViewOptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflate = LayoutInflater.from(context);
        mInflate.inflate(R.layout.app_list_setting_option_layout, this);

        Button optionBtn = (Button) findViewById(R.id.optionBtn);
        optionBtn.setOnClickListener(this);
    }

    public void setOnClickListenerForAppSetting(onClickListenerForAppSetting listenerForAppSetting) {
        this.mListenerForAppSetting = listenerForAppSetting;
    }

    /**
     * true picks the btn_view background and false picks btn_view_02.
     */
    public void setViewOptionIcon(boolean IsAll) {
        if (IsAll) {
            ((Button) findViewById(R.id.optionBtn))
                    .setBackgroundResource(R.drawable.btn_view);
        } else {
            ((Button) findViewById(R.id.optionBtn))
                    .setBackgroundResource(R.drawable.btn_view_02);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener has been set.
        if (mListenerForAppSetting != null) {
            switch (v.getId()) {
                case R.id.optionBtn:
                    mListenerForAppSetting.onViewOptionClick();
                    break;
            }
        }
    }

    public interface onClickListenerForAppSetting {
        public void onViewOptionClick();
    }

}
