package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of the user's recharges.
 */
class RechargeHistoryClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	RechargeHistoryClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), RecordActivity.class);
		// "recharge" shows the first page of recharges, with their count and money total.
		intent.putExtra("type", "recharge");
		fragment.startActivity(intent);
	}
}
