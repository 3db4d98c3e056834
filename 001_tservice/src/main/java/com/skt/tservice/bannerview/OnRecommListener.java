package com.skt.tservice.bannerview;

import com.skt.tservice.network.protocol.ProtocolAppDB;

import java.util.ArrayList;

public interface OnRecommListener {
	
	/**
	* 추천앱을 갱신하기 위한 interface
 	*
	* @param recommList
	*/
	public void OnUpdatedRescommList(ArrayList<ProtocolAppDB.RecommApp> recommList);
}
