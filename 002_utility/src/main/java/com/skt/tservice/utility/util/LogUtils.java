/*
 * Optional logging to logcat and to rotating files on external storage, controlled by one shared
 * static LogInfo. startLogging must be called before anything is written, since IS_LOGGING starts
 * false and only that method reads the marker file. Each d, e, i and w call writes to logcat and
 * then to fileLog, which picks its target through getLogFilePath. That method rotates through
 * mLogFileCount files by size and records the new index via updateLogIndex.
 */
package com.skt.tservice.utility.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.Date;

public class LogUtils {
	
	/**
	 * Mutable configuration read by every method; getLogInfo hands out this same object and
	 * setLogInfo replaces it, so changes through either affect all later logging.
	 */
	private static LogInfo mLogInfo = new LogInfo();
	
	/**
	 * Reads the marker once per call, so creating or deleting the file later has no effect until
	 * startLogging runs again.
	 */
	public static void startLogging()
	{
    	// Logging is enabled only while the marker file exists.
        File f = new File(mLogInfo.LOGGING_ENABLE_FILE);
        if(f.exists())
        {
        	mLogInfo.IS_LOGGING = true;
        }
        else
        {
        	mLogInfo.IS_LOGGING = false;
        }
	}
	
    public static void d(String TAG, String msg)
    {
    	if(mLogInfo.IS_LOGGING)
    	{
    	    Log.d(TAG, msg); 
    	    fileLog(TAG, msg);
    	}
    }

    public static void e(String TAG, String msg)
    {
    	if(mLogInfo.IS_LOGGING)
    	{
    	    Log.e(TAG, msg);
    	    fileLog(TAG, msg);
    	}
    }
    
    public static void i(String TAG, String msg)
    {
    	if(mLogInfo.IS_LOGGING)
    	{
    	    Log.i(TAG, msg);
    	    fileLog(TAG, msg);
    	}
    }

    public static void w(String TAG, String msg)
    {
    	if(mLogInfo.IS_LOGGING)
    	{
    	    Log.w(TAG, msg);
    	    fileLog(TAG, msg);
    	}
    }    
    
    public static void setLogInfo(LogInfo info)
    {
    	mLogInfo = info;
    }
    
    
    /**
     * Builds DEFAULT_LOG_PATH + LOG_FILE_NAME + index + ".log"; index 0 gives
     * ".../tservice_log/tservice_utility_0.log". Synchronized so concurrent writers advance the
     * index only once.
     */
    public static synchronized String getLogFilePath()
    {

		String filePath = String.format("%s%s%d.log",
				mLogInfo.DEFAULT_LOG_PATH,
				mLogInfo.LOG_FILE_NAME,
				mLogInfo.mLogFileIndex);
		
    	try
    	{
    		// rotate to the next file once the current one exceeds the size limit
    		if(StorageManager.getFileSize(filePath) > mLogInfo.mLogFileMaxSize * 1024 * 1024)
    		{
    			// With the defaults the limit is 5 * 1024 * 1024 = 5,242,880 bytes, and the index
    			// wraps from 4 back to 0 because mLogFileCount is 5, so at most five such files
    			// exist.
    			mLogInfo.mLogFileIndex++;
    			if(mLogInfo.mLogFileIndex >= mLogInfo.mLogFileCount)
    			{
    				mLogInfo.mLogFileIndex = 0; 
    			}
    			updateLogIndex(mLogInfo);

        		filePath = String.format("%s%s%d.log",
        				mLogInfo.DEFAULT_LOG_PATH,
        				mLogInfo.LOG_FILE_NAME,
        				mLogInfo.mLogFileIndex);
    			
    				// The file rotated into is deleted so it starts empty instead of appending to
    				// its old contents; if any step throws, the unrotated path is returned.
    				File logFile = new File(filePath);
    				if(logFile.exists())
    				{
    					logFile.delete();
    				}
    		}
    	}
    	catch(Exception e)
    	{
    		
    	}
    	return filePath;
    }
    	
	public static LogInfo getLogInfo()
    {
    	return mLogInfo;
    }
	
	
    
