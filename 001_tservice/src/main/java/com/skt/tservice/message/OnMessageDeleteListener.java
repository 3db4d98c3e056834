/*
 * Single-method callback that hands a ResMsgDelete response object to its implementer.
 */
package com.skt.tservice.message;

import com.skt.tservice.network.common_model.msg.model.ResMsgDelete;

public interface OnMessageDeleteListener {
    void onMessageDeleted(ResMsgDelete resObject);
}
