/*
 * Static accessors that each return a new wrapper from that class's newInstance. Since each
 * newInstance rewrites its class's static URI field, calling a getter also resets the URI shared
 * by all instances of that class. Nothing is cached, so two calls give two separate objects.
 */
package com.skt.tservice.provider;

public class TServiceAPIFactory {
	public static TServiceLocalMessageAPI getLocalMessageAPI(){
		return TServiceLocalMessageAPI.newInstance();
	}
	
	public static TServiceServerMessageAPI getServerMessageAPI(){
		return TServiceServerMessageAPI.newInstance();
	}
	
	public static TServiceAppInfoAPI getAppInfoAPI(){
		return TServiceAppInfoAPI.newInstance();
	}
	
	public static TServiceAppListAPI getAppListAPI(){
		return TServiceAppListAPI.newInstance();
	}
	
	public static TserviceUseStatsAPI getUseStatsAPI(){
		return TserviceUseStatsAPI.newInstance();
	}
	public static TServiceAppIndexAPI getAppIndexAPI(){
		return TServiceAppIndexAPI.newInstance();
	}
	public static TServiceBookMarkAppAPI getBookMarkAppAPI(){
		return TServiceBookMarkAppAPI.newInstance();
	}
	
	public static TServiceRecomAppIndexAPI getRecomAppIndexAPI(){
		return TServiceRecomAppIndexAPI.newInstance();
	}
}
