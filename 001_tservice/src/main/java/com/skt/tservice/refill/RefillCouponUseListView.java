/*
 * Shows the user's used refill coupons as a list under a line with this month's used and gift
 * counts, or an empty-state image when there is nothing to show. The constructor inflates the
 * layout, hides the sliding drawer and radio group, and binds the adapter to mList. A caller then
 * reports the server result through onResultFailed or OnResultSuccess. Both paths end in
 * setCountText. The success path refills the same mList instance the adapter holds, so
 * notifyDataSetChanged is enough to redraw the rows.
 */
package com.skt.tservice.refill;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.network.protocol.ProtocolRefillCouponAndUseSelect;
import com.skt.tservice.util.DateUtil;

import java.util.ArrayList;

public class RefillCouponUseListView extends LinearLayout {

	private ListView mCouponList;
	private SlidingDrawer mSlidingDrawer;
	private TextView mCouponCntText;
	private RadioGroup mUseRadioGroup;
	private LinearLayout mEmptyLayout;
	/**
	 * Shared by reference with mAdapter, so it is cleared and refilled in place; assigning a new
	 * list here would leave the adapter showing the old one.
	 */
	private ArrayList<RefillCouponData> mList = new ArrayList<RefillCouponData>();
	private RefillCouponUsedListAdapter mAdapter;
	private ProtocolRefillCouponAndUseSelect mProtocol;
	private int mCouponCnt;

	public RefillCouponUseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.use_refil_coupon_view, this);
		
		mCouponList = (ListView) findViewById(R.id.refilCouponList);
		mCouponList.setPadding(0, 0, 0, 0);
		mSlidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		mSlidingDrawer.setVisibility(View.GONE);
		
		mCouponCntText = (TextView) findViewById(R.id.couponCntText);
		
		mUseRadioGroup = (RadioGroup) findViewById(R.id.useRadio);
		mUseRadioGroup.setVisibility(View.GONE);
		mEmptyLayout = (LinearLayout)findViewById(R.id.emptyCoupon);
		
		// The adapter keeps this exact mList object and reads rows from it by position.
		mAdapter = new RefillCouponUsedListAdapter(getContext(), R.layout.used_refill_coupon_list_item, mList);
		mCouponList.setAdapter(mAdapter);
	}

	/**
	 * A failed request shows the same empty state as an empty success result, with both counts
	 * forced to zero.
	 */
	public void onResultFailed() {
		mEmptyLayout.setVisibility(View.VISIBLE);
		ImageView imageView = (ImageView)findViewById(R.id.emptyImg);
		imageView.setBackgroundResource(R.drawable.no_coupon_img_02);
		mCouponList.setVisibility(View.GONE);
		setCountText("0","0");
	}

	public int OnResultSuccess(ProtocolRefillCouponAndUseSelect protocol) {
		mProtocol = protocol;
		
		// With no used coupons, the count line shows zeros even if usedCnt or giftCnt on the
		// protocol are nonzero.
		if(mProtocol.getUsedCouponList().size() == 0) {
			mEmptyLayout.setVisibility(View.VISIBLE);
			ImageView imageView = (ImageView)findViewById(R.id.emptyImg);
			imageView.setBackgroundResource(R.drawable.no_coupon_img_02);
			mCouponList.setVisibility(View.GONE);
			setCountText("0","0");
		} else {
			String usedCnt = String.valueOf(mProtocol.usedCnt);
			String giftCnt = String.valueOf(mProtocol.giftCnt);
			setCountText(usedCnt, giftCnt);
			
			mEmptyLayout.setVisibility(View.GONE);
			mCouponList.setVisibility(View.VISIBLE);
			// Clear before addAll so rows from an earlier result are not kept alongside the new
			// ones.
			mList.clear();
			mList.addAll(mProtocol.getUsedCouponList());
			mAdapter.notifyDataSetChanged();	
		}
		// Returns 0 on both branches.
		return 0;
	}
	
	/**
	 * Builds "<month>월  사용건수 <used>장 | <month>월  선물건수 <gift>장" from six pieces and colors only the
	 * two numbers. For example, with month 3, used "5" and gift "2": the prefix "3월  사용건수 " is 9
	 * chars, so the used span is 9..10. The middle piece is 13 chars, so the gift span is 23..24.
	 */
	private void setCountText(String usedCnt, String giftCnt){
		String tmpString = "";
		
		// 현재 월
		tmpString += String.valueOf(DateUtil.getCurrentMonth());
		tmpString += "월 ";
		
		//사용건수 (글씨)
		String tmpString2 = "";
		tmpString2 += tmpString;
		tmpString2 += " 사용건수 ";
		
		//사용건수 몇장 
		String tmpString3 = "";
		tmpString3 += usedCnt;
		
		//사용건수 중간에 | 이거 포함
		String tmpString4 = "";
		tmpString4 += "장 | ";
		tmpString4 += tmpString;
		tmpString4 += " 선물건수 ";
		//선물건수 몇장
		String tmpString5 = "";
		tmpString5 += giftCnt;
		//선물건수 뒤에 붙는 것
		String tmpString6 = "";
		tmpString6 += "장";

		mCouponCntText.setText(tmpString2+tmpString3+tmpString4+tmpString5+tmpString6, TextView.BufferType.SPANNABLE);
		mCouponCntText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mCouponCntText.setPadding(10, 0, 0, 0);
		// The cast holds only because the text above was set with BufferType.SPANNABLE.
		Spannable sText = (Spannable)mCouponCntText.getText(); 
		
		// 사용건수와 선물건수 숫자만 강조
		sText.setSpan(new ForegroundColorSpan(0xfff45c5b), tmpString2.length(), tmpString2.length()+tmpString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
		sText.setSpan(new ForegroundColorSpan(0xfff45c5b), tmpString2.length()+tmpString3.length()+tmpString4.length(), tmpString2.length()+tmpString3.length()+tmpString4.length()+tmpString5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mCouponCntText.setText(sText);
	}
	
}
