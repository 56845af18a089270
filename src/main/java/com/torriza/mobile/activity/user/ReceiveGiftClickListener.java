package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of the gifts the user received.
 */
class ReceiveGiftClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	ReceiveGiftClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), RecordActivity.class);
		// "receive" lists the gifts received, with a total-count summary; the key must match
		// RecordLoadTask's.
		intent.putExtra("type", "receive");
		fragment.startActivity(intent);
	}
}
