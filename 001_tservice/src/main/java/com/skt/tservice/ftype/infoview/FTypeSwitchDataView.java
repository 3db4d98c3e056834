/*
 * Switch-data tab: it fetches how many hearts can be converted, lets the user pick a multiple of
 * 100 up to that count, and sends the conversion request. Three string fields carry the state
 * between steps: mAvailableHeartCnt from the server, mSwitchHeartCnt as the chosen amount, and
 * mRemainHeart as the preview or the balance the server returns. The first response either shows
 * the no-switch layout or preselects 100. Tapping the list area opens FTypeSwitchDataSelectPopup
 * to change the amount, and switchDataSize refreshes the preview. A successful switch inserts
 * FTypeSwitchDataCompleteView and stores the new balance as the available count.
 */
package com.skt.tservice.ftype.infoview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.infoview.dialog.DataBoxCancelDialog;
import com.skt.tservice.network.common_model.heart.model.ResAvailableHeart;
import com.skt.tservice.network.common_model.heart.model.ResHeartUse;
import com.skt.tservice.network.protocol.ProtocolFTypeSwitchHeart;
import com.skt.tservice.network.protocol.ProtocolFTypeSwitchHeartCnt;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.util.DateUtil;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class FTypeSwitchDataView extends LinearLayout implements View.OnClickListener
{
    private View mContentView = null;
    /**
     * The protocol objects and the context belong to this view.
     */
    private ProtocolFTypeSwitchHeartCnt mProtocolAvailableHeartCnt = new ProtocolFTypeSwitchHeartCnt();
    private ProtocolFTypeSwitchHeart mProtocolSwitchHeart = new ProtocolFTypeSwitchHeart();
    private Context mContext;
    private LinearLayout mNoSwitchLayout, mSwitchLayout, mBottomLayout;
    private RelativeLayout mSwitchListLayout;
    private String mRemainHeart = "0";
    private String mSwitchHeartCnt = "0";
    private String mAvailableHeartCnt = "0";
    private boolean mChecking = false;
    
    private LinearLayout mLayoutView;
    private TextView mSwitchDataTitle;
    private TextView mSwitchDataNumTitle;
    private TextView mSwitchDataSize;
    private TextView mLimitDay;
    private TextView mSwitchDataNum;
    private TextView mRemainHeartCnt;
    private Button mBtnSwitch;
    private Button mBtnCancel;
    private FTypeSwitchDataSelectPopup mSelectPopup;
    
    /**
     * The choices are in descending order; showSelectPopupDialog takes a tail of this array, so
     * the list always ends at 100.
     */
    private String[] mDataList = {"1000","900","800","700","600","500","400","300","200","100"};
    private ArrayList<String> arrlist;
    
    public FTypeSwitchDataView(Context context)
    {
        super(context);
        mContext = context;
        init();
    }
    
    public FTypeSwitchDataView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init()
    {
        mContentView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ftype_switch_data, this);
        FontUtil.getInstance(mContext).setCustomTypeFont(this);
        
        mLayoutView = (LinearLayout) mContentView.findViewById(R.id.LayoutView);
        mNoSwitchLayout = (LinearLayout) mContentView.findViewById(R.id.noSwitchDataLayout);
        mSwitchLayout = (LinearLayout) mContentView.findViewById(R.id.switchDataLayout);
        mSwitchListLayout = (RelativeLayout) mContentView.findViewById(R.id.switch_data_list_Layout);
        mSwitchDataTitle = (TextView) mContentView.findViewById(R.id.switch_data_title);
        mSwitchDataNumTitle = (TextView) mContentView.findViewById(R.id.switch_data_num_title);
        mSwitchDataSize = (TextView) mContentView.findViewById(R.id.switch_data_size);
        mLimitDay = (TextView) mContentView.findViewById(R.id.limit_day);
        mSwitchDataNum = (TextView) mContentView.findViewById(R.id.switch_data_num_list_btn);
        mRemainHeartCnt = (TextView) mContentView.findViewById(R.id.after_switch_data_size);
        mBottomLayout = (LinearLayout) mContentView.findViewById(R.id.bottom_Layout);
        mBtnSwitch = (Button) mContentView.findViewById(R.id.switch_btn);
        mBtnCancel = (Button) mContentView.findViewById(R.id.cancel_btn);
        
        mBtnSwitch.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mSwitchListLayout.setOnClickListener(this);
        
        //해당 월마지막 일 추가
        Calendar todayCalendar = Calendar.getInstance();
        // getActualMaximum gives the last day of the current month, 28 to 31, which is shown as
        // the deadline next to the month.
        mLimitDay.setText(DateUtil.getCurrentMonth()+"월 "+todayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)+"일");
    }

    public int getAvailableHeartCnt()
    {
        // The fields start as "0", so this returns 0 before any response arrives. Integer.parseInt
        // throws on non-numeric text.
        return (mAvailableHeartCnt != null) ? Integer.parseInt(mAvailableHeartCnt) : -1;
    }
    
    // 전환 가능 하트 요청
    public void availableHeartCntRequest()
    {
        // The answer arrives in mResponseAvailableHeartCntListener; the activity calls this each
        // time the tab is shown.
        mProtocolAvailableHeartCnt.request(mContext, mResponseAvailableHeartCntListener, null);
    }
        
    // 스위치 데이터 전환 요청
    public void switchDataRequest()
    {
        // Sends the currently chosen amount; onClick disables the switch button before calling
        // this.
        mProtocolSwitchHeart.request(mContext, mSwitchHeartCnt, mResponseSwitchDataListener, null);
    }
    
    // 전환 가능 하트 요청 응답
    ProtocolObjectResponseListener<ResAvailableHeart> mResponseAvailableHeartCntListener = new ProtocolObjectResponseListener<ResAvailableHeart>()
    {
        @Override
        public int OnRequestFailed()
        {
            LogUtils.d("FTypeSwitchDataView", "OnRequestFailed");
            mChecking = true;
            return 0;
        }

        @Override
        public int OnResultSuccess(int msgID, ResAvailableHeart resObject)
        {
            LogUtils.d("FTypeSwitchDataView", "OnResultSuccess");
            mChecking = true;

            // 전환 가능 하트
            mAvailableHeartCnt = resObject.resHeartCnt;
            // An empty count is treated as 0, which then takes the below-100 branch.
            if( mAvailableHeartCnt.equals(""))
            {
                mAvailableHeartCnt = "0";
            }
            int data_qty = Integer.parseInt(mAvailableHeartCnt);
            if(data_qty < 100)
            {
                mBtnSwitch.setEnabled(false);
                // 전환 가능 하트가 100개 보다 작으면
                // 스위치 데이터 전환 불가 화면 표시
                mSwitchHeartCnt = "0";
                // mSwitchHeartCnt must be set before switchDataSize, which reads it for the size
                // text and the remainder. With 0 chosen, the remainder is the whole available
                // count: 80 hearts shows 80 remaining.
                switchDataSize(0);
                mNoSwitchLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                mSwitchDataNumTitle.setText(mAvailableHeartCnt);
                mBtnSwitch.setEnabled(true);
                mNoSwitchLayout.setVisibility(View.GONE);
                mSwitchHeartCnt = "100";
                // Preselects the smallest step: with 350 available, the preview reads 100 and 250
                // remaining.
                switchDataSize(100);
            }

            return 0;
        }

        @Override
        public int OnResultFailed(int msgID, String errorCode, String errorMsg)
        {
            mChecking = true;
            LogUtils.d("FTypeSwitchDataView", "OnResultFailed" + "errorCode : " + errorCode + "errorMsg : "+ errorMsg);
            return 0;
        }

    };
    
    // 스위치 데이터 요청 응답
    ProtocolObjectResponseListener<ResHeartUse> mResponseSwitchDataListener = new ProtocolObjectResponseListener<ResHeartUse>()
    {
        @Override
        public int OnRequestFailed()
        {
            mChecking = true;
            // Re-enables the button so the user can retry; the success path leaves it disabled and
            // shows the complete view.
            mBtnSwitch.setEnabled(true);
            LogUtils.d("FTypeSwitchDataView", "OnRequestFailed");
            return 0;
        }

        @Override
        public int OnResultSuccess(int msgID, ResHeartUse resObject)
        {
            LogUtils.d("FTypeSwitchDataView", "OnResultSuccess");
            mChecking = true;

            // 전환 가능 하트 계산
            mRemainHeart = resObject.resRemainHeart;
            if( mRemainHeart.equals(""))
            {
                mRemainHeart = "0";
            }
            // The returned balance becomes the available count, which the activity later returns
            // as HeartCnt.
            mAvailableHeartCnt = mRemainHeart;

            // 전환 완료 화면 표시
            FTypeSwitchDataCompleteView switchDataCompleteView = new FTypeSwitchDataCompleteView(mContext, mRemainHeart, mSwitchHeartCnt);
            // Index 0 puts the complete view first in mLayoutView, ahead of the existing children.
            mLayoutView.addView(switchDataCompleteView,0);
            return 0;
        }

        @Override
        public int OnResultFailed(int msgID, String errorCode, String errorMsg)
        {
            LogUtils.d("FTypeSwitchDataView", "OnResultFailed" + "errorCode : " + errorCode + "errorMsg : "+ errorMsg);
            mChecking = true;
            mBtnSwitch.setEnabled(true);
            return 0;
        }

    };
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		  case R.id.switch_data_list_Layout:
		  {
			  // The popup opens only after an available count of at least 100 has preselected an
			  // amount; with 0 chosen, the tap does nothing.
			  if(Integer.parseInt(mSwitchHeartCnt) >= 100)
				  showSelectPopupDialog(mContext);
			  break;
		  }
		  case R.id.cancel_btn:
		  {
			  DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
			  mDataBoxCancelDialog.SetOKButton(new View.OnClickListener()
			  {
				  @Override
				  public void onClick(View v)
				  {	
					  ((FTypeSwitchDataActivity) mContext).FTypeSwitchDataActivityFinish();
				  }
			  });
			  DataBoxCancelDialog.showPopupDialog(mContext, "SwitchData");
			  break;
		  }
		  case R.id.switch_btn:
		  {
			  // Disabled before the request to block repeated taps; only the two failure callbacks
			  // enable it again.
			  mBtnSwitch.setEnabled(false);
			  switchDataRequest();
			  break;
		  }
		}
	}
	
	// switchDataSize 전환량
	public void switchDataSize( int selectedCnt )
	{
	    // 선택한 하트 개수
	    mSwitchDataNum.setText(Integer.toString(selectedCnt));
	    
	    // 전환할 데이터 용량
	    mSwitchDataSize.setText(mSwitchHeartCnt+"M로 전환합니다.");
	    
	    // 전환 후 하트
	    int data_qty = Integer.parseInt(mAvailableHeartCnt);
        // The size text and the remainder use mSwitchHeartCnt, not selectedCnt, so callers must
        // set that field first. For example, 350 available with 200 chosen shows 200M and 150
        // remaining.
        mRemainHeart = Integer.toString(data_qty - Integer.parseInt(mSwitchHeartCnt));
        mRemainHeartCnt.setText(mRemainHeart+"개");
	}
	
	public void showSelectPopupDialog(final Context context)
	{
		arrlist = new ArrayList<String>();
		// 전환 가능 하트 수에 맞춰 100개 단위 선택 목록 구성 (최대 10개)
		if(mAvailableHeartCnt != null)
		{
			int availableCnt = Integer.parseInt(mAvailableHeartCnt);
			// Counts whole hundreds, capped at 10. For 350, that gives 3, so count is 7 and the
			// list holds 300, 200 and 100. For 1500, the list has all ten entries from 1000 down.
			// Under 100, the list is empty.
			availableCnt /=100;
			
			if(availableCnt > 10)
			{
				availableCnt = 10;
			}
			int count = 10 - availableCnt;
			for (int i = count; i < 10; i++)
			{
				arrlist.add(mDataList[i]);
			}
		}

		mSelectPopup = new FTypeSwitchDataSelectPopup(mContext, arrlist);
		mSelectPopup.setOnItemClickListener(new AdapterView.OnItemClickListener()  {

            @Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
                    // 팝업 리스트에서 선택한값으로 넣기
					int cnt = Integer.parseInt(arrlist.get(position));
					// Sets the chosen amount before switchDataSize reads it for the preview.
					mSwitchHeartCnt = Integer.toString(cnt);
					switchDataSize(Integer.parseInt(arrlist.get(position)));
				}
			});
		Rect ds = new Rect();
		int[] location = new int[4];
		
		mSwitchDataNum.getLocationInWindow(location);
		// Gravity 0 with window coordinates places the popup's top-left corner at the number
		// field.
		mSelectPopup.showAtLocation(mLayoutView, 0, location[0], location[1]);
	}
	
}
