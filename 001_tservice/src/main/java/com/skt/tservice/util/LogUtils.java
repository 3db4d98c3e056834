/*
 * Mirrors Android log calls into rotating text files on external storage while a marker file
 * exists. startLogging sets IS_LOGGING from whether LOGGING_ENABLE_FILE exists. Until then d, e, i
 * and w do nothing; afterwards they send each message to both Log and fileLog. fileLog asks
 * getLogFilePath for the current file, which moves to the next of mLogFileCount numbered files
 * once one passes mLogFileMaxSize megabytes, and records the new index through updateLogIndex. All
 * settings sit in one shared LogInfo that setLogInfo can replace.
 */
package com.skt.tservice.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.Date;

public   class LogUtils
{
	/**
	 * Shared by every static method; its IS_LOGGING starts false.
	 */
	private static LogInfo mLogInfo = new LogInfo();

	public static void startLogging()
	{
		// Only existence is checked; the file's content is ignored.
		File logFile = new File(mLogInfo.LOGGING_ENABLE_FILE);
		
		if(logFile.exists())
		{
			mLogInfo.IS_LOGGING = true;
		}
		else
		{
			mLogInfo.IS_LOGGING = false;
		}
	}
	
	
    public static void d(String tag, String msg)
    {
    	if (mLogInfo.IS_LOGGING) 
    	{
    		Log.d(tag, msg);
    		// fileLog checks IS_LOGGING again itself, so a direct call honours the same switch.
    		fileLog(tag, msg);
        }
    }     
    
    public static void e(String tag, String msg)
    {
    	if (mLogInfo.IS_LOGGING) 
    	{
    		Log.e(tag, msg);
    		fileLog(tag, msg);
        }
    }     
    
    public static void i(String tag, String msg)
    {
    	if (mLogInfo.IS_LOGGING) 
    	{
    		Log.i(tag, msg);
    		fileLog(tag, msg);
        }
    } 
    
    public static void w(String tag, String msg)
    {
    	if (mLogInfo.IS_LOGGING) 
    	{
    		Log.w(tag, msg);
    		fileLog(tag, msg);
        }
    }
    
    static public void setLogInfo(LogInfo logInfo)
    {
    	// The replacement brings its own mLogFileIndex, so rotation continues from that object's
    	// index.
    	mLogInfo = logInfo;
    }
    
    /**
     * This method and fileLog both lock the class, so the size check and the index change happen
     * under one lock.
     */
    public static synchronized String getLogFilePath()
    {
    	// With the defaults this gives DEFAULT_LOG_PATH + "tservice_0.log".
    	String logFilePath = String.format("%s%s%d.log", mLogInfo.DEFAULT_LOG_PATH, mLogInfo.LOG_FILE_NAME, mLogInfo.mLogFileIndex);
    	
    	try
    	{
    		// The default 5 MB limit is 5242880 bytes; a missing file reports size 0, so it never
    		// triggers rotation.
    		if(StoreageManager.getFileSize(logFilePath) > (mLogInfo.mLogFileMaxSize * 1024 * 1024))
    		{
    			mLogInfo.mLogFileIndex++;
    			// Wraps to 0 after the last file, so with a count of 5 the indexes run 0 to 4 and
    			// the oldest file is reused.
    			if(mLogInfo.mLogFileIndex >= mLogInfo.mLogFileCount)
        		{
    				mLogInfo.mLogFileIndex = 0;
        		}
    			
    			// 로그 파일 index 업데이트.
    			updateLogIndex(mLogInfo);
    			
    			logFilePath = String.format("%s%s%d.log", mLogInfo.DEFAULT_LOG_PATH, mLogInfo.LOG_FILE_NAME, mLogInfo.mLogFileIndex);
    			
    			File logFile = new File(logFilePath);
    			if(logFile.exists())
    			{
    				// Deleting the reused file makes the appending writer start it empty instead
    				// of extending old entries.
    				logFile.delete(); 
    			}
    		}
    	}
    	catch(Exception exception)
    	{
    		
    	}
		
		// On an exception, the path computed so far is returned, which may be the one from before
		// rotation.
		return logFilePath;
    }
    
    public static LogInfo getLogInfo()
    {
    	return mLogInfo;
    }
   
    public static synchronized void fileLog(String tag, String message)
    {
    	if (mLogInfo.IS_LOGGING)
    	{
    		// mkdir creates only the last directory level.
    		makeDirectory(mLogInfo.DEFAULT_LOG_PATH);
    		FileWriter fw = null;
    		try 
    		{
	    		// The true argument opens the file for appending.
	    		fw = new FileWriter(getLogFilePath(), true);
	    		if(fw != null)
	    		{
		    		BufferedWriter logSave = new BufferedWriter(fw);
		    		if(logSave != null)
		    		{
			    		// Each entry is one line, "[yyyyMMddHHmmss]tag: " followed by a tab and
			    		// the message.
			    		logSave.append("[" + getCurrentTime(1) + "]" + tag + ": \t" + message + "\n");
			    		logSave.flush();
			    		logSave.close();
		    		}
	    		}
    		} 
    		catch(Exception e)
    		{
    			Log.e("fileLog Failed", e.getMessage());  
    		}
    		finally
    		{
    			if(fw != null)
    			{
    				try
    				{
    					fw.close();
    				}
    				catch(Exception closeException)
    				{
    				}
    			}
    		}
    	}
    }
    
