/*
 * Asks the user to set a mobile card password first. The positive button opens PasswordActivity
 * with the context saved in a static field when the popup was shown.
 */
package com.skt.tservice.infoview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.setting.password.PasswordActivity;

/**
 * Membership password setting dialog.
 */
public class MembershipPasswordSettingDialog {
	
	static Context mContext;

	/**
	 * Show popup dialog.
	 *
	 * @param context the context
	 */
	public static void showPopupDialog(Context context) {

		mContext = context;
		String title = "모바일 카드 안내";
		String contents = "비밀번호를 설정하지 않아 사용할 수 없습니다. 지금 설정하시겠습니까?";

		PopupDialog popupDialog = new PopupDialog(context, title, contents, true);
		popupDialog.setPositiveButton("설정", new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The static context is read at click time, so showing another popup before the
				// click changes which context starts the activity. That context needs to be an
				// Activity, since no FLAG_ACTIVITY_NEW_TASK is added to the intent.
				intent.setClass(mContext, PasswordActivity.class);
				mContext.startActivity(intent);

			}
		});
		popupDialog.setNegativeButton("취소", new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});
		popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {

			}

		});
		popupDialog.show();
	}
}
