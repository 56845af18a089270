package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.view.View;

import com.torriza.mobile.activity.recharge.RechargeTypeActivity;

/**
 * Opens the recharge screen.
 */
class RechargeClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	RechargeClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only opens the recharge screen; nothing is passed to it or read back.
		fragment.startActivity(new Intent(fragment.getActivity(), RechargeTypeActivity.class));
	}
}
