package com.skt.tservice.infoview.sentgift.data;

import com.skt.tservice.util.KoreanUtil;

/**
 * Initial sound (초성) search.
 */
public class HangulUtils {

	/**
	 * Returns value with the syllables that line up with initial sounds of searchKeyword turned
	 * into those initial sounds, so that indexOf(searchKeyword) finds it. For example "홍길동" with
	 * "ㄱ동" gives "홍ㄱ동". When no part of value matches, value is returned unchanged.
	 */
	public static String getHangulInitialSound(String value, String searchKeyword) {
		int len = searchKeyword.length();
		for (int start = 0; start + len <= value.length(); start++) {
			char[] chars = value.toCharArray();
			for (int i = 0; i < len; i++) {
				// splitChar returns a syllable's initial sound and any other character unchanged.
				if (KoreanUtil.splitChar(chars[start + i]) == searchKeyword.charAt(i)) {
					chars[start + i] = searchKeyword.charAt(i);
				}
			}
			String result = new String(chars);
			if (result.startsWith(searchKeyword, start)) {
				return result;
			}
		}
		return value;
	}
}
