/*
 * Decides how a new message is presented: if this app's package is at the top of the most recent
 * running task, it opens MessageMiniPopupActivity; otherwise it posts a status-bar notification
 * that opens MessagePopupActivity and raises the launcher badge. It also opens full popups for
 * unread forced-popup messages, and switches to one over-limit activity when more than
 * MAX_MESSAGE_POPUP are pending. A lazily created singleton keeps the context from the latest
 * getInstance call, and every method uses that context.
 */
package com.skt.tservice.message.popup;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.skt.tservice.R;
import com.skt.tservice.message.MessageManagerIF;
import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * New message popus,indicator generator
 * */
public class NewMessagePopupMaker {

	public static final String LOG_TAG = NewMessagePopupMaker.class
			.getSimpleName();
	/**
	 * Up to 3 pending forced popups are opened one by one; 4 or more produce the single over-limit
	 * activity.
	 */
	public static final int MAX_MESSAGE_POPUP = 3;
	private static NewMessagePopupMaker mInstance = null;
	private Context mContext = null;
	public android.app.AlertDialog mMessageOverPopup = null;
	
	private NewMessagePopupMaker(){}
	
	/**
	 * Not synchronized; the stored context is replaced on every call, so later calls use the
	 * latest caller's context.
	 */
	public static NewMessagePopupMaker getInstance(Context context){
		if(mInstance == null){
			mInstance = new NewMessagePopupMaker();
		}
		
		mInstance.mContext = context;
		return mInstance;
	}
	
	public void show(MessageData msgData){
		LogUtils.d(LOG_TAG, "NewMessagePopupMaker show");
		if(msgData == null){
			LogUtils.d(LOG_TAG, "MessageData is null");
			return;
		}
		
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
		// No task listed counts as another app in front.
		String runPackageName = taskInfo.isEmpty() ? "" : taskInfo.get(0).topActivity.getPackageName();

		LogUtils.d(LOG_TAG, "run package name : "+runPackageName+", tservice.package.name : "+mContext.getApplicationInfo().packageName);
		
		if (mContext.getApplicationInfo().packageName.equals(runPackageName)) {
			showMessageMiniPopup(msgData);
		} else {
			LogUtils.d(LOG_TAG, "NewMessagePopupMaker showIndicatorBar");
			showIndicatorBar(msgData);
		}
	}
	
	private void showMessagePopup(MessageData msgData){
		ArrayList<MessageData> listForcePopup = MessageManagerIF.getInstance(
				mContext).getMessageForcePopup();

		// The check is strict, so exactly 3 pending messages still open individual popups.
		if (listForcePopup.size() > MAX_MESSAGE_POPUP) {
			LogUtils.d(LOG_TAG, "showMessageMaxOverPopup @@@");
			showMessageMaxOverPopup(listForcePopup.size());
		} else {
			Intent intent = new Intent(mContext.getApplicationContext(),
					MessagePopupActivity.class);
			intent.putExtra("msgType", msgData.getMsgType());
			intent.putExtra("msgTitle", msgData.getMsgTitle());
			intent.putExtra("msgURL", msgData.getMsgUrl());
			intent.putExtra("msgId", msgData.getMsgID());
			mContext.startActivity(intent);
			
		}
	}
	
	private void showMessageMiniPopup(MessageData msgData){
		Intent intent = new Intent(mContext.getApplicationContext(),
				MessageMiniPopupActivity.class);
		// Starting from the application context requires NEW_TASK; CLEAR_TOP removes activities
		// above an existing mini popup in that task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("msgType", msgData.getMsgType());
		intent.putExtra("msgTitle", msgData.getMsgTitle());
		intent.putExtra("msgURL", msgData.getMsgUrl());
		intent.putExtra("msgId", msgData.getMsgID());
		mContext.startActivity(intent);
	}
	
	/**
	 * Incremented by showIndicatorBar; nothing in this class resets it.
	 */
	public static int sBadgeCount = 0;
	
	public void showIndicatorBar(MessageData msgData){		
		NotificationManager nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		
		int icon = R.drawable.indicator_t;
		CharSequence tickerText = mContext.getResources().getString(R.string.indicator_new_message_received);
		long when = System.currentTimeMillis();
		
		Notification notification = new Notification(icon,tickerText,when);
		// The notification is removed when tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		Intent notiIntent = new Intent(mContext,MessagePopupActivity.class);
		notiIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		notiIntent.putExtra("msgType", msgData.getMsgType());
		notiIntent.putExtra("msgTitle", msgData.getMsgTitle());
		notiIntent.putExtra("msgURL", msgData.getMsgUrl());
		notiIntent.putExtra("msgId", msgData.getMsgID());
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, and notify id 1 replaces the earlier notification, so only the newest message is
		// reachable from the status bar.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,notiIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		// recoverBuilder rebuilds a builder from the legacy notification, keeping icon, ticker,
		// time and flags, then adds the title, the message title as text, and the tap intent.
		notification = Notification.Builder.recoverBuilder(mContext, notification).setContentTitle("T 메시지").setContentText(msgData.getMsgTitle()).setContentIntent(contentIntent).build();
		nm.notify(1,notification);
		
		// Pre-increment, so the first notification sets the badge to 1.
		CommonUtils.setBadgeCount(mContext, ++sBadgeCount);
	}
	
	/**
	 * 혹시 안읽은 공지가 있는 경우 자동으로 팝업 attached
	 */
	public void showNoReadNoticePopup(){
		ArrayList<MessageData> listForcePopup = MessageManagerIF.getInstance(mContext).getMessageForcePopup();
		if(listForcePopup.size() > 0){
			if(listForcePopup.size() > MAX_MESSAGE_POPUP){
				showMessageMaxOverPopup(listForcePopup.size());
			}
			else{
				for(MessageData msgItem : listForcePopup){
					// Only entries flagged as popup and not yet read are opened; the 200 ms sleep
					// blocks the calling thread between launches.
					if(msgItem.isPopup() == 1 && msgItem.isMsgRead() == 0){
						showMessagePopup(msgItem);
						SystemClock.sleep(200);
					}
				}
			}
		}
	}
	
	/**
	 * Any existing over-limit activity found through its static getInstance is finished before a
	 * new one is started with the current count.
	 */
	private void showMessageMaxOverPopup(int count){
		MessageMaxOverPopupActivity popup = MessageMaxOverPopupActivity.getInstance();
		if (popup != null)
			popup.finish();
		
		Intent intent = new Intent(mContext.getApplicationContext(),
				MessageMaxOverPopupActivity.class);
		intent.putExtra("cntNoReadPopup", count);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
