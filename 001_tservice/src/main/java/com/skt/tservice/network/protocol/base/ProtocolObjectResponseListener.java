package com.skt.tservice.network.protocol.base;

/**
 * Callbacks that carry the parsed response object of type T instead of the whole Channel.
 */
public interface ProtocolObjectResponseListener<T> {

	/**
	 * Object 결과 메시지 호출
	 *  
	 * @param msgID
	 * @param Object
	 * @return
	 */
	public int OnResultSuccess( final int msgID, T Object);
	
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
