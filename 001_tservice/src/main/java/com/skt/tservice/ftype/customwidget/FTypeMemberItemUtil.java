/*
 * Static helpers that format phone numbers and counts, and that pick a display name for a member
 * from a nickname or the device contacts. Contact lookups share a lazily created PhoneCursor and a
 * ContactsList singleton. A ContentObserver on the contacts URI only sets a dirty flag. The next
 * lookup then resets the list and reloads the cursor data, so changes are picked up on demand
 * rather than as they happen.
 */
package com.skt.tservice.ftype.customwidget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.ContactsContract;

import com.skt.tservice.infoview.sentgift.data.ContactsList;
import com.skt.tservice.infoview.sentgift.data.PhoneCursor;

public final class FTypeMemberItemUtil
{
	private static ContactObserver mContactObserver = null;
	private static PhoneCursor gPhoneCursor = null;
	private static ContactsList gContactList=null;
	private static boolean gIsChangeContact = false;
	
	/**
	 * The middle part ends four characters before the end. For "01012345678" this gives
	 * "010-1234-5678", and with hiding it gives "010-**34-**78". The mdn must have at least 7
	 * characters, or 9 when hiding, or substring throws.
	 */
	public static final String GetHyphenPhoneNumber(String mdn, boolean isHidePhoneNumber)
	{
		String firstStr=mdn.substring(0,3);

		String secondStr;
		if(isHidePhoneNumber == false)
			secondStr = mdn.substring(3, mdn.length()-3-4+3);
		else
		{
			secondStr = "**";
			secondStr = secondStr + mdn.substring(5, mdn.length()-3-4+3);
		}
		
		String thirdStr;
		if(isHidePhoneNumber == false)
			thirdStr = mdn.substring(mdn.length()-4);
		else
		{
			thirdStr = "**";
			thirdStr = thirdStr + mdn.substring(mdn.length()-4+2);
		}
		
		String retStr = firstStr+ "-" +secondStr + "-" + thirdStr;
		
		return retStr;
	}
	
	/**
	 * A trimmed nickname that is not empty wins. Otherwise the contact name for mdn is used, and
	 * if that is also missing or empty, a fixed default label is returned.
	 */
	public static final String GetShowMemberNameFromNick(Context context, String mdn, String nickName)
	{
		ContactsList showName = GetContactList();

		GetPhoneCusor(context);
				
		String contactName = showName.getName(mdn) ;
		String retNickName = nickName.trim();
		if(retNickName == null || retNickName.isEmpty() )
		{
			retNickName = contactName;
			if(retNickName == null || retNickName.isEmpty())
			{
				retNickName= "소중한 가족";
			}
		}
		
		return retNickName;
	}
	
	public static boolean HasContactList(Context context, String mdn)
	{
		ContactsList showName = GetContactList();

		GetPhoneCusor(context);
		String retName = showName.getName(mdn);
		
		if(retName == null || retName.isEmpty() )
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Only values of 1000 or more get a comma. For 12345 the prefix is "12,", and the loop then
	 * appends 3, 4 and 5 (for example, 12345/100 - 12345/1000*10 = 3), giving "12,345".
	 */
	public static String GetCommaString(int nNumber)
	{
		String retStr = null;
		if(nNumber >= 1000)
		{
			retStr = String.format("%d,",nNumber /1000);
			
			// append the last three digits one by one
			int co = 1000;
			while(co >= 10)
			{
				int rema = nNumber / (co/10) - nNumber / co *10;
				retStr= retStr + rema;
				co = co/10;
			}
		}
		else
		{
			retStr = Integer.toString(nNumber); 
		}
		
		return retStr;
	}
	/**
	 * The first call builds the cursor and registers the observer once, on the application
	 * context's resolver. Later calls reload only when the observer has flagged a change, and they
	 * reset the list before reloading.
	 */
	private static PhoneCursor GetPhoneCusor(Context context)
	{
		if(gPhoneCursor == null)
		{
			gPhoneCursor = new PhoneCursor(context);	

			if(mContactObserver == null)
			{
				mContactObserver = ContactObserver.getInstance();
				context.getApplicationContext().getContentResolver().registerContentObserver(
				        ContactsContract.Contacts.CONTENT_URI, true, mContactObserver);            
			}
			
			gPhoneCursor.getData();
		}
		else if(gIsChangeContact)
		{
			GetContactList().setreset();
			gPhoneCursor.getData();
			
			gIsChangeContact = false;
		}
		
		return gPhoneCursor;
	}
	/**
	 * The singleton is reset only when it is first cached here.
	 */
	private static ContactsList GetContactList()
	{
		if(gContactList == null)
		{
			gContactList = ContactsList.getInstance();
			ContactsList.getInstance().setreset();
		}
	
		return gContactList;
	}
	
	/**
	 * A single shared instance, so registration happens once. onChange does no work beyond setting
	 * the flag that GetPhoneCusor consumes.
	 */
	private static class ContactObserver extends ContentObserver {
		private static ContactObserver mInstance = null;

		private ContactObserver(Handler handler) {
			super(handler);
		}
		
		private ContactObserver() { super(null);}
		
		@Override
    	public void onChange(boolean selfChange) {

			super.onChange(selfChange);
			
			gIsChangeContact = true;
		}
		
		public static ContactObserver getInstance() {
			if (mInstance == null)
				mInstance = new ContactObserver();
			return mInstance;
		}
	 }
}
