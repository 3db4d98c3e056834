/*
 * Holds the string codes for why an app cannot be used, the labels for the list filters, and
 * VIEW_TYPE, which maps filter numbers to view kinds.
 */
package com.skt.tservice.applist;

public class AppListConst {
	
	public static final String UNABEL_REASON_PRICE = "P";
	public static final String UNABLE_REASON_ABLE = "A";
	public static final String UNABLE_REASON_DEVICE = "D";
	public static final String UNABEL_NO_SERVICE = "N";
	
	
	public static final String ALL_APP = "전체보기";
	public static final String NOT_INSTALLED_APP = "설치되지 않은 App 보기";
	public static final String NEED_UPDATE_APP = "업데이트가 필요한 App 보기";
	public static final String INSTALLED_APP = "설치된 App 보기";
	public static final String RECOMMEND_APP = "추천 App 순으로 보기";
	public static final String BOOKMARK_APP  = "즐겨찾기한 App 보기";
	
	public enum VIEW_TYPE {
		ALL,
		NOT_INSTALLED,
		NEED_UPDATE,
		INSTALLED,
		ABLE,
		BOOKMARK,
		RECOMMEND;
		int type;
		/**
		 * Numbers 0 to 6 map to the constants in declaration order; any other value, negative ones
		 * included, falls to the default that shares case 0 and returns ALL.
		 */
		public static VIEW_TYPE getType(int type) {
			VIEW_TYPE retType;
			switch(type) {
			default:
			case 0:
				retType =  VIEW_TYPE.ALL;
				break;
			case 1:
				retType =  VIEW_TYPE.NOT_INSTALLED;
				break;
			case 2:
				retType =  VIEW_TYPE.NEED_UPDATE;	
				break;
			case 3:
				retType =  VIEW_TYPE.INSTALLED;
				break;
			case 4:
				retType =  VIEW_TYPE.ABLE;
				break;
			case 5:
				retType =  VIEW_TYPE.BOOKMARK;
				break;
			case 6:
				retType =  VIEW_TYPE.RECOMMEND;
			}		
			return retType;
		}
	}
}
