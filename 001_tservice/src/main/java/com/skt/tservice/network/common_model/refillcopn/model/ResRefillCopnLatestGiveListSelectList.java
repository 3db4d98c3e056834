/*
 * One latestGiveList element, pairing resGiftMDN with its gift date, both raw Strings.
 */
package com.skt.tservice.network.common_model.refillcopn.model;

import com.google.gson.annotations.SerializedName;

public class ResRefillCopnLatestGiveListSelectList {
    @SerializedName("resGiftMDN")
    public String resGiftMDN;

    @SerializedName("resGiftDate")
    public String resGiftDate;
}
