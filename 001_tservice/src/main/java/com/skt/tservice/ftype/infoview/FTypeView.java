/*
 * Shows a membership heart-info panel whose content depends on the user's verification status and
 * join status. RequestData reads the cached verification flag. If the user is unverified, it shows
 * the verify layout without any network call; otherwise it shows a spinner and sends a join-status
 * request. A "Y" join response marks the user joined and permitted and chains a heart-info
 * request, whose response fills the month and total sub-views and reveals the heart-info layout.
 * The three protocols report back through this same listener. The flags mIsRequest, mIsPermitted,
 * mIsJoined, mIsVerify and mCalledVerrify carry state between those callbacks, the click handlers
 * and focus changes.
 */
package com.skt.tservice.ftype.infoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.TServiceMainActivity;
import com.skt.tservice.ftype.customwidget.FtypeCustoumWidgetBase;
import com.skt.tservice.ftype.happymember.FTypeHappyMember;
import com.skt.tservice.ftype.joinguideactivity.ServiceBenefitGuideActivity;
import com.skt.tservice.ftype.joinguideactivity.ServiceJoinRqActivity;
import com.skt.tservice.ftype.sentgift.FTypeSentGiftActivity;
import com.skt.tservice.member.TserviceVerifyUserActivity;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolFTypeIsConfirm;
import com.skt.tservice.network.protocol.ProtocolFTypeIsFreeJoin;
import com.skt.tservice.network.protocol.ProtocolFTypeIsJoin;
import com.skt.tservice.network.protocol.ProtocolFTypeMemberHeartInfo;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.LogUtils;

/**
 * Acts as the response listener for every protocol it sends, so each callback tells the replies
 * apart by message type id rather than by separate listener objects.
 */
