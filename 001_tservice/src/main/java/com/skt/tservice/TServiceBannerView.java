/*
 * Shows a strip of web-page banners that the user can swipe and that also advances on its own.
 * OnUpdatedRescommList builds one framed WebView per recommended item, adds each to the
 * ViewFlipper and starts timed flipping. Flings caught through the GestureDetector move one page
 * back or forward and restart the timer. The page indicator is re-synced with the flipper's
 * displayed child after each manual move and at the end of each forward slide. Link clicks inside
 * a banner go to OpenApiHandlerActivity.processUriScheme along with that banner's id. Flipping
 * stops when the window loses focus or the view detaches, and resumes when focus returns.
 */
package com.skt.tservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.tservice.bannerview.BannerPageControl;
import com.skt.tservice.bridge.TServiceAppBridge;
import com.skt.tservice.network.protocol.ProtocolAppDB;
import com.skt.tservice.openapi.OpenApiHandlerActivity;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;

public class TServiceBannerView extends android.widget.LinearLayout implements android.view.GestureDetector.OnGestureListener{
	/**
	 * Milliseconds between automatic page changes, passed to setFlipInterval once banners are
	 * loaded.
	 */
	public static final int BANNER_AUTO_SCROLL_INTERVAL = 10000;

    private android.widget.ViewFlipper mFlipper = null;
    private GestureDetector mGestureDetector = null;
    /**
     * The constructor always replaces these starting values with density-scaled pixel counts
     * before any touch can arrive.
     */
    private int SWIPE_MIN_DISTANCE = 120;
    private int SWIPE_MAX_OFF_PATH = 250;
    private int SWIPE_THRESHOLD_VELOCITY = 200;	
    private BannerPageControl mPageControl = null;
	
    public TServiceBannerView(Context context, android.util.AttributeSet attr){
        super(context, attr);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Converts dp to px as dp * densityDpi / 160, rounded by adding 0.5 before truncation. For
        // example, at 480 dpi 50 dp becomes 150 px and the 100 dp/s velocity becomes 300 px/s.
        SWIPE_MIN_DISTANCE = (int)(50.0f * dm.densityDpi / 160.0f + 0.5);
        SWIPE_MAX_OFF_PATH = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
        SWIPE_THRESHOLD_VELOCITY = (int) (100.0f * dm.densityDpi / 160.0f + 0.5);			
        this.init(context);
    }
    
