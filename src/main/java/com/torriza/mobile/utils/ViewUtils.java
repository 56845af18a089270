package com.torriza.mobile.utils;

import android.view.View;

public class ViewUtils {

	public static void show(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void hide(View view) {
		// GONE, not INVISIBLE: the view takes no space in the layout.
		view.setVisibility(View.GONE);
	}

	public static void enableView(View view) {
		view.setEnabled(true);
	}

	public static void disableView(View view) {
		view.setEnabled(false);
	}
}
