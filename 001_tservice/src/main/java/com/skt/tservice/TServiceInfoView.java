/*
 * Hosts four pages in a ViewPager (lettering, price/data list, membership and F-type) and keeps a
 * page indicator in step with it. Pager positions map to pages by position % 4, and the pager
 * starts at position 5, so the user can swipe either way from the start. Selecting a page asks its
 * view to fetch data: membership data only when stored verification flags allow it, and F-type
 * data on the first visit, after which its animation is restarted. The F-type animation stops
 * while any other page scrolls. When the scroll state changes after landing on position 3 or 8,
 * the pager jumps without animation to the same page further inside the range.
 */
package com.skt.tservice;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.tservice.ftype.infoview.FTypeView;
import com.skt.tservice.infoview.LetteringInfoView;
import com.skt.tservice.infoview.MembershipInfoView;
import com.skt.tservice.infoview.PriceDataListView;
import com.skt.tservice.infoview.data.IPageControl;
import com.skt.tservice.infoview.data.PageControl;
import com.skt.tservice.infoview.data.ViewPagerAdapter;
import com.skt.tservice.network.common_model.member.model.ResMemberInfo;
import com.skt.tservice.network.observer.RefreshObserver;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;

public class TServiceInfoView extends LinearLayout implements RefreshObserver, ViewPager.OnPageChangeListener{

    /**
     * Child views
     */
    private LetteringInfoView          mLetteringInfoView = null;
    private MembershipInfoView         mMembershipInfoView  = null;
    private PriceDataListView          mPriceDataListView  = null;
    private PageControl                mPageControlLayout  = null;
    private IPageControl               iPageControl = null;
    private View                       mContentView = null;
    private FTypeView				   mFTypeView = null;
    
    private boolean 				   mLetteringRequest = false;  
    private boolean                    mMembershipRequest = false;
    
    /**
     * The number of distinct pages; every raw pager position is reduced modulo this value.
     */
    private int  INFOVIEW_COUNT = 4;
    Context mContext;

    private ViewPager mViewPager;
	/**
	 * Raw pager position from the last onPageSelected call. onPageScrollStateChanged checks it
	 * against the two wrap points, 3 and 8.
	 */
	private int mPosition;
	/**
	 * Page index 0 to 3 of the last selection. It starts at 1 to match the initial pager position.
	 */
	private int mSelectPosition = 1;
	
