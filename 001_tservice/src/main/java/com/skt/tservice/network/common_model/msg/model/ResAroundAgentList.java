/*
 * One agent entry with name, resPOIType, coordinates, address and phone number, each a string read
 * from its SerializedName key.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

public class ResAroundAgentList {
    @SerializedName("resAgentName")
    public String resAgentName;
    @SerializedName("resPOIType")
    public String resPOIType;
    /**
     * Coordinates arrive as strings and must be parsed before they can be used as numbers.
     */
    @SerializedName("resAgentLatitude")
    public String resAgentLatitude;
    @SerializedName("resAgentLongitude")
    public String resAgentLongitude;
    @SerializedName("resAgentAddress")
    public String resAgentAddress;
    @SerializedName("resAgentTelNumber")
    public String resAgentTelNumber;
}
