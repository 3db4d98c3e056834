/*
 * Response model that maps fourteen JSON keys to string fields. Flags, age, date and version all
 * arrive as text, so callers must parse or compare them as strings. Gson leaves a field null when
 * its key is missing from the response.
 */
package com.skt.tservice.network.common_model.member.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * NON_DEFAULT affects only Jackson serialization, where null fields are skipped.
 */
@JsonSerialize(include= JsonSerialize.Inclusion.NON_DEFAULT)
public class ResMemberInfo {
    @SerializedName("resJoinName")
    public String resJoinName;
    @SerializedName("resIsFTypeJoin")
    public String resIsFTypeJoin;
    @SerializedName("resIsTstoreJoin")
    public String resIsTstoreJoin;
    @SerializedName("resUserType")
    public String resUserType;
    @SerializedName("resUserAge")
    public String resUserAge;
    @SerializedName("resIsTServiceJoin")
    public String resIsTServiceJoin;
    @SerializedName("resTServiceAppVer")
    public String resTServiceAppVer;
    @SerializedName("resIsReset")
    public String resIsReset;
    @SerializedName("resIsVerifyUser")
    public String resIsVerifyUser;
    @SerializedName("resIsVerifyTMSUser")
    public String resIsVerifyTMSUser;
    /**
     * These two keys match the ones in ResCertifyName, so both models read these values the same
     * way.
     */
    @SerializedName("resIsSameTMSName")
    public String resIsSameTMSName;
    @SerializedName("resHasTMSCard")
    public String resHasTMSCard;
    @SerializedName("resNotiDate")
    public String resNotiDate;
    @SerializedName("resIsForceUpdate")
    public String resIsForceUpdate;
}
