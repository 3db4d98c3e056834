/*
 * Sends five identical member-info requests when the activity is created, passing this activity as
 * both the context and the response listener, and logs whatever comes back. Each
 * ProtocolFindMemberInfo field carries one request. A result reaches one of three callbacks: a
 * success logs the ResMemberInfo fields, a server error logs its code and message, and a request
 * failure logs only a marker line. Each callback returns 0.
 */
package com.skt.tservice.test;

import android.app.Activity;
import android.os.Bundle;

import com.skt.tservice.R;
import com.skt.tservice.network.common_model.member.model.ResMemberInfo;
import com.skt.tservice.network.protocol.ProtocolFindMemberInfo;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.util.LogUtils;

public class ServerRequestTestActivity extends Activity implements
		ProtocolObjectResponseListener<ResMemberInfo> {

	/**
	 * Built with the activity instance so they already exist when onCreate issues the requests.
	 */
	ProtocolFindMemberInfo mMemberInfo1 = new ProtocolFindMemberInfo();
	ProtocolFindMemberInfo mMemberInfo2 = new ProtocolFindMemberInfo();
	ProtocolFindMemberInfo mMemberInfo3 = new ProtocolFindMemberInfo();
	ProtocolFindMemberInfo mMemberInfo4 = new ProtocolFindMemberInfo();
	ProtocolFindMemberInfo mMemberInfo5 = new ProtocolFindMemberInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.server_request_test_activity);

		// All five requests pass identical arguments, so the callbacks receive nothing from the
		// request itself that tells the five apart.
		mMemberInfo1.request(this, true, this, null);
		mMemberInfo2.request(this, true, this, null);
		mMemberInfo3.request(this, true, this, null);
		mMemberInfo4.request(this, true, this, null);
		mMemberInfo5.request(this, true, this, null);
	}

	@Override
	public int OnResultSuccess(int msgID, ResMemberInfo info) {
		LogUtils.d("SetverTest", "MSD ID : " + msgID);
		LogUtils.d("ServerTest", "resIsForceUpdate : " + info.resIsForceUpdate);
		LogUtils.d("ServerTest", "resIsReset : " + info.resIsReset);
		LogUtils.d("ServerTest",
				"resIsTServiceJoin : " + info.resIsTServiceJoin);
		LogUtils.d("ServerTest", "resIsVerifyUser : " + info.resIsVerifyUser);
		LogUtils.d("ServerTest",
				"resTServiceAppVer : " + info.resTServiceAppVer);

		return 0;
	}

	@Override
	public int OnResultFailed(int msgID, String errCode, String errMsg) {
		LogUtils.d("ServerTest", "Err Code : " + errCode);
		LogUtils.d("ServerTest", "Err Message : " + errMsg);
		return 0;
	}

	@Override
	public int OnRequestFailed() {
		LogUtils.d("ServerTest", "OnRequestFailed!!!");
		return 0;
	}
}
