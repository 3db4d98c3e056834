/*
 * Lets the user choose which of three usage categories (voice fare, SMS and data) are shown, and
 * pick one plan entry per category from a stored price list. init reads the three checkbox states
 * and the price list from TServicePreference, then addView builds one radio button per list entry,
 * tagged with its ID, and checks the one matching the stored ID. Clicks on a category row toggle
 * its checkbox and save it at once, while radio button clicks only change the selected IDs held in
 * fields. onDestroy writes those IDs back and notifies the static listener registered through
 * setOnPriceDataChangedListener.
 */
package com.skt.tservice.faresetting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.RightRadioButton;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.infoview.OnFareSettingChangedListener;
import com.skt.tservice.network.common_model.tinfobar.model.ResBarInfoDataList;
import com.skt.tservice.network.common_model.tinfobar.model.ResBarInfoFareList;
import com.skt.tservice.network.common_model.tinfobar.model.ResBarInfoSmsList;
import com.skt.tservice.network.common_model.tinfobar.model.ResPriceDataList;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.provider.TserviceUseStatsAPI;
import com.skt.tservice.util.CommonUtils;

import java.util.ArrayList;

/**
 * Serves as the click listener for the title bar sub button, the three category rows, the main
 * setting row and the three expand rows; radio buttons get their own per-group listeners instead.
 */
public class FareSettingActivity extends BaseActivity implements View.OnClickListener
{
    private static final String LOG_TAG = FareSettingActivity.class.getName();

    private ScrollView mScrollView;
    private RelativeLayout mFareLayout, mSMSLayout, mDataLayout;
    private CheckBox mFareCheckBox, mSMSCheckBox, mDataCheckBox;

    private RadioGroup mFareGroup, mSmsGroup, mDataGroup;
    /**
     * The selected IDs start empty, but init always replaces the three used here with the stored
     * IDs, either through addView or its else branch, so onDestroy compares like with like.
     */
    private String mSelectedFareID = "", mSelectedSmsID = "", mSelectedDataID = "", mSelectedSmsNAME = "";
    private RelativeLayout mFareTitleLayout;
    private RelativeLayout mSMSTitleLayout;
    private RelativeLayout mDataTitleLayout;

    /**
     * Filled once in init from the stored price list; a list stays empty when the stored one is
     * null or empty, and its expand row then shows a toast.
     */
    private ArrayList<ResBarInfoFareList> mFareList = new ArrayList<ResBarInfoFareList>();
    private ArrayList<ResBarInfoSmsList> mSmsList = new ArrayList<ResBarInfoSmsList>();
    private ArrayList<ResBarInfoDataList> mDataList = new ArrayList<ResBarInfoDataList>();