public class FTypeView extends FtypeCustoumWidgetBase implements
		ProtocolResponseListener {
	/**
	 * Each show type is a single bit; SetShowType tests them with masks in a fixed order, so a
	 * combined value such as 0x0A (NOTJOINED and NETWORKERROR) lands in the error/not-joined
	 * branch and then shows the error layout.
	 */
	public final int 					SHOWTYPE_HEARTINFO		= 0x00000001;
	public final int 					SHOWTYPE_NOTJOINED		= 0x00000002;
	public final int 					SHOWTYPE_NOTPERMTTED	= 0x00000004;
	public final int 					SHOWTYPE_NETWORKERROR	= 0x00000008;
	public final int					SHOWTYPE_NOTVERIFY		= 0X00000010;
	public final int					SHOWTYPE_NOTINDIVIDUAL	= 0X00000020;
	
	/**
	 * Evaluates to 0xF02 (0xF00 with the NOTJOINED bit); StartLodingProgress(int) compares against
	 * it by equality, not by bit mask.
	 */
	private final int					STARTLOADINGPROGRESSTYPE_ALL = (0x00000F00 | SHOWTYPE_NOTJOINED);
	private final int					STARTLOADINGPROGRESSTYPE_TOTALVIEW = (0x00000F00 | SHOWTYPE_NOTJOINED);
	
	/**
	 * Request code for the data-switching screen, the only screen launched for a result, so the
	 * hosting activity receives its answer.
	 */
	public static final int RESULT_CODE_FTYPEINFOVIEW = 0xF0;
	/**
	 * Extra keys for counts passed back from another screen; ExtCall_HeartCnt reads the total with
	 * a default of -1 when the key is absent.
	 */
	public static final String 			INTENTKEY_HEART_TOTAL_CNT = "HeartCnt";
	public static final String 			INTENTKEY_HEART_EXP_CNT = "ExpHeartCnt";
	
	/**
	 * Starts at 0, so the positive-count check in onWindowFocusChanged fails until
	 * ExtCall_HeartCnt has stored a returned value.
	 */
	private int 						mTotalHeartCnt = 0;
	private FTypeInfoCntMonth 			mFTypeInfoCntMonth;		// 월 하트 정보 View
	private FTypeInfoCntTotal 			mFTypeInfoCntTotal;		// 전체 하트 정보 View
	private FTypeInfoBenefit 			mFTypeInfoBenefit;
	private View 						mLayoutLoading;			// 정보보기 Loading Layout
	private ImageView					mImgViewLoading;		// 정보보기 Loading Imageview
	private TextView 					mTextViewMemCnt;		// 회원수 조회 TextView
	private Button 						mBtnDataSharing;		// T data 선물하기
	private Button 						mBtnDataSwitching;		// T data 나눠쓰기
	private View 						mMemCntLayout;			// 회원수 조회 LayOut
	private View 						mLayoutError;			// Network Error Layout
	private View 						mLayoutNoJoined;		// 가입자가 아닐경우 View
	private View						mLayoutVerify;
	private View						mLayoutNotdividual;
	private Button 						mBtnShowBenefit;		// 가입자가 아닐경우 해택보기
	private Button 						mBtnJoinRequest;		// 가입자가 아닐경우 가입신청
	private TextView					mJoinGuideTextView;		// 가입자가 아닐경우 텍스트내용 
	private View						mItemLayout;			// 하트 정보 항목 Layout
	
	/**
	 * Protocol objects are created lazily and reused; a non-null join protocol also marks that a
	 * join check was started, and failure paths reset it to null.
	 */
	private ProtocolFTypeIsJoin			 		mProtocolIsFTypeJoin = null;		// FType 가입유무 조회
	private ProtocolFTypeIsFreeJoin				mProtocolIsFreeJoin = null;			// FType 무료가입 유무 조회
	private ProtocolFTypeMemberHeartInfo 		mProtocolMemHeartInfo = null;		// FType 하트정보 조회
	
	/**
	 * Becomes true on any join reply that carries a payload, whether joined or not; it gates
	 * ReRequestData and the filling of the heart sub-views.
	 */
	private boolean		mIsPermitted = false;	// 대상자 여부
	private boolean		mIsVerify = false;
	private boolean		mIsJoined = false;		// 가입자여부
	
	private boolean		mIsIndividual = false;
	
	/**
	 * Set by DoVerify just before the verification screen opens and consumed on the next focus
	 * gain, so the post-verification reload runs once.
	 */
	private boolean 	mCalledVerrify = false;
	/**
	 * True while a request is outstanding; cleared by success, by request failure, and by result
	 * failure except code "2009".
	 */
	private boolean		mIsRequest = false;

	public FTypeView(Context context) {
		super(context);
	}

	public FTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void InitView() {
		// With a non-null root the layout is attached to this view and inflate returns this view,
		// so later lookups search the inflated children.
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.ftype_infoview, this);
		mItemLayout = mContentView.findViewById(R.id.info_item_Layout);
		mTextViewMemCnt = (TextView) mContentView.findViewById(R.id.textView_member_cnt);
		mFTypeInfoCntTotal = (FTypeInfoCntTotal) mContentView.findViewById(R.id.info_heart_total);
		mFTypeInfoCntMonth = (FTypeInfoCntMonth) mContentView.findViewById(R.id.info_heart_month);
		mFTypeInfoBenefit = (FTypeInfoBenefit) mContentView.findViewById(R.id.info_benefit);
		mBtnDataSharing = (Button) mContentView.findViewById(R.id.btn_datasharing);
		mBtnDataSwitching = (Button) mContentView.findViewById(R.id.btn_dataswitching);
		mLayoutError = mContentView.findViewById(R.id.layout_error);
		mMemCntLayout = mContentView.findViewById(R.id.layout_memcnt);
		mLayoutNoJoined = mContentView.findViewById(R.id.layout_notJoined);
		mLayoutVerify  = mContentView.findViewById(R.id.layout_notverify);
		mLayoutNotdividual = mContentView.findViewById(R.id.layout_notindividual);
		mBtnShowBenefit = (Button)mContentView.findViewById(R.id.btn_show_benifit);
		mBtnJoinRequest = (Button)mContentView.findViewById(R.id.btn_not_joined);
		mJoinGuideTextView = (TextView)mContentView.findViewById(R.id.textview_notijoined);
		// The view is its own click listener; onClick dispatches on the clicked view's id.
		mBtnDataSharing.setOnClickListener(this);
		mBtnDataSwitching.setOnClickListener(this);
		mMemCntLayout.setOnClickListener(this);
		mBtnShowBenefit.setOnClickListener(this);
		mBtnJoinRequest.setOnClickListener(this);
		mContentView.findViewById(R.id.verify_popup_Btn).setOnClickListener(this);
		
		mLayoutLoading =  mContentView.findViewById(R.id.layout_loading);
		mImgViewLoading = (ImageView) mContentView.findViewById(R.id.imgview_totalload);
		// The member-count row stays unclickable until heart info is shown or a loading stop
		// re-enables it.
		mMemCntLayout.setClickable(false);
		
	}
	
	public void RequestData() {
		// Flags are re-read from preferences on each call so a verification done on another screen
		// is picked up here.
		mIsVerify = TServicePreference.getInstance().isVerifyUserPreference(mContext);
		mIsIndividual = TServicePreference.getInstance().isIndividual(mContext);
		
		// mIsJoined still holds the previous response's value here, false on the first call.
		LogUtils.i("FType_InfoView", "가입 여부 : " + mIsJoined);
		LogUtils.i("FType_InfoView", "명의 인증 여부 : " + mIsVerify);
		LogUtils.i("FType_InfoView", "법인 여부 : " + !mIsIndividual);
		
		// Unverified users get no network request, only the verify layout with its button that
		// leads to DoVerify.
		if(!mIsVerify) {
			LogUtils.i("FType_InfoView", "명의 인증이 안된 화면 Call");
			SetShowType(SHOWTYPE_NOTVERIFY);
		} else {
			if(mProtocolIsFTypeJoin == null) {
				mProtocolIsFTypeJoin = new ProtocolFTypeIsJoin();
			}

			// The spinner starts before the request so the panel's buttons are disabled until a
			// callback ends loading.
			StartLodingProgress();
			
			mIsRequest = true;
			
			mProtocolIsFTypeJoin.request(mContext, null, this);
		}
	}
	
	/**
	 * Stays true after a successful load because the join protocol is kept; a failure clears both
	 * values and makes this false again.
	 */
	public boolean IsDataLoaded() {
		return mIsRequest || mProtocolIsFTypeJoin != null;
	}
	
	/**
	 * Reloads only the heart info and skips the join check; nothing happens before a join reply
	 * has set mIsPermitted, and only the total view's own spinner is shown.
	 */
	public void ReRequestData() {
		if(mFTypeInfoCntTotal != null && mIsPermitted) {
			if(mProtocolMemHeartInfo == null) {
				mProtocolMemHeartInfo = new ProtocolFTypeMemberHeartInfo();
			}
			mIsRequest = true;
			mProtocolMemHeartInfo.request(mContext, null, this);
			mFTypeInfoCntTotal.StartLodingProgress();
		}
	}
	
	@Override
	public void onClick(View arg0) {
		// Ids not listed below fall through and do nothing.
		final int id = arg0.getId();

		switch (id) {
		case R.id.verify_popup_Btn:
			DoVerify();
			break;
		case R.id.btn_dataswitching:
			CallActivityForResult(FTypeSwitchDataActivity.class, RESULT_CODE_FTYPEINFOVIEW); // TData나눠쓰기
			break;
		case R.id.layout_memcnt: // T가족 회원보기
			CallActivity(FTypeHappyMember.class);
			break;
		case R.id.btn_datasharing: // T Data선물하기
			CallActivity(FTypeSentGiftActivity.class);
			break;
		case R.id.btn_show_benifit: // 해택보기
			// The extra tells the benefit guide which caller mode it was opened from.
			CallActivity(ServiceBenefitGuideActivity.class, "ServiceType",
					"CallNotJoinedFType");
			break;
		case R.id.btn_not_joined: // 가입신청
			CallActivity(ServiceJoinRqActivity.class, "ServiceType",
					"CallFType");
			break;
		}
	}
	
	/**
	 * 다른 화면에 갔다와서 포커스를 받은 경우 Call
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		LogUtils.i("FType_InfoView","hasFocus : " + hasFocus + " / CalledVerrify : "+mCalledVerrify);
		// This branch runs once after DoVerify: it re-reads the flag and starts the full load only
		// if verification succeeded.
		if( hasFocus && mCalledVerrify) {
			mIsVerify = TServicePreference.getInstance().isVerifyUserPreference(mContext);
			
			mCalledVerrify = false;
			
			LogUtils.i("FType_InfoView", "IsVerify : " + mIsVerify);
			
			if(mIsVerify) RequestData();
		} else {
			LogUtils.i("FType_InfoView", "mFTypeInfoCntTotal.GetExpHeartCnt() : " +mFTypeInfoCntTotal.GetExpHeartCnt());
			LogUtils.i("FType_InfoView", "mTotalHeartCnt : " +mTotalHeartCnt);
			
			// A non-null join protocol means a join check started and has not failed, so the total
			// view exists in a loaded state worth animating.
			if(hasFocus && mProtocolIsFTypeJoin != null) {
				// A mismatch between the returned total and the displayed total is only logged
				// here; the reload for it is issued in ExtCall_HeartCnt.
				if( mTotalHeartCnt > 0 && mIsPermitted ) {
					if(mFTypeInfoCntTotal.GetTotalHeartCnt() != mTotalHeartCnt) {
						LogUtils.i("FType_InfoView", "ReRequestData ");
					}
				}
				
				LogUtils.i("InfoView_Heart", "Focus Get");	
				
				if( hasFocus && mFTypeInfoCntTotal != null ) {
					mFTypeInfoCntTotal.SetAnimationFlag(true);
					mFTypeInfoCntTotal.StartAnimation();
				}
				
			} else if ( !hasFocus && mFTypeInfoCntTotal != null ) {
				LogUtils.i("InfoView_Heart", "Focus lost");
				mFTypeInfoCntTotal.SetAnimationFlag(false);
			}
			
			// Catches verification finished without DoVerify: if the cached flag was false and the
			// preference is now true, a full reload starts.
			if(!mIsVerify && mIsVerify != TServicePreference.getInstance().isVerifyUserPreference(mContext)) {
				mIsVerify = TServicePreference.getInstance().isVerifyUserPreference(mContext);
				RequestData();
			}
			
		}
	}

	/**
	 * A missing extra yields -1; any returned total that differs from the displayed one asks for a
	 * heart-info reload, which still needs mIsPermitted.
	 */
	public void ExtCall_HeartCnt(Intent data) {
		if(data != null) { 
			mTotalHeartCnt = data.getIntExtra(INTENTKEY_HEART_TOTAL_CNT, -1);
			if( mFTypeInfoCntTotal != null && mFTypeInfoCntTotal.GetTotalHeartCnt() != mTotalHeartCnt ) {
				ReRequestData();
			}
			
			LogUtils.i("HeartInfo","ExtCall_HeartCnt");
			LogUtils.i("HeartInfo","Call_TotalHeartCnt : " + mTotalHeartCnt);
			LogUtils.i("HeartInfo","Org_ExpHeartCnt : " + mFTypeInfoCntTotal.GetExpHeartCnt());
			LogUtils.i("HeartInfo","Org_TotalHeartCnt : " + mFTypeInfoCntTotal.GetTotalHeartCnt());
		}
	}
	
	/**
	 * Requires mContext to be the main activity, since the cast would throw otherwise.
	 */
	public void CallActivityForResult(Class<?> activitycls, int requestcode) {
		Intent intent = new Intent( mContext, activitycls );
		((TServiceMainActivity) mContext).startActivityForResult(intent, requestcode);
	}
	
	/**
	 * The value is stored as a short extra, so the receiving screen must read it as a short.
	 */
	public void CallActivityForResult(Class<?> cls, String keyStr, short value, int requestcode) {
		Intent intent = new Intent(mContext, cls);
		intent.putExtra(keyStr, value);
		((TServiceMainActivity) mContext).startActivityForResult(intent, requestcode);
	}

	@Override
	public int OnRequestFailed() {
		mIsRequest = false;
		mProtocolIsFTypeJoin = null;
		StopLodingProgress(true);
		return 0;
	}

	@Override
	public int OnResultSuccess(int aMessageType, Channel aChannel) {
		mIsRequest = false;
		// The message id identifies which of the chained requests this reply belongs to.
		if (aMessageType == ProtocolFTypeIsJoin.REQUEST_RESULT_MSG_ID) { // 가입 여부 조회
			if (aChannel != null) {
				if(aChannel.resIsFTypeJoin != null) {
					// Only the exact string "Y" counts as joined; null or any other value takes
					// the not-joined branch.
					if(aChannel.resIsFTypeJoin.resIsFTypeJoin != null && aChannel.resIsFTypeJoin.resIsFTypeJoin.equals("Y")) {
						mIsJoined = true;
						mIsPermitted = true;
						// 대상여부 YES && 가입여부 YES
						LogUtils.i("FType_InfoView", "FType 가입자 => 하트 정보 요청");
						SetPermitted(true);
						
						
						// The heart-info request is chained here, so the spinner started by
						// RequestData stays up until its reply arrives.
						if(mProtocolMemHeartInfo == null) {
							mProtocolMemHeartInfo = new ProtocolFTypeMemberHeartInfo();
						}
						mProtocolMemHeartInfo.request(mContext, null, this);
					} else {
						mIsJoined = false;
						// A user who is not joined is still marked permitted, so a later
						// ReRequestData can proceed.
						mIsPermitted = true;
						// A confirm value that is null or "N" swaps the guide text and hides the
						// join button; any other value keeps the button.
						if(aChannel.resIsFTypeJoin.resIsFTypeJoinConfirm == null
								|| aChannel.resIsFTypeJoin.resIsFTypeJoinConfirm.equals("N")) {
							mJoinGuideTextView.setText(mContext.getResources().getString(R.string.ftype_infoview_serviceguid_09));
							mBtnJoinRequest.setVisibility(Button.GONE);
						}
						// Individual users see the not-joined layout and corporate users the
						// not-individual layout; both branches hide the loading layout.
						if(mIsIndividual)
							SetShowType(SHOWTYPE_NOTJOINED);
						else 
							SetShowType(SHOWTYPE_NOTINDIVIDUAL);
					}
				} else {
					// A reply without the join payload ends loading in the error layout without
					// changing the show type.
					StopLodingProgress(true);
				}
			} else {
				StopLodingProgress(true);
			}
		} else if (aMessageType == ProtocolFTypeMemberHeartInfo.REQUEST_RESULT_MSG_ID) { // 하트 정보 조회
			if (aChannel != null) {
				if(aChannel.resIsFTypeInfo != null) {
					// A null member count is shown as "0명" rather than "null명".
					if(aChannel.resIsFTypeInfo.resMemCnt == null)
						aChannel.resIsFTypeInfo.resMemCnt = "0";
					mTextViewMemCnt.setText(aChannel.resIsFTypeInfo.resMemCnt+"명");
					if(mIsPermitted) {
						LogUtils.i("FType_InfoView", "인가가 승인 된 경우 각 뷰설정");
						LogUtils.i("FType_InfoView","resHeartSave");
						LogUtils.i("FType_InfoView","resHeartExt");
						LogUtils.i("FType_InfoView", "인가가 승인 된 경우 각 뷰설정");
						// Null maxima default to "0" so parseInt does not fail on them; a
						// non-numeric string would still throw NumberFormatException.
						if(aChannel.resIsFTypeInfo.resMonthMaxHeart == null)
							aChannel.resIsFTypeInfo.resMonthMaxHeart = "0";
						
						if(aChannel.resIsFTypeInfo.resPossibleMaxHeart == null)
							aChannel.resIsFTypeInfo.resPossibleMaxHeart = "0";
						
						// The yearly maximum is re-formatted through int before display, e.g.
						// "007" becomes "7", while the monthly string is passed on as received.
						int maxHeart_month = Integer.parseInt(aChannel.resIsFTypeInfo.resMonthMaxHeart);
						int maxHeart_year = Integer.parseInt(aChannel.resIsFTypeInfo.resPossibleMaxHeart);
						
						mFTypeInfoCntMonth.SetData(aChannel.resIsFTypeInfo.resMonthMaxHeart,
								aChannel.resIsFTypeInfo.resTMHeartSave);
						mFTypeInfoCntTotal.SetData(Integer.toString(maxHeart_year),
								aChannel.resIsFTypeInfo.resHeartSave,
								aChannel.resIsFTypeInfo.resHeartExt);
					}
				}
			}
			// The heart-info layout is shown even when the payload is null, in which case the
			// member count keeps its previous text.
			StopLodingProgress();
			SetShowType(SHOWTYPE_HEARTINFO);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(int aMessageType, String aResultCode,
			String aMessage) {
		// Result code "2009" is ignored entirely: no flag changes, and loading continues as it
		// was.
		if(!"2009".equals(aResultCode)) {
			mIsRequest = false;
			if (aMessageType == ProtocolFTypeIsJoin.REQUEST_RESULT_MSG_ID) {
				StopLodingProgress(true);
			} else if (aMessageType == ProtocolFTypeIsConfirm.REQUEST_RESULT_MSG_ID) {
				StopLodingProgress(true);
			} else if (aMessageType == ProtocolFTypeMemberHeartInfo.REQUEST_RESULT_MSG_ID) {
				StopLodingProgress(true);
			} else if (aMessageType == ProtocolFTypeIsFreeJoin.REQUEST_RESULT_MSG_ID) {
				StopLodingProgress(true);
			}
			
			// Whatever the message type, the panel ends in the error layout and the join protocol
			// is dropped so a later RequestData starts fresh.
			StopLodingProgress(true);
			SetShowType(SHOWTYPE_NETWORKERROR);
			mProtocolIsFTypeJoin = null;
		}
		
		return 0;
	}
	
	/**
	 * isError additionally hides all content and shows the error layout; false just ends loading
	 * as the no-argument overload does.
	 */
	public void StopLodingProgress(boolean isError) {
		mLayoutLoading.setVisibility(View.GONE);
		StopLodingProgress();
		
		if(isError) {
			mMemCntLayout.setClickable(false);
			mTextViewMemCnt.setVisibility(View.INVISIBLE);
			mBtnDataSharing.setVisibility(View.INVISIBLE);
			mBtnDataSwitching.setVisibility(View.INVISIBLE);
			mItemLayout.setVisibility(View.INVISIBLE);
			mLayoutError.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void StopLodingProgress() {
		// Re-enables the clicks that StartLodingProgress disabled.
		mItemLayout.setClickable(true);
		mMemCntLayout.setClickable(true);
		mBtnDataSharing.setClickable(true);
		mBtnDataSwitching.setClickable(true);
		
		mLayoutLoading.setVisibility(View.GONE);

		// On first use this caches the progress view's background, only if its class name is
		// exactly AnimationDrawable, then stops it and clears the member-count background.
		if (mLoadPogressAnimation == null) {
			AnimationDrawable loadingProgress = ((AnimationDrawable) GetLodingProgressView()
					.getBackground());
			if (loadingProgress != null) {
				if (loadingProgress.getClass().getSimpleName()
						.compareTo("AnimationDrawable") == 0) {
					mLoadPogressAnimation = loadingProgress;
					mLoadPogressAnimation.stop();
					mTextViewMemCnt.setBackgroundDrawable(null);
				}
			}
		} else {
			mLoadPogressAnimation.stop();
			mTextViewMemCnt.setBackgroundDrawable(null);
		}
		
		// The sub-views run their own spinners, so each is stopped here as well.
		mFTypeInfoCntTotal.StopLodingProgress(); 			// 전체총하트 View Loading 중단
		mFTypeInfoCntMonth.StopLodingProgress(); 			// 월 T 가족 하트 View Loading 중단
		mFTypeInfoBenefit.StopLodingProgress();		// 혜택 View Loading 중단
	}

	@Override
	public void StartLodingProgress() {
		// Clears the error, not-joined and verify overlays before loading; the not-individual
		// overlay is left as it is.
		mLayoutError.setVisibility(View.INVISIBLE);
		mLayoutNoJoined.setVisibility(View.INVISIBLE);
		mLayoutVerify.setVisibility(View.INVISIBLE);
		
		mLayoutLoading.setVisibility(View.VISIBLE);

		mItemLayout.setClickable(false);
		mMemCntLayout.setClickable(false);
		mBtnDataSharing.setClickable(false);
		mBtnDataSwitching.setClickable(false);
		
		// The loading layout's spinner is the ImageView background; a view without a background is
		// skipped.
		AnimationDrawable loaddrawable = (AnimationDrawable)mImgViewLoading.getBackground();
		if (loaddrawable != null) {
			loaddrawable.start();
		}
		
	}
	
	/**
	 * Dispatches on the exact constant value: full-panel loading or only the total view's spinner.
	 */
	protected void StartLodingProgress(int aType) {
		if(aType == STARTLOADINGPROGRESSTYPE_ALL) {
			StartLodingProgress();
		} else if(aType == STARTLOADINGPROGRESSTYPE_TOTALVIEW) {
			mFTypeInfoCntTotal.StartLodingProgress();
		}
	}


	@Override
	protected View GetLodingProgressView() {
		return mTextViewMemCnt;
	}


	
	/**
	 * Pushes the flag to the month and total views only; the benefit view is not affected.
	 */
	private void SetPermitted(boolean isPermitted) {
		mIsPermitted = isPermitted;
		mFTypeInfoCntMonth.SetPermitted(isPermitted);
		mFTypeInfoCntTotal.SetPermitted(isPermitted);
	}

	/**
	 * Each branch sets the full visibility of the overlays and content for one state, so the
	 * result does not depend on the previous state.
	 */
	private void SetShowType(int aType) {
		if ((aType & SHOWTYPE_HEARTINFO) == SHOWTYPE_HEARTINFO) {
			mLayoutNotdividual.setVisibility(View.GONE);
			mLayoutVerify.setVisibility(View.INVISIBLE);
			mLayoutError.setVisibility(View.INVISIBLE);
			mLayoutNoJoined.setVisibility(View.INVISIBLE);
			
			mMemCntLayout.setClickable(true);
			mTextViewMemCnt.setVisibility(View.VISIBLE);
			mBtnDataSharing.setVisibility(View.VISIBLE);
			mBtnDataSwitching.setVisibility(View.VISIBLE);
			mItemLayout.setVisibility(View.VISIBLE);

			// The sub-views are marked permitted here regardless of mIsPermitted.
			mFTypeInfoCntTotal.SetPermitted(true);
			mFTypeInfoCntMonth.SetPermitted(true);
			
		} else if ((aType & SHOWTYPE_NOTPERMTTED) == SHOWTYPE_NOTPERMTTED) {
			// 대상자 아닌경우
			mLayoutNotdividual.setVisibility(View.GONE);
			mMemCntLayout.setClickable(false);
			mBtnDataSharing.setVisibility(View.INVISIBLE);
			mBtnDataSwitching.setVisibility(View.INVISIBLE);
			mLayoutVerify.setVisibility(View.INVISIBLE);
			mItemLayout.setVisibility(View.VISIBLE);

			mFTypeInfoCntTotal.SetPermitted(false);
			mFTypeInfoCntMonth.SetPermitted(false);
			
		} else if ((aType & SHOWTYPE_NETWORKERROR) == SHOWTYPE_NETWORKERROR
				|| (aType & SHOWTYPE_NOTJOINED) == SHOWTYPE_NOTJOINED) {
			// 네트워크 에러, 가입자가 아닌경우 Show Case
			mLayoutLoading.setVisibility(View.GONE);
			mLayoutNotdividual.setVisibility(View.GONE);
			mMemCntLayout.setClickable(false);
			mTextViewMemCnt.setVisibility(View.INVISIBLE);
			mBtnDataSharing.setVisibility(View.INVISIBLE);
			mBtnDataSwitching.setVisibility(View.INVISIBLE);
			mItemLayout.setVisibility(View.INVISIBLE);
			mLayoutError.setVisibility(View.INVISIBLE);
			mLayoutNoJoined.setVisibility(View.INVISIBLE);
			mLayoutVerify.setVisibility(View.INVISIBLE);
			
			// The error layout wins when both bits are set; the title text is changed only for the
			// not-joined case.
			if ((aType & SHOWTYPE_NETWORKERROR) == SHOWTYPE_NETWORKERROR){
				mLayoutError.setVisibility(View.VISIBLE);
			} else {
				mLayoutNoJoined.setVisibility(View.VISIBLE);
				((TextView)mContentView.findViewById(R.id.titletext)).setText("T 가족혜택 프로그램");
			}

			
		} else if ((aType & SHOWTYPE_NOTVERIFY) == SHOWTYPE_NOTVERIFY) {
			// 명의 인증이 안된 경우 표시
			
			mLayoutLoading.setVisibility(View.GONE);
			mLayoutNotdividual.setVisibility(View.GONE);
			mMemCntLayout.setClickable(false);
			mTextViewMemCnt.setVisibility(View.INVISIBLE);
			mBtnDataSharing.setVisibility(View.INVISIBLE);
			mBtnDataSwitching.setVisibility(View.INVISIBLE);
			mItemLayout.setVisibility(View.INVISIBLE);
			mLayoutError.setVisibility(View.INVISIBLE);
			mLayoutNoJoined.setVisibility(View.INVISIBLE);
			mLayoutVerify.setVisibility(View.VISIBLE);
	
		} else if ((aType&SHOWTYPE_NOTINDIVIDUAL) == SHOWTYPE_NOTINDIVIDUAL) {
			// 개인용이 아닌경우
			mLayoutNotdividual.setVisibility(View.VISIBLE);
			mLayoutLoading.setVisibility(View.GONE);
			mMemCntLayout.setClickable(false);
			mTextViewMemCnt.setVisibility(View.INVISIBLE);
			mBtnDataSharing.setVisibility(View.INVISIBLE);
			mBtnDataSwitching.setVisibility(View.INVISIBLE);
			mItemLayout.setVisibility(View.INVISIBLE);
			mLayoutError.setVisibility(View.INVISIBLE);
			mLayoutNoJoined.setVisibility(View.INVISIBLE);
			mLayoutVerify.setVisibility(View.INVISIBLE);
			
			((TextView)mContentView.findViewById(R.id.titletext)).setText("T 가족혜택 프로그램");
			
		}
	}

	/**
	 * The null check lets this be called before InitView has created the total view.
	 */
	public void StopAnimation() {
		if(mFTypeInfoCntTotal != null) {
			mFTypeInfoCntTotal.StopAnimation();
		}
	}
	
	/**
	 * Starts only for joined users and only when the total view is not already repeating, so
	 * repeated calls do not restart a running animation.
	 */
	public void StartAnimation() {
		if( mFTypeInfoCntTotal != null && mIsJoined ) {
			if(!mFTypeInfoCntTotal.mIsAnimationRepeatFlag) { 
				LogUtils.i("InfoView_Heart", "Start Animation Call");
				mFTypeInfoCntTotal.SetAnimationFlag(true);
				mFTypeInfoCntTotal.StartAnimation();
			}
		}
	}
	
	/**
	 * Passes "0" for individual and "1" for corporate users, and sets mCalledVerrify so the next
	 * focus gain re-checks verification.
	 */
	public void DoVerify() {
		Intent intent = new Intent(mContext, TserviceVerifyUserActivity.class);
		String type = mIsIndividual ? "0" : "1";
		mCalledVerrify = true;
		intent.putExtra("verifyUserType", type );
		mContext.startActivity(intent);
	}
}
