/*
 * Lists the messages returned by MessageManagerIF.getAllList, and the user can open one in
 * MessagePopupActivity, delete the checked ones, or save the checked ones to the server box. init
 * connects a LocalMessageListAdapter to the list and to the shared MessageManagerIF instance, and
 * the adapter is unregistered again in onDetachedFromWindow. Entering edit mode sets multiple
 * choice on the list and shows the option buttons. Deletion removes the checked messages through
 * the manager at once. Saving first checks the server's counts, then sends the IDs, and the save
 * response removes the saved messages from the local list. Category taps switch between the full
 * list and one filtered by message type.
 */
package com.skt.tservice.message;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.common.AbsAdapter;
import com.skt.tservice.message.adapter.LocalMessageListAdapter;
import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.message.popup.MessagePopupActivity;
import com.skt.tservice.network.common_model.msg.model.ReqMsgSaveList;
import com.skt.tservice.network.common_model.msg.model.ResMsgCnt;
import com.skt.tservice.network.common_model.msg.model.ResMsgSave;
import com.skt.tservice.network.protocol.ProtocolMsgCnt;
import com.skt.tservice.network.protocol.ProtocolMsgSave;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalMessageView extends BaseMessageView<LocalMessageListAdapter> implements OnMessageSaveListener, LocalMessageListAdapter.OnMessageListener, LocalMessageListAdapter.OnCategoryListener {
    public static final String LOG_TAG = LocalMessageView.class.getSimpleName();

    /**
     * Shared manager set in init; every load, lookup and removal here goes through it, and it
     * stays null until init runs.
     */
    public MessageManagerIF mMessageApi = null;

    /**
     * init runs inside the constructor, so the adapter and the manager exist before any list
     * callback can arrive.
     */
    public LocalMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    void getAllMessage() {
        mAdapter.clearItem();

        showEmptyMessage(false);

        ArrayList<MessageData> msgItems = mMessageApi.getAllList();

        if(msgItems == null || msgItems.size() == 0)
        {
            //empty message
            showEmptyMessage(true);

        }
        else
        {
            //set value
            for(MessageData item : msgItems)
            {
                mAdapter.addItem(item);
            }
        }
    }

    @Override
    public void onAddedFirstItem() {
        LogUtils.d("Test" , "onAddedFirstItem");
        showEmptyMessage(false);
    }

    @Override
    public void onEmptyItem() {
        // The adapter is asked again, so the empty layout shows only when no rows remain at
        // callback time.
        if(mAdapter.getCount() == 0)
        {
            showEmptyMessage(true);
        }
    }

    @Override
    void getDetailMessage(String msgID)
    {
        // If the manager finds no message for the ID it returns null, and then nothing opens.
        MessageData findItem = mMessageApi.getMessageItem(msgID);

        if(findItem != null)
        {
            //detail message
            Intent intent = new Intent(getContext().getApplicationContext(), MessagePopupActivity.class); // 생성자에서 가져온 context를 뷰 intent에서 사용하기 위해 사용
            // The found message's type, title, URL and ID go to the popup as extras under fixed
            // string keys.
            intent.putExtra("msgType", findItem.getMsgType());
            intent.putExtra("msgTitle", findItem.getMsgTitle());
            intent.putExtra("msgURL", findItem.getMsgUrl());
            intent.putExtra("msgId", findItem.getMsgID());
            getContext().startActivity(intent);
        }
    }

    @Override
    void init(Context context) {
        // Must come first: the lines below use mListView and the option buttons from the base
        // view.
        super.init(context);

        mAdapter = new LocalMessageListAdapter(context);

        mListView.setAdapter(mAdapter);

        mMessageApi = MessageManagerIF.getInstance(context.getApplicationContext());
        // This registration is undone with the same adapter instance in onDetachedFromWindow.
        mMessageApi.addListAdapter((AbsAdapter)mAdapter);

        mOptionOne.setText("\uc120\ud0dd \uc0ad\uc81c");
        mOptionTwo.setText("\uc120\ud0dd \ubcf4\uad00");

        // No choice mode until editing starts; onClickEditMode switches it.
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);

        // Static registration, so a save made in the popup calls onMessageSaved here.
        MessagePopupActivity.setOnMessageSaveListener(this);

        // Lets the adapter call this view's listener methods, including onSelectedCategory for
        // category taps.
        mAdapter.OnMessageListener(this);
        mAdapter.OnCategoryListener(this);
    }

    @Override
    public void showEmptyMessage(boolean isShow)
    {
        if(isShow)
        {
            // The server empty layout is always hidden here; isShow controls only the local one.
            mEmptyServerLayout.setVisibility(View.GONE);
            mEmptyLocalLayout.setVisibility(View.VISIBLE);
        }else{
            mEmptyServerLayout.setVisibility(View.GONE);
            mEmptyLocalLayout.setVisibility(View.GONE);
        }
    }

    @Override
    void onMessageItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a row tap only toggles its checkbox; otherwise it opens the message by ID.
        if(getEditMode())
        {
            CheckBox v = (CheckBox)view.findViewById(R.id.cbCheck);
            toggleCheckBox(v);
        }
        else {
            MessageData item = mAdapter.getItem(position);
            getDetailMessage(item.getMsgID());
        }
    }

    void uncheckAll()
    {
        // Bounded by the adapter's row count.
        for(int inx=0; inx<mAdapter.getCount(); inx++)
        {
            mListView.setItemChecked(inx, false);
        }
    }

    @Override
    void onClickEditMode(boolean isEdit)
    {
        LinearLayout optionLayout = (LinearLayout)findViewById(R.id.llOptionLayout);

        mAdapter.setEditMode(isEdit);
        if(isEdit)
        {
            mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            optionLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // Checks are cleared before the choice mode is set back to none.
            uncheckAll();
            mListView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
            optionLayout.setVisibility(View.GONE);
            // Rows deleted during editing may have left the list empty, so the empty state is
            // checked again on leaving edit mode.
            if(mAdapter.getCount() == 0)
            {
                showEmptyMessage(true);
            }
        }
    }

    @Override
    void onClickOptionOne()
    {
        // The checked state is read from the list view, which holds it in the multiple-choice mode
        // set while editing.
        SparseBooleanArray checkedIds = mListView.getCheckedItemPositions();
        List<MessageData> listSelId = new ArrayList<MessageData>();

        // Goes from the last position down to 0, unchecking and collecting each checked item;
        // removal waits until the scan ends, so positions are read before any row disappears.
        // Example: 4 rows with rows 0 and 2 checked give [row 2, row 0].
        for (int pos = mAdapter.getCount() -1; pos >= 0; pos--) {
            //if item is checked then remember the id of that item
            if (checkedIds.get(pos)) {
                mListView.setItemChecked(pos, false);
                final MessageData item = mAdapter.getItem(pos);
                listSelId.add(item);
            }
        }

        if(listSelId.size() > 0)
        {
            for (MessageData selItem : listSelId) {
                // Each removal goes through the manager, which holds this adapter through
                // addListAdapter.
                mMessageApi.removeMessage(selItem);
            }
            Toast.makeText(getContext(), getContext().getString(R.string.selected_item_deleted), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Nothing checked means nothing is removed and no toast appears.
            noItemSelectedPopup();
        }
    }

    @Override
    void onClickOptionTwo()
    {
        SparseBooleanArray checkedIds = mListView.getCheckedItemPositions();

        List<ReqMsgSaveList> listSaveId = new ArrayList<ReqMsgSaveList>();

        // Only IDs are gathered, and the rows stay checked until onMessageSaved clears them.
        for (int pos = mAdapter.getCount() -1; pos >= 0; pos--) {
            //if item is checked then remember the id of that item
            if (checkedIds.get(pos)) {
                final MessageData item = mAdapter.getItem(pos);

                ReqMsgSaveList saveItem = new ReqMsgSaveList();
                saveItem.reqMsgID = item.getMsgID();
                listSaveId.add(saveItem);
            }
        }

        if(listSaveId.size() > 0)
        {
            // Saving waits for the server's count check in reqServerMessageCount.
            reqServerMessageCount(listSaveId);
        }
        else
        {
            noItemSelectedPopup();
        }
    }

    private void reqServerMessageCount(final List<ReqMsgSaveList> listSaveMsgId)
    {
        ProtocolMsgCnt msgMsgCnt = new ProtocolMsgCnt();
        msgMsgCnt.request(getContext(), new ProtocolObjectResponseListener<ResMsgCnt>() {

            @Override
            public int OnResultSuccess(int msgID, ResMsgCnt resObject) {
                int maxMsgCount = Integer.valueOf(resObject.resTotalMaxCount);
                // Example: with max 100 and 97 saved, 3 selected gives 100 >= 100, so the save
                // runs. 4 selected saves nothing and shows a short message.
                int savedMsgCount = Integer.valueOf(resObject.resTotalCount);

                // save on the server only while the server box has room for all selected messages
                if(maxMsgCount >= listSaveMsgId.size() + savedMsgCount)
                {
                    // call server save message
                    requestSaveMessage(listSaveMsgId);
                }
                else
                {
                    Toast.makeText(getContext(), "서버 보관함 공간이 부족합니다.", Toast.LENGTH_SHORT).show();
                }

                return 0;
            }

            // Failed requests and failed results return quietly: nothing is saved and the rows
            // stay checked.
            @Override
            public int OnRequestFailed() {
                return 0;
            }

            @Override
            public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
                return 0;
            }
        });
    }

    /**
     * The IDs are sent with mSaveMessageListener, which handles the reply.
     */
    void requestSaveMessage(List<ReqMsgSaveList> listSaveMsdId)
    {
        ProtocolMsgSave protocolMsgSave = new ProtocolMsgSave();
        protocolMsgSave.request(getContext(), listSaveMsdId, mSaveMessageListener);
    }

    /**
     * Only the success path acts, by calling onMessageSaved; the failure paths only log.
     */
    private ProtocolObjectResponseListener<ResMsgSave> mSaveMessageListener = new ProtocolObjectResponseListener<ResMsgSave>() {
        @Override
        public int OnRequestFailed() {
            LogUtils.d("LOG_TAG", "OnRequestFailed()");

            return 0;
        }

        @Override
        public int OnResultSuccess(int id, ResMsgSave resObject) {
            LogUtils.d("LOG_TAG","OnResultSuccess()");

            onMessageSaved(resObject);

            return 0;
        }

        @Override
        public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
            LogUtils.d("LOG_TAG","OnResultFailed()");

            return 0;
        }
    };

    /**
     * Called by mSaveMessageListener and also by MessagePopupActivity, where this view registers
     * in init.
     */
    @Override
    public void onMessageSaved(ResMsgSave resObject) {
        List<MessageData> savedItems = new ArrayList<MessageData>();
        for(int i=0;i< resObject.list.size();i++)
        {
            // Every returned ID is unchecked before any removal, so positions still match rows.
            // Only IDs in the response are removed.
            int pos = (mAdapter.getItemPosition(resObject.list.get(i).resMsgID));
            mListView.setItemChecked(pos, false);
            final MessageData item = mAdapter.getItem(pos);
            savedItems.add(item);
        }
        for (MessageData savedItem : savedItems) {
            mMessageApi.removeMessage(savedItem);
        }

        // The toast appears even if the response held no IDs.
        Toast.makeText(getContext(), getContext().getString(R.string.selected_item_server_saved), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelectedCategory(int msgType) {
        // Ignored while editing, so a reload cannot move the checked rows.
        if(!mAdapter.getEditMode())
        {
            mAdapter.clearItem();

            showEmptyMessage(false);

            ArrayList<MessageData> msgItems = mMessageApi.getAllList();

            if(msgItems == null || msgItems.size() == 0)
            {
                //empty message
                showEmptyMessage(true);
            }
            else {
                // Category mode flips on every tap. From off, only items whose type equals msgType
                // are added and the mode turns on. From on, all items are added whatever msgType
                // is, and the mode turns off. Example: two taps on type 1 show only type-1 items,
                // then everything. A filter with no match leaves the list empty with the empty
                // layouts hidden.
                if (!mAdapter.isCategoryMode()) {
                    for (MessageData item : msgItems) {
                        if (item.getMsgType() == msgType) {
                            mAdapter.addItem(item);
                        }
                    }

                    mAdapter.setCategoryMode(true);
                } else {
                    for (MessageData item : msgItems) {
                        mAdapter.addItem(item);
                    }

                    mAdapter.setCategoryMode(false);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The check covers a view whose init never ran; removing the adapter before the base
        // detach pairs with addListAdapter in init.
        if(mMessageApi != null)
        {
            mMessageApi.removeListAdapter((AbsAdapter)mAdapter);
        }
        super.onDetachedFromWindow();
    }
}