    /**
     * Static, so a listener registered before this activity starts is still seen in onDestroy;
     * each new registration replaces the previous one.
     */
    private static OnFareSettingChangedListener mOnFareSettingChangedListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fare_setting);

        TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
        titlebar.setSubPageEnable(true, "요금 잔량 보기 설정", false, null, this);
        // The sub button can be null, so the click listener is attached only when one exists.
        if (titlebar.getSubButton() != null)
        {
            titlebar.getSubButton().setOnClickListener(this);
        }

        init();
    }

    @Override
    public void onBackPressed()
    {
        finish();
        // When the extra is absent it defaults to false, so the main activity is started after
        // this one finishes; only a true extra skips that.
        boolean isFlag =  getIntent().getBooleanExtra("isActivityFinished".toString(), false);
        if(!isFlag)
            CommonUtils.startMainActivity(this);
    }

    private void init() {
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mFareLayout = (RelativeLayout) findViewById(R.id.fare_Layout);
        mSMSLayout = (RelativeLayout) findViewById(R.id.sms_Layout);
        mDataLayout = (RelativeLayout) findViewById(R.id.data_Layout);
        mFareLayout.setOnClickListener(this);
        mSMSLayout.setOnClickListener(this);
        mDataLayout.setOnClickListener(this);

        mFareCheckBox = (CheckBox) findViewById(R.id.fareCheckBox);
        mSMSCheckBox = (CheckBox) findViewById(R.id.smsCheckBox);
        mDataCheckBox = (CheckBox) findViewById(R.id.dataCheckBox);

        mFareCheckBox.setChecked(TServicePreference.getInstance().isFareChecked(this));
        mSMSCheckBox.setChecked(TServicePreference.getInstance().isSMSChecked(this));
        mDataCheckBox.setChecked(TServicePreference.getInstance().isDataChecked(this));

        // With the checkboxes not clickable, taps land on the enclosing row, whose onClick toggles
        // the box and applies the at-least-one rule in one place.
        mFareCheckBox.setClickable(false);
        mSMSCheckBox.setClickable(false);
        mDataCheckBox.setClickable(false);

        mFareGroup = (RadioGroup) findViewById(R.id.fareGroup);
        mSmsGroup = (RadioGroup) findViewById(R.id.smsGroup);
        mDataGroup = (RadioGroup) findViewById(R.id.dataGroup);
        // These title layouts share IDs with the expand rows registered below; their heights feed
        // the scroll offsets computed in onClick.
        mFareTitleLayout = (RelativeLayout) findViewById(R.id.voiceLayout);
        mSMSTitleLayout = (RelativeLayout) findViewById(R.id.smsLayout);
        mDataTitleLayout = (RelativeLayout) findViewById(R.id.dataLayout);

        RelativeLayout mainSettingLayout = (RelativeLayout) findViewById(R.id.mainSettingLayout);
        mainSettingLayout.setOnClickListener(this);

        RelativeLayout voiceLayout = (RelativeLayout) findViewById(R.id.voiceLayout);
        voiceLayout.setOnClickListener(this);

        RelativeLayout smsLayout = (RelativeLayout) findViewById(R.id.smsLayout);
        smsLayout.setOnClickListener(this);

        RelativeLayout dataLayout = (RelativeLayout) findViewById(R.id.dataLayout);
        dataLayout.setOnClickListener(this);

        // With no stored price list, no radio buttons are built and the selections keep the stored IDs.
        ResPriceDataList priceList =  TServicePreference.getInstance().getPriceDataList(getApplicationContext()) ;

        if(priceList != null)
        {
            // Each list is copied only when non-null and non-empty, so addView builds no buttons
            // for a missing category.
            if(priceList.fareList != null && priceList.fareList.size() > 0)
            {
                mFareList.addAll(priceList.fareList);
            }

            if(priceList.smsList != null && priceList.smsList.size() > 0)
            {
                mSmsList.addAll(priceList.smsList);
            }

            if(priceList.dataList != null && priceList.dataList.size() > 0)
            {
                mDataList.addAll(priceList.dataList);
            }

            // addView loads the stored IDs itself, so this branch ends with the same selection
            // state as the else branch.
            addView();
        }
        else
        {
            mSelectedFareID = TServicePreference.getInstance().loadPriceFareIDPreference(getApplicationContext());
            mSelectedSmsID = TServicePreference.getInstance().loadPriceSMSIDPreference(getApplicationContext());
            mSelectedDataID = TServicePreference.getInstance().loadPriceDataIDPreference(getApplicationContext());
        }

    }

    @Override
    protected void onDestroy() {

        // The stored IDs are read before any save so each selection can be compared with what was
        // persisted.
        String mPreFareID =  TServicePreference.getInstance().loadPriceFareIDPreference(getApplicationContext());
        String mPreSmsID =  TServicePreference.getInstance().loadPriceSMSIDPreference(getApplicationContext());
        String mPreDataID = TServicePreference.getInstance().loadPriceDataIDPreference(getApplicationContext());

        // Every selection is saved together, but only when at least one differs from its stored
        // ID. If the price list was null, addView never ran, but init still loaded the stored IDs
        // as the selections, so nothing is saved.
        if(!mSelectedFareID.equals(mPreFareID) || !mSelectedSmsID.equals(mPreSmsID) || !mSelectedDataID.equals(mPreDataID))
        {
            TServicePreference.getInstance().savePriceFareIDPreference(getApplicationContext(), mSelectedFareID);
            TServicePreference.getInstance().savePriceSMSIDPreference(getApplicationContext(), mSelectedSmsID);
            TServicePreference.getInstance().savePriceDataIDPreference(getApplicationContext(), mSelectedDataID);

            // Stats items and the OnChanged callback happen only when a listener is registered.
            // For example, if only the SMS ID changed, all three IDs are saved (fare and data
            // unchanged), one SMS stats item is added and OnChanged runs once.
            if(mOnFareSettingChangedListener != null)
            {
                if(!mSelectedFareID.equals(mPreFareID))
                    TserviceUseStatsAPI.newInstance().addItem(this, "3", null, "6", null);
                if(!mSelectedSmsID.equals(mPreSmsID))
                    TserviceUseStatsAPI.newInstance().addItem(this, "3", null, "7", null);
                if(!mSelectedDataID.equals(mPreDataID))
                    TserviceUseStatsAPI.newInstance().addItem(this, "3", null, "8", null);
                mOnFareSettingChangedListener.OnChanged();
            }
        }
        // The framework teardown runs after the selections are saved.
        super.onDestroy();
    }

    /**
     * Loads the stored IDs as the current selection, then builds each group so the matching entry
     * shows as checked.
     */
    protected void addView() {
        mSelectedFareID = TServicePreference.getInstance().loadPriceFareIDPreference(getApplicationContext());
        mSelectedSmsID = TServicePreference.getInstance().loadPriceSMSIDPreference(getApplicationContext());
        mSelectedDataID = TServicePreference.getInstance().loadPriceDataIDPreference(getApplicationContext());


        addViewFareListData(mSelectedFareID, mFareList, mFareGroup, mFareGroupListener);
        addViewSmsListData(mSelectedSmsID, mSmsList, mSmsGroup, mSmsGroupListener);
        addViewDataListData(mSelectedDataID, mDataList, mDataGroup, mDataGroupListener);
    }

    /**
     * index follows the loop, so getChildAt(index) is the button just added only when the group
     * had no children before the call. If no entry matches fareID, nothing is checked; a null
     * fareID simply never matches.
     */
    private void addViewFareListData(String fareID, ArrayList<ResBarInfoFareList> list, RadioGroup radioGroup, View.OnClickListener listener){
        int index = 0;
        for(ResBarInfoFareList data : list){
            RightRadioButton radio = new RightRadioButton(this);
            radio.setText(data.resFareName);
            radio.setTag(data.resFareID);
            radioGroup.addView(radio);
            if(data.resFareID.equals(fareID))
                ((RightRadioButton)radioGroup.getChildAt(index)).setChecked(true);

            // A click goes to the group listener, which rechecks the group by tag and records the
            // ID.
            radio.setOnClickListener(listener);

            ++index;
        }
        radioGroup.invalidate();
    }


    /**
     * Same build as the fare group, using the SMS names and IDs.
     */
    private void addViewSmsListData(String smdID, ArrayList<ResBarInfoSmsList> list, RadioGroup radioGroup, View.OnClickListener listener){
        int index = 0;
        for(ResBarInfoSmsList data : list){
            RightRadioButton radio = new RightRadioButton(this);
            radio.setText(data.resSMSName);
            radio.setTag(data.resSMSID);
            radioGroup.addView(radio);
            if(data.resSMSID.equals(smdID))
                ((RightRadioButton)radioGroup.getChildAt(index)).setChecked(true);

            radio.setOnClickListener(listener);

            ++index;
        }
        radioGroup.invalidate();
    }

    /**
     * Same build as the fare group, using the data names and IDs.
     */
    private void addViewDataListData(String dataID, ArrayList<ResBarInfoDataList> list, RadioGroup radioGroup, View.OnClickListener listener){
        int index = 0;
        for(ResBarInfoDataList data : list){
            RightRadioButton radio = new RightRadioButton(this);
            radio.setText(data.resDataName);
            radio.setTag(data.resDataID);
            radioGroup.addView(radio);
            if(data.resDataID.equals(dataID))
                ((RightRadioButton)radioGroup.getChildAt(index)).setChecked(true);

            radio.setOnClickListener(listener);

            ++index;
        }
        radioGroup.invalidate();
    }

    /**
     * Compares each child's tag string with the clicked view's tag, checking matches and
     * unchecking the rest. Example: tags A, B, C and a click on B leave only B checked. Every
     * child needs a non-null tag, since toString is called on each.
     */
    private void setChecked(RadioGroup radioGroup, View v){
        for (int index = 0; index < radioGroup.getChildCount(); ++index) {
            String id = radioGroup.getChildAt(index).getTag().toString();
            if((id!=null) && id.equals(v.getTag().toString()))
                ((RightRadioButton)radioGroup.getChildAt(index)).setChecked(true);
            else
                ((RightRadioButton)radioGroup.getChildAt(index)).setChecked(false);
        }

        radioGroup.invalidate();
    }

    public View.OnClickListener mFareGroupListener = new View.OnClickListener() {
        public void onClick(View v) {
            setChecked(mFareGroup, v);

            // The ID is kept only in this field; it reaches preferences in onDestroy.
            mSelectedFareID = v.getTag().toString();
        }
    };

    public View.OnClickListener mSmsGroupListener = new View.OnClickListener() {
        public void onClick(View v) {
            setChecked(mSmsGroup, v);

            mSelectedSmsID = v.getTag().toString();
        }
    };

    public View.OnClickListener mDataGroupListener = new View.OnClickListener() {
        public void onClick(View v) {

            setChecked(mDataGroup, v);

            mSelectedDataID = v.getTag().toString();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();

        //화면 터치에 따른 분기
        switch (id) {
            case R.id.fare_Layout: // 음성요금 화면
                // Toggles the fare checkbox.
                mFareCheckBox.setChecked(mFareCheckBox.isChecked() ? false : true);

                //하나도 선택 안될 수는 없게.
                if(!mSMSCheckBox.isChecked() && !mDataCheckBox.isChecked())
                    mFareCheckBox.setChecked(true);

                // Saved immediately, unlike the radio selections. Example: fare on, SMS and data
                // off; tapping fare turns it off, the rule turns it back on, and true is saved.
                TServicePreference.getInstance().saveFareChecked(getApplicationContext(), mFareCheckBox.isChecked());
                break;

            case R.id.sms_Layout: // SMS요금 화면
                // Toggles the SMS checkbox; the check below turns it back on if it was the last
                // one on.
                mSMSCheckBox.setChecked(mSMSCheckBox.isChecked() ? false : true);

                //하나도 선택 안될 수는 없게.
                if(!mFareCheckBox.isChecked() && !mDataCheckBox.isChecked())
                    mSMSCheckBox.setChecked(true);

                // Saved immediately, so the state holds even if onDestroy's comparison saves
                // nothing.
                TServicePreference.getInstance().saveSMSChecked(getApplicationContext(), mSMSCheckBox.isChecked());
                break;

            case R.id.data_Layout: // 데이터 통화량 화면
                // Toggles the data checkbox; the check below turns it back on if it was the last
                // one on.
                mDataCheckBox.setChecked(mDataCheckBox.isChecked() ? false : true);

                //하나도 선택 안될 수는 없게.
                if(!mFareCheckBox.isChecked() && !mSMSCheckBox.isChecked())
                    mDataCheckBox.setChecked(true);

                // Saved immediately, like the other two categories.
                TServicePreference.getInstance().saveDataChecked(getApplicationContext(), mDataCheckBox.isChecked());
                break;

            case R.id.voiceLayout: // 음성 상세 설정
            {
                Drawable drawable = null;

                // A visible group is hidden and gets the "more" icon; a hidden one is shown, gets
                // the "close" icon and schedules a scroll.
                if(mFareGroup.getVisibility() == View.VISIBLE)
                {
                    mFareGroup.setVisibility(View.GONE);
                    drawable = getResources().getDrawable(R.drawable.list_btn_more_selector);
                }
                else
                {
                    mFareGroup.setVisibility(View.VISIBLE);
                    drawable = getResources().getDrawable(R.drawable.list_btn_close_selector);

                    // Posted so it runs after the layout pass, when the group's height includes
                    // its new buttons.
                    mScrollView.post(new Runnable() {
                        public void run() {

                            int y = mFareGroup.getHeight();
                            int smsLayoutHeight = mSMSTitleLayout.getHeight();
                            // Scrolls to an absolute y of group height plus SMS title height; with
                            // a 300px group and a 60px title it scrolls to 360.
                            mScrollView.smoothScrollTo(0, y + smsLayoutHeight);
                        }
                    });
                }

                // The toast appears on every tap of an empty category, whether the group is being
                // opened or closed.
                if(mFareList.size() == 0)
                {
                    Toast toast = Toast.makeText(this, "해당 항목의 기본 제공량이 없습니다.", Toast.LENGTH_SHORT);
                    toast.show();
                }

                // The icon is set even when the group is empty.
                ImageView voiceBtn = (ImageView)findViewById(R.id.voiceBtn);
                voiceBtn.setBackgroundDrawable(drawable);

                break;
            }
            case R.id.smsLayout: // SMS 상세 설정
            {
                Drawable drawable = null;
                // Same toggle as the voice row, for the SMS group.
                if(mSmsGroup.getVisibility() == View.VISIBLE)
                {
                    mSmsGroup.setVisibility(View.GONE);
                    drawable = getResources().getDrawable(R.drawable.list_btn_more_selector);
                }
                else
                {
                    mSmsGroup.setVisibility(View.VISIBLE);
                    drawable = getResources().getDrawable(R.drawable.list_btn_close_selector);
                    mScrollView.post(new Runnable() {
                        public void run() {

                            int y = mSmsGroup.getHeight();
                            int dataLayoutHeight = mDataTitleLayout.getHeight();
                            // Absolute target of SMS group height plus data title height, for
                            // example 200 + 60 = 260.
                            mScrollView.smoothScrollTo(0, y + dataLayoutHeight);
                        }
                    });
                }

                // Shown on each tap while the SMS list is empty.
                if(mSmsList.size() == 0)
                {
                    Toast toast = Toast.makeText(this, "해당 항목의 기본 제공량이 없습니다.", Toast.LENGTH_SHORT);
                    toast.show();
                }

                ImageView voiceBtn = (ImageView)findViewById(R.id.smsBtn);
                voiceBtn.setBackgroundDrawable(drawable);

                break;
            }
            case R.id.dataLayout: // 데이터 상세 설정화면
            {
                Drawable drawable = null;
                // Same toggle as the voice row, for the data group.
                if(mDataGroup.getVisibility() == View.VISIBLE)
                {
                    mDataGroup.setVisibility(View.GONE);
                    drawable = getResources().getDrawable(R.drawable.list_btn_more_selector);
                }
                else
                {
                    mDataGroup.setVisibility(View.VISIBLE);
                    drawable = getResources().getDrawable(R.drawable.list_btn_close_selector);

                    mScrollView.post(new Runnable() {
                        public void run() {

                            int y = mDataGroup.getHeight();
                            int dataLayoutHeight = mDataTitleLayout.getHeight();
                            // Unlike the other rows, the target is relative to the current scroll:
                            // with scrollY 200, a 150px group and a 60px title it scrolls to 410.
                            mScrollView.smoothScrollTo(0, mScrollView.getScrollY() + y + dataLayoutHeight);
                        }
                    });
                }

                // Shown on each tap while the data list is empty.
                if(mDataList.size() == 0)
                {
                    Toast toast = Toast.makeText(this, "해당 항목의 기본 제공량이 없습니다.", Toast.LENGTH_SHORT);
                    toast.show();
                }

                ImageView voiceBtn = (ImageView)findViewById(R.id.dataBtn);
                voiceBtn.setBackgroundDrawable(drawable);
                break;
            }
        }
    }

    /**
     * Stores the listener in the static field read by onDestroy; passing null stops both the stats
     * items and the callback.
     */
    public static void setOnPriceDataChangedListener(OnFareSettingChangedListener listener)
    {
        mOnFareSettingChangedListener = listener;
    }

}
