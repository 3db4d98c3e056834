/*
 * Holds the loaded contacts in one process-wide instance. Async empties it with setreset, and
 * entries arrive through addData. getArrayList tags the first contact of each initial group with a
 * section label for ContactsAdapter. getName does a reverse lookup by number. addContact filters
 * into a caller-supplied list, using the keyword stored by getKeyword.
 */
package com.skt.tservice.infoview.sentgift.data;

import com.skt.tservice.util.KoreanUtil;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsList {

	private ArrayList<ContactsData> contactsData = new ArrayList<ContactsData>();
	String searchKeyword;
	
	String korea = "";
	
	private static ContactsList instance = null;
	
	/**
	 * Created lazily on first call and kept for the process lifetime, so its contents persist
	 * until setreset clears them.
	 */
	public static ContactsList getInstance(){
		if(instance == null){
			instance = new ContactsList();
		}
		return instance;
	}
	
	/**
	 * Only the stored numbers have hyphens stripped, so the argument must already be digits only;
	 * a stored "010-1234-5678" matches "01012345678". The first match wins, and the method returns
	 * an empty string when nothing matches.
	 */
	public String getName(String number){
		String mName = "";
		for(int i = 0; i < contactsData.size(); i++){
			 ContactsData l =  contactsData.get(i);
			 String mPhoneNumber = l.number.replaceAll("-", "");
			 if(number.equals(mPhoneNumber)){
				 mName = l.name;
				 LogUtils.d("name", "name : " + mName);
				 break;
			 }
		}
		return mName;
	}
	
	public void addData(String name,String number,String type){
		ContactsData cd = new ContactsData(name, number, type);
		contactsData.add(cd);
	}
	
	public int getCount(){
		return contactsData.size();
	}
	
	/**
	 * Besides echoing its argument, this stores the keyword that addContact filters by.
	 */
	public String getKeyword(String _searchKeyword){
		searchKeyword = _searchKeyword; 
		return _searchKeyword;
	}
	
	public void setreset(){
		contactsData.clear();
	}
	
	public void addContact(List<ContactsData> contactsList, 
								  String name,String number,String type){
		if(contactsList == null)
			throw new NullPointerException("contactList가 null 입니다.");
		
		boolean isAdd = false;
		// A null or blank keyword keeps every contact.
		if(searchKeyword == null || "".equals(searchKeyword.trim())){
			isAdd = true;
		}else{
			
			// The contact is kept if the keyword appears in the HangulUtils.getHangulInitialSound
			// result for either the name or the number.
			String iniName = HangulUtils.getHangulInitialSound(name, searchKeyword);
			String iniNumber = HangulUtils.getHangulInitialSound(number,searchKeyword);
			
			if(iniName.indexOf(searchKeyword) >= 0){
				isAdd =true;
			}else if( iniNumber.indexOf(searchKeyword) >= 0) { 
				isAdd =true;
			}
					
		}
		if(isAdd){
			contactsList.add(new ContactsData(name,number,type));
		}
	}
	
	public ArrayList<ContactsData> getArrayList(){
		
		String korea = "";
		// An index is set only when the converted initial differs from the previous entry's. For
		// example, initials ㄱ, ㄱ, ㄴ label the first and third entries. The live internal list is
		// returned.
		for( ContactsData data :  contactsData){
			char firstChar = data.name.charAt(0); 
			if(!korea.equals(String.valueOf(KoreanUtil.splitChar(firstChar)))) {
				korea = String.valueOf(KoreanUtil.splitChar(firstChar));
				data.setIndex(korea);
			}
		}
		return contactsData;
	}
	
}
