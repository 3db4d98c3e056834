/*
 * Holds one shared list of RefreshObserver callbacks and hands a ResMemberInfo to each of them, in
 * registration order, when notifyObservers is called.
 */
package com.skt.tservice.network.observer;

import com.skt.tservice.network.common_model.member.model.ResMemberInfo;

import java.util.ArrayList;

public class RefreshObservable {
	private static RefreshObservable mInstance = null;
	ArrayList<RefreshObserver> mObservers = new ArrayList<RefreshObserver>();
	/**
	 * Lazily creates the single instance on the first call and returns that same object
	 * afterwards.
	 */
	public static RefreshObservable getInstance() {
		if(mInstance == null) {
			mInstance = new RefreshObservable();
		}
		return mInstance;
	}
	
	/**
	 * Duplicates are kept, so an observer added twice is called twice per notification.
	 */
	public void registerObserver(RefreshObserver object) {
		mObservers.add(object);		
	}
	
	public void removeObserver(RefreshObserver object) {
		if (!mObservers.isEmpty()) {
			mObservers.remove(object);
		}
	}
	
	public void removeAllObserver() {
		if (!mObservers.isEmpty()) {
			mObservers.clear();
		}
	}
	
	public void notifyObservers(ResMemberInfo meberInfo) {
		for (RefreshObserver item : mObservers) {
			item.onRefresh(meberInfo);
		}
	}
}
