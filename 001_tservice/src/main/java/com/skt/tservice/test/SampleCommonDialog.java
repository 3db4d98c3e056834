/*
 * Static helpers that each build, wire up and show one of the app's common dialog types, reporting
 * every user action through a toast. Each method creates its dialog, attaches button handlers and
 * a cancel listener, and calls show last, after all the listeners are set. The context parameter
 * is final because the anonymous listeners capture it for their toasts.
 */
package com.skt.tservice.test;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.skt.tservice.common.control.CircleProgressDialog;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.common.control.SelectPopupDialog;

import java.util.ArrayList;

public class SampleCommonDialog {

	public static void showCircleProgressDialg(final Context context) {

		CircleProgressDialog popup = new CircleProgressDialog(context, "연락처를 가져오고있습니다\n잠시만 기다려주십시오", "연락처가 많을 시 연락처를 가져오는데 다소 시간이 소요될 수 있습니다.", true);
		popup.setPositiveButton("취소", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "취소선택", 1000).show();
			}
		});
		
		// Fires when the dialog is cancelled without a button, such as by the back key, so it gets
		// a separate toast.
		popup.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				Toast.makeText(context, "취소됨", 1000).show();
			}
		});
		
		popup.show();
	}

	public static void showSelectPopupDialog(final Context context) {

		ArrayList<String> arrlist = new ArrayList<String>();

		arrlist.add("요금제1");
		arrlist.add("요금제2");
		arrlist.add("요금제3");
		arrlist.add("요금제4");
		arrlist.add("요금제5");
		// The five plan labels are listed in insertion order; the dialog takes a title, the list
		// and two boolean flags.
		SelectPopupDialog popup = new SelectPopupDialog(context, "제목입니다", arrlist, false, true);
		popup.setPositiveButton("긍정", new SelectPopupDialog.OnClickListener() {

			@Override
			public void onClick(View v, int position) {
				// This listener receives the chosen position along with the view, and the toast
				// shows it after the label text.
				Toast.makeText(context, "긍정선택" + position, 1000).show();
			}
		});

		popup.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				Toast.makeText(context, "취소됨", 1000).show();
			}
		});

		popup.show();
	}

	public static void showPopupDialog(final Context context) {

		// Unlike the other two dialogs, this one takes both a positive and a negative button, each
		// with its own toast.
		PopupDialog popup = new PopupDialog(context, "조르기 취소", "데이터 조르기를 취소하시겠습니까?", true);
		popup.setPositiveButton("확인", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "긍정선택", 1000).show();
			}
		});
		
		popup.setNegativeButton("취소", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "부정선택", 1000).show();
			}
		});

		popup.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				Toast.makeText(context, "취소됨", 1000).show();
			}
		});

		popup.show();
	}

}
