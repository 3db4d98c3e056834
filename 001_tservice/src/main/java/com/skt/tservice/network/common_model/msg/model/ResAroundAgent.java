/*
 * Response that adds allAgentList to the fields inherited from ResultResponse.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;
import com.skt.tservice.network.common_model.common.model.ResultResponse;

import java.util.List;

public class ResAroundAgent extends ResultResponse{
    /**
     * Gson leaves this null when the response has no allAgentList key.
     */
    @SerializedName("allAgentList")
    public List<ResAroundAgentList> allAgentList;
}
