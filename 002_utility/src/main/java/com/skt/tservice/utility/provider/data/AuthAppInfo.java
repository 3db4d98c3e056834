/*
 * Holds one auth app list row's package name and permit list exactly as read from the provider,
 * still encoded; callers decode them.
 */
package com.skt.tservice.utility.provider.data;

public class AuthAppInfo {

    private int id;
    private String mPackageName = null;
    private String mPermitApiList = null;

    public AuthAppInfo(String packageName, String permitApiList) {
        this.mPackageName 	= packageName;
        this.mPermitApiList = permitApiList;        
    }
    
    public String getPermitApiList() { return mPermitApiList; }
    
    public String getPackageName() { return mPackageName; }
    
    
}
