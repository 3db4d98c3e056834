/*
 * Shows a single-choice popup for picking how the app list is viewed. The choice is written into
 * the static TServiceAppView.VIEW_TYPE_2 and then passed to the caller's Listener. Both show
 * methods build their rows with setAppViewOptionList, dismiss any popup still on screen, and map
 * the tapped row position to a view type. Normal mode offers a recommended row and a bookmark row;
 * delete mode offers only the bookmark row.
 */
package com.skt.tservice.applist.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.skt.tservice.TServiceAppView;
import com.skt.tservice.applist.AppListConst;
import com.skt.tservice.common.control.SelectPopupDialog;

import java.util.ArrayList;

public class AppListViewSettingPopup {
	/**
	 * Holds the most recently shown popup across both show methods, so a new call can dismiss the
	 * one still on screen before replacing it.
	 */
	public static SelectPopupDialog popup;
	
	/**
	 * 삭제 모드
	 * @param mContext
	 * @param listener
	 */
	public static void showDialogForDeleteMode(Context mContext, final Listener listener){
		ArrayList<String> viewInfo = setAppViewOptionList(true);
		if(null != popup && popup.isShowing()){
			popup.dismiss();
		}
		popup = new SelectPopupDialog(mContext, "App List 보기 설정", viewInfo, false, true);
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        		switch (position) {
				case 0:
					// 삭제 모드에는 즐겨찾기 항목만 있음
					TServiceAppView.VIEW_TYPE_2 = AppListConst.VIEW_TYPE.BOOKMARK;
					break;
				case 1:
					TServiceAppView.VIEW_TYPE_2 = AppListConst.VIEW_TYPE.BOOKMARK;
					break;
				default:
					break;
				}
        		// The listener receives the shared static value, so an unmatched position passes
        		// on whatever view type was set before.
        		listener.onDissmiss(TServiceAppView.VIEW_TYPE_2);
            }
        });
		popup.show();
		
	}
	
	
	/**
	 * 일반 모드
	 * @param mContext
	 * @param listener
	 */
	public static void showDialog(Context mContext, final Listener listener){
		ArrayList<String> viewInfo = setAppViewOptionList(false);
		if(null != popup && popup.isShowing()){
			popup.dismiss();
		}
		popup = new SelectPopupDialog(mContext, "App List 보기 설정", viewInfo, false, true);
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        		// Positions follow the row order from setAppViewOptionList(false): 0 is the
        		// recommended row and 1 is the bookmark row.
        		switch (position) {
				case 0:
					TServiceAppView.VIEW_TYPE_2 = AppListConst.VIEW_TYPE.RECOMMEND;
					break;
				case 1:
					TServiceAppView.VIEW_TYPE_2 = AppListConst.VIEW_TYPE.BOOKMARK;
					break;

				default:
					break;
				}
        		listener.onDissmiss(TServiceAppView.VIEW_TYPE_2);
            }
        });
		popup.show();
		
	}
	
	/**
	 * isDeleteMode가 true이면 삭제모드
	 * false 일반 모드
	 * @param isDeleteMode
	 * @return
	 */
	private static ArrayList<String> setAppViewOptionList(boolean isDeleteMode){
		ArrayList<String> viewInfo = new ArrayList<String>();
		if(!isDeleteMode){
			viewInfo.add("추천 App 순으로 보기");
		}
		viewInfo.add("즐겨찾기한 App 보기");
		return viewInfo;
	}

	public interface Listener{
		void onDissmiss(AppListConst.VIEW_TYPE viewType);
	}
}
