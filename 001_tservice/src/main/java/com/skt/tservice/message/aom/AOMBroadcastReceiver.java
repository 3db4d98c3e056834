/*
 * Handles broadcasts from the push agent, one branch per action: a registration result turns the
 * token bytes into a hex string and sends it to the server, a message either triggers a list
 * update or fetches message details that are stored through MessageManagerIF, and availability or
 * re-register events call AOMClient.register. onReceive keeps the context in mContext for
 * processMessage and for the two response listeners, which run after their requests return. The
 * token being registered waits in mAOMCToken and is written to preferences only when the server
 * confirms it.
 */
package com.skt.tservice.message.aom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.skt.tservice.message.MessageManagerIF;
import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.push.model.ResPushMsgDetail;
import com.skt.tservice.network.protocol.ProtocolPushMsgDetail;
import com.skt.tservice.network.protocol.ProtocolRegToken;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.TserviceUtilityInterface;

import java.util.List;

public class AOMBroadcastReceiver extends BroadcastReceiver {
	public static final String LOG_TAG = AOMBroadcastReceiver.class.getSimpleName();
	/**
	 * Set at the start of every onReceive; the network listeners read it later, so it holds the
	 * context of the latest broadcast.
	 */
	private Context mContext = null;
	private String mAOMCToken = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		LogUtils.d(LOG_TAG, "*********************** onReceive **********************");
		// Only these six actions are handled and any other action is ignored; each branch hands
		// the same intent to processMessage, which checks the action again.
		if (intent.getAction().equals("com.skt.aom.intent.receive.REGISTRATION")) {
			processMessage(intent);
		} else if (intent.getAction().equals("com.skt.aom.intent.receive.MESSAGE")) {
			processMessage(intent);
		} else if (intent.getAction().equals("com.skt.aom.intent.receive.SERVICE_AVAILABLE")) {
			processMessage(intent);
		} else if (intent.getAction().equals("com.skt.aom.intent.receive.SERVICE_UNAVAILABLE")) {
			processMessage(intent);
		} else if (intent.getAction().equals("com.skt.aom.intent.receive.RE_REGISTER")) {
			processMessage(intent);
		} else if (intent.getAction().equals("com.skt.aom.intent.receive.SERVICE_AVAILABILITY")) {
			processMessage(intent);
		}
	}

	/**
	 * Expects onReceive to have set mContext first, since the registration, message and
	 * availability branches use it.
	 */
	void processMessage(Intent intent) {
		// Registration
		if (intent.getAction().equals("com.skt.aom.intent.receive.REGISTRATION")) {
			LogUtils.d(LOG_TAG, intent.getAction());

			byte[] token = intent.getByteArrayExtra("token");
			String unregister = intent.getStringExtra("unregister");
			String error = intent.getStringExtra("error");
			// Convert the 30 byte AOMC token to hex and register it
			if (token != null) {
				// Each byte is masked to 0..255 and printed as two upper-case hex digits, so a
				// 30-byte token gives 60 characters; for example a byte of -1 becomes 255 and then
				// "FF".
				String strToken = "";
				for (byte oneByte : token) {
					String output = String.format("%02X", oneByte & 0xff);
					strToken += output;
				}
				// Any other length is only logged and nothing is registered; an empty token array
				// gives an empty string and lands here too.
				if (strToken.length() == 60) {
					LogUtils.d(LOG_TAG, "Token : " + strToken);
					reqRegisterToken(strToken);
				} else {
					LogUtils.d(LOG_TAG, "Token Length is not 30 bytes");
				}
			}
			if (unregister != null) {
				LogUtils.d(LOG_TAG, "unregister: " + unregister);
			}
			if (error != null) {
				LogUtils.d(LOG_TAG, "error: " + error);
			}
		} else if (intent.getAction().equals("com.skt.aom.intent.receive.MESSAGE")) {
			byte[] message = intent.getByteArrayExtra("message");
			// Decodes the bytes with the platform default charset.
			String tmpMessage = new String(message);
			LogUtils.d(LOG_TAG, "Message : " + tmpMessage);
			// Permit update push: pass the value after the last '@' on to the list update
			if (tmpMessage.contains("@PERMIT@")) {
				// For "x@PERMIT@12" the last '@' is at index 8, so "12" is passed on; the text
				// after it is not checked to be a number here.
				int find = tmpMessage.lastIndexOf("@");
				LogUtils.d(LOG_TAG,"pushCount "+ tmpMessage.substring(find + 1));

				TserviceUtilityInterface.getInstance(mContext).sendListUpdate(mContext, tmpMessage.substring(find + 1), false);
			}
			// 푸쉬라면
			else {
				// Any message without the marker is treated as a message ID and sent to the server
				// for its details.
				reqPushDetailMessage(tmpMessage);
			}

			// Get the flag if it needs to send Ack
			boolean needAck = intent.getBooleanExtra("needAck", true);

			// Get the Transaction ID
			int transactionId = intent.getIntExtra("transactionId", 0);

			// Send Ack
			if (needAck == true) {
				// The ACK goes out right after the list update or detail request is started,
				// without waiting for its result; needAck defaults to true and transactionId to 0
				// when those extras are absent.
				Intent serverIntent = new Intent("com.skt.aom.intent.send.ACK");
				serverIntent.putExtra("appId", AOMConst.TSERVICE_APPID);
				serverIntent.putExtra("transactionId", transactionId);
				// A service intent must name its package (API 21+): the push agent's that takes the ACK
				List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentServices(serverIntent, 0);
				// When several services match, only the first is used; with no match no ACK is
				// sent and nothing is logged.
				if (resolveInfos.size() > 0) {
					serverIntent.setPackage(resolveInfos.get(0).serviceInfo.packageName);
					mContext.startService(serverIntent);
				}
			}
		} else if (intent.getAction().equals("com.skt.aom.intent.receive.SERVICE_AVAILABLE")) {
			String reason = intent.getStringExtra("reason");
			LogUtils.d(LOG_TAG, "AOM Available Reason : " + reason);
		} else if (intent.getAction().equals("com.skt.aom.intent.receive.SERVICE_UNAVAILABLE")) {
			String reason = intent.getStringExtra("reason");
			LogUtils.d(LOG_TAG, "AOM Unavailable Reason : " + reason);
		} else if (intent.getAction().equals("com.skt.aom.intent.receive.SERVICE_AVAILABILITY")) {
			// Get the AOMC availability status
			int res = intent.getIntExtra("status", 0);
			// A missing status extra reads as 0 and counts as unavailable; only 1 triggers
			// registration.
			if (res == 1) {
				// Call AOM-Client API:register
				AOMClient.register(mContext);
				LogUtils.d(LOG_TAG, "AOMC is Available now!");
			} else {
				LogUtils.d(LOG_TAG, "AOMC is not Available");
			}
		} else if (intent.getAction().equals("com.skt.aom.intent.receive.RE_REGISTER")) {
			// Re-REGISTER AOMC
			AOMClient.register(mContext);
		}
	}

	/**
	 * Returns at once; the reply arrives in mPushMsgDetailListener.
	 */
	void reqPushDetailMessage(String msgID) {
		ProtocolPushMsgDetail mProtocolPushMsgDetail = new ProtocolPushMsgDetail();
		mProtocolPushMsgDetail.request(mContext, msgID, mPushMsgDetailListener, null);
	}

	void reqRegisterToken(String token) {
		// Kept until the server confirms, then saved to preferences
		mAOMCToken = token;
		ProtocolRegToken mProtocolRegToken = new ProtocolRegToken();
		mProtocolRegToken.request(mContext, token, mRegTokenlListener);

	}

	/**
	 * Turns the server reply into a MessageData stored as unread (isRead 0). resIsPopup,
	 * resMsgType and resIsBenefits are parsed with Integer.valueOf; a non-numeric value, or any
	 * other exception while storing, is printed and the message is dropped. Both failure callbacks
	 * do nothing, so a failed fetch stores nothing.
	 */
	private ProtocolObjectResponseListener<ResPushMsgDetail> mPushMsgDetailListener = new ProtocolObjectResponseListener<ResPushMsgDetail>() {

		@Override
		public int OnResultSuccess(int msgID, ResPushMsgDetail resObject) {
			LogUtils.d(LOG_TAG, "ProtocolMsgDetail OnResultSuccess()");
			LogUtils.d("LOG_TAG", "resIsPopup : " + resObject.resIsPopup);
			LogUtils.d("LOG_TAG", "resMsgServiceURL : " + resObject.resMsgServiceURL);
			LogUtils.d("LOG_TAG", "resMsgTitle : " + resObject.resMsgTitle);
			LogUtils.d("LOG_TAG", "resMsgType : " + resObject.resMsgType);
			LogUtils.d("LOG_TAG", "resMsgID : " + resObject.resMsgID);
			LogUtils.d("LOG_TAG", "resStartTime : " + resObject.resStartTime);
			LogUtils.d("LOG_TAG", "resEndTime : " + resObject.resEndTime);
			LogUtils.d("LOG_TAG", "resPriority : " + resObject.resPriority);
			LogUtils.d("LOG_TAG", "resSentTime : " + resObject.resSentTime);
			try {
				MessageManagerIF.getInstance(mContext).addMessage(new MessageData(resObject.resMsgID, Integer.valueOf(resObject.resIsPopup),
						Integer.valueOf(resObject.resMsgType), resObject.resMsgTitle, resObject.resMsgServiceURL, 0, resObject.resStartTime,
						resObject.resEndTime, resObject.resPriority, resObject.resSentTime, Integer.valueOf(resObject.resIsBenefits)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			return 0;
		}
	};

	/**
	 * Saves mAOMCToken only on success; on either failure the token already in preferences stays
	 * as it was.
	 */
	private ProtocolResponseListener mRegTokenlListener = new ProtocolResponseListener() {
		@Override
		public int OnResultSuccess(int msgID, Channel resObject) {
			TServicePreference.getInstance().saveAOMCTokenPreference(mContext,mAOMCToken);
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			return 0;
		}
	};
}
