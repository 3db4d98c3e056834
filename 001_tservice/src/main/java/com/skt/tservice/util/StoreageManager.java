/*
 * Answers external-storage questions through Environment and StatFs: whether media is mounted, how
 * many bytes are free, whether a download fits, and how large a file is.
 */
package com.skt.tservice.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StoreageManager {
	
	public static boolean sdcardExist()
	{
		boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // true : SD Card가 마운트 됨.

		return isSDCardExist;		
	}
	
	public static  boolean existEnoughSpaceForFileDownload(long filesize) 
	{		
		boolean result = false;

		if(sdcardExist())
		{ 
			// Requires a margin of 2097152 bytes beyond the file; for example, a 1 MB download
			// needs more than 3145728 free bytes.
			result = getAvailableExternalStorageSize() > (2 * 1024 * 1024) + filesize;
		}
		
		return result;
	}

	public static long getAvailableExternalStorageSize() 
	{
		// Stays -1 when storage is not mounted.
		long result = -1;
		
		if(sdcardExist())
		{ 
			File file = null;
			file = Environment.getExternalStorageDirectory();
			
			String path        = file.toString();
	 
			StatFs statFs      = new StatFs(path);
			long totalBlocks     = statFs.getAvailableBlocks();
			long blockSize        = statFs.getBlockSize();

			// Free space is available blocks times block size.
			long spaceInBytes = totalBlocks * blockSize;
			
			result = spaceInBytes;
		}
		
		return result;
	}	
	
	public static long getFileSize(String filePath)
	{
		// A missing file reports 0, which LogUtils' size check treats as empty.
		long result = 0;
		File file = new File(filePath);
		
		if(file.exists() == true)
		{
			result = file.length();
		}
		
		return result;
	}
}
