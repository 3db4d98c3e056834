/*
 * Gson response body of six membership strings; none has a default, so missing keys stay null.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResFindMemberShipInfo {

	/**
	 * resGrade, resRemainAmount and resCardNum use the same keys as the fields of ResBarInfo.
	 */
	@SerializedName("resGrade")
	public String resGrade;
	
	@SerializedName("resRemainAmount")
	public String resRemainAmount;
	
	@SerializedName("resCardKind") 
	public String resCardKind; //카드 종류 (ID카드-멤버십 가입, 참조)
	
	@SerializedName("resCardNum")
	public String resCardNum;
	
	/**
	 * Kept as a String rather than a boolean, so callers must compare the text.
	 */
	@SerializedName("resEcoYN") 
	public String resEcoYN; //전자영수증 발급여부 (Y/N, 가입, 참조)
	
	@SerializedName("resNumAgree")
	public String resNumAgree;
}
