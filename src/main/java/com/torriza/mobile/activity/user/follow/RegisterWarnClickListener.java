/*
 * Button handler for FollowFragment's register warning dialog. It closes the dialog, then shows a
 * register toast and starts the login screen.
 */
package com.torriza.mobile.activity.user.follow;

import android.app.Dialog;
import android.view.View;

class RegisterWarnClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final FollowFragment fragment;
	
	RegisterWarnClickListener(FollowFragment fragment, final Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		// 跳转到登录
		fragment.showRegisterPrompt();
	}
}
