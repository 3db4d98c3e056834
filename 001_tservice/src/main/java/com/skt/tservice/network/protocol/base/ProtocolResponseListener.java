package com.skt.tservice.network.protocol.base;

import com.skt.tservice.network.common_model.common.model.Channel;

/**
 * Callbacks that receive the whole Channel on success. Failure callbacks get only the error code
 * and message.
 */
public interface ProtocolResponseListener {

	/**
	 * 결과 메시지 호출
	 *  
	 * @param msgID
	 * @param Channel
	 * @return
	 */
	public int OnResultSuccess( final int msgID, Channel channel);
	
	/**
	 * 프로토콜 실패
	 * 
	 * @param msgID
	 * @param errorCode
	 * @return
	 */
	public int OnResultFailed(int msgID, String errorCode, final String errorMsg);
	
	/**
	 * 프로토콜 요청 실패
	 * 
	 * @return
	 */
	public int OnRequestFailed();
	
}
