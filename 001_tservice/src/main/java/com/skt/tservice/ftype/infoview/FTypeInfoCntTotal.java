/*
 * Shows a heart balance as a progress bar with saved and spent counts, and loops an animation that
 * drops the bar by the spent amount. SetData parses the three counts. StopLodingProgress sets the
 * repeat flag and calls StartAnimation when SetPermitted(true) has been called. StartAnimation
 * posts delayed runnables, which StopAnimation and StartLodingProgress cancel. Above API 10 the
 * cycle uses fade animations; at API 10 and below it only swaps visibility. Clicks open a
 * heart-detail dialog when permitted, or the benefit and join-request screens otherwise, and the
 * dismiss status of a dialog picks the next activity.
 */
package com.skt.tservice.ftype.infoview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customwidget.AnimatedProgress;
import com.skt.tservice.ftype.customwidget.FtypeCustoumWidgetBase;
import com.skt.tservice.ftype.joinguideactivity.ServiceBenefitGuideActivity;
import com.skt.tservice.ftype.joinguideactivity.ServiceJoinRqActivity;
import com.skt.tservice.ftype.popupview.FTypeDlgHeartInfo_Total;
import com.skt.tservice.ftype.popupview.FTypeDlgViewBase;
import com.skt.tservice.ftype.popupview.FTypeProtocolIF;
import com.skt.tservice.specialpack.SpecialPackActivity;
import com.skt.tservice.util.LogUtils;

/**
 * Acts as its own click, dismiss, progress-finished and animation listener, so every callback
 * reads the same count fields and repeat flag.
 */
