/*
 * Handles the left menu's login button by asking the host MainActivity to show the login screen;
 * the fragment must be attached to a MainActivity.
 */
package com.torriza.mobile.activity.sliding;

import android.view.View;

import com.torriza.mobile.activity.MainActivity;

class LoginButtonListener implements View.OnClickListener {

	final LeftMenuFragment fragment;
	
	LoginButtonListener(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		MainActivity mainActivity = fragment.getHostActivity(MainActivity.class);
		mainActivity.showLogin();
	}

}
