package com.torriza.mobile.activity.user;

import android.os.Handler;
import android.os.Message;

/**
 * Brings the loaders' and the upload's messages to the page on the main thread.
 */
class MyInfoHandler extends Handler {
	private final MyInfoFragment fragment;

	/**
	 * Created with no looper argument, so it runs on the looper of the thread that creates it.
	 */
	MyInfoHandler(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// All handling lives in the fragment; this only forwards the message.
		fragment.handleMessage(msg);
	}
}
