/*
 * Terms request; the service key sits beside the terms type, both Gson-named Strings.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

public class ReqTerms {

    /*
     * 약관 종류
     */
    @SerializedName("reqTermsType")
    public String reqTermsType;

    @SerializedName("reqServiceKey")
    public String reqServiceKey;

}
