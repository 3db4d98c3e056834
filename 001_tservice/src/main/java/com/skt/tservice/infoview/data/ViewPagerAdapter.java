/*
 * Serves a fixed set of prebuilt content views to a ViewPager and ties them to verification
 * results. The constructors link the price list to the lettering and membership views. They then
 * register callbacks on three activities, so that a successful user verification, password success
 * or TMS verification makes the affected views run popupCheck. Passing an F-type view switches the
 * pager from three to four cycled pages and from an endless count to twelve positions.
 */
package com.skt.tservice.infoview.data;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.skt.tservice.ftype.infoview.FTypeView;
import com.skt.tservice.infoview.LetteringInfoView;
import com.skt.tservice.infoview.MembershipInfoView;
import com.skt.tservice.infoview.PriceDataListView;
import com.skt.tservice.member.TserviceVerifyUserActivity;
import com.skt.tservice.member.VerifyTMSUserActivity;
import com.skt.tservice.setting.password.RePasswordActivity;

/**
 * Cycles three or four fixed view instances over a larger virtual count, choosing each by position % getRealCount().
 */
public class ViewPagerAdapter extends PagerAdapter {
	
	View view = null;
	/**
	 * Non-null selects the four-page layout in getCount, getRealCount and instantiateItem.
	 */
	FTypeView mFTypeView = null;
	private Context mContext;
	
	LetteringInfoView mLetteringInfoView;
	PriceDataListView mPriceDataListView;
	MembershipInfoView mMembershipInfoView;
	

	public ViewPagerAdapter(Context ctx, LetteringInfoView letteringInfoView, PriceDataListView priceDataListView, MembershipInfoView membershipInfoView){
		mContext = ctx;
		mLetteringInfoView = letteringInfoView;
		mPriceDataListView = priceDataListView;
		mMembershipInfoView = membershipInfoView;
		
		mPriceDataListView.setLetteringInfoView(mLetteringInfoView);
		mPriceDataListView.setMembershipInfoView(mMembershipInfoView);
		
		membershipRequest();
		
		popupchange();
		membershipTMSRequest();
		
	}
	
	public ViewPagerAdapter(Context ctx, LetteringInfoView letteringInfoView, PriceDataListView priceDataListView, MembershipInfoView membershipInfoView,FTypeView ftypeview){
		mContext = ctx;
		mLetteringInfoView = letteringInfoView;
		mPriceDataListView = priceDataListView;
		mMembershipInfoView = membershipInfoView;

		mFTypeView = ftypeview;
		
		mPriceDataListView.setLetteringInfoView(mLetteringInfoView);
		mPriceDataListView.setMembershipInfoView(mMembershipInfoView);
		
		membershipRequest();
		
		popupchange();
		membershipTMSRequest();
		
	}
	/**
	 * After TMS user verification succeeds, only the membership view rechecks its popup.
	 */
	private void membershipTMSRequest() {
		VerifyTMSUserActivity.setOnTMSUserVerifySuccessListener(new VerifyTMSUserActivity.OnTMSUserVerifySuccessListener() {
			@Override
			public void onVerifySuccessed() {
				mMembershipInfoView.popupCheck();
				
			}
		});
		
	}
	public void popupchange(){
		RePasswordActivity.setOnPasswordSuccessListener(new RePasswordActivity.OnPasswordSuccessListener() {
			
			@Override
			public void onPasswordSuccessed() {
				mMembershipInfoView.popupCheck();
				
			}
		});
	}
	
	
	/**
	 * Plain user verification affects both the price list and the membership view.
	 */
	public void membershipRequest() {
		
		TserviceVerifyUserActivity.setOnVerifySuccessListener(new TserviceVerifyUserActivity.OnVerifySuccessListener() {
			
			@Override
			public void onVerifySuccessed() {
				mPriceDataListView.popupCheck();
				mMembershipInfoView.popupCheck();
				
			}
		});
	}
	
	/**
	 * Removes the shared view instance; instantiateItem adds the same instance back when its
	 * position returns.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	/**
	 * Twelve positions make three rounds of four pages; Integer.MAX_VALUE makes the three-page
	 * pager practically endless.
	 */
	@Override
	public int getCount() {
		if(mFTypeView != null){
			return 12;
		}
		return Integer.MAX_VALUE;
	}
	
	public int getRealCount() {
		// Without an F-type view only three views cycle.
		return mFTypeView != null ? 4 : 3;
	}
	
	/**
	 * For example, position 7 maps to 7 % 4 = 3, the F-type view, with four pages, and to 7 % 3 =
	 * 1, the price list, with three pages.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 실제 페이지 수로 나눈 나머지로 표시할 뷰를 고릅니다
		int virtualPosition = position % getRealCount();
		View view = null;
		if(virtualPosition == 1){
			((ViewPager) container).addView(mPriceDataListView);
			view = mPriceDataListView;
		}else if(virtualPosition == 0){
			((ViewPager) container).addView(mLetteringInfoView);
			view = mLetteringInfoView;
		}else if(virtualPosition == 2){
			((ViewPager) container).addView(mMembershipInfoView);
			view = mMembershipInfoView;
		}else if(virtualPosition == 3 && mFTypeView != null){
			((ViewPager) container).addView(mFTypeView);
			view = mFTypeView;
		}
		// The remainder can be 3 only when mFTypeView is set, so the view returned here is never
		// null.
		return view;
	}

	/**
	 * instantiateItem returns the view itself, so an identity check is enough.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * No page state is saved or restored; saveState returns null.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}

}
