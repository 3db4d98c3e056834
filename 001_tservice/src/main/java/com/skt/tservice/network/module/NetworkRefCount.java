/*
 * Counts requests in flight and never drops below zero; NetworkAPI shares one static instance.
 */
package com.skt.tservice.network.module;

public class NetworkRefCount {
	
	int mRefCount = 0; 
	
	public void addRef(){
		mRefCount++;
	}
	
	public void removeRef(){
		if(mRefCount > 0){
			mRefCount--;
		}
		else{
			mRefCount = 0;
		}
	}
	
	public int getCountRef(){
		return mRefCount;
	}
	
	public void reset(){mRefCount = 0;}

}
