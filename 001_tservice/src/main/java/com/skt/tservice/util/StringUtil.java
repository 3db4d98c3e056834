/*
 * Wraps KoreanUtil's initial-consonant extraction and maps the five tense initials ㄲ, ㄸ, ㅃ, ㅆ and
 * ㅉ to plain ones.
 */
package com.skt.tservice.util;

public class StringUtil {

	public static String spliteString(String input_str)
	{
		return KoreanUtil.spliteString(input_str);
	}
	
	/**
	 * Whole strings are compared, so only single-jamo inputs change; a null argument throws
	 * NullPointerException.
	 */
	public static String convertFortisToChosung(String chosung)
	{
		//경음을 평음으로 처리
		if (chosung.equals("ㄲ")) {
			chosung = "ㄱ";
		} else if (chosung.equals("ㅉ")) {
			chosung = "ㅈ";
		} else if (chosung.equals("ㄸ")) {
			chosung = "ㄷ";
		} else if (chosung.equals("ㅆ")) {
			chosung = "ㅅ";
		} else if (chosung.equals("ㅃ")) {
			chosung = "ㅂ";
		}
		
		return chosung;
	}

}
