package com.skt.tservice.infoview.sentgift.data;

/**
 * One phone number of a contact. type is the Phone.TYPE code as text, and index is the section
 * label shown above the first row of a group ("" for the other rows).
 */
public class ContactsData {

	public String name;
	public String number;
	public String type;
	public String index = "";

	public ContactsData(String _name, String _number, String _type) {
		name = _name;
		number = _number;
		type = _type;
	}
	
	public void setIndex(String _index) {
		index = _index;
	}
}
