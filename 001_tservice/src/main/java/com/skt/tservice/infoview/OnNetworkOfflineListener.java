/*
 * Callback interface that receives a boolean online status on network changes.
 */
package com.skt.tservice.infoview;

public interface OnNetworkOfflineListener {
	public void onChangedStatus(boolean isOnLine);
}
