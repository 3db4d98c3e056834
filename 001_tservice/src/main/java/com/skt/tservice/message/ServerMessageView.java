/*
 * Shows server-side messages in a ListView backed by a ServerMessageListAdapter, and lets the user
 * open them, filter them by type and delete them. getAllMessage clears the rows and sends a list
 * request. The shared mProtocolListener turns the reply into rows and keeps the raw reply in
 * mMsgItems; it also opens MessagePopupActivity when a detail reply arrives. Tapping a type icon
 * calls back into onSelectedCategory, which rebuilds the rows from mMsgItems without a new
 * request. In edit mode the ListView holds checked positions, the second option button sends their
 * message IDs in a delete request, and onMessageDeleted removes the returned IDs from both
 * mMsgItems and the adapter.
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
import android.widget.ListView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.message.adapter.ServerMessageListAdapter;
import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.message.popup.MessagePopupActivity;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.msg.model.ReqMsgDeleteList;
import com.skt.tservice.network.common_model.msg.model.ResMsgDelete;
import com.skt.tservice.network.common_model.msg.model.ResMsgDeleteList;
import com.skt.tservice.network.common_model.msg.model.ResMsgList;
import com.skt.tservice.network.protocol.ProtocolMsgDelete;
import com.skt.tservice.network.protocol.ProtocolMsgDetail;
import com.skt.tservice.network.protocol.ProtocolMsgList;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own adapter listener for empty lists and type-icon taps, and as the delete listener
 * handed to MessagePopupActivity in init.
 */
public class ServerMessageView extends BaseMessageView<ServerMessageListAdapter> implements OnMessageDeleteListener, ServerMessageListAdapter.OnMessageListener, ServerMessageListAdapter.OnCategoryListener {

    public static final String LOG_TAG = ServerMessageView.class.getSimpleName();

    /* 전체 선택 상태 체크 */
    boolean mIsAllSelected = false;
    /**
     * Last list reply, less the messages deleted since. onSelectedCategory rebuilds rows from it
     * without sending a new request.
     */
    List<ResMsgList> mMsgItems = null;

    /**
     * Shared by the detail and list requests, which OnResultSuccess tells apart by the result ID.
     * Both failure callbacks only log, so after a failed list request the rows stay empty and the
     * empty layout stays hidden.
     */
    private ProtocolResponseListener mProtocolListener = new ProtocolResponseListener() {
        @Override
        public int OnResultSuccess(int msgID, Channel channel) {
            switch (msgID) {
                case ProtocolMsgDetail.REQUEST_RESULT_ID :
                    LogUtils.d("LOG_TAG", "ProtocolMsgDetail OnResultSuccess()");
                    LogUtils.d("LOG_TAG", "resIsPopup : " + channel.resMsgDetail.resIsPopup);
                    LogUtils.d("LOG_TAG", "resMsgServiceURL : " + channel.resMsgDetail.resMsgServiceURL);
                    LogUtils.d("LOG_TAG", "resMsgTitle : " + channel.resMsgDetail.resMsgTitle);
                    LogUtils.d("LOG_TAG", "resMsgType : " + channel.resMsgDetail.resMsgType);

                    // Builds the popup intent from the detail reply, with isServerMsg always true
                    // here. resMsgType goes through Integer.valueOf, so the extra is stored as an
                    // Integer.
                    Intent intent = new Intent(getContext().getApplicationContext(), MessagePopupActivity.class);
                    intent.putExtra("msgType", Integer.valueOf(channel.resMsgDetail.resMsgType));
                    intent.putExtra("msgTitle", channel.resMsgDetail.resMsgTitle);
                    intent.putExtra("msgURL", channel.resMsgDetail.resMsgServiceURL);
                    intent.putExtra("msgId", channel.resMsgDetail.resMsgID);
                    intent.putExtra("isServerMsg", true);

                    getContext().startActivity(intent);
                    break;
                case ProtocolMsgList.REQUEST_RESULT_ID :
                    LogUtils.d("LOG_TAG", "ProtocolMsgList OnResultSuccess()");
                    // The reply is kept so that category filtering and deletions can rebuild rows
                    // without asking the server again. An empty reply shows the server empty
                    // layout and adds no rows.
                    mMsgItems = channel.resMsg.list;
                    if (mMsgItems.size() == 0) {
                        showEmptyMessage(true);
                        return 0;
                    }
                    for (ResMsgList msgListItem : mMsgItems) {
                        // Server rows carry only ID, type and title; the remaining MessageData
                        // arguments are filled with -1, 0 and null.
                        MessageData item = new MessageData(msgListItem.resMsgID, -1, Integer.valueOf(msgListItem.resMsgType), msgListItem.resMsgTitle, null, 0, null, null, null, null, 0);
                        mAdapter.addItem(item);
                    }
                    break;
            }
            return 0;
        }

        @Override
        public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
            LogUtils.d("LOG_TAG", "msgID[" + msgID + "] OnResultFailed()");
            return 0;
        }

