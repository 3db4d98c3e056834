package com.skt.tservice.network.module;

import android.os.Message;

import com.skt.tservice.network.common_model.common.model.Channel;

/**
 * NetworkAPI ignores the int returned by every callback.
 */
public interface NetworkResponseListener {
	
	/** 데이터 수신 성공 리스너 **/
	public int  OnResultSuccess(Message msg, Channel channel);
    
    /** 데이터 수신 실패 리스너 **/
	public int  OnResultFailed(Message msg, Channel channel);
    
    /** 데이터 요청 실패 리스너 **/
	public int  OnRequestFailed();
}
