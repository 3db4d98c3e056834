package com.skt.tservice.bannerview;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.message.AllMessageBoxActivity;
import com.skt.tservice.message.MessageManagerIF;
import com.skt.tservice.message.OnMessageSaveListener;
import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.message.popup.MessagePopupActivity;
import com.skt.tservice.network.common_model.msg.model.ResMsgSave;
import com.skt.tservice.provider.TServiceProvider;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;

public class TServiceNoticeView extends LinearLayout implements OnMessageSaveListener {
	private NoticeListAdapter mAdapter = null;
	public ListView mListView = null;
	private MessageManagerIF mMessageApi= null;
	private LinearLayout mEmptyLayout = null;
	private Button mMsgMore = null;
	
	public static final int NOTICE_MAX_ITEMS = 3;
	boolean expanded = true;
	public TServiceNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.tservice_notice_view_layout, this);
		
		context.getContentResolver().registerContentObserver(TServiceProvider.TSERVICE_LOCAL_MESSAGE_URI,
				true, mObserverForMessageChanged );
		
		mAdapter = new NoticeListAdapter(context);
		mListView = (ListView)findViewById(R.id.lvNotice);
		mEmptyLayout = (LinearLayout)findViewById(R.id.llEmptyNotice);
		mMsgMore = (Button)findViewById(R.id.btMsgMore);
		mListView.setAdapter(mAdapter);

		mMessageApi = MessageManagerIF.getInstance(context);
		mMessageApi.addListAdapter(mAdapter);
		MessagePopupActivity.setOnMessageSaveListener(this);
		
		displayMessage();
				
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				MessageData item = mAdapter.getItem(position);
				MessageData findItem = mMessageApi.getMessageItem(item.getMsgID());
				
				if(findItem != null){
					Intent intent = new Intent(getContext().getApplicationContext(), MessagePopupActivity.class);
					intent.putExtra("msgType", findItem.getMsgType());
					intent.putExtra("msgTitle", findItem.getMsgTitle());
					intent.putExtra("msgURL", findItem.getMsgUrl());
					intent.putExtra("msgId", findItem.getMsgID());

					getContext().startActivity(intent);
				}
			}
		});

		mMsgMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getContext().startActivity( new Intent(getContext().getApplicationContext(), AllMessageBoxActivity.class) );
			}
		});
		
	}

	private void displayMessage(){
		mAdapter.clearItem();
		ArrayList<MessageData> msgItems = mMessageApi.getPriorityMessageItems(NOTICE_MAX_ITEMS);
		
		if(msgItems.size() > 0){
			mEmptyLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			for(MessageData item : msgItems){
				mAdapter.addItem(item);
			}
		}else{
			mEmptyLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}
	
    @Override
    protected void onDetachedFromWindow() {
    	LogUtils.d(TServiceNoticeView.class.getSimpleName(), "onDetachedFromWindow");
    	getContext().getContentResolver().unregisterContentObserver(mObserverForMessageChanged);
        super.onDetachedFromWindow();
    }
    
    private ContentObserver mObserverForMessageChanged = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
        	LogUtils.d(TServiceNoticeView.class.getSimpleName(), "onChange@@@@@@@@@@@@@@@@@@@@@");
            super.onChange(selfChange);
            displayMessage();
        }
    };
    
	@Override
	public void onMessageSaved(ResMsgSave resObject) {
		for(int i = resObject.list.size()-1; i>=0; i--){
			int pos = mAdapter.getItemPosition(resObject.list.get(i).resMsgID);
			mListView.setItemChecked(pos, false);
			
			MessageData item = mAdapter.getItem(pos);
			mMessageApi.removeMessage(item);
		}
		Toast.makeText(getContext(), getContext().getString(R.string.selected_item_server_saved), Toast.LENGTH_SHORT).show();
	}
}
