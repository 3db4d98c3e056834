/*
 * Two-string request body whose JSON keys match the field names.
 */
package com.skt.tservice.network.common_model.member.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * NON_DEFAULT affects only Jackson serialization, which then drops fields left null; Gson does not
 * read this annotation.
 */
@JsonSerialize(include= JsonSerialize.Inclusion.NON_DEFAULT)
public class ReqCorporateCertifyName {
    @SerializedName("reqUserName")
    public String reqUserName;
    @SerializedName("reqBirthday")
    public String reqBirthday;
}
