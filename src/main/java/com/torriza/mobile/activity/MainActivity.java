package com.torriza.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torriza.live.activity.LiveRoomActivity;
import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseFragmentActivity;
import com.torriza.mobile.kk.R;

/**
 * The main screen after login, with the live hall as its content.
 */
public class MainActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.pushActivity(this);
		setContentView(R.layout.activity_main);
		if (findChild(LiveRoomActivity.class) == null) {
			Fragment hall = new LiveRoomActivity();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_frame, hall, hall.getClass().getName()).commit();
		}
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	/** Opens the login screen, which comes back here after a login. */
	public void showLogin() {
		startActivity(new Intent(this, LoginNewActivity2.class));
	}

	/** The content page of that class, or null. */
	public Object findChild(Class<?> cls) {
		return getSupportFragmentManager().findFragmentByTag(cls.getName());
	}
}
