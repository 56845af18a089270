/*
 * Leaves the tips screen for LoginNewActivity and finishes the tips activity, so it is removed
 * from the back stack.
 */
package com.torriza.mobile.activity;

import android.content.Intent;
import android.view.View;

class TipsSkipClickListener implements View.OnClickListener {
	TipsSkipClickListener(TipsActivity activity) {
		this.activity = activity;
	}
	final TipsActivity activity;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginNewActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
