/*
 * Holds one sent-gift history row: recipient name, date, sent amount and number, which
 * LatestGiftListAdapter formats for display.
 */
package com.skt.tservice.infoview.sentgift.data;

public class LatestGiftData {

	 public String  mName;  
	 public String  mDate;  
	 public String  mSentAmount;  
	 public String  mNumber;  

	 
	 public LatestGiftData(String _mName,String _mDate,String _mSentAmount,String _mNumber) {
		 
		 mName = _mName;
		 mDate = _mDate;
		 mSentAmount = _mSentAmount;
	     mNumber= _mNumber;
	}
}
