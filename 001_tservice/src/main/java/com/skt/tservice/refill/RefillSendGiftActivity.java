/*
 * Screen for sending a refill coupon as a gift. onCreate copies the coupon fields from the
 * launching intent into public static fields, sets up the title bar and registers the completion
 * OK handler. When a returning activity reports RESULT_OK with Gift "Refill", an info view built
 * from the returned extras is added at the top of mRefillLayout. Back presses and finish both open
 * a cancel popup, and only RefillSendGiftActivityFinish actually closes the activity.
 */
package com.skt.tservice.refill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.util.LogUtils;

public class RefillSendGiftActivity extends BaseActivity {
	/**
	 * Static fields are overwritten on every onCreate. Any extra missing from the intent becomes
	 * null here, not "".
	 */
	public static String couponID= "",
						 couponCreate= "", 						 
						 couponStartDate= "", 
						 couponEndDate= "", 
						 couponTargetMDN= "", 
						 couponUseType= "", 
						 couponRefillType= "", 
						 couponAuditDtm= "",
						 couponCustNum= "",
						 couponSvcMgmtNum= "";
	
	private LinearLayout mRefillLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		couponID = intent.getStringExtra(RefillConst.COUPON_ID);
		couponCreate = intent.getStringExtra(RefillConst.CREATE_DATE);		
		couponStartDate = intent.getStringExtra(RefillConst.START_DATE);
		couponEndDate = intent.getStringExtra(RefillConst.END_DATE);
		couponTargetMDN = intent.getStringExtra(RefillConst.TARGET_MDN);
		couponUseType = intent.getStringExtra(RefillConst.USE_TYPE);
		couponRefillType = intent.getStringExtra(RefillConst.REFILL_TYPE);
		couponAuditDtm = intent.getStringExtra(RefillConst.AUDIT_DTM);
		couponCustNum = intent.getStringExtra(RefillConst.CUST_NUM);
		couponSvcMgmtNum = intent.getStringExtra(RefillConst.SVC_MGMT_NUM);
		
		// Must run before the findViewById calls that follow.
		setContentView(R.layout.activity_refill_sendgift);
		
		TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
		titlebar.setSubPageEnable(true, "리필쿠폰 선물하기", false, null, this);
		
		LogUtils.d("ID", "ID : "+ couponID);
		LogUtils.d("CreateDate", "CreateDate : "+ couponCreate);
		LogUtils.d("AuditDtm", "AuditDtm : "+ couponAuditDtm);
		LogUtils.d("CustNum", "CustNum : "+ couponCustNum);
		LogUtils.d("SvcMgmtNum", "SvcMgmtNum : "+ couponSvcMgmtNum);
		
		mRefillLayout = (LinearLayout) findViewById(R.id.refillLayout);
		
		RefillCompleteFinish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other result codes are ignored, so nothing is added.
		if(resultCode == Activity.RESULT_OK) {
			//사용 연락처 복귀시 처리되어야 할 것
			String name, num, Gift;
			name = data.getStringExtra("name");
			num = data.getStringExtra("num");
			Gift = data.getStringExtra("Gift");
			
		    // These locals hide the static fields, so the info view uses the returned extras, not
		    // the launch values.
		    String couponID = data.getStringExtra(RefillConst.COUPON_ID);
		    String couponCreateDate = data.getStringExtra(RefillConst.CREATE_DATE);
			String couponStartDate = data.getStringExtra(RefillConst.START_DATE);
			String couponEndDate = data.getStringExtra(RefillConst.END_DATE);
			String couponAuditDtm = data.getStringExtra(RefillConst.AUDIT_DTM);
			String CouponCustNum = data.getStringExtra(RefillConst.CUST_NUM);
			String CouponSvcMgmtNum = data.getStringExtra(RefillConst.SVC_MGMT_NUM);
			
			// A result without a Gift extra would throw NullPointerException here.
			if(Gift.equals("Refill")){
				RefillCouponSendGiftInfoView mRefillCouponSendGiftInfoView = new RefillCouponSendGiftInfoView(this, name, num, couponID, couponCreateDate
						, couponStartDate, couponEndDate, couponAuditDtm, CouponCustNum, CouponSvcMgmtNum);
				// Index 0 places each new info view above any added before.
				mRefillLayout.addView(mRefillCouponSendGiftInfoView, 0);
			}
		}
    }	
	
	/**
	 * Registers the handler on RefillCompleteView. Its OK button sets REFILL_RESPONSE_CODE as the
	 * result, then closes the activity without the cancel popup.
	 */
	public void RefillCompleteFinish() {
		RefillCompleteView.SetOKButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RefillSendGiftActivity.this.setResult(RefillCouponActivity.REFILL_RESPONSE_CODE);
				RefillSendGiftActivityFinish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Goes through the overridden finish, so Back asks for confirmation instead of closing.
		finish();
	}
	
	@Override
	public void finish() {
		RefillCouponCancelDialog.showPopupDialog(this, RefillCouponCancelDialog.REFILLCOUPON_SENTGIFT);
		RefillCouponCancelDialog.SetOKButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RefillSendGiftActivityFinish();
			}
		});
	}
	
	public void RefillSendGiftActivityFinish() {
		// Calls the base finish directly, skipping the confirmation override above.
		super.finish();
	}
	
}
