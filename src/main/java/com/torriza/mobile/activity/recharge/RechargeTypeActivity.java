/*
 * Hosts RechargeFragment in a plain content frame, plays a slide-out animation on finish, and
 * tells a running TaskActivity that recharging is over when it is destroyed.
 */
package com.torriza.mobile.activity.recharge;

import android.os.Bundle;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseFragmentActivity;
import com.torriza.mobile.activity.task.TaskActivity;
import com.torriza.mobile.kk.R;

public class RechargeTypeActivity extends BaseFragmentActivity
{

	private void showRechargeFragment()
	{
		RechargeFragment fragment = new RechargeFragment();
		// The fragment is tagged with its class name, and ScrollToTopRunnable looks it up by that
		// same tag.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.content_frame, fragment, fragment.getClass().getName()).commit();
	}

	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);

		// On recreation the fragment manager restores the existing fragment, so adding another
		// here would stack a duplicate.
		if (savedInstanceState == null)
		{
			showRechargeFragment();
		}
	}

	@Override
	protected void onDestroy()
	{
        // ActivityStack may hold no TaskActivity, in which case nobody is notified.
        TaskActivity activity = (TaskActivity) ActivityStack.findActivity(TaskActivity.class);
        if (activity != null) {
            activity.onRechargeFinished();
        }
		super.onDestroy();
	}
}
