package com.torriza.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torriza.mobile.kk.R;

/**
 * The live hall, a page of the main screen.
 */
public class LiveRoomActivity extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.live_hall, container, false);
	}

	/** Called when a user has logged in while the hall is open. */
	public void onUserLogin() {
	}
}
