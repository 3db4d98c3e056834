/*
 * Shows the user's refill coupons in a list, with a radio group choosing between using a coupon on
 * oneself and gifting it, and a sliding drawer holding caution text shown in a WebView. The host
 * reports the coupon-list request by calling OnResultSuccess with the finished protocol object or
 * by calling onResultFailed. On success the protocol is stored and the caution text is fetched.
 * onItemClick later reads the stored protocol's customer fields and eligibility flags, then starts
 * a gift or use-for-myself screen.
 */
package com.skt.tservice.refill;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolRefillCopnCautionDesc;
import com.skt.tservice.network.protocol.ProtocolRefillCouponAndUseSelect;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

import java.util.ArrayList;

public class UseRefillCouponView extends LinearLayout implements AdapterView.OnItemClickListener {
	/**
	 * Backing list handed to the adapter in init; it is refilled in place with clear and addAll so
	 * the adapter keeps seeing the same list.
	 */
	private ArrayList<RefillCouponData> mList = new ArrayList<RefillCouponData>();
	private ListView mCouponList;
	private UseRefillCouponListAdapter mAdapter;
	private WebView mContentWebView;
	/**
	 * Set in OnResultSuccess and read by onItemClick for customer numbers, fare name and
	 * eligibility flags.
	 */
	private ProtocolRefillCouponAndUseSelect mProtocol;
	private boolean isUseMe;
	private RadioGroup mUseRadioGroup;
	/**
	 * Copied from the protocol on success; while false, a gift click shows an information popup
	 * instead of opening the gift screen.
	 */
	private boolean isJoined = false;
	private LinearLayout mEmptyLayout;
	private int mCouponCnt;
	private TextView mCouponCntText;
	
	/**
	 * Layout-inflation constructor; all child views and listeners are wired here before any data
	 * arrives.
	 */
	public UseRefillCouponView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Inflating into this view is what lets the findViewById calls below find the children.
		LayoutInflater.from(getContext()).inflate(R.layout.use_refil_coupon_view, this);
		mCouponList = (ListView) findViewById(R.id.refilCouponList);
		mContentWebView = (WebView) findViewById(R.id.contentsWebView);
		mEmptyLayout = (LinearLayout)findViewById(R.id.emptyCoupon);
		mCouponCntText = (TextView)findViewById(R.id.couponCntText);
		mContentWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mAdapter = new UseRefillCouponListAdapter(getContext(), R.layout.refil_coupon_list_item, mList);
		mCouponList.setAdapter(mAdapter);
		mCouponList.setOnItemClickListener(this);
		mUseRadioGroup = (RadioGroup) findViewById(R.id.useRadio);
		
