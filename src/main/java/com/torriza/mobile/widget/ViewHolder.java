package com.torriza.mobile.widget;

import android.view.View;

/**
 * Holds a view for work done on it later.
 */
class ViewHolder {

	/**
	 * Set once at construction. The holder never changes its view.
	 */
	final View view;

	ViewHolder(View view) {
		this.view = view;
	}
}
