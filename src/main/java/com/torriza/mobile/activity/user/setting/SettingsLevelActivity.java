package com.torriza.mobile.activity.user.setting;

import android.app.Activity;
import android.os.Bundle;

import com.torriza.mobile.kk.R;

/**
 * How the levels (experience, wealth, host) are earned.
 */
public class SettingsLevelActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_level);
		// The finish button's listener gets this activity; no other control on the page is wired.
		findViewById(R.id.level_finish).setOnClickListener(new LevelFinishClickListener(this));
	}
}
