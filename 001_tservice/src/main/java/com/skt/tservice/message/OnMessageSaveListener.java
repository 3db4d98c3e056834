/*
 * Single-method callback that hands a ResMsgSave response object to its implementer.
 */
package com.skt.tservice.message;

import com.skt.tservice.network.common_model.msg.model.ResMsgSave;

public interface OnMessageSaveListener {
    void onMessageSaved(ResMsgSave resObject);
}
