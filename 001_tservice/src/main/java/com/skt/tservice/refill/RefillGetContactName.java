/*
 * Finds the contact name for a phone number. It resets the shared ContactsList, reloads it through
 * PhoneCursor, then queries it, so every call repeats the full reload.
 */
package com.skt.tservice.refill;

import android.content.Context;

import com.skt.tservice.infoview.sentgift.data.ContactsList;
import com.skt.tservice.infoview.sentgift.data.PhoneCursor;

public class RefillGetContactName {
	private static String userName;
	public static String getName(Context mContext, String phoneNum){
		ContactsList.getInstance().setreset();
		
		PhoneCursor mPhoneCursor = new PhoneCursor(mContext);
		mPhoneCursor.getData();
		
		userName = ContactsList.getInstance().getName(phoneNum);
		
		return userName;				
	}
}
