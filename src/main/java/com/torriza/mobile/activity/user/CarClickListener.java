package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of the mounts (cars) the user holds.
 */
class CarClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	CarClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), RecordActivity.class);
		// RecordActivity picks its list from the "type" extra; "car" picks the mounts held.
		intent.putExtra("type", "car");
		fragment.startActivity(intent);
	}
}
