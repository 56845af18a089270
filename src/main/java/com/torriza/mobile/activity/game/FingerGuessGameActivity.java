/*
 * Activity that shows the finger_guess layout and then runs setupViews and setupGame, in that
 * order; onDestroy only defers to the base class.
 */
package com.torriza.mobile.activity.game;

import android.os.Bundle;

import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.kk.R;

public class FingerGuessGameActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finger_guess);
		
		setupViews();
		setupGame();
	}
	
	private void setupViews() {
	}

	private void setupGame() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
