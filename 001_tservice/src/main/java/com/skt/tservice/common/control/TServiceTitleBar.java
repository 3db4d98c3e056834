/*
 * Provides the app's title bar: a home icon, a menu button that toggles a TServiceMenu popup, and
 * an optional sub-bar with a page title, back button and extra button. The hosting activity has to
 * call setSubPageEnable before the back or sub-title handlers fire, since they finish mParent. The
 * menu button's background comes from TServicePreference at creation and again whenever the window
 * regains focus, switching to the new-item look when a new version or notice is flagged.
 */
package com.skt.tservice.common.control;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.infoview.FTypeSwitchDataActivity;
import com.skt.tservice.ftype.joinguideactivity.ServiceJoinRqActivity;
import com.skt.tservice.ftype.sentgift.FTypeSentGiftActivity;
import com.skt.tservice.infoview.activity.SentGiftActivity;
import com.skt.tservice.menu.TServiceMenu;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.refill.RefillCouponCancelDialog;
import com.skt.tservice.refill.RefillSendGiftActivity;
import com.skt.tservice.refill.UseRefillCouponDetailActivity;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.ImageUtil;

public class TServiceTitleBar extends LinearLayout {
	
	Button mSubButton 	= null;
	Button mPrevBtn	 	= null;
	RelativeLayout 		mSubLayout = null;	
	TextView mSubTitle 	= null;	
	Activity mParent 	= null;
	FrameLayout mTServiceMenuLayout = null;
	Button mMenuBtn 	= null;
	TServiceMenu mTServiceMenu = null;
	ImageView mGoHome 	= null;
	
	public TServiceTitleBar(Context context) {
		super(context);
		init(context);
	}
	
	public TServiceTitleBar(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	
	private void init(final Context context) {
		
		// Passing this as the root attaches the layout's children directly to this LinearLayout,
		// so the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.tservice_titlebar_layout, this);
		// TService Menu 초기화
		mTServiceMenu = new TServiceMenu(context);
		
		mSubLayout = (RelativeLayout) findViewById(R.id.rlSubLayout);
		mSubTitle  = (TextView)findViewById(R.id.tvSubtitle);
		mSubButton = (Button)findViewById(R.id.btnSubbutton);
		mPrevBtn 	= (Button)findViewById(R.id.btnBack);
		mMenuBtn 	= (Button)findViewById(R.id.btnMenu);
		mGoHome		= (ImageView) findViewById(R.id.ivGoHome);
		
		// Called once here so the menu button shows the right background before the first focus
		// change.
		refreshMenuBtn();
		
		// 일부 단말에서 background 배경 타일의 경계가 나타남
		ImageUtil.fixBackgroundRepeat(mSubLayout);
		
		mGoHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// These four screens simply finish, returning to the screen beneath instead of
				// launching the main screen.
				if (mParent instanceof SentGiftActivity || mParent instanceof ServiceJoinRqActivity 
						|| mParent instanceof FTypeSentGiftActivity || mParent instanceof FTypeSwitchDataActivity)
				{
					mParent.finish();
				} 

            	/* 리필 쿠폰함 > 선물쿠폰으로 사용하기, 쿠폰 사용하기*/
				else if (mParent instanceof RefillSendGiftActivity) {
					// The two refill screens first ask for confirmation through
					// RefillCouponCancelDialog; the main screen starts only from its OK button.
					refillCancelAndGoHomePopup(RefillCouponCancelDialog.REFILLCOUPON_SENTGIFT);
				} else if (mParent instanceof UseRefillCouponDetailActivity) {
					refillCancelAndGoHomePopup(RefillCouponCancelDialog.REFILLCOUPON_USE);
				} else {
                    CommonUtils.startMainActivity(getContext());
                }
			}
		});
				

		mMenuBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new TServiceMenu is created on each open; the one built in init only serves
				// the first isShowing check.
				if(mTServiceMenu.isShowing()) {
					mTServiceMenu.dismiss();
				} else {
					mTServiceMenu = new TServiceMenu(getContext());
					mTServiceMenu.showAtLocation(getRootView(), Gravity.TOP | Gravity.RIGHT, 0, 0);
				}
			}
		});
				
		mSubTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mParent.finish();
			}
		});
				
		mPrevBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mParent.finish();
			}
		});
		
	}
	
	// 메뉴가 있는 화면들에서 서브 레이아웃이 없을경우 등에 대한 처리
	public void setSubPageEnable(boolean isEnable, String pageTitle, boolean isShowButton,String btText,Object parent) {
		// parent is cast to Activity, so passing any other object throws ClassCastException; the
		// stored activity is what the click handlers finish.
		mParent = (Activity) parent;
		// When isEnable is false the sub-bar is hidden and the title and button arguments are not
		// applied.
		if(!isEnable) {
			mSubLayout.setVisibility(View.GONE);
		} else {
			mSubTitle.setText(pageTitle);
			if(isShowButton) {
				mSubButton.setVisibility(View.VISIBLE);
			} else {
				mSubButton.setVisibility(View.GONE);
			}
			mSubLayout = (RelativeLayout) findViewById(R.id.rlSubLayout);
			mSubLayout.setVisibility(View.VISIBLE);
		}
	}	
	public Button getSubButton() {
		return mSubButton;
	}
	/**
	 * INVISIBLE keeps the menu button's space in the layout, unlike GONE.
	 */
	public void setMenuHide(boolean show) {
		if(mMenuBtn != null) {
			mMenuBtn.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * The sub-title is made non-clickable too, so neither it nor the hidden back button can finish
	 * the activity.
	 */
	public void setPrevBtnHide(boolean show) {
		if(mPrevBtn != null) {
			mPrevBtn.setVisibility(View.INVISIBLE);
		}
		if(mSubTitle != null){
			mSubTitle.setClickable(false);
		}
	}
	
	/**
	 * Replaces only the back button's default finish handler; tapping the sub-title still finishes
	 * mParent.
	 */
	public void setPrevBtnOnClickListener(OnClickListener listener) {
		mPrevBtn.setOnClickListener(listener);
	}
	
	public void setSubButtonBackground(int resid) {
		mSubButton.setBackgroundResource(resid);
	}
	
	public void setGoHomeDisable() {
		// A disabled home icon ignores taps, so none of the home branches run.
		mGoHome.setEnabled(false);
	}
	
	/*
	 * 리필 쿠폰 상세화면(쿠폰 사용) / 선물 하기 화면에서 메인으로 가기 눌렀을때의 처리.
	 */
	private void refillCancelAndGoHomePopup(String msgType) {
		RefillCouponCancelDialog.showPopupDialog(getContext(), msgType);		
		// Only the OK button leads to the main screen.
		RefillCouponCancelDialog.SetOKButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
            	CommonUtils.startMainActivity(getContext());			
			}
		});
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Refreshing only on gaining focus picks up a version or notice flag that changed while
		// another window had focus.
		if(hasFocus) {
			refreshMenuBtn();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	public void refreshMenuBtn() {
		if(mMenuBtn != null) {
			// Either flag alone is enough to select the new-item background.
			if(TServicePreference.getInstance().isNewVersion(getContext()) || TServicePreference.getInstance().isNewNoti(getContext())) {
				mMenuBtn.setBackgroundResource(R.drawable.title_menu_new_btn_selector);
			}else {
				mMenuBtn.setBackgroundResource(R.drawable.title_menu_btn_selector);
			}
		}
	}
}
