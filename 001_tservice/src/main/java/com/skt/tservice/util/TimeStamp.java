/*
 * Measures wall-clock intervals: call start, then stop, then read elapsedMilliSeconds.
 */
package com.skt.tservice.util;

import com.skt.tservice.common.CommonSetting;

public final class TimeStamp
{
	private long mCurrent;
	private long mElapsed;

	public void start()
	{
		mCurrent = System.currentTimeMillis();
	}

	public void stop()
	{
		mElapsed = (System.currentTimeMillis() - mCurrent);
	}

	public long elapsedMilliSeconds()
	{
		// Returns 0 until stop has been called.
		return mElapsed;
	}

	public void log(String log_tag, String msg) 
	{
		// Output needs both IS_TIME_LOG and LogUtils logging to be enabled.
		if(CommonSetting.IS_TIME_LOG == true)
	    {
			LogUtils.d(log_tag, msg);
	    }
	}
};