public class FTypeInfoCntTotal extends FtypeCustoumWidgetBase implements FTypeProtocolIF,
		DialogInterface.OnDismissListener, AnimatedProgress.OnFinishedAnimated,
		Animation.AnimationListener {

	private AnimatedProgress mProgress;
	private TextView mTextViewSavingHeart;
	private TextView mTextViewTerminateHeart;
	private ImageView mImageView_ExpAnim;
	private View mLayoutHeartInfo;
	private View mLayoutAccum;
	private View mLayoutExp;

	/**
	 * Taken from the background of the spent-heart image in InitView; that background must be an
	 * AnimationDrawable or the cast fails.
	 */
	private AnimationDrawable mExpAnimation;
	private Animation mAnimation_FaidIn;
	private Animation mAnimation_FaidOut;
	private Animation mAnimation_FaidIn_ExpTextView;

	private Runnable mAnimationRunnable = null;

	private int mExpCnt = 0; // 소진된 하트개수
	private int mCurCnt = 0; // 전체 하트개수
	/**
	 * Used only as the progress bar maximum.
	 */
	private int mMaxCnt = 0;

	// 컨텐츠 보기 및 실행 권한 체크. 서비스 미가입자는 아래값이 false.
	private boolean mIsPermitted = false;

	/**
	 * Read by the delayed runnables before each reset and restart, so clearing it ends the loop at
	 * its next check.
	 */
	public boolean mIsAnimationRepeatFlag = false;

	/**
	 * Created lazily by StartAnimation and reused on later passes, so removeCallbacks can cancel a
	 * pending step before it is posted again.
	 */
	private Handler mRepeatAnimHandler = null;
	private Handler mExpAnimHandler = null;
	private Handler mExpTextViewAnimHandler = null;
	private Runnable mRepeatRunnable = null;
	private Runnable mExpRunnable = null;
	private Runnable mExpTextViewRunnable = null;

	// for lower android
	private Handler mHandler1 = new Handler();
	private Handler mHandler2 = new Handler();
	/**
	 * Built once by the API 10 and below branch of StartAnimation; mRunnable1 runs on mHandler1
	 * and mRunnable2 on mHandler2.
	 */
	private Runnable mRunnable1 = null;
	private Runnable mRunnable2 = null;

	private Button mBtnFree;

	/**
	 * Free-user panel, shown instead of the heart info when not permitted.
	 */
	private View mLayoutFree;
	private View mLayoutLoading;
	private ImageView mImgViewLoading;

	public FTypeInfoCntTotal(Context context) {
		super(context);
	}

	public FTypeInfoCntTotal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Permitted users get the detail dialog on any click, including clicks on the benefit and join
	 * buttons; otherwise only those two ids open an activity.
	 */
	@Override
	public void onClick(View v) {

		if (mIsPermitted) {
			FTypeDlgHeartInfo_Total dlgTotal = new FTypeDlgHeartInfo_Total(
					getContext());
			// The result comes back through OnResultSuccess or OnResultFail of this view.
			dlgTotal.Request(this);
			dlgTotal.setOnDismissListener(this);
		} else {
			switch (v.getId()) {
			case R.id.show_benefit:
				CallActivity(ServiceBenefitGuideActivity.class, "ServiceType",
						"CallNoCost");
				break;
			case R.id.joinreq:
				CallActivity(ServiceJoinRqActivity.class, "ServiceType",
						"CallNoCost");
				break;
			}
		}
	}

	/**
	 * Must run before any other method, since they all use the views and animations found here.
	 */
	@Override
	public void InitView() {

		LayoutInflater inflater = LayoutInflater.from(this.mContext);
		mContentView = (LinearLayout) inflater.inflate(
				R.layout.ftype_infoview_heart_total, this);

		{
			mLayoutHeartInfo = mContentView
					.findViewById(R.id.layout_heart_total);

			mProgress = (AnimatedProgress) mContentView
					.findViewById(R.id.progressbar_heartcnt_total);
			mTextViewSavingHeart = (TextView) mContentView
					.findViewById(R.id.textview_saving_heart);
			mTextViewTerminateHeart = (TextView) mContentView
					.findViewById(R.id.textview_terminate_heart);
			mLayoutAccum = mContentView.findViewById(R.id.layout_accum);

			mLayoutExp = mContentView.findViewById(R.id.layout_ext);
			mImageView_ExpAnim = (ImageView) mContentView
					.findViewById(R.id.imageview_expanimation);

			mContentView.setOnClickListener(this);
		}

		mExpAnimation = (AnimationDrawable) mImageView_ExpAnim.getBackground();
		mAnimation_FaidIn = AnimationUtils.loadAnimation(mContext,
				R.anim.ftype_fadein);
		mAnimation_FaidOut = AnimationUtils.loadAnimation(mContext,
				R.anim.ftype_fadeout);
		mAnimation_FaidIn_ExpTextView = AnimationUtils.loadAnimation(mContext,
				R.anim.ftype_fadein_exptextview);

		mProgress.SetOnFinishedAnimated(this);

		mAnimation_FaidIn.setFillAfter(true);
		mAnimation_FaidOut.setFillAfter(true);
		// Without fill-after, the text view returns to its own visibility once the fade ends, so
		// onAnimationEnd makes it visible.
		mAnimation_FaidIn_ExpTextView.setFillAfter(false);

		// Only this animation has a listener, so onAnimationEnd fires just for the spent-count
		// text.
		mAnimation_FaidIn_ExpTextView.setAnimationListener(this);

		mLayoutFree = mContentView.findViewById(R.id.layout_free);
		mLayoutLoading = mContentView.findViewById(R.id.layout_loadingprogress_total);
		mImgViewLoading = (ImageView) mContentView.findViewById(R.id.imgview_loading);

		ViewGroup group = (ViewGroup) mContentView;

		group.findViewById(R.id.show_benefit).setOnClickListener(this);
		group.findViewById(R.id.joinreq).setOnClickListener(this);
	}

	/**
	 * A null count becomes "0". A non-numeric or empty string makes parseInt throw
	 * NumberFormatException before any view is updated.
	 */
	public void SetData(String strMaxCnt, String strCurCnt, String strExpCnt) {

		LogUtils.i("HeartInfo", "maxCnt : " + strMaxCnt);
		LogUtils.i("HeartInfo", "curCnt : " + strCurCnt);
		LogUtils.i("HeartInfo", "expCnt : " + strExpCnt);

		if (strExpCnt == null) {
			strExpCnt = "0";
		}

		if (strCurCnt == null) {
			strCurCnt = "0";
		}

		if (strMaxCnt == null) {
			strMaxCnt = "0";
		}

		mExpCnt = Integer.parseInt(strExpCnt);
		mCurCnt = Integer.parseInt(strCurCnt);
		mMaxCnt = Integer.parseInt(strMaxCnt);

		mProgress.setMax(mMaxCnt);
		mProgress.setProgress(mCurCnt);
		// For example, max "20", cur "10" and exp "3" give a bar at 10 of 20 and the labels "-3개"
		// and "10개".
		mTextViewTerminateHeart.setText("-" + strExpCnt + "개");
		mTextViewSavingHeart.setText(strCurCnt + "개");
	}

	/**
	 * Shows the join guidance; only exactly "Y" shows the already-joined mark in place of the join
	 * button, and null counts as not joined.
	 */
	public void SetData(String isJoined) {

		mContentView.findViewById(R.id.layout_free_joining_guidance)
				.setVisibility(View.VISIBLE);
		if (null != isJoined && true == isJoined.equals("Y")) {

			mContentView.findViewById(R.id.alreadyjoined)
					.setVisibility(View.VISIBLE);
			mContentView.findViewById(R.id.joinreq)
					.setVisibility(View.INVISIBLE);
		} else {
			mContentView.findViewById(R.id.alreadyjoined)
					.setVisibility(View.INVISIBLE);
			mContentView.findViewById(R.id.joinreq)
					.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void OnRequestFail() {

	}

	/**
	 * Replaces the dismiss listener with one that opens FTypeSwitchDataActivity for the spent or
	 * data-switch status, then shows the dialog.
	 */
	@Override
	public void OnResultSuccess(FTypeDlgViewBase dlg) {
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

				if (dlg.GetDisMissStatus() != FTypeDlgViewBase.DialogDismissStatus.None) {

					if (dlg.GetDisMissStatus() == FTypeDlgViewBase.DialogDismissStatus.Call_Total_Spent) {
						CallActivity(FTypeSwitchDataActivity.class, "keyStr",
								"ShowUseHeart");
					} else if (dlg.GetDisMissStatus() == FTypeDlgViewBase.DialogDismissStatus.Call_DataSwitching) {
						CallActivity(FTypeSwitchDataActivity.class, "keyStr",
								"DataSwitch");
					}

				}

			}
		});
		dlg.show();
	}

	@Override
	public void OnResultFail(int msgID, String errorCode, String errorMsg) {

	}

	/**
	 * Each of the three handled statuses opens SpecialPackActivity; any other status opens
	 * nothing.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {

		FTypeDlgViewBase dlg = (FTypeDlgViewBase) dialog;

		if (dlg.GetDisMissStatus() == FTypeDlgViewBase.DialogDismissStatus.Call_DataSwitching) {
			// 데이터 전환 다이얼로그 표시 후 .
			CallActivity(SpecialPackActivity.class);
		} else if (dlg.GetDisMissStatus() == FTypeDlgViewBase.DialogDismissStatus.Call_Total_Saving) {
			CallActivity(SpecialPackActivity.class);
		} else if (dlg.GetDisMissStatus() == FTypeDlgViewBase.DialogDismissStatus.Call_Total_Spent) {
			CallActivity(SpecialPackActivity.class);
		}

	}

	/**
	 * Only while the loading panel is shown does a finished bar animation get reset to the current
	 * count.
	 */
	@Override
	public void onFinishedAnimated() {
		if (mLayoutLoading.isShown()) {
			mProgress.setSuperProgress(mCurCnt);
		}
	}

	public void SetAnimationFlag(boolean isRepeat) {
		mIsAnimationRepeatFlag = isRepeat;
	}

	/**
	 * With no spent hearts it just shows the static saved state. Otherwise it runs one animation
	 * pass and, while the repeat flag stays set, schedules the next one.
	 */
	public void StartAnimation() {
		if (mExpCnt > 0) {

			if (Build.VERSION.SDK_INT > 10) {

				try {
					// Above API 10 a cleared flag makes the call do nothing.
					if (mIsAnimationRepeatFlag == true) {
						mProgress.setProgress(mCurCnt);
						mImageView_ExpAnim.setVisibility(View.INVISIBLE);
						mLayoutAccum.startAnimation(mAnimation_FaidOut);
						mLayoutExp.startAnimation(mAnimation_FaidIn);
						mTextViewTerminateHeart.setVisibility(View.GONE);
						
						if (mExpTextViewAnimHandler == null) {
							mExpTextViewAnimHandler = new Handler();
						}
						if (mExpTextViewRunnable == null) {
							mExpTextViewRunnable = new Runnable() {

								@Override
								public void run() {
									mTextViewTerminateHeart.setVisibility(View.INVISIBLE);
									mTextViewTerminateHeart.startAnimation(mAnimation_FaidIn_ExpTextView);

								}
							};
						} else {
							mExpTextViewAnimHandler
									.removeCallbacks(mExpTextViewRunnable);
						}
						// Timeline from this call: the spent text fades in at 1 s, the bar drops
						// at 2.5 s, it resets at 5 s, and the next pass starts at 10 s.
						mExpTextViewAnimHandler.postDelayed(
								mExpTextViewRunnable, 1000);

						if (mExpAnimHandler == null) {
							mExpAnimHandler = new Handler();
						}
						if (mExpRunnable == null) {
							mExpRunnable = new Runnable() {

								@Override
								public void run() {

									mImageView_ExpAnim.setVisibility(View.VISIBLE);
									// With cur 10 and exp 3, the bar animates from 10 down to 7
									// over 1000 ms.
									mProgress.setProgress(mCurCnt - mExpCnt, 1000L);
									mExpAnimation.stop();
									mExpAnimation.start();
									if (mRepeatAnimHandler == null) {
										mRepeatAnimHandler = new Handler();
									}
									if (mRepeatRunnable == null) {
										mRepeatRunnable = new Runnable() {
											@Override
											public void run() {
												if (mIsAnimationRepeatFlag) {
													mProgress
															.setProgress(mCurCnt);
													mImageView_ExpAnim
															.setVisibility(View.INVISIBLE);

													mLayoutAccum
															.setAnimation(null);
													mLayoutExp
															.setAnimation(null);

													mLayoutAccum
															.setVisibility(View.VISIBLE);
													mLayoutExp
															.setVisibility(View.INVISIBLE);

													mTextViewTerminateHeart
															.setVisibility(View.GONE);

													// A new Handler per pass; StopAnimation does not
													// remove this restart, but the restarted call does
													// nothing once the flag is cleared.
													Handler repeateHandler = new Handler();
													repeateHandler
															.postDelayed(
																	new Runnable() {

																		@Override
																		public void run() {
																			StartAnimation();
																		}
																	}, 5000L);
												}
											}
										};
									} else {
										mRepeatAnimHandler
												.removeCallbacks(mRepeatRunnable);
									}
									// 소진된 하트 적용까지 시간 2.5초
									mRepeatAnimHandler.postDelayed(
											mRepeatRunnable, 2500L);
								}
							};
						} else {
							mExpAnimHandler.removeCallbacks(mExpRunnable);
						}
						mExpAnimHandler.postDelayed(mExpRunnable, 2500L);
					}
				} catch (StackOverflowError e) {
				}

			} else {

				// API 10 이하에서는 뷰 애니메이션 없이 가시성 전환으로 처리한다.

				if (mRunnable1 == null) {
					mRunnable1 = new Runnable() {

						@Override
						public void run() {
							{

								mLayoutAccum.setVisibility(View.INVISIBLE);
								mLayoutExp.setVisibility(View.VISIBLE);
								mTextViewTerminateHeart
										.setVisibility(View.VISIBLE);
								mImageView_ExpAnim.setVisibility(View.VISIBLE);
								mExpAnimation.start();
								mProgress.setProgress(mCurCnt - mExpCnt, 1000L);

							}
						}
					};
				} else {
					mHandler1.removeCallbacks(mRunnable1);
				}

				if (mRunnable2 == null) {
					mRunnable2 = new Runnable() {

						@Override
						public void run() {
							if (mIsAnimationRepeatFlag) {

								mLayoutAccum.setVisibility(View.VISIBLE);
								mLayoutExp.setVisibility(View.INVISIBLE);
								mTextViewTerminateHeart
										.setVisibility(View.INVISIBLE);
								mImageView_ExpAnim.setVisibility(View.INVISIBLE);
								mExpAnimation.stop();

								mProgress.setSuperProgress(mCurCnt);
								
								if (mIsAnimationRepeatFlag) {
									Handler repeateHandler = new Handler();
									repeateHandler.postDelayed(new Runnable() {

										@Override
										public void run() {
											StartAnimation();
										}
									}, 5000L);
								}
							}
						}
					};
				} else {
					mHandler2.removeCallbacks(mRunnable2);
				}

				// Swaps in the spent view at 2 s and resets it at 3.5 s; only the reset checks the
				// repeat flag.
				mHandler1.postDelayed(mRunnable1, 2 * 1000L);
				mHandler2.postDelayed(mRunnable2, 3500L);

			}

		} else {

			// The zero-spent case, shared by the first call and every repeat, leaves the saved
			// layout visible with the bar at the current count.
			mLayoutAccum.setAnimation(null);
			mLayoutAccum.setVisibility(View.VISIBLE);
			mLayoutExp.setVisibility(View.INVISIBLE);

			mTextViewSavingHeart.clearAnimation();
			mTextViewSavingHeart.setAnimation(null);
			mTextViewSavingHeart.setVisibility(View.VISIBLE);
			mTextViewTerminateHeart.setVisibility(View.INVISIBLE);
			mImageView_ExpAnim.setVisibility(View.INVISIBLE);
			mProgress.setSuperProgress(mCurCnt);
		}
	}

	/**
	 * Mirrors StartAnimation's branches; with no spent hearts it only restores the static saved
	 * layout.
	 */
	public void StopAnimation() {
		if (mExpCnt > 0) {

			if (Build.VERSION.SDK_INT > 10) {

				try {
					mTextViewTerminateHeart.clearAnimation();
					mTextViewSavingHeart.clearAnimation();
					mProgress.clearAnimation();
					mImageView_ExpAnim.clearAnimation();
					mLayoutHeartInfo.clearAnimation();
					mLayoutAccum.clearAnimation();
					mLayoutExp.clearAnimation();
					mLayoutFree.clearAnimation();
					mLayoutLoading.clearAnimation();
					mImgViewLoading.clearAnimation();

					// Cancels the pending runnables only when the flag was set;
					// StartLodingProgress therefore calls this before clearing the flag.
					if (mIsAnimationRepeatFlag) {

						mIsAnimationRepeatFlag = false;
						mAnimation_FaidOut.cancel();
						mAnimation_FaidIn.cancel();
						mAnimation_FaidIn_ExpTextView.cancel();
						mImageView_ExpAnim.setVisibility(View.INVISIBLE);
						mTextViewTerminateHeart.setVisibility(View.GONE);
						if (mExpAnimHandler != null && mExpRunnable != null)
							mExpAnimHandler.removeCallbacks(mExpRunnable);
						if (mRepeatAnimHandler != null
								&& mRepeatRunnable != null)
							mRepeatAnimHandler.removeCallbacks(mRepeatRunnable);
						if (mExpTextViewAnimHandler != null
								&& mExpTextViewRunnable != null)
							mExpTextViewAnimHandler
									.removeCallbacks(mExpTextViewRunnable);
					}

				} catch (StackOverflowError e) {
				}

			} else {

				// mRunnable2 stays posted, but it checks the now-cleared flag and does nothing.
				mIsAnimationRepeatFlag = false;
				if (mRunnable1 != null)
					mHandler1.removeCallbacks(mRunnable1);
				mLayoutAccum.setVisibility(View.VISIBLE);
				mLayoutExp.setVisibility(View.INVISIBLE);

				mTextViewTerminateHeart.setVisibility(View.INVISIBLE);
				mImageView_ExpAnim.setVisibility(View.INVISIBLE);
				mExpAnimation.stop();
				mProgress.setSuperProgress(mCurCnt);

			}

		} else {
			mLayoutAccum.setAnimation(null);
			mLayoutAccum.setVisibility(View.VISIBLE);
			mLayoutExp.setVisibility(View.GONE);
			mTextViewSavingHeart.setVisibility(View.VISIBLE);
			mTextViewTerminateHeart.setVisibility(View.GONE);
			mImageView_ExpAnim.setVisibility(View.INVISIBLE);
			mProgress.setSuperProgress(mCurCnt);
		}

	}

	public int GetTotalHeartCnt() {
		return mCurCnt;
	}

	public int GetExpHeartCnt() {
		return mExpCnt;
	}

	@Override
	protected View GetLodingProgressView() {
		return mImgViewLoading;
	}

	/**
	 * Permitted users get the heart info and a started animation loop; others get the free panel.
	 * The loading panel is hidden in both cases.
	 */
	@Override
	public void StopLodingProgress() {
		
		if (mIsPermitted == true) {
			mLayoutHeartInfo.setVisibility(View.VISIBLE);
			mLayoutLoading.setVisibility(View.INVISIBLE);
			mProgress.setProgress(mCurCnt);
			mLayoutAccum.setVisibility(View.VISIBLE);
			mLayoutExp.setVisibility(View.VISIBLE);
			SetAnimationFlag(true);
			StartAnimation();

		} else {
			mLayoutFree.setVisibility(View.VISIBLE);
		}

		mLayoutLoading.setVisibility(View.INVISIBLE);
		super.StopLodingProgress();
	}

	@Override
	public void StartLodingProgress() {
		
		int sdkVersion = Build.VERSION.SDK_INT;
		
		LogUtils.i("HeartInfo","Show LoadingProgress");
		mLayoutLoading.setVisibility(View.VISIBLE);
		// Above API 10 the layouts are removed with GONE; at API 10 and below they are only made
		// INVISIBLE.
		if(sdkVersion > 10){
		mLayoutAccum.setVisibility(View.GONE);
		mLayoutExp.setVisibility(View.GONE);
		}else{
			mLayoutAccum.setVisibility(View.INVISIBLE);
			mLayoutExp.setVisibility(View.INVISIBLE);
		}
			
		mImageView_ExpAnim.setVisibility(View.INVISIBLE);
		// The flag is cleared after StopAnimation, so on API 11 and up StopAnimation runs its
		// cancellation block.
		StopAnimation();
		SetAnimationFlag(false);
		mLayoutLoading.setVisibility(View.VISIBLE);
		super.StartLodingProgress();

	}

	/**
	 * Also decides the branch taken by onClick and StopLodingProgress.
	 */
	public void SetPermitted(boolean isPermitted) {
		mIsPermitted = isPermitted;
		if (mIsPermitted) {
			mLayoutHeartInfo.setVisibility(View.VISIBLE);
			mLayoutFree.setVisibility(View.GONE);
		} else {
			mLayoutFree.setVisibility(View.VISIBLE);
			mLayoutHeartInfo.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * Clears any animation on this view before each draw, and a StackOverflowError during drawing
	 * skips that frame.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.clearAnimation();
		try {
			super.onDraw(canvas);
		} catch (StackOverflowError e) {
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		mTextViewTerminateHeart.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
