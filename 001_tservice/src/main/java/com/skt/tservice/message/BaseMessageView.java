/*
 * Abstract base for the message list views, generic in the adapter type T that each subclass
 * supplies. init inflates a shared layout with a list, two option buttons and two empty-state
 * layouts, and routes their clicks to abstract hooks. Edit mode is not kept in a field.
 * getEditMode derives it from the visibility of llOptionLayout, so a subclass enters or leaves
 * edit mode by showing or hiding that layout.
 */
package com.skt.tservice.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.skt.tservice.R;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.network.protocol.ProtocolMsgDetail;

public abstract class BaseMessageView<T> extends LinearLayout {
	
	public LinearLayout mEmptyServerLayout;
	public LinearLayout mEmptyLocalLayout;
	
	/**
	 * Set by the subclass and stays null until then. It is typed T, so this class never calls
	 * adapter methods on it.
	 */
	public T mAdapter									= null;
	public ListView mListView							= null;
	public Button mOptionOne;
	public Button mOptionTwo;
	public ProtocolMsgDetail mProtocolMsgDetail			= null;

	public BaseMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each subclass constructor calls it once, after the subclass fields are initialized. It only
	 * inflates the layout into this view and wires listeners, and the abstract callbacks fire later
	 * on user input.
	 */
	void init(Context context) {
		  LayoutInflater.from(context).inflate(R.layout.tservice_message_view_layout, this);
		  
		  mListView = (ListView)findViewById(R.id.lvMessage);
		  
		  mOptionOne = (Button)findViewById(R.id.btnOptionOne);
		  mOptionTwo = (Button)findViewById(R.id.btnOptionTwo);
		  mEmptyServerLayout = (LinearLayout) findViewById(R.id.llEmptyServerMessage);
		  mEmptyLocalLayout = (LinearLayout) findViewById(R.id.llEmptyLocalMessage);
		  
		  mOptionOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickOptionOne();
			}
		  });

		  mOptionTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickOptionTwo();
			}
		  });

		  mListView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				onMessageItemSelected(adapterView, view, position, id);
			}
		  
		  });
		  
		  
	}
	
	/**
	 * AllMessageBoxActivity calls this each time the view becomes the active tab, including the
	 * first load of the local tab.
	 */
	abstract void getAllMessage();
	abstract void getDetailMessage(final String messageId);
	
	abstract void onClickOptionOne();
	abstract void onClickOptionTwo();
	/**
	 * Receives the target state, which the activity passes as the negation of getEditMode.
	 */
	abstract void onClickEditMode(boolean isEditMode);
	abstract void onMessageItemSelected(AdapterView<?> adapterView, View view, int position, long id);
	
	public abstract void showEmptyMessage(boolean isEmpty);
	
	/**
	 * Looks up the layout on each call, so the result always matches what is on screen: VISIBLE
	 * means true, while GONE or INVISIBLE means false.
	 */
	boolean getEditMode() {
		LinearLayout optionLayout = (LinearLayout)findViewById(R.id.llOptionLayout);	
		return optionLayout.getVisibility() == View.VISIBLE;
	}
	
	public void toggleCheckBox(CheckBox v) {
		if(v.isChecked()) {
			v.setChecked(false);
		} else {
			v.setChecked(true);
		}

	}
	
	/**
	 * Shows an informational dialog saying that nothing was selected. The confirm button's own
	 * listener does nothing.
	 */
	public void noItemSelectedPopup()
	{
		PopupDialog popup = new PopupDialog(this.getContext(), this.getContext().getString(R.string.message_popup_info_title), this.getContext().getString(R.string.no_item_selected), true);
		popup.setPositiveButton("확인", new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		popup.show();
	}
	
}
