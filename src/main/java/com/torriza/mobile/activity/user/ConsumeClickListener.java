package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of the gifts the user sent.
 */
class ConsumeClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	ConsumeClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), RecordActivity.class);
		// "consume" makes RecordActivity list the gifts sent, by the same "type" extra.
		intent.putExtra("type", "consume");
		fragment.startActivity(intent);
	}
}
