/*
 * Click listener that, when tapped, asks the help screen's host activity, taken as a MainActivity,
 * to toggle its menu.
 */
package com.torriza.mobile.activity.feedback;

import android.view.View;

import com.torriza.mobile.activity.MainActivity;

class BackToMainClickListener implements View.OnClickListener {
	final FeedbackHelpActivity helpActivity;

	BackToMainClickListener(FeedbackHelpActivity helpActivity) {
		super();
		this.helpActivity = helpActivity;
	}

	public void onClick(View arg0) {
		helpActivity.getHostActivity(MainActivity.class).toggleMenu();
	}
}
