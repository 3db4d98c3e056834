package com.skt.tservice.common;

public class CommonSetting {
	public static boolean IS_TIME_LOG=false;					// 소요시간 Check 로그 출력 여부
	
	// 테스트 / 상용 여부
	public static boolean IS_TEST = false;						// true 테스트
																// false 상용	
	public static boolean IS_TEST_UPDATE = false;				// true 테스트업데이트
																// false 상용
	public static boolean IS_TEST_SERVER = false;				// true 테스트 서버
																// false 상용서버
}
