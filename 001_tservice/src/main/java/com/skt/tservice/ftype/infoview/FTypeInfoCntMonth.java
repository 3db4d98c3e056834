/*
 * Shows a monthly heart count as a progress bar and text, or, for a user who is not permitted, a
 * join and benefit guide panel. InitView must run first, since it inflates the layout and caches
 * the views that SetData, SetPermitted and the loading overrides use. SetPermitted stores the flag
 * that decides both which panel appears when loading stops and what a click does. A permitted
 * click requests a heart info dialog, and its success callback shows the dialog and opens
 * SpecialPackActivity on a Call_Total_Spent dismiss. Other clicks open the guide or join
 * activities.
 */
package com.skt.tservice.ftype.infoview;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customwidget.AnimatedProgress;
import com.skt.tservice.ftype.customwidget.FtypeCustoumWidgetBase;
import com.skt.tservice.ftype.joinguideactivity.ServiceBenefitGuideActivity;
import com.skt.tservice.ftype.joinguideactivity.ServiceJoinRqActivity;
import com.skt.tservice.ftype.popupview.FTypeDlgHeartInfo_Month;
import com.skt.tservice.ftype.popupview.FTypeDlgViewBase;
import com.skt.tservice.ftype.popupview.FTypeProtocolIF;
import com.skt.tservice.specialpack.SpecialPackActivity;
import com.skt.tservice.util.LogUtils;

/**
 * @file FTypeInfoCntMonth.java
 * @see com.skt.tservice.ftype.customwidget.FtypeCustoumWidgetBase
 * @see com.skt.tservice.ftype.popupview.FTypeProtocolIF
 * @see android.content.DialogInterface.OnDismissListener
 * @see com.skt.tservice.ftype.customwidget.AnimatedProgress.OnFinishedAnimated
 * 
 *  월별 심장 갯수를 보여주는 Widget
 *  - 화면 클릭시 팝업을 보여주고, 팝업에 대한 결과를 Return 해준다.(결과이동을 위한 Activity 이동 함수가 있음.
 *  - 초기 생성 시 InitView()가 호출되어야 함.
 *  - (옵션) 로딩이 시작/끝 될 때 관련 Huddle 처리 기능
 *  
 *  * 설정해야 하는 함수
 *   InitView() - 초기화
 *   SetData() - 심장의 개수 설정
 *   SetPermitted() - Permitted의 상태 Visiblity 처리.
 *   
 *  SetData() 메소드
 *   - maxCnt : 보유 가능 전체 심장개수 
 *   - curCnt : 현재 가지고 있는 심장 개수.
 *    
 */
public class FTypeInfoCntMonth extends FtypeCustoumWidgetBase implements FTypeProtocolIF, DialogInterface.OnDismissListener, AnimatedProgress.OnFinishedAnimated
{	
	private TextView mTextViewHeartCnt;
	private ProgressBar mProgressHeart;
	/**
	 * Starts false, so until SetPermitted(true) clicks take the guide/join branch and
	 * StopLodingProgress reveals the no-cost panel.
	 */
	private boolean mIsPermitted = false;
	
	private View mLayoutHeartInfo;
	private View mLayoutNoCost;
	private View mLayoutLoading;
	
	private TextView mAlreadyJoined;
	private Button mBtnNoCost;
	
	public FTypeInfoCntMonth(Context context) {
		super(context);
	}
	
	public FTypeInfoCntMonth(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void InitView()
	{
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ftype_infoview_heart_month, this);
		mLayoutHeartInfo = mContentView.findViewById(R.id.layout_heart_month);
		mProgressHeart = (ProgressBar)mContentView.findViewById(R.id.progressbar_heartcnt_month);
		mTextViewHeartCnt = (TextView)mContentView.findViewById(R.id.textview_heartcnt);
		// The whole content view is a click target; when permitted, any click opens the dialog,
		// because onClick checks mIsPermitted before the view id.
		mContentView.setOnClickListener(this);
		mLayoutNoCost = mContentView.findViewById(R.id.layout_nocost);
		mBtnNoCost = (Button)mContentView.findViewById(R.id.joinreq);
		mLayoutLoading = mContentView.findViewById(R.id.layout_loadingprogress_month);
		// show_benefit and joinreq share this listener; their ids matter only in the non-permitted
		// branch of onClick.
		mContentView.findViewById(R.id.show_benefit).setOnClickListener(this);
		mContentView.findViewById(R.id.joinreq).setOnClickListener(this);
	}
	
	//	Sub Class Custome Func
	@Override
	protected View GetLodingProgressView() {return mLayoutLoading;}
	
