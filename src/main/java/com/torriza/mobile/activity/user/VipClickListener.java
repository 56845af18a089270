package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of the VIP props the user holds.
 */
class VipClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	VipClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), RecordActivity.class);
		// "vip" reads props stored on the device, without a network call.
		intent.putExtra("type", "vip");
		fragment.startActivity(intent);
	}
}
