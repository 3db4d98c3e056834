/*
 * Holds static test switches and values; dataSend, dataGet and mms are not final, so any code may
 * change them.
 */
package com.skt.tservice.ftype;

public class UITestFlag {

    public static final boolean SWITCH_DATA_TEST = false;

    public static final int TEST_ISJOINED = -1;

    public static int dataSend = -1;

    public static int dataGet = -1;
    public static boolean mms = true;

    public static final int TEST_CONTINGENCY = -1;

}
