package com.skt.tservice.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 다운로드한 이미지 파일 Util
 */
public class ImageDownloadUtil {

	/**
	 * 저장된 이미지 파일을 Bitmap 으로 읽는다.
	 * Each call decodes a new Bitmap that the caller owns (and may recycle). Returns null when the
	 * file is missing or cannot be decoded.
	 */
	public static Bitmap getBitmapForFile(String path) {
		
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			LogUtils.e("ImageDownloadUtil", "getBitmapForFile() decode failed : " + path);
		}
		return bitmap;
	}
}
