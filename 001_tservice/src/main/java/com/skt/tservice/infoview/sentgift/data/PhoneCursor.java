/*
 * Reads phone rows from the Android contacts provider whose number begins with 010, 011, 016, 017,
 * 018 or 019, sorted by display name in locale order. getData pushes each row's name, number and
 * type into the shared ContactsList singleton and returns that singleton's count. getContactsList
 * gathers the rows into a new list through ContactsList.addContact, then tags the first entry of
 * each run of names that share a splitChar heading. A constructor call has to come before
 * getInstance, because getInstance reuses the context that the last constructor saved.
 */
package com.skt.tservice.infoview.sentgift.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.skt.tservice.util.KoreanUtil;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;

public class PhoneCursor {

    private ContentResolver mResolver;
    private static PhoneCursor instance = null;

    private String prefix010 = "'010%'";
    private String prefix011 = "'011%'";
    private String prefix016 = "'016%'";
    private String prefix017 = "'017%'";
    private String prefix018 = "'018%'";
    private String prefix019 = "'019%'";
    
    /**
     * Holds the heading of the last tagged entry; as a field it carries over between
     * getContactsList calls on the same object, so a later call does not tag its first entry if
     * that entry's heading equals the previous call's last one.
     */
    private String korea = "";
    /**
     * Selection on the raw data1 column, which holds the number for phone rows; LIKE '010%'
     * matches only numbers stored starting with those digits, so a number written with a leading +
     * or country code is left out.
     */
    private String phoneName = "data1 LIKE " + prefix011 + " or data1 LIKE " + prefix010 + 
                                    " or data1 LIKE " + prefix016 +
                                    " or data1 LIKE " + prefix017 + 
                                    " or data1 LIKE " + prefix018 + 
                                    " or data1 LIKE " + prefix019;
    private String nameSort = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
    /**
     * Static so getInstance can build a new object from it; each constructor call overwrites it.
     */
    private static Context mContext;
    public PhoneCursor(Context context) {
        mContext = context;
        mResolver = context.getContentResolver();
    }
    
    /**
     * Returns a new object on every call rather than a cached one; with no earlier constructor
     * call mContext is null and getContentResolver throws NullPointerException.
     */
    public static PhoneCursor getInstance() {
        instance = new PhoneCursor(mContext);
        return instance;
    }
    
    public int getData() {

        ContactsList mContactsList = ContactsList.getInstance();
        Uri uContactsUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Cursor cursor = mResolver.query(uContactsUri, 
                                        null, 
                                        phoneName, 
                                        null, 
                                        nameSort);
        
        // getColumnIndex gives -1 for a missing column, while getColumnIndexOrThrow throws
        // IllegalArgumentException, so a missing TYPE column ends the method with an exception.
        while (cursor.moveToNext()) { 
               // 이름컬럼명 
               int name_idx = 
                cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME); 
               
               int number_idx = 
                cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER); 
               
               //타입 컬럼명 
               int type_idx = 
                cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE); 
               

               String name = cursor.getString(name_idx);
               String number = cursor.getString(number_idx);
        
               String type = cursor.getString(type_idx); 
               mContactsList.addData(name, number, type);
            
            
        }
        cursor.close();
        // The result is the singleton's own count, not a tally of the rows read in this loop.
        return ContactsList.getInstance().getCount();
    }
    public ArrayList<ContactsData> getContactsList() {
        
        ArrayList<ContactsData> contactsList = new ArrayList<ContactsData>();
        String[] projection   =  new String[] { ContactsContract.CommonDataKinds.Phone._ID,
                                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
                                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                                ContactsContract.CommonDataKinds.Phone.TYPE
                                            }; 
        Cursor cursor = mResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                                        null, 
                                        phoneName, 
                                        null, 
                                        nameSort);
        
        while (cursor.moveToNext()) { 
               // 이름컬럼명 
               int name_idx = 
                cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME); 
               
               int number_idx = 
                cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER); 
               
               //타입 컬럼명 
               int type_idx = 
                cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE); 
               

               String name = cursor.getString(name_idx);
               String number = cursor.getString(number_idx);
        
               String type = cursor.getString(type_idx);
               
               ContactsList.getInstance().addContact(contactsList, name, number, type);
               
        }
        cursor.close();

        // Entries arrive sorted by name, so each change of heading marks the start of a section:
        // for names A1, A2, B1 with headings x, x, y, only A1 and B1 get setIndex. An empty name
        // makes charAt(0) throw.
        for(ContactsData data : contactsList) {
            char temp = data.name.toUpperCase().charAt(0);
            if(!(korea.equals(String.valueOf(KoreanUtil.splitChar(temp))))) {
                korea = String.valueOf(KoreanUtil.splitChar(temp));
                LogUtils.e("phonecursor index: ", korea);
                data.setIndex(korea);
            }
        }
        
        return contactsList;
    }
}
