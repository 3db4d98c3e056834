/*
 * Saves and reads five text values, each in its own private SharedPreferences file whose single
 * key has the same name as the file. Every setter commits synchronously, so the value is written
 * to storage before it returns. Every getter falls back to an empty string when nothing was
 * stored.
 */
package com.skt.tservice.infoview.data;

import android.content.Context;
import android.content.SharedPreferences;

public class InfoViewPreference {
	
	// Lettering Text 정보를 저장합니다
	public static void setLetteringInfo(Context context, String lettering){
		// Lettering and coloring use separate files, so saving one never touches the other.
		SharedPreferences preference = context.getSharedPreferences("lettering", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		// By the SharedPreferences contract, putting null removes the key, after which the getter
		// returns an empty string.
		edit.putString("lettering", lettering);
		edit.commit();
	}
	
	// Lettering Text 정보를 가져옵니다
	public static String getLetteringInfo(Context context){
		SharedPreferences preference = context.getSharedPreferences("lettering", Context.MODE_PRIVATE);
		String letteringInfo = preference.getString("lettering", "");
		return letteringInfo;
	}
	
	// Coloring Text 정보를 저장합니다
	public static void setColoringInfo(Context context, String coloring){
		SharedPreferences preference = context.getSharedPreferences("coloring", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		edit.putString("coloring", coloring);
		edit.commit();
	}
	
	// Coloring Text 정보를 가져옵니다
	public static String getColoringInfo(Context context){
		SharedPreferences preference = context.getSharedPreferences("coloring", Context.MODE_PRIVATE);
		String coloringInfo = preference.getString("coloring", "");
		return coloringInfo;
	}
	
	// IncomingCall Text 정보를 저장합니다
	public static void setIncomingCallInfo(Context context, String IncomingCall){
		// Same pattern as lettering, under the file and key named incoming.
		SharedPreferences pref = context.getSharedPreferences("incoming",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("incoming", IncomingCall);
		edit.commit();
	}
	
	// IncomingCall Text 정보를 가져옵니다
	public static String getIncomingCallInfo(Context context){
		SharedPreferences pref = context.getSharedPreferences("incoming",Context.MODE_PRIVATE);
		// Must use the same file and key as setIncomingCallInfo, or it will never see the saved
		// value.
		String incomingCall = pref.getString("incoming", "");
		return incomingCall;
	}
	
	// 멤버십 Grade Text 정보를 저장합니다
	public static void setGrade(Context context, String grade){
		// The grade is stored as text; no number parsing happens here.
		SharedPreferences pref = context.getSharedPreferences("grade",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("grade", grade);
		edit.commit();
	}
	
	// 멤버십 Grade Text 정보를 가져옵니다
	public static String getGrade(Context context){
		SharedPreferences pref = context.getSharedPreferences("grade",Context.MODE_PRIVATE);
		String memberShipgrade = pref.getString("grade", "");
		return memberShipgrade;
	}
	
	// 멤버십 RemainAmount Text 정보를 저장합니다
	public static void setRemainAmount(Context context, String amount){
		// Stores the amount text exactly as given, with no parsing or formatting.
		SharedPreferences pref = context.getSharedPreferences("remainamount",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("remainamount", amount);
		edit.commit();
	}
	
	// 멤버십 RemainAmount Text 정보를 가져옵니다
	public static String getRemainAmount(Context context){
		SharedPreferences pref = context.getSharedPreferences("remainamount",Context.MODE_PRIVATE);
		String memberRemainAmount = pref.getString("remainamount", "");
		return memberRemainAmount;
	}

}
