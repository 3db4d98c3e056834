/*
 * Holds the permit codes that TserviceUtilityService matches against a caller's decoded permit
 * list ("1" enable, "2" disable), plus intent action strings.
 */
package com.skt.tservice.utility.consts;

public class Const {

    
    // AuthAppList
    public static final String APITYPE_APP_ENABLE = "1";
    public static final String APITYPE_APP_DISABLE = "2";
    
    // Intent
    public static final String INTENT_APP_ENABLE = "com.skt.tservice.utility.intent.APP_ENABLE";
    public static final String INTENT_APP_DISABLE = "com.skt.tservice.utility.intent.APP_DISABLE";
    public static final String INTENT_LIST_UPDATE = "com.skt.tservice.utility.intent.LIST_UPDATE";
}
