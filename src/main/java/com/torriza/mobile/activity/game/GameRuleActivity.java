/*
 * Screen that shows game rules passed in by the caller, rendered from HTML, with a back button
 * wired to RuleBackClickListener.
 */
package com.torriza.mobile.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torriza.mobile.activity.base.BaseFragmentActivity;
import com.torriza.mobile.kk.R;

public class GameRuleActivity extends BaseFragmentActivity{
	private ImageButton backButton;
	private TextView ruleText;
	
	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.rule_back_btn);
		ruleText = (TextView) findViewById(R.id.game_rule);
	}

	private void setListeners() {
		backButton.setOnClickListener(new RuleBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_rules);
		bindViews();
		setListeners();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Callers must put an HTML string under the extra key rule; Html.fromHtml turns its tags
		// into styled text, so a bold tag shows as bold.
		ruleText.setText(Html.fromHtml(bundle.getString("rule")));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