	/**
	 * @param maxCnt
	 * @param curCnt
	 * 하트의 최대개수, 현재개수를 설정
	 */
	public void SetData(String maxCnt, String curCnt)
	{
		LogUtils.i("HeartInfo", "maxCnt : " + maxCnt);
		LogUtils.i("HeartInfo", "curCnt : " + curCnt);
		// Only null is replaced with "0"; any other value must be decimal text for
		// Integer.parseInt.
		if(maxCnt == null) maxCnt = "0";
		if(curCnt == null) curCnt = "0";

		// Max is set before progress so that progress is not clamped against an older, smaller
		// max; e.g. max "10" and cur "4" give a bar at 4 of 10 and the text "4개".
		mProgressHeart.setMax(Integer.parseInt(maxCnt));
		mProgressHeart.setProgress(Integer.parseInt(curCnt));
		mTextViewHeartCnt.setText(curCnt + "개");
	}
	
	
	
	/**
	 * Takes a join flag rather than counts: only the exact string "Y" counts as joined, and null
	 * or any other value shows the join button. The free-joining guidance is made visible in both
	 * cases.
	 */
	public void SetData(String isJoined)
	{
		mContentView.findViewById(R.id.layout_free_joining_guidance).setVisibility(VISIBLE);
		
		if(isJoined != null && isJoined.equals("Y"))
		{
			mContentView.findViewById(R.id.alreadyjoined).setVisibility(VISIBLE);
			// INVISIBLE keeps the layout space, so alreadyjoined and joinreq swap in place without
			// shifting the layout.
			mContentView.findViewById(R.id.joinreq).setVisibility(INVISIBLE);
		}
		else
		{
			mContentView.findViewById(R.id.alreadyjoined).setVisibility(INVISIBLE);
			mContentView.findViewById(R.id.joinreq).setVisibility(VISIBLE);
		}
	}
	
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/// LClickListener
	@Override
	public void onClick(View v)
	{
		if(mIsPermitted)
		{
			// A new dialog is built on every click and passed this widget, which implements
			// FTypeProtocolIF, through Request.
			FTypeDlgHeartInfo_Month dlgMonth = new FTypeDlgHeartInfo_Month(getContext());
			dlgMonth.setOnDismissListener(this);
			dlgMonth.Request(this);
		}
		else
		{
			int id = v.getId();
			switch(id)
			{
				case R.id.show_benefit:
					// Both guide targets receive the extra "ServiceType" = "CallFree" through
					// CallActivity.
					CallActivity(ServiceBenefitGuideActivity.class, "ServiceType", "CallFree");
					break;
				case R.id.joinreq:
					CallActivity(ServiceJoinRqActivity.class, "ServiceType", "CallFree");
					break;
			}
		}
	}	

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/// Implements FtypeProtocolIF
	@Override
	public void OnResultSuccess(FTypeDlgViewBase dlg) {
		// Sets its own dismiss listener on the dialog before showing it. Of all dismiss statuses,
		// only Call_Total_Spent leads anywhere; None and any other status do nothing.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {				
				if(dlg.GetDisMissStatus() != FTypeDlgViewBase.DialogDismissStatus.None)
				{
					if(dlg.GetDisMissStatus() == FTypeDlgViewBase.DialogDismissStatus.Call_Total_Spent)
					{
						CallActivity(SpecialPackActivity.class);						
					}
				}				
			}
		});
		// The dialog is shown only on success; the failure callbacks below leave the view
		// unchanged.
		dlg.show();		
	}

	@Override
	public void OnResultFail(int msgID, String errorCode, String errorMsg)
	{
		
	}
	@Override
	public void OnRequestFail()
	{
		
	}
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	/// Implements DialogInterface.OnDismissListener		
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// The cast expects every dialog this listener is attached to to be an FTypeDlgViewBase.
		FTypeDlgViewBase dlg = (FTypeDlgViewBase)dialog;
		// No follow-up action is taken for any dismiss status
		dlg.GetDisMissStatus();
	}
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/// Implements OnFinishedAnimated
	@Override
	public void onFinishedAnimated()
	{
	}
	
	/**
	 * Hides both panels before the base class shows the loading view, so neither panel overlaps
	 * it.
	 */
	@Override
	public void StartLodingProgress()
	{
		mLayoutHeartInfo.setVisibility(INVISIBLE);
		mLayoutNoCost.setVisibility(INVISIBLE);
		super.StartLodingProgress();
	}
	@Override
	public void StopLodingProgress()
	{
		// Restores only the panel that matches the current flag; e.g. when not permitted, heart
		// info stays hidden after loading.
		if(mIsPermitted)
		{
			mLayoutHeartInfo.setVisibility(VISIBLE);
		}
		else
		{
			mLayoutNoCost.setVisibility(VISIBLE);
		}
		super.StopLodingProgress();
	}
	
	/**
	 * Permitted 상태에 따른 Visiblity 처리
	 */
	public void SetPermitted(boolean isPermitted)
	{
		// The stored flag also drives onClick and StopLodingProgress, and the panels are toggled
		// here immediately.
		mIsPermitted = isPermitted;
		
		if(mIsPermitted)
		{
			mLayoutHeartInfo.setVisibility(VISIBLE);
			mLayoutNoCost.setVisibility(INVISIBLE);
		}
		else
		{
			mLayoutHeartInfo.setVisibility(INVISIBLE);
			mLayoutNoCost.setVisibility(VISIBLE);
		}		
	}
}
