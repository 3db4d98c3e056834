/*
 * Holds one item's title text and icon Drawable in public, mutable fields that the constructor
 * sets.
 */
package com.skt.tservice.common.control.data;

import android.graphics.drawable.Drawable;

public class SelectItemInfo {
	public String mTitle = null;
	public Drawable mIcon = null;

	public SelectItemInfo(String title, Drawable drawable) {
		mTitle = title;
		mIcon = drawable;
	}
}
