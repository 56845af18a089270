package com.torriza.mobile.activity.user.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torriza.mobile.config.AppVersion;
import com.torriza.mobile.kk.R;

/**
 * About the app: its name and version.
 */
public class SettingsAboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the views are looked up; the version text puts
		// AppVersion.versionName into about_version.
		setContentView(R.layout.settings_about);
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version,
				AppVersion.versionName));
		findViewById(R.id.about_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
