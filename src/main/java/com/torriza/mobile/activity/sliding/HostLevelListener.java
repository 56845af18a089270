/*
 * Forwards a host-level tab click to RightMenuFragment.selectLevel, reading the Integer tag that
 * onDataReady stored as the tab's index.
 */
package com.torriza.mobile.activity.sliding;

import android.view.View;

class HostLevelListener implements View.OnClickListener {

	final RightMenuFragment fragment;
	
	HostLevelListener(RightMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		fragment.selectLevel(index);
	}

}
