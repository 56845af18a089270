/*
 * Receives JPush broadcasts and acts on two of them. A custom message is routed by its content
 * type: type 1 stores the message text as WpkApplication.deviceId, and type 2 stores it as
 * WpkApplication.deviceChannel, each only when ActivityStack holds no SubChatroomActivity. Tapping
 * a notification does one of two things: if this app's task is on top, the running MainActivity
 * switches to the LiveRoomActivity tab; otherwise the app starts through its launch intent. The
 * remaining known actions do nothing, and unknown ones are only logged.
 */
package com.torriza.mobile.receiver;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.torriza.live.activity.ChatroomActivity;
import com.torriza.live.activity.SubChatroomActivity;
import com.torriza.live.activity.LiveRoomActivity;
import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.activity.base.WpkApplication;
import com.torriza.mobile.activity.base.ActivityStack;

import java.util.List;

import org.json.JSONObject;

public class WpkJpushReceiver extends BroadcastReceiver {

	private WpkApplication application;
	

	@Override
	public void onReceive(Context context, Intent intent) {

		application = (WpkApplication) context.getApplicationContext();
		Bundle bundle = intent.getExtras();

		// Each comparison calls equals on the constant, so a null action fails every branch and
		// reaches the log line instead of throwing.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			handleCustomMessage(bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {

			String packageName = context.getPackageName();
			
			// 点击了通知，应用在前台则切换页面，在后台则直接启动进来

			if (isAppOnTop(context, packageName)) {
				
				// findActivity can return null when MainActivity is not on the stack; the tap then
				// does nothing, even though the app is on top.
				MainActivity mainActivity = 
						(MainActivity) ActivityStack.findActivity(MainActivity.class);
				
				if(mainActivity != null){
					mainActivity.showTab(LiveRoomActivity.class);
					mainActivity.refreshTabs();
				}
				
			} else {
				// 启动应用
				Intent startIntent = context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				// FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an
				// Activity, and starting an activity from such a context without it throws.
				startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(startIntent);
				} catch (ActivityNotFoundException e) {
				}
				
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
		} else {
			Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Asks ActivityManager for at most one running task, the most recent. Returns true only when
	 * that task's top activity belongs to packageName; an empty list gives false.
	 */
	private boolean isAppOnTop(Context context, String packageName) {

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> taskInfos = activityManager
				.getRunningTasks(1);

		return taskInfos.size() > 0
				&& packageName.equals(taskInfos.get(0).topActivity
						.getPackageName());
	}

	/**
	 * Reads title, message, extras and content type from the bundle, then switches on the type
	 * parsed as an integer. For example, "2" selects case 2, while a null or non-numeric type
	 * makes Integer.valueOf throw NumberFormatException, which is printed, so nothing is stored.
	 */
	private void handleCustomMessage(Bundle bundle) {
		try {

			String title = bundle.getString(JPushInterface.EXTRA_TITLE);
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE); // json格式消息
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String type = bundle
					.getString(JPushInterface.EXTRA_CONTENT_TYPE);

			Log.d("size", "JPushCustomMessage: type=" + type + "---title="
					+ title + "---message=" + message + "---extras=" + extras);
			
			switch (Integer.valueOf(type)) {
			case 1:
				ChatroomActivity chatActivity = (ChatroomActivity) 
						ActivityStack.findActivity(SubChatroomActivity.class);
				
				if(chatActivity != null){
					// The message must be JSON with a string content field; malformed JSON or a
					// non-string content throws and is caught by the generic handler.
					JSONObject jo = new JSONObject(message);
					String newMsg = (String) jo.get("content");
				}else {
					// With no chat activity found, the raw message is written to the static
					// deviceId shared across the app.
					WpkApplication.deviceId = message;
				}
				
				break;
			case 2:
				ChatroomActivity chatActivity2 = (ChatroomActivity) 
						ActivityStack.findActivity(SubChatroomActivity.class);
				
				if(chatActivity2 == null){
					// Type 2 writes the static deviceChannel only when the chat activity is
					// absent; otherwise it does nothing.
					WpkApplication.deviceChannel = message;
				}
				
				break;
			default:
				break;
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
