/*
 * A read-only dialog that lists the plan names it is given under a fixed title, with a single
 * button that closes it. The constructor fills an adapter from the list and then builds the whole
 * view immediately, so the dialog is ready before show is called.
 */
package com.skt.tservice.infoview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.control.adapter.SelectPopupDialogAdapter;
import com.skt.tservice.common.control.data.SelectItemInfo;
import com.skt.tservice.util.FontUtil;

import java.util.ArrayList;

public class TitlePriceDataListDialog extends Dialog implements
		View.OnClickListener {
	private TextView mTvTitle = null;
	private Button mPositiveBtn = null;
	private ListView mListView = null;

	private int mChoiceMode = ListView.CHOICE_MODE_NONE;

	private SelectPopupDialogAdapter mAdapter = null;

	public TitlePriceDataListDialog(Context context, ArrayList<String> mItems) {
		super(context);
		// The adapter gets the application context, so it does not hold onto the calling screen.
		// Each name becomes an item with a null second value, and the list order is kept.
		mAdapter = new SelectPopupDialogAdapter(context.getApplicationContext());
		for(String items : mItems){
			mAdapter.addItem(new SelectItemInfo(items, null));
		}
		init(context);
	}

	/**
	 * This runs from the constructor, not from onCreate, so requestWindowFeature still comes
	 * before setContentView as the window requires. The views exist as soon as the dialog is
	 * built.
	 */
	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.pricedata_list_dialog, null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(view);

		ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
		FontUtil.getInstance(this.getContext()).setCustomTypeFont(root);

		mTvTitle = (TextView) findViewById(R.id.priceData_Title_Dialog);
		mPositiveBtn = (Button) findViewById(R.id.priceData_Button_Dialog);
		mListView = (ListView) findViewById(R.id.priceData_ListView_Dialog);

		// With CHOICE_MODE_NONE, rows cannot be checked, so the list is display only.
		mListView.setChoiceMode(mChoiceMode);
		mListView.setAdapter(mAdapter);

		mTvTitle.setText("내가 가입한 요금제");
		mPositiveBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
