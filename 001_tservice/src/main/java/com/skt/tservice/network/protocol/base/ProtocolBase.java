/*
 * Gives every protocol subclass its own NetworkAPI and Channel, both created in the constructor,
 * and a listener slot that subclasses fill. The channel gets an empty Header up front, so its
 * header is not null before any request is built.
 */
package com.skt.tservice.network.protocol.base;

import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.common.model.Header;
import com.skt.tservice.network.module.NetworkAPI;

public abstract class ProtocolBase {
	
	public NetworkAPI networkAPI = null;

	/**
	 * 변환된 객체
	 */
	public Channel channel = null;
	/**
	 * 리스너
	 */
	public ProtocolResponseListener mOrgListener = null;
	
	
	
	public ProtocolBase(){
		networkAPI = new NetworkAPI();
		channel = new Channel();
		channel.header = new Header();
	}

}
