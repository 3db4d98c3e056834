/*
 * Request body sending a MemberList array of ReqFTypeMemberModify_Mem entries alongside one
 * reqServiceKey.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReqFTypeMemberModify {
	@SerializedName("MemberList")
	public List<ReqFTypeMemberModify_Mem> MemberList;
	@SerializedName("reqServiceKey")
	public String reqServiceKey;
}
