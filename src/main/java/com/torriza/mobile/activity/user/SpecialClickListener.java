package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of the special account ids the user holds.
 */
class SpecialClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	SpecialClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), RecordActivity.class);
		intent.putExtra("type", "special");
		fragment.startActivity(intent);
	}
}
