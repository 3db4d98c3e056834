/*
 * Callback that receives refreshed member info from RefreshObservable.
 */
package com.skt.tservice.network.observer;

import com.skt.tservice.network.common_model.member.model.ResMemberInfo;

public interface RefreshObserver {
	abstract void onRefresh(ResMemberInfo meberInfo);
}
