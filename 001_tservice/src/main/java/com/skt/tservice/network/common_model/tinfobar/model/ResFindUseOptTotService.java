/*
 * Gson response body that reports four services in one reply, each as a Value and Result string
 * pair: lettering, call forwarding, coloring and VAS. Every field is a nullable String, so counts
 * and results must be parsed by the caller, and a missing key leaves null.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResFindUseOptTotService {

	@SerializedName("resLetteringValue")  
	public String resLetteringValue;      

	@SerializedName("resLetteringResult")  
	public String resLetteringResult;     

	/**
	 * Gson matches keys exactly, so the JSON must use this spelling.
	 */
	@SerializedName("resCallFowardValue") 
	public String resCallFowardValue;     

	@SerializedName("resCallFowardResult")
	public String resCallFowardResult;    

	@SerializedName("resColoringValue")  
	public String resColoringValue;     

	@SerializedName("resColoringResult") 
	public String resColoringResult;    

	/**
	 * A count held as a String; parse it before doing arithmetic.
	 */
	@SerializedName("resVASCount")       
	public String resVASCount;          

	@SerializedName("resVASResult")   
	public String resVASResult;        
}
