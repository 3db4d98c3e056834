/*
 * Asks the user to choose between an individual and a corporate account type, with the first
 * option selected to start. On confirm, the chosen position is stored as a code in a static field
 * and the listener set through setOKButton is called. That listener can then read the code with
 * type().
 */
package com.skt.tservice.infoview.dialog;

import android.content.Context;
import android.view.View;

import com.skt.tservice.common.control.SelectPopupDialog;

import java.util.ArrayList;

public class VerifyDialog {
	public static final String USER_TYPE = "verifyUserType";
	
	public static final String USER_TYPE_INDIVIDUAL = "0";
	public static final String USER_TYPE_COMPANY = "1";
	
	private static View.OnClickListener mOKButton;
	private static String type;

	public static void showSelectPopupDialog(Context context) {
		int initSelectedPosition = 0;
		ArrayList<String> itemList = new ArrayList<String>();
		itemList.add("개인사용자");
		itemList.add("법인사용자");
		SelectPopupDialog dialog = new SelectPopupDialog(context,
				"명의 인증 선택", itemList, true, true);
		dialog.setSelectedPosition(initSelectedPosition);
		dialog.setPositiveButton("확인",
				new SelectPopupDialog.OnClickListener() {
					@Override
					public void onClick(View v, int position) {
						// Position 0 maps to "0" and position 1 maps to "1". A negative position
						// stores an empty string. A position above 1 leaves the previous value in
						// place.
						if(position >= 0){
							switch (position){
								case 0:
									type = USER_TYPE_INDIVIDUAL;
									break;
								case 1:
									type = USER_TYPE_COMPANY;
									break;
							}
						}else{
							type = "";
						}
						// The listener runs after type is set, so type() already returns the new
						// choice inside it. It must have been set before confirm is pressed.
						mOKButton.onClick(v);
					}
				});

		dialog.show();
	}
	
	public static void setOKButton(View.OnClickListener okBtnListener) {
		mOKButton = okBtnListener;
	}
	
	public static String type() {
		return type;
	}
}
