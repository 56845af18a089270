/*
 * Broadcast receiver for MainActivity. It saves the body of a new-message broadcast as a notice
 * and refreshes the activity's counts on any of three count-update actions; it ignores all other
 * actions.
 */
package com.torriza.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriza.message.model.IMMessage;
import com.torriza.mobile.utils.PinyinUtil;

class MessageReceiver extends BroadcastReceiver {
	final MainActivity mainActivity;

	MessageReceiver(MainActivity activity) {
		super();
		mainActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("lovesong.sys.newmessage".equals(intent.getAction())) {
			// A new-message broadcast must carry an IMMessage under "immessage.key".
			IMMessage msg = ((IMMessage) intent
					.getParcelableExtra("immessage.key"));
			String body = msg.getBody();
			// Null or empty bodies are not saved; any other body goes to saveNotice with the flag
			// true.
			if (!PinyinUtil.isNullOrEmpty(body)) {
				mainActivity.saveNotice(body, true);
			}
		} else if (intent.getAction().equals("android.intent.action.UPDATE_NOTICE_COUNT")
				|| intent.getAction().equals("android.intent.action.NEWCHAT_MSG_COUNT")
				|| intent.getAction().equals("android.intent.action.DEFRIEND_MSG_COUNT")) {
			mainActivity.refreshCounts();
		}
	}
}
