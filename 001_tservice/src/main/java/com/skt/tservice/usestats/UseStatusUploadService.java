/*
 * Uploads the usage-stat rows stored on the device and deletes them once the server accepts them.
 * Each start reads all stored rows through the use-stats API, copies each into a request item and
 * sends them in one protocol request. Rows are deleted by id only on success; on either failure
 * path they stay stored for a later run. The service stops itself in every outcome, including when
 * nothing is stored.
 */
package com.skt.tservice.usestats;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.set.model.ReqSaveUserStList;
import com.skt.tservice.network.protocol.ProtocolSaveUserSt;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.provider.TserviceUseStatsAPI;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;

public class UseStatusUploadService extends Service {
	private static final String LOG_TAG = UseStatusUploadService.class.getSimpleName();

	/** 이용 로그 저장 프로토콜 */
	private ProtocolSaveUserSt protocol = null; 
	
	@Override
	public IBinder onBind(Intent intent) {
		// Started-only service; binding is not supported.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		reqeustUserStats();
		// If the process is killed, the service is not restarted; rows not yet deleted remain in
		// the table.
		return START_NOT_STICKY;
	}

	/**
	 * 이용 로그 업로드 요청
	 */
	protected void reqeustUserStats() {
		TserviceUseStatsAPI api = TServiceAPIFactory.getUseStatsAPI();
		// Kept final so the listener deletes only the rows read here, not rows stored after the
		// request was sent.
		final ArrayList<UseStatsData> dataList = api.getUseStatsListAll(this);
		protocol = new ProtocolSaveUserSt(); 
		
		ArrayList<ReqSaveUserStList> reqList = new ArrayList<ReqSaveUserStList>();
		for (UseStatsData data : dataList) {
			ReqSaveUserStList userSt = new ReqSaveUserStList();
			userSt.reqActionID = data.getActionId();
			userSt.reqActionUrl = data.getUrl();
			userSt.reqActionType = data.getType();
			userSt.reqActionTime= data.getLogTime();
			userSt.reqActionTargetID= data.getTargetId();
			
			reqList.add(userSt);
		}
		
		// With no rows, no request is sent and the service stops at once.
		if (reqList.size() != 0) {
			LogUtils.d(LOG_TAG, "useStats List count : " + reqList.size());
			protocol.request(this, reqList, new ProtocolResponseListener() {
				
				@Override
				public int OnResultSuccess(int msgID, Channel channel) {
					for (UseStatsData data : dataList) {
						// Deletes one row per uploaded item; the returned count is only logged.
						int result = api.delete(UseStatusUploadService.this, "id = " + data.getId(), null);
	
						LogUtils.d(LOG_TAG, "useStats data:" + data + ", return : " + result);
					}
					
					LogUtils.d(LOG_TAG, "useStats request OnResultSuccess ");
					UseStatusUploadService.this.stopSelf();
					return 0;
				}
				 
				@Override
				public int OnRequestFailed() {
					UseStatusUploadService.this.stopSelf();
					return 0;
				} 
				 
				@Override
				public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
					UseStatusUploadService.this.stopSelf();
					return 0;
				}
			});
		} else {
			UseStatusUploadService.this.stopSelf();
		}
	}
}
