/*
 * Shows a confirmation popup for cancelling call forwarding. It forwards a confirm press to a
 * listener stored in a static field. Callers must call SetOKButton before showPopupDialog, because
 * every outcome (confirm, the negative button, or cancel) clears that listener.
 */
package com.skt.tservice.infoview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.skt.tservice.common.control.PopupDialog;

public class SetIncomingCancelDialog {

	/**
	 * The listener is static, so it is shared by every popup shown. Whichever popup closes first
	 * clears it for all of them.
	 */
	private static View.OnClickListener mOKButton;

	public static void showPopupDialog(Context context) {
		PopupDialog dialog = null;
		dialog = new PopupDialog(context, "착신전환 해지", "착신전환을 해지하시겠습니까?", true);
		dialog.setPositiveButton("확인", new View.OnClickListener() {
			public void onClick(View v) {
				mOKButton.onClick(v);
				mOKButton = null;
			}
		});
		dialog.setNegativeButton("취소", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOKButton = null;
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mOKButton = null;
			}
		});

		dialog.show();
	}
	

	public static void SetOKButton(View.OnClickListener okBtnListener) {
		mOKButton = okBtnListener;
	}
}
