/*
 * Response model read through Gson and also annotated for Jackson 1.x, gathering scalar strings
 * plus four lists of the row types defined alongside it. Every @SerializedName value equals its
 * field name, so Gson and Jackson, which does not read that Gson annotation, agree on the JSON
 * keys. No field has an initialiser, so any key absent from the JSON leaves its field null, lists
 * included.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * NON_DEFAULT makes Jackson leave out properties equal to a fresh instance's values, which here
 * means every null field.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_DEFAULT)
public class ResBarInfo {

	@SerializedName("resGrade")
	public String resGrade;

	@SerializedName("resValue")
	public String resValue;
	
	@SerializedName("resAvailableAmount")
	public String resAvailableAmount;

	@SerializedName("resLetteringMsg")
	public String resLetteringMsg;

	@SerializedName("resCardNum")
	public String resCardNum;

	@SerializedName("resCouponDesc")
	public String resCouponDesc;

	@SerializedName("resCouponUrl")
	public String resCouponUrl;

	@SerializedName("resRemainCallTime")
	public String resRemainCallTime;

	@SerializedName("resRemainDataAmout")
	public String resRemainDataAmout;

	@SerializedName("resRemainSMSCount")
	public String resRemainSMSCount;	

	@SerializedName("resRemainAmount")
	public String resRemainAmount;

	@SerializedName("resCount")
	public String resCount;
	
	/**
	 * The dataList, fareList and smsList rows are the same classes ResPriceDataList uses.
	 */
	@SerializedName("dataList")
	public List<ResBarInfoDataList> dataList;
	
	@SerializedName("fareList")
	public List<ResBarInfoFareList> fareList;
	
	@SerializedName("smsList")
	public List<ResBarInfoSmsList> smsList;
	
	@SerializedName("list")
	public List<ResBarInfoList> list;

}
