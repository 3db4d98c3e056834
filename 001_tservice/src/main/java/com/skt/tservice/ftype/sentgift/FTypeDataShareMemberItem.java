/*
 * Plain public-field holder for one data-share member entry.
 */
package com.skt.tservice.ftype.sentgift;

public class FTypeDataShareMemberItem {
	
	public String		mdn;
	public String		name;
	public String		sharedData;
	public String		sharedDate;
	public boolean	isContact;
	
}
