/*
 * Hosts the refill screen with two tabs, one for using a coupon and one for the coupon usage list,
 * switched by the two buttons or chosen at start by the "Target" extra. One network request loads
 * the coupon data and hands the same protocol object to both child views, and every failure path
 * tells both views to show their failure state. The list is requested again when a child activity
 * returns with the expected request and result codes.
 */
package com.skt.tservice.refill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolRefillCouponAndUseSelect;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.ImageUtil;

public class RefillCouponActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Only this request code paired with REFILL_RESPONSE_CODE makes onActivityResult reload the
	 * coupon list; any other pair goes straight to the superclass.
	 */
	public static final int REFILL_REQUEST_CODE = 100;
	public static final int REFILL_RESPONSE_CODE = 200;

	private TServiceTitleBar mTitlebar;
	private	Button useRefillCouponBtn;

	private	Button refillCouponUseListBtn;

	private	UseRefillCouponView useRefillCouponView;

	private RefillCouponUseListView refillCouponListView;

	private ProtocolRefillCouponAndUseSelect mProtocol;

	@Override
	protected	void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refill_coupon);

		init();
	}
	
	private	void init() {
		mTitlebar	=	(TServiceTitleBar)findViewById(R.id.titlebar);
		mTitlebar.setSubPageEnable(true,"리필 하기",false,null,this);
		// The sub button can be absent, so the listener is attached only when it exists.
		if (mTitlebar.getSubButton() != null) {
			mTitlebar.getSubButton().setOnClickListener(this);
		}
		
		useRefillCouponBtn = (Button) findViewById(R.id.useRefillBtn);
		refillCouponUseListBtn = (Button) findViewById(R.id.refillUseListBtn);
		useRefillCouponView = (UseRefillCouponView) findViewById(R.id.useRefillCoupon);
		refillCouponListView = (RefillCouponUseListView) findViewById(R.id.refillCouponUseList);

		ImageUtil.fixBackgroundRepeat(useRefillCouponBtn);
		ImageUtil.fixBackgroundRepeat(refillCouponUseListBtn);
		
		useRefillCouponBtn.setOnClickListener(this);
		refillCouponUseListBtn.setOnClickListener(this);
		useRefillCouponBtn.setSelected(true);
		
		requestCouponList();
		
		String target	=	getIntent().getStringExtra("Target");
		// A null extra or "useRefill" in any letter case opens the use tab; any other value, such
		// as "list", opens the usage list tab.
		if( target != null && !target.equalsIgnoreCase("useRefill")) {
			useRefillCouponView.setVisibility(View.GONE);
			refillCouponListView.setVisibility(View.VISIBLE);
			useRefillCouponBtn.setSelected(false);
			refillCouponUseListBtn.setSelected(true);
		} else {
			useRefillCouponView.setVisibility(View.VISIBLE);
			refillCouponListView.setVisibility(View.GONE);
			useRefillCouponBtn.setSelected(true);
			refillCouponUseListBtn.setSelected(false);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.useRefillBtn :
			useRefillCouponView.setVisibility(View.VISIBLE);
			refillCouponListView.setVisibility(View.GONE);
			useRefillCouponBtn.setSelected(true);
			refillCouponUseListBtn.setSelected(false);
			break;
		case R.id.refillUseListBtn :
			useRefillCouponView.setVisibility(View.GONE);
			refillCouponListView.setVisibility(View.VISIBLE);
			useRefillCouponBtn.setSelected(false);
			refillCouponUseListBtn.setSelected(true);
			break;
		default :
			break;
		}
	}
	
	@Override
	protected	void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads so both child views show the coupon state after the child activity finishes.
		if( requestCode == REFILL_REQUEST_CODE && resultCode == REFILL_RESPONSE_CODE ) {
			requestCouponList();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public	void requestCouponList() {
		// A new protocol object is made for each request and stored in the field that the success
		// callback reads.
		mProtocol = new ProtocolRefillCouponAndUseSelect();
		mProtocol.request(this,new ProtocolResponseListener() {

			@Override
			public int OnResultSuccess(int protocolId, Channel channel) {
				useRefillCouponView.OnResultSuccess(mProtocol);
				refillCouponListView.OnResultSuccess(mProtocol);
				return 0;
			}

			@Override
			public int OnResultFailed(int protocolId,String resultCode, String message) {
				// A failed result and a failed request are handled the same way, and neither the
				// code nor the message is passed on.
				useRefillCouponView.onResultFailed();
				refillCouponListView.onResultFailed();
				return 0;
			}

			@Override
			public int OnRequestFailed() {
				useRefillCouponView.onResultFailed();
				refillCouponListView.onResultFailed();
				return 0;
			}
		});
	}
}
