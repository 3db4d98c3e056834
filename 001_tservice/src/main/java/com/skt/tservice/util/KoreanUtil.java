/*
 * Reduces Hangul text to initial consonants. spliteString passes each character through splitChar.
 * splitChar uses getCategory to find precomposed syllables and replaces each one with its initial
 * from INITIAL_PHONEMES, worked out from the character's offset from '가'. Every other character,
 * including compatibility jamo, Latin letters, digits and blanks, is returned unchanged.
 */
package com.skt.tservice.util;

public class KoreanUtil {

	// 결합형식 코드의 초성코드
	static final String[] INITIAL_PHONEMES = { "ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ",
		"ㅁ", "ㅂ", "ㅃ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ",
		"ㅌ", "ㅍ", "ㅎ" };
	
	// 결합형식 코드의 중모음 코드
	static final String[] MEDIAL_VOWELS = { "ㅏ", "ㅐ", "ㅑ", "ㅒ", "ㅓ",
		"ㅔ", "ㅕ", "ㅖ", "ㅗ", "ㅘ", "ㅙ", "ㅚ", "ㅛ", "ㅜ", "ㅝ",
		"ㅞ", "ㅟ", "ㅠ", "ㅡ", "ㅢ", "ㅣ" };
	
	// 결합형식 코드의 종성코드
	static final String[] FINAL_CONSONANTS = { " ", "ㄱ", "ㄲ", "ㄳ", "ㄴ",
		"ㄵ", "ㄶ", "ㄷ", "ㄹ", "ㄺ", "ㄻ", "ㄼ", "ㄽ", "ㄾ",
		"ㄿ", "ㅀ", "ㅁ", "ㅂ", "ㅄ", "ㅅ", "ㅆ", "ㅇ",
		"ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ" };
		

	/**
	 * Only KOREAN_SYLLABLE changes what splitChar does; every other category is passed through the
	 * same way.
	 */
	enum Category {
		KOREAN_SYLLABLE, // 음절 (가-힣)
		KOREAN_COMPATIBILITY_JAMO, // ㅏ, ㅛ, ㅜ, ㅠ, ㅃ, ㅉ, ㄸ, ㄲ, ...
		KOREAN_INITIAL_PHONEME, // 초성
		KOREAN_MEDIAL_VOWELS, // 중성
		KOREAN_FINAL_CONSONANT, // 종성
		ENGLISH_UPPER_CASE, // 영어대문자
		ENGLISH_LOWER_CASE, // 영어소문자
		NUMERRAL, // 숫자
		BLANK, // 공백
		C_OTHER // 그 외 문자
	};

	/**
	 * Ranges are tested in order and the first match wins; anything outside them all, such as
	 * punctuation, falls to C_OTHER.
	 */
	private static Category getCategory(char c) {
		return ('가' <= c && c <= '힣')	? Category.KOREAN_SYLLABLE
			: ('ㄱ' <= c && c <= 'ㆎ')	? Category.KOREAN_COMPATIBILITY_JAMO
			: ('ᄀ' <= c && c <= 'ᅙ')	? Category.KOREAN_INITIAL_PHONEME
			: ('ᅡ' <= c && c <= 'ᆢ')	? Category.KOREAN_MEDIAL_VOWELS
			: ('ᆨ' <= c && c <= 'ᇹ')	? Category.KOREAN_FINAL_CONSONANT
			: ('A' <= c && c <= 'Z')	? Category.ENGLISH_UPPER_CASE
			: ('a' <= c && c <= 'z')	? Category.ENGLISH_LOWER_CASE
			: ('0' <= c && c <= '9')	? Category.NUMERRAL
			: (' ' == c) 				? Category.BLANK
			: Category.C_OTHER;
	}
	
	public static char splitChar(char c)
	{
		if (c == '\0')
			c = '\0';
		else
		{
			Category catValue = KoreanUtil.getCategory(c);

			if(catValue == Category.KOREAN_SYLLABLE)
			{
				// 음절을 초성 인덱스로 분해
				c -= '가';
				// Syllables are laid out from '가' as (initial*21 + medial)*28 + final, matching
				// the 19, 21 and 28 table entries. For example, '한' is offset 10588: final 4 (ㄴ),
				// medial 0 (ㅏ), initial 18 (ㅎ).
				int jongseong = c % 28;
				int jungseong = ((c - jongseong) / 28) % 21;
				int choseong = ((((c - jongseong) / 28) - jungseong) / 21);
				
				// Only the initial is kept, so '한' becomes 'ㅎ'.
				c = INITIAL_PHONEMES[choseong].toCharArray()[0];
			}
			else if(catValue == Category.KOREAN_COMPATIBILITY_JAMO)
			{
				c = c;
			}
			else if(c == '\0')
			{
				c = '\0';
			}
		}
		
		return c;
	}

	static String spliteString(String s) {
		// Null and empty input both yield an empty string, never null.
		if (s == null || s.length() == 0) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		// Output has exactly one char per input char; for example, "한글a" becomes "ㅎㄱa".
		for (int i = 0, len = s.length(); i < len; i++) {
			sb.append(splitChar(s.charAt(i)));
		}
		return sb.toString();
	}

	
}
