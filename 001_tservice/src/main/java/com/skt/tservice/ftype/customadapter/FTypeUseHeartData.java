/*
 * Holds one heart-use row (member name, date, amount and number) in public fields set by the
 * constructor.
 */
package com.skt.tservice.ftype.customadapter;

public class FTypeUseHeartData {

    public String mName;
    public String mDate;
    public String mUseAmount;
    public String mNumber;

    public FTypeUseHeartData(String name, String date, String useAmount, String number) {
        super();
        mName = name;
        mDate = date;
        mUseAmount = useAmount;
        mNumber = number;
    }


}
