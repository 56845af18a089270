package com.torriza.mobile.activity.base;

import android.app.Activity;
import android.os.Bundle;

import net.tsz.afinal.FinalBitmap;

/**
 * A screen that shows pictures from the network.
 */
public class BaseActivity extends Activity {

	public FinalBitmap bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every screen gets the one loader held by the application, so they share its cache.
		bitmapUtils = ((WpkApplication) getApplication()).getBitmapUtils();
	}
}
