/*
 * Holds status codes: int codes that NetworkAPI posts as handler message types for failed
 * requests, and string codes compared with the result and error fields of a response header.
 */
package com.skt.tservice.network.consts;

public class ErrorCode {
	
	public final static int SYSTEM_ERROR = 1000;
	
	public final static int REQUEST_FAILED = 0;
	public final static int REQUEST_FAILED_NETWORK_NOT_AVAILABLE = 1;
	
	public final static String REQUEST_RESULT_OK = "1";
	public final static String REQUEST_RESULT_NOK = "0";
	
	/**
	 * 세션만료
	 */
	public final static String SESSION_EXPIRED = "2009";
	
	/**
	 * SKT 미가입
	 */
	public final static String SKT_NOT_REGISTERED = "3162";
	
	/**
	 * 일시적 사용 불가
	 */
	public final static String TEMPORARY_NOT_AVAILABLE = "9002";
	
	
	
	
}
