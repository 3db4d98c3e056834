/*
 * Loads the phone's contacts off the UI thread and then opens ContactsActivity, carrying gift and
 * coupon details along as extras. onPreExecute shows a GetContactsDialog. doInBackground empties
 * the shared ContactsList singleton and calls PhoneCursor.getData. onPostExecute dismisses the
 * dialog and starts the activity for a result with request code 0.
 */
package com.skt.tservice.infoview.sentgift.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.skt.tservice.infoview.activity.ContactsActivity;
import com.skt.tservice.infoview.dialog.GetContactsDialog;
import com.skt.tservice.refill.RefillConst;

public class Async extends AsyncTask<Void , Void , Boolean> {

	private PhoneCursor mPhonecursor;
	private GetContactsDialog mCustomDialog;
	private Context mContext;
	/**
	 * Starts true and becomes false only through onCancelled; doInBackground returns it as the
	 * task result.
	 */
	private boolean isCancel = true;
	
	private String mCouponID;
	private String mCouponCreateDate;
	private String mCouponStartDate;
	private String mCouponEndDate;
	private String mAuditDtm;
	private String mCustNum;
	private String mSvcMgmtNum;
	
	private String mGift;
	
	/**
	 * Calls the onCancelled hook directly rather than AsyncTask.cancel, so its only effect here is
	 * setting the flag to false.
	 */
	public void isCancel(){
		onCancelled();
	}
	
	@Override
	protected void onCancelled() {
		 isCancel = false;
		super.onCancelled();
	}

	//Coupon
	public Async(Context context, String gift, String couponID, String couponCreateDate, String couponStartDate, String couponEndDate,
					String auditDtm, String custNum, String svcMgmtNum) {
		
		// The context must be an Activity, because onPostExecute casts it to call
		// startActivityForResult.
		mContext = context;
		mCustomDialog = new GetContactsDialog(context);
		mPhonecursor = new PhoneCursor(context);
		
		mGift = gift;
		
		mCouponID = couponID;
		mCouponCreateDate = couponCreateDate;
		mCouponStartDate = couponStartDate;
		mCouponEndDate = couponEndDate;
		mAuditDtm = auditDtm;
		mCustNum = custNum;
		mSvcMgmtNum = svcMgmtNum;
	}
	
	/**
	 * This gift-only form leaves every coupon field null, so the coupon extras added in
	 * onPostExecute carry null values.
	 */
	public Async(Context context, String gift) {
		
		mContext = context;
		mCustomDialog = new GetContactsDialog(context);
		mPhonecursor = new PhoneCursor(context);
		
		mGift = gift;
	}

	public Async(GetContactsDialog customDialog) {
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs on the UI thread after the background load, closing the dialog that onPreExecute
		// opened before the next screen starts.
		mCustomDialog.dismiss();
		Intent i=new Intent(mContext,ContactsActivity.class);
		i.putExtra("Gift", mGift);
		
		i.putExtra(RefillConst.COUPON_ID, mCouponID);
		i.putExtra(RefillConst.CREATE_DATE,mCouponCreateDate);
		i.putExtra(RefillConst.START_DATE,mCouponStartDate);
		i.putExtra(RefillConst.END_DATE,mCouponEndDate);
		i.putExtra(RefillConst.AUDIT_DTM,mAuditDtm);
		i.putExtra(RefillConst.CUST_NUM,mCustNum);
		i.putExtra(RefillConst.SVC_MGMT_NUM,mSvcMgmtNum);
		
		 ((Activity)mContext).startActivityForResult(i,0);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		mCustomDialog.show();
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	
		super.onProgressUpdate(values);
	}



	@Override
	protected Boolean doInBackground(Void... params) {
		// Empties the process-wide contact list before the phone cursor runs, so the list starts
		// empty at each load.
		ContactsList.getInstance().setreset();
		mPhonecursor.getData();
		return isCancel;
	}

}