    /**
     * Appends one line "[yyyyMMddHHmmss]TAG: \tmessage" per call, opening and closing the file
     * each time. Errors go to logcat and that entry is dropped.
     */
    public static synchronized void fileLog(String TAG, String message) {
        if(mLogInfo.IS_LOGGING) {

            makeDirectory(mLogInfo.DEFAULT_LOG_PATH);

            FileWriter fw = null;
            try {
                fw = new FileWriter(getLogFilePath(), true);

                if (fw != null) {
                    BufferedWriter logSave = new BufferedWriter(fw);

                    if (logSave != null) {
                        logSave.append("["+getCurrentTime(1)+"]"+TAG + ": \t" + message + "\n");
                        logSave.flush();
                        logSave.close();
                    }
                }
            } catch (Exception e) {
                Log.e("fileLog Failed", e.getMessage());
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
    
	/**
	 * Option 1 gives yyyyMMddHHmmss, 2 gives yyyyMMddHHmm, 3 gives yyyyMMdd and 4 gives
	 * yyyyMMdd_HHmmss_SSS; any other value gives an empty string.
	 */
	public static String getCurrentTime(int option) {
		Date time = new Date();
		// Zero-pads values below 10: getMonth() 2 plus 1 is 3, so "03" is appended, while 11 is
		// appended as "11". getYear() counts from 1900, hence the added 1900.
		String[] timeArr = { "00", "01", "02", "03", "04", "05", "06", "07",
				"08", "09", "10" };
		StringBuilder timeStr = new StringBuilder();
		if (option == 1) {
			timeStr.append(time.getYear() + 1900);
			timeStr.append(((time.getMonth() + 1) < 10) ? timeArr[time
					.getMonth() + 1] : time.getMonth() + 1);
			timeStr.append((time.getDate() < 10) ? timeArr[time.getDate()]
					: time.getDate());
			timeStr.append((time.getHours() < 10) ? timeArr[time.getHours()]
					: time.getHours());
			timeStr.append((time.getMinutes() < 10) ? timeArr[time.getMinutes()]
					: time.getMinutes());
			timeStr.append((time.getSeconds() < 10) ? timeArr[time.getSeconds()]
					: time.getSeconds());
		} else if (option == 2) {
			timeStr.append(time.getYear() + 1900);
			timeStr.append(((time.getMonth() + 1) < 10) ? timeArr[time
					.getMonth() + 1] : time.getMonth() + 1);
			timeStr.append((time.getDate() < 10) ? timeArr[time.getDate()]
					: time.getDate());
			timeStr.append((time.getHours() < 10) ? timeArr[time.getHours()]
					: time.getHours());
			timeStr.append((time.getMinutes() < 10) ? timeArr[time.getMinutes()]
					: time.getMinutes());
		} else if (option == 3) {
			timeStr.append(time.getYear() + 1900);
			timeStr.append(((time.getMonth() + 1) < 10) ? timeArr[time
					.getMonth() + 1] : time.getMonth() + 1);
			timeStr.append((time.getDate() < 10) ? timeArr[time.getDate()]
					: time.getDate());
		} else if (option == 4) {
			timeStr.append(getCurrentDateTimeString());
		}
		return timeStr.toString();
	}

	private static String getCurrentDateTimeString() {
		final Calendar c = Calendar.getInstance();
		String dateTime = String.format(
				"%04d%02d%02d_%02d%02d%02d_%03d",
				c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DATE),
				c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE),
				c.get(Calendar.SECOND),
				c.get(Calendar.MILLISECOND));
		return dateTime;
	}

    
    /**
     * 경로에 해당하는 디렉토리가 없으면 생성한다.<br/>
     * 
	 * @param path
	 * 		생성할 디렉토리 경로
     */
    public static void makeDirectory(String path) {
        // File.mkdir creates only the last path element, so the parent must already exist.
        if (path == null || path.length() <= 0)
            return;

        File f = new File(path);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * Overwrites the file "index" in the log directory. FileOutputStream.write(int) stores only
     * the low 8 bits, enough for the default indexes 0 to 4. Failures are ignored.
     */
    public static void updateLogIndex(LogInfo info)
    {
        if (info.DEFAULT_LOG_PATH == null || info.DEFAULT_LOG_PATH.length() <= 0)
            return;

        File f = new File(info.DEFAULT_LOG_PATH);
        if (!f.exists()) {
            f.mkdir();
        }
        try
        {
        	f = new File(f, "index");
        	FileOutputStream fos = new FileOutputStream(f);
        	try {
        		fos.write(info.mLogFileIndex);
        		fos.flush();
        	} finally {
        		fos.close();
        	}
        }
        catch(Exception e)
        {}
    }
    
    /**
     * Defaults: the log directory and marker file sit under the external storage path read when
     * the object is built, with five files of up to 5 MB each.
     */
    public static class LogInfo{
                
        public boolean IS_LOGGING = false;
        public String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getPath(); 
        /**
         * Computed once at construction from EXTERNAL_STORAGE_PATH, which is initialized first;
         * changing EXTERNAL_STORAGE_PATH afterwards does not move these paths.
         */
        public final String DEFAULT_LOG_PATH = EXTERNAL_STORAGE_PATH + "/tservice_log/";
        public final String LOGGING_ENABLE_FILE = EXTERNAL_STORAGE_PATH + "/TSERVICE_LOG_ENABLE";
        public int mLogFileIndex = 0;
        public int mLogFileCount = 5;
        public int mLogFileMaxSize = 5; // 5MByte
        private String LOG_FILE_NAME = "tservice_utility_";
    }
    
}