        @Override
        public int OnRequestFailed() {
            LogUtils.d("LOG_TAG", "ProtocolListener OnRequestFailed()");
            return 0;
        }
    };

    public ServerMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    void init(Context context) {
        super.init(context);
        // The adapter is created here, before the message and category listeners are attached at
        // the end of init. The first option label starts at the same text that checkAll(false)
        // sets.
        mAdapter = new ServerMessageListAdapter(context);
        mListView.setAdapter(mAdapter);
        mOptionOne.setText("\uc804\uccb4 \uc120\ud0dd");
        mOptionTwo.setText("\uc120\ud0dd \uc0ad\uc81c");
        // Starts with no choice mode; onClickEditMode switches to multiple choice only while
        // editing.
        mListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        // Registers this view through the popup activity's static setter; onMessageDeleted below
        // is the callback of that listener interface.
        MessagePopupActivity.setOnMessageDeleteListener(this);

        mAdapter.OnMessageListener(this);
        mAdapter.OnCategoryListener(this);
    }

    @Override
    void onMessageItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Outside edit mode a tap only sends a detail request; the popup opens later, when the
        // reply reaches mProtocolListener.
        if (getEditMode()) {
            CheckBox v = (CheckBox) view.findViewById(R.id.cbCheck);
            toggleCheckBox(v);
        } else {
            MessageData item = mAdapter.getItem(position);
            getDetailMessage(item.getMsgID());
        }
    }

    @Override
    void getAllMessage() {
        // clearItem fires the adapter's onEmptyItem callback, which shows the empty layout. The
        // showEmptyMessage(false) that follows hides it again while the list request is pending.
        mListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        mAdapter.clearItem();

        showEmptyMessage(false);
        reqMessageList();
    }

    @Override
    void getDetailMessage(String msgID) {
        mProtocolMsgDetail = new ProtocolMsgDetail();
        mProtocolMsgDetail.request(getContext(), msgID, null, mProtocolListener);
    }

    @Override
    public void onEmptyItem() {
        showEmptyMessage(true);
    }

    @Override
    public void showEmptyMessage(boolean isShow) {
        // The local empty layout is hidden in both branches; only the server empty layout is
        // toggled.
        if (isShow) {
            mEmptyServerLayout.setVisibility(View.VISIBLE);
            mEmptyLocalLayout.setVisibility(View.GONE);
        } else {
            mEmptyServerLayout.setVisibility(View.GONE);
            mEmptyLocalLayout.setVisibility(View.GONE);
        }
    }

    @Override
    void onClickEditMode(boolean isEdit) {
        // Multiple choice mode is what lets checkAll and onClickOptionTwo use setItemChecked and
        // getCheckedItemPositions. On leaving edit mode, checks are cleared while that mode is
        // still set. The empty layout is then shown if deletions left no rows.
        LinearLayout optionLayout = (LinearLayout) findViewById(R.id.llOptionLayout);

        mAdapter.setEditMode(isEdit);
        if (isEdit) {
            mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            optionLayout.setVisibility(View.VISIBLE);
        } else { // End Edit Mode
            /* 선택 항목 해제 */
            checkAll(false);
            mListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
            optionLayout.setVisibility(View.GONE);
            if (mAdapter.getCount() == 0) {
                showEmptyMessage(true);
            }
        }
    }

    /**
     * Sets or clears the checked state of every current row and switches the first option's label
     * between its two texts. mIsAllSelected stores the value passed here, and onClickOptionOne
     * flips it.
     */
    void checkAll(boolean isCheck) {
        if (isCheck) {
            mOptionOne.setText("\uc804\uccb4 \ud574\uc81c");
        } else {
            mOptionOne.setText("\uc804\uccb4 \uc120\ud0dd");
        }

        mIsAllSelected = isCheck;

        for (int inx = 0; inx < mAdapter.getCount(); inx++) {
            mListView.setItemChecked(inx, isCheck);
        }

    }

    boolean isCheckAll () {
        return mIsAllSelected;
    }

    @Override
    void onClickOptionOne() {
        checkAll(!isCheckAll());
    }

    @Override
    void onClickOptionTwo() {
        // Walks positions from last to first and collects the message IDs of checked rows. For
        // example, with rows 0 and 2 of three checked, the list holds row 2's ID, then row 0's.
        // Nothing is removed here; rows go only by ID when the server replies. With nothing
        // checked, noItemSelectedPopup is shown instead of sending a request.
        SparseBooleanArray checkedIds = mListView.getCheckedItemPositions();
        List<ReqMsgDeleteList> listDeleteID = new ArrayList<>();
        for (int position = mAdapter.getCount()-1; position >= 0; position--) {
            if (checkedIds.get(position)) {
                LogUtils.d(LOG_TAG, "OptionTwo - position : " + position);
                MessageData item = mAdapter.getItem(position);
                ReqMsgDeleteList deleteItem = new ReqMsgDeleteList();
                deleteItem.reqMsgID = item.getMsgID();
                listDeleteID.add(deleteItem);
            }
        }
        if (listDeleteID.size() > 0) {
            reqDeleteMessage(listDeleteID);
        } else {
            noItemSelectedPopup();
        }
    }

    private void reqDeleteMessage(List<ReqMsgDeleteList> listDeleteID) {
        // On success the reply goes to onMessageDeleted. A result failure shows a short toast and
        // a request failure only logs; rows and checks stay unchanged in both cases.
        ProtocolMsgDelete msgDelete = new ProtocolMsgDelete();
        msgDelete.request(getContext(), listDeleteID, new ProtocolObjectResponseListener<ResMsgDelete>() {
            @Override
            public int OnResultSuccess(int msgID, ResMsgDelete resObject) {
                onMessageDeleted(resObject);
                return 0;
            }

            @Override
            public int OnResultFailed(int resultID, String errorCode, String errorMsg) {
                Toast.makeText(getContext().getApplicationContext(), "reqDeleteMessage OnResultFailed()", Toast.LENGTH_SHORT).show();
                return 0;
            }

            @Override
            public int OnRequestFailed() {
                LogUtils.d(LOG_TAG, "reqDeleteMessage OnRequestFailed()");
                return 0;
            }
        });
    }

    @Override
    public void onMessageDeleted(ResMsgDelete resObject) {
        // Works from the IDs in the reply, not the IDs that were sent. Each ID is first filtered
        // out of mMsgItems, so a later onSelectedCategory cannot bring it back. The row is then
        // found by ID and skipped if it is not shown, for example when the category filter hid it.
        // The row is unchecked before removal, and removing the last row fires onEmptyItem. The
        // toast appears once, even if no row matched.
        for (ResMsgDeleteList item : resObject.list) {
            if (mMsgItems != null) {
                List<ResMsgList> remaining = new ArrayList<>();
                for (ResMsgList msgListItem : mMsgItems) {
                    if (!msgListItem.resMsgID.equals(item.resMsgID)) {
                        remaining.add(msgListItem);
                    }
                }
                mMsgItems = remaining;
            }
            int pos = mAdapter.getItemPosition(item.resMsgID);
            if (pos < 0) {
                continue;
            }
            LogUtils.d(LOG_TAG, "onMessageDeleted position : " + pos);
            mListView.setItemChecked(pos, false);
            mAdapter.removeItem(pos);
        }

        Toast.makeText(getContext(), getContext().getString(R.string.selected_item_deleted), Toast.LENGTH_SHORT).show();
    }

    private void reqMessageList() {
        // The reply is handled by the list branch of mProtocolListener, which appends rows to the
        // adapter.
        ProtocolMsgList msgLists = new ProtocolMsgList();
        msgLists.request(getContext(), 0, 100, null, mProtocolListener);
    }

    @Override
    public void onSelectedCategory(int msgType) {
        // Does nothing in edit mode, so rows are not rebuilt while checks are held. Each other
        // call toggles the adapter's category mode. When the mode is off, only rows whose type
        // equals msgType are built and the mode is turned on. When it is on, all rows are restored
        // and msgType is not used. For types 1, 2, 1, tapping a type-1 icon leaves two rows, and
        // the next icon tap shows all three again.
        if (mAdapter.getEditMode()) {
            return;
        }
        // As in getAllMessage, the empty callback from clearItem is undone by
        // showEmptyMessage(false). A null or emptied mMsgItems then shows the empty layout
        // instead.
        mAdapter.clearItem();
        showEmptyMessage(false);
        if (mMsgItems == null || mMsgItems.size() == 0) {
            showEmptyMessage(true);
            return;
        }

        /* 카테고리 모드가 아니면 선택한 카테고리의 메시지만 보여주고, 카테고리 모드이면 전체 메시지를 보여준다 */
        if(!mAdapter.isCategoryMode()) {
            for (ResMsgList msgListItem : mMsgItems) {
                MessageData item = new MessageData(msgListItem.resMsgID, -1, Integer.valueOf(msgListItem.resMsgType), msgListItem.resMsgTitle, null, 0, null, null, null, null, 0);
                if (item.getMsgType() == msgType) {
                    mAdapter.addItem(item);
                }
            }
            mAdapter.setCategoryMode(true);
        } else {
            for (ResMsgList msgListItem : mMsgItems) {
                MessageData item = new MessageData(msgListItem.resMsgID, -1, Integer.valueOf(msgListItem.resMsgType), msgListItem.resMsgTitle, null, 0, null, null, null, null, 0);
                mAdapter.addItem(item);
            }
            mAdapter.setCategoryMode(false);
        }
    }
}