    public static String getCurrentTime(int type)
    {
    	Date time = new Date();
    	// Entries 0 to 9 zero-pad single-digit fields; values of 10 and above are appended as
    	// numbers, so each field takes two digits.
    	String[] timeArr = new String[] {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10"};
    	
    	StringBuilder timeStr =  new StringBuilder();

    	// Type 1 gives yyyyMMddHHmmss, type 2 drops seconds, type 3 keeps the date, and type 4
    	// adds milliseconds; any other type gives an empty string.
    	if(type == 1)
    	{
    		timeStr.append(time.getYear()+1900)
	    		.append(((time.getMonth()+1)<10) ? timeArr[time.getMonth()+1] : time.getMonth()+1)
	    		.append(((time.getDate()<10) ? timeArr[time.getDate()] : time.getDate()))
	    		.append(((time.getHours()<10) ? timeArr[time.getHours()] : time.getHours()))
	    		.append(((time.getMinutes()<10) ? timeArr[time.getMinutes()] : time.getMinutes()))
	    		.append(((time.getSeconds()<10) ? timeArr[time.getSeconds()] : time.getSeconds()));
    	}
    	else if(type == 2)
    	{
    		timeStr.append(time.getYear()+1900)
	    		.append(((time.getMonth()+1)<10) ? timeArr[time.getMonth()+1] : time.getMonth()+1)
	    		.append(((time.getDate()<10) ? timeArr[time.getDate()] : time.getDate()))
	    		.append(((time.getHours()<10) ? timeArr[time.getHours()] : time.getHours()))
	    		.append(((time.getMinutes()<10) ? timeArr[time.getMinutes()] : time.getMinutes()));
    	}
    	else if(type == 3)
    	{
    		timeStr.append(time.getYear()+1900)
    		.append(((time.getMonth()+1)<10) ? timeArr[time.getMonth()+1] : time.getMonth()+1)
    		.append(((time.getDate()<10) ? timeArr[time.getDate()] : time.getDate()));
    	}
    	else if(type == 4)
    	{
    		timeStr.append(getCurrentDateTimeString());
    	}
    	
    	return timeStr.toString(); 
    }
    
	private static String getCurrentDateTimeString()
	{
		Calendar cal=Calendar.getInstance();
		// Produces yyyyMMdd_HHmmss_SSS; one is added to the month because Calendar months start at
		// zero.
		String currentDateTime=String.format("%04d%02d%02d_%02d%02d%02d_%03d",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,
		cal.get(Calendar.DAY_OF_MONTH),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND),
		cal.get(Calendar.MILLISECOND));
		return currentDateTime;
	}
	
	public static void makeDirectory(String logDirPath)
	{
		if (logDirPath != null && logDirPath.length() > 0)
		{
			File logDir = new File(logDirPath);
			
			if(!logDir.exists())
				logDir.mkdir();
		}
	}
	
	public static void updateLogIndex(LogInfo logInfo)
	{
		if (logInfo.DEFAULT_LOG_PATH != null && logInfo.DEFAULT_LOG_PATH.length() > 0)
		{
			File logDir = new File(logInfo.DEFAULT_LOG_PATH);
			
			if(!logDir.exists())
			{
				logDir.mkdir();
			}
			
			try
			{
				File file = new File(logDir, "index");
				// The stream truncates the file, so it holds only the latest index.
				FileOutputStream fos = new FileOutputStream(file);
				
				try
				{
					// write(int) stores just the low byte of the index, which holds any index
					// below 256.
					fos.write(logInfo.mLogFileIndex);
					fos.flush();
				}
				finally
				{
					fos.close();
				}
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	/**
	 * Values are fixed at construction: the paths read external storage once, and the final paths
	 * do not follow later changes to EXTERNAL_STORAGE_PATH.
	 */
	public static class LogInfo
	{
		public boolean IS_LOGGING = false;
		
	    public String EXTERNAL_STORAGE_PATH  = Environment.getExternalStorageDirectory().getPath();
	    public final String DEFAULT_LOG_PATH         = EXTERNAL_STORAGE_PATH  + "/tservice_log/"; // 로그를 저장하는 디렉토리. 
	    public final String LOGGING_ENABLE_FILE      = EXTERNAL_STORAGE_PATH  + "/TSERVICE_LOG_ENABLE"; // 로그 활성화 파일.
		public int mLogFileIndex = 0;
		public int mLogFileCount = 5;
		public int mLogFileMaxSize = 5; // unit : MB
		
		/**
		 * Private, but the enclosing LogUtils may still read it.
		 */
		private String LOG_FILE_NAME = "tservice_";
	}
}
