/*
 * Holds one Typeface loaded from an asset font and applies it to each TextView inside a view tree.
 * It also supplies a CSS block that makes web content use the same asset font. getInstance creates
 * the shared instance on the first call and reuses it afterwards, and setCustomTypeFont recurses
 * into child ViewGroups so nested layouts are covered.
 */
package com.skt.tservice.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtil {
	
	private static FontUtil mInstance = null;
	private Typeface mTypeface = null;
	
	public static FontUtil getInstance(Context context) {

		// A null context gives null even when the instance already exists.
		if (context == null) {
			return null;
		}

		if (mInstance == null) { 

			mInstance = new FontUtil();
			mInstance.mTypeface = Typeface.createFromAsset(context.getAssets(), "moebius_regular.ttf");
		}
		
		return mInstance;
	}
	
	public void setCustomTypeFont(ViewGroup v) {
	    for (int i = 0; i < v.getChildCount(); i++) {
	        View child = v.getChildAt(i);

	        // TextView is tested before ViewGroup, so TextView subclasses such as Button also get
	        // the font.
	        if (child instanceof TextView) {
	            TextView tv = (TextView) child;
	            tv.setTypeface(mTypeface);
	        } else if (child instanceof ViewGroup) {
	        	setCustomTypeFont((ViewGroup) child);
	        }
	    }
	}
	
	/**
	 * Same walk, but also passes a style such as Typeface.BOLD to each TextView.
	 */
	public void setCustomTypeFont(ViewGroup v, int style) {
	    for (int i = 0; i < v.getChildCount(); i++) {
	        View child = v.getChildAt(i);

	        if (child instanceof TextView) {
	            TextView tv = (TextView) child;
	            tv.setTypeface(mTypeface, style);
	        } else if (child instanceof ViewGroup) {
	        	setCustomTypeFont((ViewGroup) child, style);
	        }
	    }
	}
	
	public Typeface getTypeface() {
		return mInstance.mTypeface;
	}
	
	public static String getFontStyle() {
		// The CSS loads the font from the android_asset URL and forces it onto common text
		// elements with !important.
		return new StringBuffer()
		.append("<style>")
		.append("@font-face {")
		.append("font-family: 'moebius';src: ")
		.append("url('file:///android_asset/moebius_regular.ttf');")
		.append("}")
		.append("body, h2, li, p, span, div")
		.append("{font-family: 'moebius' !important;}")
		.append("</style>").toString();
	}
	
}
