package com.skt.tservice.common;

/**
 * 상수 정의
 * <pre>
 * 각종 상수들을 정의함
 * </pre>
 */
public class Const { 

	/**
	 * Code compares and stores the string values, not the constant names. Renaming a constant
	 * keeps behaviour, but changing a value does not.
	 */
	public static final String PREV_ACTIVITY_JOIN = "PrevActivityJoin";
	public static final String IS_ACTIVITY_FINISHED = "isActivityFinished";

	// 리인스톨
	public static final String RINSTALL_AGENT = "com.skt.RInstallAgent";
	/**
	 * This is RINSTALL_AGENT followed by ".RInstallAgent", a class name qualified by that package.
	 */
	public static final String RINSTALL_AGENT2 = "com.skt.RInstallAgent.RInstallAgent";
	
	// 프로덕션번호
	/** 일반 Tservice PID */
	public static final String TSERVICE_PID			= "0000332101";
	/** 임베디드 단말 (LG F320S) PID*/
	public static final String TSERVICE_EMBEDDED_LG_F320S_PID	= "0000389558";
	/** 유틸리티 PID ( 팬택 ) */
	public static final String TSERVICE_UTILITY_PT_PID     	= "0000399898";
	/** 유틸리티 PID ( 삼성전자 ) */
	public static final String TSERVICE_UTILITY_SEC_PID		= "0000399899";
	/** 유틸리티 PID ( LG전자 ) */
	public static final String TSERVICE_UTILITY_LGE_PID		= "0000399900";
	
}
