/*
 * Shows a dialog for picking a date with plus and minus buttons for year, month and day, each
 * shown in an EditText as zero-padded text. mYear, mMonth and mDay hold the current value. Every
 * button change rewrites the text and then calls getDayOfMonth, which recomputes the month's
 * length and pulls the day back inside it. On OK the date is parsed back from the three text
 * fields. It is sent to the TMS listener when mType is non-empty, otherwise to the plain
 * onDateSetListener.
 */
package com.skt.tservice.applist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerPopup extends Dialog implements android.view.View.OnClickListener{
    
	/**
	 * Callback for the first constructor; months are passed as 1 to 12, matching the values the
	 * popup keeps.
	 */
	public interface onDateSetListener{
        void onDateSet(int year, int monthOfYear, int dayOfMonth);
    }
	public interface onTMSUserDateListener{
        void onTMSDateSet(int tmsYear, int tmsMonthOfYear, int tmsDayOfMonth);
    }
    
	private onDateSetListener mListener;
	private onTMSUserDateListener mTMSUserListner;
    private EditText mYearEdit;
    private EditText mMonthEdit;
    private EditText mDayEdit;
	private int mYear;
    private int mMonth;
    private int mDay;
    private int mMaxDayofMonth;
    private Button mOKBtn;
    private Button mCancelBtn;
    private ImageButton mYearPlusBtn;
    private ImageButton mYearMinusBtn;
    private ImageButton mMonthPlusBtn;
    private ImageButton mMonthMinusBtn;
    private ImageButton mDayPlusBtn;
    private ImageButton mDayMinusBtn;
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;
    private static final int MIN_MONTH = 1;
    private static final int MAX_MONTH = 12;
    /**
     * Empty for the first constructor; the second constructor stores its type here, and a
     * non-empty value makes OK call mTMSUserListner instead of mListener.
     */
    private String mType = "";
    


    
    /**
     * aMonth is 1-based: getDayOfMonth passes mMonth - 1 to GregorianCalendar, which counts months
     * from 0.
     */
    public DatePickerPopup(Context context, onDateSetListener aListener, int aYear, int aMonth, int aDay) {
        super(context);
        mYear = aYear;
        mMonth = aMonth;
        mDay = aDay;
        mListener = aListener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_date_picker, null);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(view);
        init();
    }
    
    public DatePickerPopup(Context context, onTMSUserDateListener aListener, String aType, int aTmsYear, int aTmsMonth, int aTmsDay) {
        super(context);
        mYear = aTmsYear;
        mMonth = aTmsMonth;
        mDay = aTmsDay;
        mType = aType; // 설정을 위한 분기
        mTMSUserListner = aListener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_date_picker, null);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(view);
        // Only this constructor applies the custom font to the dialog's content views.
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        FontUtil.getInstance(getContext()).setCustomTypeFont(viewGroup);

        init();
    }
    
    /**
     * Must run after setContentView, since it looks up the views in the dialog's layout. The final
     * getDayOfMonth sets mMaxDayofMonth before the first day button press and clamps an initial
     * day that is too large; for example, 31 with February 2023 becomes 28.
     */
    private void init(){
        mYearEdit = (EditText)findViewById(R.id.yearEdit);
        mMonthEdit = (EditText)findViewById(R.id.monthEdit);
        mDayEdit = (EditText)findViewById(R.id.dayEdit);
        mYearPlusBtn = (ImageButton)findViewById(R.id.yearPlus);
        mYearMinusBtn =(ImageButton)findViewById(R.id.yearMinus);
        mMonthPlusBtn = (ImageButton)findViewById(R.id.monthPlus);
        mMonthMinusBtn = (ImageButton)findViewById(R.id.monthMiuns);
        mDayPlusBtn = (ImageButton)findViewById(R.id.dayPlus);
        mDayMinusBtn = (ImageButton)findViewById(R.id.dayMinus);
        mOKBtn = (Button)findViewById(R.id.btPositive);
        mCancelBtn = (Button)findViewById(R.id.btNegative);
        mYearEdit.setOnClickListener(this);
        mMonthEdit.setOnClickListener(this);
        mDayEdit.setOnClickListener(this);
        mYearPlusBtn.setOnClickListener(this);
        mYearMinusBtn.setOnClickListener(this);
        mMonthPlusBtn.setOnClickListener(this);
        mMonthMinusBtn.setOnClickListener(this);
        mDayPlusBtn.setOnClickListener(this);
        mDayMinusBtn.setOnClickListener(this);
        mOKBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        setYearText();
        setMonthText();
        setDayText();
        getDayOfMonth();
    }

    @Override
    public void onClick(View aView) {
        switch(aView.getId()){
            case R.id.btPositive:
                // The date is read from the text fields rather than from mYear, mMonth and mDay;
                // the buttons keep both in step.
                String temp_strYear = mYearEdit.getText().toString();
                String temp_strMonth = mMonthEdit.getText().toString();
                String temp_strDay = mDayEdit.getText().toString();
                
                // An empty field is read as 0, so OK can report 0 for a cleared year, month or
                // day.
                if(temp_strYear.equals("")){
                    temp_strYear = "0";
                }
                int temp_nYear = Integer.valueOf(temp_strYear);
                if(temp_strMonth.equals("")){
                    temp_strMonth = "0";
                }
                int temp_nMonth = Integer.valueOf(temp_strMonth);
                
                if(temp_strDay.equals("")){
                    temp_strDay = "0";
                }
                int temp_nDay = Integer.valueOf(temp_strDay);
                
                if(!mType.equals(""))
                	mTMSUserListner.onTMSDateSet(temp_nYear, temp_nMonth, temp_nDay);
                else
                	mListener.onDateSet(temp_nYear, temp_nMonth, temp_nDay);

                dismiss();
                break;
            case R.id.btNegative:
                dismiss();
                break;
            case R.id.yearPlus:
                setYearPlus();
                break;
            case R.id.yearMinus:
                setYearMinus();
                break;
            case R.id.monthPlus:
                setMonthPlus();
                break;
            case R.id.monthMiuns:
                setMonthMinus();
                break;
            case R.id.dayPlus:
                setDayPlus();
                break;
            case R.id.dayMinus:
                setDayMinus();
                break;
            default:
                break;
        }
    }
    /**
     * The year is clamped to 1900..2100 and does not wrap: 2100 plus one stays 2100.
     */
    private void setYearPlus(){
        mYear += 1;
        if(mYear > MAX_YEAR){
            mYear = MAX_YEAR;
        }
        setYearText();
        getDayOfMonth();
    }
    private void setYearMinus(){
        mYear -= 1;
        if(mYear < MIN_YEAR){
            mYear = MIN_YEAR;
        }
        setYearText();
        getDayOfMonth();
    }
    /**
     * The month wraps around: 12 plus one becomes 1, and 1 minus one becomes 12 in setMonthMinus.
     */
    private void setMonthPlus(){
        if(mMonth >= MAX_MONTH){
            mMonth = MIN_MONTH;
        }else{
            mMonth += 1;
        }
        setMonthText();
        getDayOfMonth();
    }
    private void setMonthMinus(){
        if(mMonth <= MIN_MONTH){
            mMonth = MAX_MONTH;
        }else{
            mMonth -= 1;
        }
        setMonthText();
        getDayOfMonth();
    }
    /**
     * The day wraps within the current month using mMaxDayofMonth: in a 30-day month, 30 plus one
     * becomes 1 and 1 minus one becomes 30.
     */
    private void setDayPlus(){
        if(mDay >= mMaxDayofMonth){
            mDay = 1;
        }else{
            mDay += 1;
        }
        setDayText();
        getDayOfMonth();
        
    }
    private void setDayMinus(){
        if(mDay <= 1){
            mDay = mMaxDayofMonth;
        }else{
            mDay -= 1;
        }
        setDayText();
        getDayOfMonth();
    }
    /**
     * Builds a calendar on the first day of the chosen month to get its number of days, then
     * clamps mDay. For example, 31 January 2024 followed by month plus gives February 2024 with 29
     * days, so the day becomes 29 and its text is rewritten.
     */
    private void getDayOfMonth(){
        Calendar temp_cal = new GregorianCalendar(mYear, mMonth-1, 1);
        mMaxDayofMonth = temp_cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if(mDay > mMaxDayofMonth){
            mDay = mMaxDayofMonth;
            setDayText();
        }
    }
    
    /**
     * Pads with zeros to four digits for the year and two for month and day, so 5 shows as 05.
     */
    private void setYearText(){
        String strDate = String.format("%04d", mYear);
        mYearEdit.setText(strDate);
    }
    private void setMonthText(){
        String strDate = String.format("%02d", mMonth);
        mMonthEdit.setText(strDate);
    }
    private void setDayText(){
        String strDate = String.format("%02d", mDay);
        mDayEdit.setText(strDate);
    }
}
