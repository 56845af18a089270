/*
 * Shown when the user lacks gold. After three seconds it opens the recharge type screen and
 * finishes. The delay is posted in onResume and removed in onPause, so each return to the page
 * restarts the full three seconds. It joins ActivityStack on create and leaves it on finish.
 */
package com.torriza.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.activity.recharge.RechargeTypeActivity;
import com.torriza.mobile.kk.R;

public class RemindPage extends BaseActivity{
	
	private Handler redirectHandler = new Handler() {
		public void handleMessage(Message message) {
			redirectToRecharge(message);
		};

	};

	private void scheduleRedirect() {
		// Message code 0 after 3 * 1000 = 3000 ms; onPause removes the same code.
		redirectHandler.sendEmptyMessageDelayed(0, 3 * 1000);
	}

	public void redirectToRecharge(Message message) {
		Intent intent = new Intent(this.getApplicationContext(),
				RechargeTypeActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void finish() {
		ActivityStack.removeActivity(this);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.pushActivity(this);
		setContentView(R.layout.activity_nomoney);
	}

	@Override
	protected void onResume() {
		super.onResume();
		scheduleRedirect();
	}

	/** A user who leaves the page is not sent on to recharge. */
	@Override
	protected void onPause() {
		redirectHandler.removeMessages(0);
		super.onPause();
	}

}
