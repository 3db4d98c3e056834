/*
 * Fills itself with a ViewPager built in initialization and handles that pager's page events
 * itself, with an optional page indicator laid over it. setPageControl must run before setAdapter,
 * which hands the adapter's count to the indicator. While the user scrolls, the raw pager position
 * decides which content view loads its data, with the lettering and membership loads each sent at
 * most once. Only the last two constructors set the content views that the callbacks use.
 */
package com.skt.tservice.infoview.data;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.skt.tservice.ftype.infoview.FTypeView;
import com.skt.tservice.infoview.LetteringInfoView;
import com.skt.tservice.infoview.MembershipInfoView;
import com.skt.tservice.infoview.PriceDataListView;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;

public class BaseViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {

	/**
	 * Set only by setPageControl; setAdapter needs it set, while onPageSelected skips it when
	 * null.
	 */
	private IPageControl iPageControl;
	private ViewPager mViewPager;
	/**
	 * Set true once a request is sent and never cleared, because onPageScrolled runs many times
	 * during each swipe.
	 */
	private boolean mLetteringRequest = false;
	private boolean mMembershipRequest = false;
	private LetteringInfoView mLetteringInfoView;
	private PriceDataListView mPriceDataListView;
	private MembershipInfoView mMembershipInfoView;
	private FTypeView mFTypeView;
	
	public BaseViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialization();
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialization();
	}
	
	public BaseViewPager(Context context, LetteringInfoView letteringInfoView, PriceDataListView priceDataListView, MembershipInfoView membershipInfoView) {
		super(context);
		mLetteringInfoView = letteringInfoView;
		mPriceDataListView = priceDataListView;
		mMembershipInfoView = membershipInfoView;
		initialization();
	}
	
	public BaseViewPager(Context context, LetteringInfoView letteringInfoView, PriceDataListView priceDataListView, MembershipInfoView membershipInfoView, FTypeView ftypeView) {
		super(context);
		mLetteringInfoView = letteringInfoView;
		mPriceDataListView = priceDataListView;
		mMembershipInfoView = membershipInfoView;
		mFTypeView = ftypeView;
		initialization();
	}

	private final void initialization() {
		// -1 is MATCH_PARENT for both width and height.
		RelativeLayout.LayoutParams params = new LayoutParams(-1, -1);
		params.addRule(RelativeLayout.ABOVE, 0);
		
		mViewPager = new ViewPager(getContext());
		mViewPager.setLayoutParams(params);
		mViewPager.setOnPageChangeListener(this);
		addView(mViewPager);
	}
	
	public void setCurrentItem(int position) {
		mViewPager.setCurrentItem(position);
	}
	
	public ViewPager getViewPager() {
		return mViewPager;
		
	}
	
	public void setAdapter(PagerAdapter adapter) {
		iPageControl.setPageSize(adapter.getCount());
		mViewPager.setAdapter(adapter);
		// Opens on position 1; with ViewPagerAdapter that shows the price list (1 % 3 = 1 % 4 =
		// 1), with the lettering page to its left.
		if(adapter.getCount()>0) mViewPager.setCurrentItem(1);
	}
	
	public void setPageControl(IPageControl C) {
		setPageControl(C, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}
	
	/**
	 * <p>
	 * 페이지 표시 개체( {@link IPageControl} )를 설정하고 뷰에 추가합니다.
	 * @param C 새로운 {@link IPageControl}
	 * @param gravity 위치를 지정할 속성
	 * @see RelativeLayout
	 */
	
	public void setPageControl(IPageControl C, int gravity) {
		iPageControl = C;
		// The indicator must also be a View, or this cast throws.
		View v = (View)C;
		v.setId(1);
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = 20;
		params.bottomMargin = ImageUtil.getDP2PX(getContext(), 7);
		params.addRule(gravity);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_BOTTOM);
		v.setLayoutParams(params);
		super.addView(v);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		LogUtils.i("xxx", "position : " + position);
		LogUtils.i("xxx", "positionOffset : " + positionOffset);
		LogUtils.i("xxx", "positionOffsetPixels : " + positionOffsetPixels);
		
		// Any left-hand page other than position 3 stops the F-type animation, and only for F-type
		// members.
		if(position != 3){
			if(mFTypeView != null && TServicePreference.getInstance().isFTypeJoined(getContext())){
				mFTypeView.StopAnimation();
			}
		}
		
		// Lettering loads once, at position 0, unless the lettering view has already sent its own
		// request.
		if(position == 0 && !mLetteringRequest && !mLetteringInfoView.getIsReqeust()){
			mLetteringInfoView.useOptTotService(true);
			mLetteringRequest = true;
		}else if(position == 1 && positionOffsetPixels > 0 && !mMembershipRequest){
			
			// positionOffsetPixels > 0 at position 1 means the user is dragging toward 2, the
			// membership page, so its data is fetched before that page arrives.
			boolean isVerifyuser = TServicePreference.getInstance().isVerifyUserPreference(getContext());
			boolean isSameTMSName = TServicePreference.getInstance().isSameTMSName(getContext());
			boolean isIndividual = TServicePreference.getInstance().isIndividual(getContext());
			boolean isVerifyTMSUser = TServicePreference.getInstance().isVerifyTMSUserPreference(getContext());
			boolean isTMSCard = TServicePreference.getInstance().hasTMSCardPreference(getContext());
			mMembershipInfoView.isRequest();
			// Eligible are a verified individual whose TMS name matches, or a verified
			// non-individual who is also a verified TMS user with a TMS card.
			if(isVerifyuser && isSameTMSName && isIndividual && !mMembershipInfoView.getIsReqeust()){
				mMembershipInfoView.memberShipInforequest();
				mMembershipRequest = true;
			}else if(isVerifyuser && !isIndividual && isVerifyTMSUser && isTMSCard && !mMembershipInfoView.getIsReqeust()){
				mMembershipInfoView.memberShipInforequest();
				mMembershipRequest = true;
			}
		}else if( position == 2 && positionOffset > 0 && mFTypeView != null){
			// Dragging from 2 toward 3 loads F-type data the first time and restarts its animation
			// once the data is loaded.
			if(!mFTypeView.IsDataLoaded()){
				mFTypeView.RequestData();				
			}else{
				if(mFTypeView != null){
					mFTypeView.StartAnimation();
				}
			}
		}
		
	}

	@Override
	public void onPageSelected(int position) {
		
		// Receives the raw pager position, not the position modulo the real page count.
		if (iPageControl != null) iPageControl.setPageIndex(position);
		
		// Only raw position 2 counts as the membership page here.
		if(position == 2)
			mMembershipInfoView.isPagerRequest(true);
		else
			mMembershipInfoView.isPagerRequest(false);
		
		
		
	}

}
