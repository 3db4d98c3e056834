package com.skt.tservice.network.common_model.push.model;

import com.google.gson.annotations.SerializedName;

/**
 * Every value arrives as a string, including flags and times. Callers must parse them, and any key
 * absent from the response stays null.
 */
public class ResPushMsgDetail {
    @SerializedName("resIsBenefits") // 혜택 여부
    public String resIsBenefits;

    @SerializedName("resStartTime") // 푸시 메시지 Start
    public String resStartTime;

    @SerializedName("resMsgTitle") // 푸시 메시지 제목
    public String resMsgTitle;

    @SerializedName("resMsgID") // 푸시 메시지 ID
    public String resMsgID;

    @SerializedName("resEndTime") // 푸시 메시지 End
    public String resEndTime;

    @SerializedName("resPriority") // 우선순위
    public String resPriority;

    @SerializedName("resMsgServiceURL")
    public String resMsgServiceURL;

    @SerializedName("resIsPopup") // 팝업 여부
    public String resIsPopup;

    @SerializedName("resSentTime") // 푸시 메시지 전송 시간
    public String resSentTime;

    @SerializedName("resMsgType")
    public String resMsgType;
}
