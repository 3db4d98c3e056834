/*
 * Adapter for locally stored messages that draws each MessageData as a row with a type icon, a
 * title and an edit-mode checkbox, and marks unread messages with a bold title and a new-message
 * icon. It reports list state to a listener: onAddedFirstItem just before the first row is added,
 * and onEmptyItem after a clear or after the last row is removed. Taps on a row's type icon go to
 * the category listener with that row's message type. Rows are looked up by message ID to find
 * their position, to mark them read and to remove them.
 */
package com.skt.tservice.message.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.skt.tservice.util.ImageUtil;

public class LocalMessageListAdapter extends AbsAdapter<MessageData> {

    /**
     * Both listeners are optional, and every callback checks for null before use.
     */
    private OnMessageListener mListener = null;
    private OnCategoryListener mCategoryListener = null;

    public LocalMessageListAdapter(Context context) {
        super(context);
    }

    public interface OnMessageListener {
        void onAddedFirstItem();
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
    public void addItem(int index, MessageData object) {
        // The count is checked before super.addItem, so the listener fires only when the list goes
        // from empty to one row, and before that row exists.
        if (getCount() == 0 && mListener != null) {
            mListener.onAddedFirstItem();
        }
        super.addItem(index, object);
    }

    @Override
    public void addItem(MessageData object) {
        if (getCount() == 0 && mListener != null) {
            mListener.onAddedFirstItem();
        }
        super.addItem(object);
    }

    @Override
    public void clearItem() {
        // onEmptyItem fires after the rows are cleared, and fires even if the list was already
        // empty.
        super.clearItem();
        if (mListener != null) {
            mListener.onEmptyItem();
        }
    }

    @Override
    public void removeItem(int index) {
        super.removeItem(index);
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

        // The click listener is set on every bind, not only when the view is created, so a
        // recycled view reports the position it now shows. The item is read again at click time.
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
        if (getEditMode()) {
            viewHolder.cbCheck.setVisibility(View.VISIBLE);
            // The checkbox mirrors the ListView's checked state. parent is cast to ListView, so
            // this adapter needs a ListView as its parent.
            viewHolder.cbCheck.setChecked(((ListView) parent).isItemChecked(position));
        } else {
            viewHolder.cbCheck.setVisibility(View.GONE);
        }

        /* 읽지 않음 메시지인 경우 아이콘 노출 */
        if (item.isMsgRead() == 0) {
            // An isMsgRead of 0 counts as unread and any other value as read. The icon gets
            // explicit 16 dp square bounds because setCompoundDrawables draws a drawable at the
            // bounds already set on it.
            viewHolder.tvMsgTitle.setTypeface(FontUtil.getInstance(mContext).getTypeface(), Typeface.BOLD);
            Drawable newIcon = mContext.getResources().getDrawable(R.drawable.list_icon_new);
            newIcon.setBounds(0, 0, ImageUtil.getDP2PX(mContext, 16), ImageUtil.getDP2PX(mContext, 16));
            viewHolder.tvMsgTitle.setCompoundDrawables(null, null, newIcon, null);
        } else {
            // Both the bold style and the icon are reset, since a recycled row may still carry
            // them from an unread message.
            viewHolder.tvMsgTitle.setTypeface(FontUtil.getInstance(mContext).getTypeface(), Typeface.NORMAL);
            viewHolder.tvMsgTitle.setCompoundDrawables(null, null, null, null);
        }
        return convertView;
    }

    /**
     * 메시지 아이디가 일치하는 항목의 위치 값을 반환한다.
     */
    public int getItemPosition(final String msgId) {
        // Linear search that returns the first matching index, or -1 for a null ID or when no row
        // matches.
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
        // Changes the stored row with the same ID, not the passed object. setMsgRead(1) marks it
        // read, so the next bind draws it in normal style.
        for (MessageData search : mItemList) {
            if (search.getMsgID().equals(item.getMsgID())) {
                search.setMsgRead(1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void removeItem(final MessageData item) {
        // The loop stops right after the removal, which avoids the ConcurrentModificationException
        // the for-each iterator would throw on its next step. Only the first row with that ID is
        // removed.
        for (MessageData search : mItemList) {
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
}
