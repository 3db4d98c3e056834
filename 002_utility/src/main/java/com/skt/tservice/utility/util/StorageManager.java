/*
 * Static helpers that query external storage state, free space and file sizes.
 */
package com.skt.tservice.utility.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageManager {

    /**
     * Tells whether or not external storage exist.
     * 
     * @return true if external storage exists, false otherwise.
     */
    public static boolean sdcardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * 파일다운로드시 가용메모리 체크
     */
    public static boolean existEnoughSpaceForFileDownload(long filesize) {
        // Requires 2 MB of headroom beyond the file: a 1,000,000-byte file needs more than
        // 3,097,152 available bytes.
        if (sdcardExist() && getAvailableExternalStorageSize() > (filesize + 2 * 1024 * 1024)) {
            return true;
        } else {
            return false;
        }
    }

    public static long getAvailableExternalStorageSize() {
        // Stays -1 when storage is not mounted; the long casts keep blocks times block size from
        // overflowing int.
        long availableSize = -1L;
        if (sdcardExist()) {
            String activePath = Environment.getExternalStorageDirectory().toString();
            StatFs stat = new StatFs(activePath);
            availableSize = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize());
        } 

        return availableSize;
    }
    
    /**
     * A missing file reports 0, so getLogFilePath treats an absent log as below the size limit.
     */
    public static long getFileSize(String FileName) {
        File f = new File(FileName);
        if (f.exists())
            return f.length();
        else
            return 0L;
    }
    
}
