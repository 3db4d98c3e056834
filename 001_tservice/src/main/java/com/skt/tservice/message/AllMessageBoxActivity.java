/*
 * Hosts three message views: benefits, local and server. Only one is visible at a time, behind
 * three tab buttons. mCurrentMessageView tracks the visible view. A tab switch hides the other two
 * views, records the new one, calls getAllMessage on it to load its list, and updates the tabs'
 * selected state. The title bar's sub button toggles edit mode on the current view. While editing,
 * the other two tabs are disabled so the user cannot switch away mid-edit.
 */
package com.skt.tservice.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;

public class AllMessageBoxActivity extends BaseActivity implements View.OnClickListener{
	LinearLayout mBtnBenefitsTab = null;
	LinearLayout mBtnLocalTab = null;
	LinearLayout mBtnServerTab = null;
	
	ServerMessageView mServerMessageView;
	LocalMessageView mLocalMessageView;
	BenefitsMessageView mBenefitsMessageView;
	
	TServiceTitleBar mTitlebar = null;
	
	BaseMessageView<?> mCurrentMessageView;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.d("AllMessageBoxActivity", "onCreate");
		setContentView(R.layout.tservice_all_message_box_layout);

		mTitlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
		mTitlebar.setSubPageEnable(true, "Message 전체 보기", true, null, this);
		if( mTitlebar.getSubButton() != null) {
			mTitlebar.getSubButton().setOnClickListener(this);
		}
		
		mBtnBenefitsTab = (LinearLayout) findViewById(R.id.llBenefitsBox);
		mBtnLocalTab = (LinearLayout) findViewById(R.id.llLocalMsg);
		mBtnServerTab = (LinearLayout) findViewById(R.id.llServerMsg);
		
		mBenefitsMessageView = (BenefitsMessageView)findViewById(R.id.mvBenefitsMsgView);
		mLocalMessageView = (LocalMessageView)findViewById(R.id.mvLocalMsgView);
		mServerMessageView = (ServerMessageView)findViewById(R.id.mvServerMsgView);
		
		ImageUtil.fixBackgroundRepeat(mBtnBenefitsTab);
		ImageUtil.fixBackgroundRepeat(mBtnLocalTab);
		ImageUtil.fixBackgroundRepeat(mBtnServerTab);
		
		mBtnBenefitsTab.setOnClickListener(this);
		mBtnLocalTab.setOnClickListener(this);
		mBtnServerTab.setOnClickListener(this);
		
		// Starts on the local tab, in the same state the llLocalMsg branch of onClick produces,
		// and loads that tab's list straight away.
		mBenefitsMessageView.setVisibility(View.GONE);
		mServerMessageView.setVisibility(View.GONE);
		mLocalMessageView.setVisibility(View.VISIBLE);
		
		setCurrentMessageView(mLocalMessageView);
		getCurrentMessageView().getAllMessage();
		mBtnLocalTab.setSelected(true);
		
	}
	
	@Override
	public void onBackPressed() {
		// finish only schedules the activity to close, so the code after it still runs. The main
		// activity is started unless the launching intent set isActivityFinished to true.
		finish();        
		
        boolean isFlag = getIntent().getBooleanExtra("isActivityFinished".toString(), false);
        if(!isFlag) {
        	CommonUtils.startMainActivity(this);
        }
	}
	
	protected void onDestroy() {
		// Runs over the whole decor view tree before the base class teardown.
		ImageUtil.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.llBenefitsBox:
				// Tapping the tab that is already shown does nothing, so its list is not reloaded.
				if( getCurrentMessageView() != mBenefitsMessageView) {
					mBenefitsMessageView.setVisibility(View.VISIBLE);
					mServerMessageView.setVisibility(View.GONE);
					mLocalMessageView.setVisibility(View.GONE);
				

					setCurrentMessageView(mBenefitsMessageView);
					getCurrentMessageView().getAllMessage();
					
					mBtnBenefitsTab.setSelected(true);
					mBtnLocalTab.setSelected(false);
					mBtnServerTab.setSelected(false);
					
				}
				break;
				
			case R.id.llServerMsg:
				if(getCurrentMessageView() != mServerMessageView) {
					mBenefitsMessageView.setVisibility(View.GONE);
					mServerMessageView.setVisibility(View.VISIBLE);
					mLocalMessageView.setVisibility(View.GONE);

					setCurrentMessageView(mServerMessageView);
					getCurrentMessageView().getAllMessage();
					
					mBtnBenefitsTab.setSelected(false);
					mBtnLocalTab.setSelected(false);
					mBtnServerTab.setSelected(true);
				}
				break;
				
			case R.id.llLocalMsg:
				if(getCurrentMessageView() != mLocalMessageView) {
					mBenefitsMessageView.setVisibility(View.GONE);
					mServerMessageView.setVisibility(View.GONE);
					mLocalMessageView.setVisibility(View.VISIBLE);

					setCurrentMessageView(mLocalMessageView);
					getCurrentMessageView().getAllMessage();
					
					mBtnBenefitsTab.setSelected(false);
					mBtnLocalTab.setSelected(true);
					mBtnServerTab.setSelected(false);
				}
				break;
			// Edit mode is read from the current view, flipped, and then the tab buttons are
			// re-enabled or disabled to match the new state.
			case R.id.btnSubbutton:
				if(mCurrentMessageView != null) {
					boolean isEdit = getCurrentMessageView().getEditMode();
					getCurrentMessageView().onClickEditMode( !isEdit );
					setTabButtonSetting();
				}
				break;
		}
	}
	
	/**
	 * Must be called after the edit mode changes, because it reads the new state. For example,
	 * when the server view enters edit mode, the local and benefits tabs are disabled and only the
	 * server tab stays enabled. When edit mode ends, all three tabs are enabled again.
	 */
	void setTabButtonSetting() {
		if(getCurrentMessageView().getEditMode()) {
			if(getCurrentMessageView() == mLocalMessageView) {
				mBtnServerTab.setEnabled(false);
				mBtnBenefitsTab.setEnabled(false);
			} 
			else if ( getCurrentMessageView() == mBenefitsMessageView) {
				mBtnLocalTab.setEnabled(false);
				mBtnServerTab.setEnabled(false);
			}
			else {
				mBtnLocalTab.setEnabled(false);
				mBtnBenefitsTab.setEnabled(false);
			}
		} else {
			mBtnBenefitsTab.setEnabled(true);
			mBtnLocalTab.setEnabled(true);
			mBtnServerTab.setEnabled(true);
		}
	}
	public BaseMessageView<?> getCurrentMessageView() {
		return mCurrentMessageView;
	}

	public void setCurrentMessageView(BaseMessageView<?> currentMessageView) {
		mCurrentMessageView = currentMessageView;
	}
}
