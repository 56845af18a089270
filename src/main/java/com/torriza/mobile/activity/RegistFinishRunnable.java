/*
 * Ends the registration flow. It dismisses the popup while the activity is not finishing. If no
 * MainActivity is on the activity stack, it launches one and finishes; otherwise it tells that
 * screen's live room child a user logged in and calls finishRegist.
 */
package com.torriza.mobile.activity;

import android.content.Intent;

import com.torriza.live.activity.LiveRoomActivity;
import com.torriza.mobile.activity.base.ActivityStack;

class RegistFinishRunnable implements Runnable {
		RegistFinishRunnable(RegistActivity activity) {
			this.activity = activity;
		}
		final RegistActivity activity;

		@Override
		public void run() {
			if (activity != null) {
				if (!activity.isFinishing()) {
					activity.popupWindow.dismiss();
				}
				MainActivity mainActivity = (MainActivity) ActivityStack
						.findActivity(MainActivity.class);
				if(mainActivity==null){
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}else{
					LiveRoomActivity room = (LiveRoomActivity)mainActivity.findChild(LiveRoomActivity.class);
					room.onUserLogin();
					activity.finishRegist();
				}
				
			}

		}
	}
