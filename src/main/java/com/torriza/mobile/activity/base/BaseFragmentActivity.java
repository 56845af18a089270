package com.torriza.mobile.activity.base;

import android.support.v4.app.FragmentActivity;

/**
 * A screen of fragments, each added under its class name as its tag.
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * The fragment of that class added under its class name, or null.
	 */
	public <T> T getFragmentByClass(Class<T> cls) {
		// No fragment under that tag gives null. A fragment of another class under it throws
		// ClassCastException.
		return cls.cast(getSupportFragmentManager().findFragmentByTag(cls.getName()));
	}
}
