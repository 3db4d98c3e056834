/*
 * Confirms a TM save for the id in the "msgID" extra, an extra that a link can supply through a
 * paramKey/paramValue pair. onCreate sends the id with ProtocolSaveTmInfo. Each of the three
 * response callbacks shows a success or failure toast and then closes the activity, so it closes
 * whichever way the request ends.
 */
package com.skt.tservice.openapi;

import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolSaveTmInfo;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class TMSavePopupActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// If the link carried no msgID pair, msgId is null and is passed on to the request as is.
		String msgId = getIntent().getStringExtra("msgID");
		
		reqTMSaveMDN(msgId);
	}
	
	void reqTMSaveMDN(String msgId) {
		ProtocolSaveTmInfo saveTmInfo = new ProtocolSaveTmInfo();

		saveTmInfo.request(this, msgId, new ProtocolResponseListener() {
			@Override
			public int OnResultSuccess(final int msgID, final Channel resObject) {
				Toast.makeText(TMSavePopupActivity.this, "TM 저장 요청이 성공되었습니다.", Toast.LENGTH_SHORT).show();
				TMSavePopupActivity.this.finish();
				
				return 0;
			}
			
			@Override
			public int OnResultFailed(int msgID, String code, String message) {
				Toast.makeText(TMSavePopupActivity.this, "TM 저장 요청이 실패되었습니다.", Toast.LENGTH_SHORT).show();
				TMSavePopupActivity.this.finish();

				return 0;
			}
			
			@Override
			public int OnRequestFailed() {
				Toast.makeText(TMSavePopupActivity.this, "TM 저장 요청이 실패되었습니다.", Toast.LENGTH_SHORT).show();
				TMSavePopupActivity.this.finish();

				return 0;
			}
						
		});
	}		
}
