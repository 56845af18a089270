package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of the user's wins in the games and lucky gifts.
 */
class LuckyRecordClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	LuckyRecordClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), RecordActivity.class);
		// RecordActivity reads "type" to pick the list; "lucky" loads the wins and shows no
		// summary line.
		intent.putExtra("type", "lucky");
		fragment.startActivity(intent);
	}
}
