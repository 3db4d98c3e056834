/*
 * Terms response whose full terms text arrives as one String.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

public class ResTerms {

    /**
     * 약관 내용
     */
    @SerializedName("resTermsText")
    public String resTermsText;

}
