/*
 * Roaming inquiry response; resIsCouponUse is a String flag, null when absent.
 */
package com.skt.tservice.network.common_model.roaming.model;

import com.google.gson.annotations.SerializedName;

public class ResRoamingRegInq {
    @SerializedName("resIsCouponUse")
    public String resIsCouponUse;
}
