/*
 * Response model holding two strings, read from the JSON keys named in each SerializedName.
 */
package com.skt.tservice.network.common_model.member.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Under Jackson, NON_DEFAULT leaves null fields out of the output.
 */
@JsonSerialize(include= JsonSerialize.Inclusion.NON_DEFAULT)
public class ResJoinTService {
    @SerializedName("resJoinName")
    public String resJoinName;
    @SerializedName("resUserType")
    public String resUserType;
}
