/*
 * Adapter for server messages that draws each MessageData as a row with a type icon, a title in
 * the app typeface and a checkbox that shows only in edit mode. It tells its OnMessageListener
 * when the list is cleared or its last row is removed, and passes taps on a row's type icon to the
 * category listener with that row's type. Rows can be found, marked read or removed by message ID.
 */
package com.skt.tservice.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.bannerview.NoticeListAdapter;
import com.skt.tservice.common.AbsAdapter;
import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.util.FontUtil;

public class ServerMessageListAdapter extends AbsAdapter<MessageData> {

    private OnMessageListener mListener = null;
    private OnCategoryListener mCategoryListener = null;

    public ServerMessageListAdapter(Context context) {
        super(context);
    }

    public interface OnMessageListener {
        void onEmptyItem();
    }

    public void OnMessageListener(OnMessageListener listener) {
        mListener = listener;
    }

    public void OnCategoryListener(OnCategoryListener listener) {
        mCategoryListener = listener;
    }
    public interface OnCategoryListener {
        void onSelectedCategory(int msgType);
    }

    @Override
    public void clearItem() {
        // The callback fires on every clear, even of an empty list, and runs before the rows are
        // gone.
        if (mListener != null) {
            mListener.onEmptyItem();
        }
        super.clearItem();
    }

    @Override
    public void removeItem(int index) {
        super.removeItem(index);
        // Fires only when this removal empties the list, such as after the last server-confirmed
        // deletion.
        if (getCount() == 0 && mListener != null) {
            mListener.onEmptyItem();
        }
    }

    private class MessageViewHolder {
        TextView tvMsgTitle;
        LinearLayout llMsgType;
        CheckBox cbCheck;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageData item = getItem(position);
        MessageViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MessageViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tservice_message_list_item, null);
            viewHolder.tvMsgTitle = (TextView) convertView.findViewById(R.id.tvMsgTitle);
            viewHolder.llMsgType = (LinearLayout) convertView.findViewById(R.id.llMsgType);
            viewHolder.cbCheck = (CheckBox) convertView.findViewById(R.id.cbCheck);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }

        // Set again on each bind so a recycled view reports the position it currently shows.
        viewHolder.llMsgType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCategoryListener != null) {
                    MessageData item = getItem(position);
                    mCategoryListener.onSelectedCategory(item.getMsgType());
                }
            }
        });

        viewHolder.llMsgType.findViewById(R.id.ivMsgType).setBackgroundResource(NoticeListAdapter.getResIdByType(item.getMsgType()));
        viewHolder.tvMsgTitle.setText(item.getMsgTitle());
        // No read or unread styling here; every title gets the app typeface in its default style.
        viewHolder.tvMsgTitle.setTypeface(FontUtil.getInstance(mContext).getTypeface());

        if (getEditMode()) {
            viewHolder.cbCheck.setVisibility(View.VISIBLE);
            // Mirrors the ListView's checked state; parent is cast to ListView.
            viewHolder.cbCheck.setChecked(((ListView) parent).isItemChecked(position));
        } else {
            viewHolder.cbCheck.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void removeItem(final MessageData item) {
        for (MessageData search : mItemList) {
            // Stops right after the removal so the for-each iterator never steps over the changed
            // list. Only the first row with that ID is removed.
            if (search.getMsgID().equals(item.getMsgID())) {
                mItemList.remove(search);
                notifyDataSetChanged();
                if (getCount() == 0 && mListener != null) {
                    mListener.onEmptyItem();
                }
                break;
            }
        }
    }

    /**
     * 메시지 아이디가 일치하는 항목의 위치 값을 반환한다.
     */
    public int getItemPosition(final String msgId) {
        // Returns the first index whose ID equals msgId, or -1 for a null ID or no match;
        // ServerMessageView's onMessageDeleted skips IDs that come back as -1.
        int res = -1;
        if (msgId == null) {
            return res;
        }

        for (int inx = 0; inx < mItemList.size(); inx++) {
            if (mItemList.get(inx).getMsgID().equals(msgId)) {
                res = inx;
                break;
            }
        }
        return res;
    }

    /**
     * 메시지 읽음 처리
     */
    @Override
    public void updateItem(final MessageData item) {
        for (MessageData search : mItemList) {
            if (search.getMsgID().equals(item.getMsgID())) {
                // Marks the first stored row with the same ID as read and redraws the list.
                search.setMsgRead(1);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
