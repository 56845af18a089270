package com.torriza.mobile.activity.game;

import android.view.View;

/**
 * Closes the rules.
 */
class RuleBackClickListener implements View.OnClickListener {

	final GameRuleActivity activity;

	RuleBackClickListener(GameRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ends the rules screen.
		activity.finish();
	}
}
