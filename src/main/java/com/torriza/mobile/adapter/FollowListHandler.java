package com.torriza.mobile.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * Brings the follow threads' answers to FollowActivity2 on the main thread.
 */
class FollowListHandler extends Handler {
	private final FollowActivity2 adapter;

	FollowListHandler(FollowActivity2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// The handler holds the adapter, so answers that arrive after release still reach it.
		adapter.handleMessage(msg);
	}
}
