package com.skt.tservice.common;

import android.app.Activity;

/**
 * Common parent of the app's screens. It adds nothing to Activity: onCreate sets no content view
 * and touches no window feature, so subclasses may still call requestWindowFeature after
 * super.onCreate.
 */
public class BaseActivity extends Activity {
	
}
