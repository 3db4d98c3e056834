/*
 * Callbacks that a popup's parent receives about its data request.
 */
package com.skt.tservice.ftype.popupview;

public interface FTypeProtocolIF {
	public void OnRequestFail();
	public void OnResultSuccess(FTypeDlgViewBase dialogView);
	public void OnResultFail(int msgID, String errorCode, String errorMsg);
}