    public TServiceInfoView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.init();
    }
    
    void init(){
        mContentView = android.view.LayoutInflater.from(mContext).inflate(R.layout.tservice_info_view_layout, this);

        FontUtil.getInstance(mContext).setCustomTypeFont(this);
        
        mPriceDataListView = new PriceDataListView(getContext(), null);
        mLetteringInfoView = new LetteringInfoView(getContext(), null);
        mMembershipInfoView = new MembershipInfoView(getContext(), null);
        mFTypeView = new FTypeView(getContext(), null);
        
        mPageControlLayout  = (PageControl)findViewById(R.id.pageControlLayout);
        
        // The adapter order fixes the page indices used below: 0 is lettering, 1 is price/data, 2
        // is membership and 3 is F-type.
        PagerAdapter wrappedAdapter =  new ViewPagerAdapter(mContext, mLetteringInfoView, mPriceDataListView, mMembershipInfoView, mFTypeView);
    	mViewPager = (ViewPager) findViewById(R.id.pager);
    	mViewPager.setAdapter(wrappedAdapter);
        // Position 5 maps to page 5 % 4 = 1, the price/data list, matching the indicator index set
        // below. The listener is attached after this call, so the initial page does not trigger
        // onPageSelected or any data request.
        mViewPager.setCurrentItem(5);
        mViewPager.setOnPageChangeListener( this );
        mPageControlLayout.setPageSize(INFOVIEW_COUNT);  
        mPageControlLayout.setPageIndex(1);
    }

    @Override
    public void onRefresh(ResMemberInfo meberInfo) {
    	LogUtils.d("TserviceInfoView", "onRefresh called");
    }
    
    public FTypeView getFTypeView() {
		return mFTypeView;
	}
    
    public void setPageControl( IPageControl c ) {
        setPageControl( c, RelativeLayout.ALIGN_PARENT_BOTTOM );
    }
    
    public void setPageControl( IPageControl c, int rule ) {
        iPageControl = c;

        // c must also be a View, or this cast throws ClassCastException.
        View v = (View) c;
        v.setId( 1 );

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        // The top margin is 20 raw pixels, while the bottom margin is 7 dp converted to pixels.
        params.topMargin = 20;
        params.bottomMargin = ImageUtil.getDP2PX( getContext(), 7 );
        // The rule only picks top or bottom gravity; any value other than ALIGN_PARENT_TOP gives
        // bottom.
        params.gravity = Gravity.CENTER_HORIZONTAL
                | ( rule == RelativeLayout.ALIGN_PARENT_TOP ? Gravity.TOP : Gravity.BOTTOM );

        v.setLayoutParams( params );

        super.addView( v );
    }
    
	@Override
	public void onPageScrollStateChanged(int state) {
		LogUtils.d("TserviceInfoView", "onPageScrollStateChanged : " + state);
		// Position 3 is the F-type page reached by swiping back from the start. The pager jumps to
		// 7, the same page (7 % 4 = 3), leaving room to keep swiping back. This runs on every
		// scroll-state change while mPosition is still 3.
		if (mPosition == 3) {
			mViewPager.removeAllViews();
	    	mViewPager.removeView(mFTypeView);
	    	
	    	// Passing false makes the jump happen without a visible scroll.
	    	mViewPager.setCurrentItem(INFOVIEW_COUNT*2-1, false);
	    	mViewPager.addView(mFTypeView);
	    	
	    	mViewPager.removeView(mLetteringInfoView);
	    	mViewPager.addView(mLetteringInfoView);
	    	
	    	mViewPager.removeView(mMembershipInfoView);
	    	mViewPager.addView(mMembershipInfoView);
	    	
	    }else if (mPosition == 8) {
	    	// Position 8 is the lettering page (8 % 4 = 0). Jumping to 4 shows the same page (4 %
	    	// 4 = 0) with room to keep swiping forward.
	    	mViewPager.removeAllViews();
	    	mViewPager.removeView(mLetteringInfoView);
	    	
	    	mViewPager.setCurrentItem(INFOVIEW_COUNT, false);
	    	mViewPager.addView(mLetteringInfoView);
	    	
	    	mViewPager.removeView(mFTypeView);
	    	mViewPager.addView(mFTypeView);
	    	
	    	
	    	mViewPager.removeView(mPriceDataListView);
	    	mViewPager.addView(mPriceDataListView);
	    	
	    }
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.d("test", "onPageScrolled : " + position);
		// Reduces the raw position to a page index from 0 to 3; for example, position 6 gives 2.
		int pagePosition = position % INFOVIEW_COUNT;
		LogUtils.i("xxx", "position : " + pagePosition);
		LogUtils.i("xxx", "positionOffset : " + positionOffset);
		LogUtils.i("xxx", "positionOffsetPixels : " + positionOffsetPixels);
		LogUtils.i("xxx", "mSelectPosition : " + mSelectPosition);
		LogUtils.i("xxx", "realposition : " + mSelectPosition);

		// While scrolling over any page other than F-type, the F-type animation is stopped, but
		// only for users stored as F-type joined.
		if (pagePosition != 3 && mFTypeView != null) {
			if (TServicePreference.getInstance().isFTypeJoined(getContext()))
				mFTypeView.StopAnimation();
		}
	}

	@Override
	public void onPageSelected(int position) {
		Log.d("test", "onPageSelected : " + position);
		mPosition = position;
		// For example, position 9 becomes page 1, which is then shown on the indicator.
		mSelectPosition = position % INFOVIEW_COUNT;
		if (mPageControlLayout != null)
			mPageControlLayout.setPageIndex(mSelectPosition);
		
		// Tells the membership view on every selection whether it is the visible page, before any
		// request below runs.
		if (mSelectPosition == 2)
			mMembershipInfoView.isPagerRequest(true);
		else
			mMembershipInfoView.isPagerRequest(false);
		
		// Each view is asked for data only when its getIsReqeust returns false.
		if (mSelectPosition == 0 && !mLetteringInfoView.getIsReqeust()){
			Log.d("test", "request : lettering");
			mLetteringInfoView.useOptTotService(true);
		}else if ( mSelectPosition == 2 && !mMembershipInfoView.getIsReqeust() ) {
			Log.d("test", "request : membership");
			boolean isVerifyuser = TServicePreference.getInstance().isVerifyUserPreference(getContext());
	        boolean isSameTMSName = TServicePreference.getInstance().isSameTMSName(getContext());
	        boolean isIndividual = TServicePreference.getInstance().isIndividual(getContext()); 
	        boolean isVerifyTMSUser = TServicePreference.getInstance().isVerifyTMSUserPreference(getContext()); 
	        boolean isTMSCard = TServicePreference.getInstance().hasTMSCardPreference(getContext()); 
	        // Membership data is requested for verified individual users whose TMS name matches.
	        // It is also requested for verified non-individual users who are TMS-verified and hold
	        // a TMS card. In every other case nothing is requested.
	        if (isVerifyuser && isSameTMSName && isIndividual && !mMembershipInfoView.getIsReqeust()){
	        	mMembershipInfoView.memberShipInforequest();
	        }else if (isVerifyuser && !isIndividual && isVerifyTMSUser && isTMSCard && !mMembershipInfoView.getIsReqeust()) {
	        	mMembershipInfoView.memberShipInforequest();
	        }
		}else if ( mSelectPosition == 3  && mFTypeView != null) {
			Log.d("test", "request : ftype");
			// On a visit before IsDataLoaded returns true, data is requested; after that, the
			// animation is restarted instead.
			if (!mFTypeView.IsDataLoaded())
				mFTypeView.RequestData();
			else {
				if (mFTypeView != null) {
					mFTypeView.StartAnimation();
				}
			}
		}else if (mSelectPosition == 1 && !mPriceDataListView.getIsReqeust()){
			Log.d("test", "request : pricedatalist");
			mPriceDataListView.priceDataListrequest(true);
		}
	}
}
