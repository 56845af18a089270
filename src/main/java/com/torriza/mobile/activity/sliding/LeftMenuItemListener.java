/*
 * Forwards a left-menu item click to LeftMenuFragment.selectMenuItem, using the menu position
 * stored as the view's Integer tag in onDataReady.
 */
package com.torriza.mobile.activity.sliding;

import android.view.View;

class LeftMenuItemListener implements View.OnClickListener {

	final LeftMenuFragment fragment;
	
	LeftMenuItemListener(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		fragment.selectMenuItem(index);
	}

}
