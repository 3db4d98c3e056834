package com.skt.tservice.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * 이미지 / 화면 단위 Util
 */
public class ImageUtil {

	/**
	 * dp 를 px 로 변환한다. (반올림)
	 */
	public static int getDP2PX(Context context, float dp) {
		
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
	
	/**
	 * px 를 dp 로 변환한다. (반올림)
	 */
	public static int getPX2DP(Context context, float px) {
		
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}
	
	/**
	 * 일부 단말에서 background 배경 타일의 경계가 나타나는 문제 처리.
	 * A tiled bitmap background gets its tile modes set again. Other backgrounds are left as they are.
	 */
	public static void fixBackgroundRepeat(View view) {
		
		Drawable bg = view.getBackground();
		if (bg instanceof BitmapDrawable) {
			BitmapDrawable bitmap = (BitmapDrawable) bg;
			if (bitmap.getTileModeX() != null || bitmap.getTileModeY() != null) {
				bitmap.mutate();
				bitmap.setTileModeXY(bitmap.getTileModeX(), bitmap.getTileModeY());
			}
		}
	}
	
	/**
	 * View 트리의 이미지 리소스 해제.
	 * Drops the backgrounds and images of root and all its descendants so their bitmaps can be
	 * collected. The bitmaps are not recycled, because drawables loaded from resources are shared.
	 * A null root is ignored.
	 */
	public static void recursiveRecycle(View root) {
		
		if (root == null) {
			return;
		}
		
		Drawable bg = root.getBackground();
		if (bg != null) {
			bg.setCallback(null);
		}
		root.setBackgroundDrawable(null);
		
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				recursiveRecycle(group.getChildAt(i));
			}
			// AdapterView does not support removeAllViews.
			if (!(root instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
		
		if (root instanceof ImageView) {
			((ImageView) root).setImageDrawable(null);
		}
	}
}