		// Only the drawer button's background changes on open and close: the close listener
		// restores the normal image, and the open listener picks one from the drawer's current
		// state.
		final SlidingDrawer slidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				((Button)findViewById(R.id.slideButton)).setBackgroundResource(R.drawable.caution_nor);
			}
		});
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
			if( slidingDrawer.isOpened() ) {
				((Button)findViewById(R.id.slideButton)).setBackgroundResource(R.drawable.caution_sel);
			}else {
				((Button)findViewById(R.id.slideButton)).setBackgroundResource(R.drawable.caution_nor);
			}

			}
		});
		
	}
	
	/**
	 * Fetches the coupon caution HTML and loads it into the WebView; both failure callbacks return
	 * without changes, so the WebView keeps whatever it showed before.
	 */
	private void requestRefillCautionDec() {
		ProtocolRefillCopnCautionDesc protocol = new ProtocolRefillCopnCautionDesc();
		protocol.request(getContext(), new ProtocolResponseListener() {
			
			@Override
			public int OnResultSuccess(int msgID, Channel channel) {
				mContentWebView.getSettings().setDefaultTextEncodingName("utf-8");
				// A null base URL is passed, so the server string is rendered only as inline HTML
				// decoded as UTF-8.
				mContentWebView.loadDataWithBaseURL(null, channel.resRefillCopnCautionDesc.resCouponCautionDesc, "text/html", "utf-8", null);

				return 0;
			}
			
			@Override
			public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
				return 0;
			}
			
			@Override
			public int OnRequestFailed() {
				return 0;
			}
		});
	}
	
	/**
	 * Each call also re-requests the caution text, then shows the coupon count and either the list
	 * or the empty state.
	 */
	public void OnResultSuccess(ProtocolRefillCouponAndUseSelect protocol) {
		requestRefillCautionDec();
		mProtocol = protocol;
		String cnt = String.valueOf(mProtocol.getCouponList().size());
		setCountText(cnt);
		isJoined = mProtocol.isJoined;	
		// With no coupons, the empty image replaces the list and both radio buttons are disabled
		// and recoloured so neither mode can be picked.
		if(mProtocol.getCouponList().size() == 0) {
			mEmptyLayout.setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.emptyImg)).setBackgroundResource(R.drawable.no_coupon_img);
			mCouponList.setVisibility(View.GONE);
			mUseRadioGroup.getChildAt(0).setEnabled(false);
			((RadioButton)mUseRadioGroup.getChildAt(0)).setTextColor(0xffb0aeae);
			mUseRadioGroup.getChildAt(1).setEnabled(false);
			((RadioButton)mUseRadioGroup.getChildAt(1)).setTextColor(0xffb0aeae);
		}else {
			mUseRadioGroup.getChildAt(0).setEnabled(true);
			((RadioButton)mUseRadioGroup.getChildAt(0)).setTextColor(0xff6b6b6b);
			mUseRadioGroup.getChildAt(1).setEnabled(true);
			((RadioButton)mUseRadioGroup.getChildAt(1)).setTextColor(0xff6b6b6b);
			mEmptyLayout.setVisibility(View.GONE);
			mCouponList.setVisibility(View.VISIBLE);
			// Replaces the previous contents rather than appending, so repeated successes do not
			// duplicate coupons.
			mList.clear();
			mList.addAll(mProtocol.getCouponList());
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Writes the count sentence and colours just the number: the prefix "총 " is two characters, so
	 * for cnt "12" the span covers indices 2 to 4.
	 */
	private void setCountText(String cnt) {
		mCouponCntText.setText("총 "+ cnt + "장보유", TextView.BufferType.SPANNABLE);		
		// The text was set as SPANNABLE, so the cast works and the span can be added to the stored
		// text directly.
		Spannable sText = (Spannable) mCouponCntText.getText();
		sText.setSpan(new ForegroundColorSpan(0xfff45c5b), 2, 2 + cnt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		mCouponCntText.setText(sText);
	}
	
	/**
	 * Shows the same empty state as an empty list with a count of 0, but leaves mProtocol and
	 * isJoined as they were.
	 */
	public void onResultFailed() {
		setCountText("0");
		
		mUseRadioGroup.getChildAt(1).setEnabled(false);
		((RadioButton)mUseRadioGroup.getChildAt(1)).setTextColor(0xffb0aeae);
		mUseRadioGroup.getChildAt(0).setEnabled(false);
		((RadioButton)mUseRadioGroup.getChildAt(0)).setTextColor(0xffb0aeae);	
		
		mEmptyLayout.setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.emptyImg)).setBackgroundResource(R.drawable.no_coupon_img);
		mCouponList.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// The coupon comes from the adapter at the clicked position, which matches mList after the
		// last success.
		RefillCouponData data = mAdapter.getItem(pos);
		// The checked radio button decides the action; any other id, including -1 when nothing is
		// checked, falls to the use-for-myself branch.
		if(mUseRadioGroup.getCheckedRadioButtonId() == R.id.giftRadio) {
			if(isJoined == false) showInfoPopup();
			else {
				Intent intent = new Intent(getContext(), RefillSendGiftActivity.class);
				intent.putExtra(RefillConst.COUPON_ID, data.getCouponId());
				intent.putExtra(RefillConst.CREATE_DATE, data.getCreateDate());
				intent.putExtra(RefillConst.START_DATE, data.getStartDate());
				intent.putExtra(RefillConst.END_DATE, data.getEndDate());
				intent.putExtra(RefillConst.AUDIT_DTM, data.getAuditDtm());
				intent.putExtra(RefillConst.CUST_NUM, mProtocol.custNum);
				intent.putExtra(RefillConst.SVC_MGMT_NUM, mProtocol.svcMgmtNum);

				// Inside RefillCouponActivity, the screen starts for a result with
				// REFILL_REQUEST_CODE so the host can react when it ends; any other context starts
				// it with no result.
				if(getContext() instanceof RefillCouponActivity) {
					((RefillCouponActivity)getContext()).startActivityForResult(intent, RefillCouponActivity.REFILL_REQUEST_CODE);
				} else {
					getContext().startActivity(intent);
				}

			}
		}else { // 나에게 쓰기.
			// Use is refused only when both call and data refill are impossible; if either flag is
			// true, the detail screen opens and gets both flags.
			if(mProtocol.isPossibleCall == false && mProtocol.isPossibleData == false) {
				showImpossiblePopUp();
			}else {
				Intent intent = new Intent(getContext(), UseRefillCouponDetailActivity.class);
				intent.putExtra(RefillConst.FARE_NAME, mProtocol.fareName);
				intent.putExtra(RefillConst.SVC_MGMT_NUM, mProtocol.svcMgmtNum);
				intent.putExtra(RefillConst.CUST_NUM, mProtocol.custNum);
				intent.putExtra(RefillConst.IS_POSSIBLE_CALL_REFILL, mProtocol.isPossibleCall);
				intent.putExtra(RefillConst.IS_POSSIBLE_DATA_REFILL, mProtocol.isPossibleData);
				
				intent.putExtra(RefillConst.COUPON_ID, data.getCouponId());
				intent.putExtra(RefillConst.COUPON_TYPE, data.getType());
				intent.putExtra(RefillConst.START_DATE, data.getStartDate());
				intent.putExtra(RefillConst.END_DATE, data.getEndDate());
				intent.putExtra(RefillConst.CREATE_DATE, data.getCreateDate());
				intent.putExtra(RefillConst.AUDIT_DTM, data.getAuditDtm());
				
				if(getContext() instanceof RefillCouponActivity) {
					((RefillCouponActivity)getContext()).startActivityForResult(intent, RefillCouponActivity.REFILL_REQUEST_CODE);
				} else {
					getContext().startActivity(intent);
				}
			}
		}	
	}

	/**
	 * The positive-button listener is empty; the popup only shows the fare-plan notice.
	 */
	private void showImpossiblePopUp() {
		PopupDialog popup = new PopupDialog(getContext(), "안내", "리필 쿠폰 사용이 불가능한  요금제를 사용 중이십니다. 사용가능 요금제로 변경 후에 리필쿠폰사용하기를 이용해주세요. 리필 쿠폰 선물하기는 가능합니다.", true);
		popup.setPositiveButton("확인", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		popup.show();
	}
	
	/**
	 * Shown for gift clicks when the protocol reported the user as not joined; the listener is
	 * empty.
	 */
	private void showInfoPopup() {
		PopupDialog popup = new PopupDialog(getContext(), "안내", "가족에게 선물하기 위해서는 가족확인이 가능한 온가족할인/무료/프리 가입 가족만 이용이 가능합니다. 선물할 수 있는 가족이 없습니다." , true);
		popup.setPositiveButton("확인", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		popup.show();
	}

}
