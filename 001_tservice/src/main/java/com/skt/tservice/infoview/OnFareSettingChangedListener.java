/*
 * Callback interface notified through OnChanged when a fare setting changes.
 */
package com.skt.tservice.infoview;

public interface OnFareSettingChangedListener {
	public void OnChanged();
}