    void init(Context context){
        android.view.LayoutInflater.from(context).inflate(R.layout.tservice_banner_view_layout, this);
        FontUtil.getInstance(context).setCustomTypeFont(this);
        mFlipper = (android.widget.ViewFlipper)this.findViewById(R.id.viewFlipper);
        mGestureDetector = new GestureDetector(this.getContext(), this);	
        mPageControl = (BannerPageControl)this.findViewById(R.id.pageControl);
        // Starts at one page until banners arrive; OnUpdatedRescommList resets the size.
        mPageControl.setPageSize(1);
    }
    
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Keeps ancestors from taking the gesture, so horizontal swipes reach the detector. The
		// method returns true only when onFling consumes the gesture, which then takes the rest of
		// it away from the child WebViews.
		getParent().requestDisallowInterceptTouchEvent(true);
		return mGestureDetector.onTouchEvent(event);
	}


	@Override
	public boolean onDown(MotionEvent e) {
		LogUtils.d("Banner", "onDown");
		// Returning false keeps a plain touch-down from being intercepted, so taps still reach the
		// WebViews.
		return false;
	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		LogUtils.d("BannerView", "onFling");
		boolean eventConsumed = false;

		// Only horizontal distance and horizontal speed are tested. For example, at 480 dpi a
		// finger moving 200 px leftward at 400 px/s exceeds 150 and 300, so it counts as a
		// right-to-left swipe.
		if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			// right to left swipe
			onRTLFling();
			eventConsumed = true;
		} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			// left to right swipe
			onLTRFling();
			eventConsumed = true;
		}
		return eventConsumed;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void OnUpdatedRescommList( ArrayList<ProtocolAppDB.RecommApp> recommApp ) {
	    // An empty list adds nothing and leaves flipping as it was. Each call appends pages
	    // without removing earlier ones.
	    if ( !recommApp.isEmpty() ) {
			for ( int i=0;i<recommApp.size();i++ ) {
				String url = recommApp.get(i).recomUrl;
				String id = recommApp.get(i).recomID;
                LogUtils.d("BannerView", "Recomm Banner Url : " + url + ", id : "+id);
				
    			// 렐레이아웃(스트로크 + 웹뷰)
    		    FrameLayout parentLayout = new FrameLayout(getContext());
    		    
    		    // 웹뷰 레이아웃
    		    LinearLayout webviewLayout = new LinearLayout(getContext());
    		    LayoutParams webviewParam = new LayoutParams(
    				    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17
    		    );
    		    
    		    // 웹뷰
    		    WebView webview = new WebView(getContext());
    		    webview.clearCache(true);
    		    webview.loadUrl(url);
    		    webview.setWebViewClient(mWebViewClient);
    		    webview.getSettings().setJavaScriptEnabled(true);
    		    // Offsets the WebView 12 dp from the left and 9 dp from the top inside its
    		    // wrapper, converted to pixels for the current screen.
    		    webviewParam.setMargins(ImageUtil.getDP2PX(getContext(),12), ImageUtil.getDP2PX(getContext(),9), 0, 0);
    		    webview.setLayoutParams(webviewParam);
                // The tag carries the banner id so the shared mWebViewClient can tell which banner
                // a link came from.
                webview.setTag(id);
                TServiceAppBridge appBridge = new TServiceAppBridge(getContext());
                appBridge.setWebView(webview);
                // Exposes the bridge to the page's JavaScript under the name TServiceAppBridge,
                // which needs JavaScript enabled as set above.
                webview.addJavascriptInterface(appBridge, "TServiceAppBridge");

    		    // 웹뷰 레이아웃에 웹뷰 추가
    		    webviewLayout.addView(webview);
    		    
    		    // 스트로크(투명)
    		    FrameLayout bgFrame = new FrameLayout(getContext());
    		    FrameLayout.LayoutParams bgParam = new FrameLayout.LayoutParams(
    				    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT   
    		    );
    		    bgFrame.setBackgroundResource(R.drawable.main_banner_mask_bg);
    		    bgFrame.setLayoutParams(bgParam);
    		    
    		    // 렐레이아웃에 웹뷰, 백그라운드 넣기
    		    parentLayout.addView(webviewLayout);
    		    // Added after the web layout, so the mask drawable is drawn over the WebView.
    		    parentLayout.addView(bgFrame);
    		    
    		    // 웹뷰 추가
    		    mFlipper.addView(parentLayout);
			}
			// Sets the indicator to one page more than the banners added in this call; for
			// example, three banners give four pages.
			mPageControl.setPageSize(recommApp.size() + 1);
			// Start banner
			mFlipper.setFlipInterval(BANNER_AUTO_SCROLL_INTERVAL);
			// Auto-advance starts only if the flipper now has more than one child.
			startFlipping();
	    }
	}
	
	private WebViewClient mWebViewClient = new WebViewClient(){
	  /* 특정 URL의 이동을 막을 수도 있다 */
	  @Override
	  public boolean shouldOverrideUrlLoading(WebView view, String url){
	     String bannerId = (String) view.getTag();
	     // The return value of processUriScheme decides whether the WebView itself goes on to load
	     // the URL.
	     return OpenApiHandlerActivity.processUriScheme(getContext(), "1", bannerId, url);
	  }
	};
	
	private void onLTRFling() {
		// With one child or none, a swipe does nothing.
		if (mFlipper.getChildCount() > 1) {
			setPreviousFlipAnimation();
			mFlipper.showPrevious();
			mPageControl.setPageIndex(mFlipper.getDisplayedChild());			
			// Stopping and restarting resets the timer, so a page reached by hand stays up for a
			// full interval.
			this.mFlipper.stopFlipping();
			startFlipping();
			// Restores the forward animations for the next timer-driven flip, after the backward
			// pair was used for this move.
			setNextFlipAnimation();
		}
	}

	private void onRTLFling() {
		if (mFlipper.getChildCount() > 1) {
			setNextFlipAnimation();
			mFlipper.showNext();
			mPageControl.setPageIndex(mFlipper.getDisplayedChild());			
			this.mFlipper.stopFlipping();
			startFlipping();
		}
	}
	
	private void setNextFlipAnimation() {
		this.mFlipper.setInAnimation(AnimationUtils.loadAnimation(
				getContext(), R.anim.push_left_in));
		this.mFlipper.setOutAnimation(AnimationUtils.loadAnimation(
				getContext(), R.anim.push_left_out));
		// Re-syncing the indicator when the forward slide ends also covers timer-driven flips,
		// which never pass through onRTLFling.
		this.mFlipper.getOutAnimation().setAnimationListener(
				new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(
							Animation animation) {
						mPageControl.setPageIndex(mFlipper.getDisplayedChild());		
					}
					@Override
					public void onAnimationRepeat(
							Animation animation) {
					}
					@Override
					public void onAnimationStart(
							Animation animation) {
					}
				});
	}
	
	/**
	 * No indicator listener is attached here, because onLTRFling updates the indicator itself
	 * right after showPrevious.
	 */
	private void setPreviousFlipAnimation() {
		this.mFlipper.setInAnimation(AnimationUtils.loadAnimation(
				getContext(), R.anim.push_right_in));
		this.mFlipper.setOutAnimation(AnimationUtils.loadAnimation(
				getContext(), R.anim.push_right_out));
	}
	
	private void startFlipping() {
		// Clears the animations, then installs the forward pair at the end, so every automatic
		// flip slides left.
		this.mFlipper.setInAnimation(null);
		this.mFlipper.setOutAnimation(null);
		
		// A single page never auto-flips.
		if (this.mFlipper.getChildCount() > 1) {
			this.mFlipper.startFlipping();
		}
		setNextFlipAnimation();
	}

	@Override
	public void onLongPress(MotionEvent e) {
		LogUtils.d("Banner", "onLongPress");
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		LogUtils.d("Banner", "onScroll");
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		LogUtils.d("Banner", "onShowPress");
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {		
		LogUtils.d("Banner", "onSingleTapUp");
		return false;
	}

	public void startBanner() {
		startFlipping();
	}
	
	public void stopBanner() {
		if(mFlipper.isFlipping()){			
			mFlipper.stopFlipping();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		LogUtils.d("Banner", "onWindowFocusChanged "+hasWindowFocus);
		// Auto-advance resumes whenever the window regains focus, even after an explicit
		// stopBanner call.
		if (hasWindowFocus) {
			startBanner();
		} else {
			stopBanner();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		LogUtils.d("Banner", "onDetachedFromWindow ");
		stopBanner();
		super.onDetachedFromWindow();
	}
}
