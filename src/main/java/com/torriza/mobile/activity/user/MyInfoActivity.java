/*
 * Hosts MyInfoFragment in the content_frame container and keeps itself registered in ActivityStack
 * from onCreate until onDestroy. updateUser passes a new User to the hosted fragment when the
 * fragment manager finds one.
 */
package com.torriza.mobile.activity.user;

import android.os.Bundle;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseFragmentActivity;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;

public class MyInfoActivity extends BaseFragmentActivity {

	private void initFragment() {
		MyInfoFragment fragment = new MyInfoFragment();

		getSupportFragmentManager().beginTransaction().add(R.id.content_frame,fragment,fragment.getClass().getName()).commit();
	}

	public void updateUser(User user) {
		MyInfoFragment myInfoFragment = getFragmentByClass(MyInfoFragment.class);
		if (myInfoFragment != null) {
			myInfoFragment.setUser(user);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.pushActivity(this);
		setContentView(R.layout.content_frame);
		// A restored instance already has its fragment re-added by the fragment manager, so adding
		// it again here would stack a second copy.
		if (savedInstanceState == null) {
			initFragment();
		}
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
}
