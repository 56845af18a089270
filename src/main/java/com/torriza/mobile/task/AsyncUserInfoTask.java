/*
 * Refreshes the logged-in user's profile and prop list from the server, then pushes the stored
 * user to the main screen and the personal-info screen if they are open. The background step reads
 * the saved user and calls UserApi.getUserInfo. It saves the base info copied onto that user and
 * replaces all props in PropDao. The main-thread step reloads the user from UserUtils and calls
 * updateUser on each activity it finds. Nothing is fetched while no user is logged in.
 */
package com.torriza.mobile.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.user.MyInfoActivity;
import com.torriza.mobile.database.PropDao;
import com.torriza.mobile.model.User;
import com.torriza.mobile.model.UserBaseInfo;
import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.UserConverter;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.UserApi;

import java.util.ArrayList;
import java.util.Map;

/**
 * 异步获取用户信息 任务
 */
public class AsyncUserInfoTask extends AsyncTask<Void, Void, Boolean> {
	
	private Context context;
	/**
	 * Built in the constructor from the same context, so prop rows are written with the task's
	 * context.
	 */
	private PropDao propsStore;
	
	public AsyncUserInfoTask(Context context) {
		this.context = context;
		this.propsStore = new PropDao(context);
	}
	
	protected Boolean requestUserInfo(Void... arg) {
		Thread.currentThread().setName("aysncuserinfo");
		Log.i("task", "aysncuserinfo task begin");

		// Returning false here makes notifyResult skip both screen updates.
		if (!UserUtils.isLoggedIn(context)) {
			return false;
		}
		
		User user = UserUtils.getUser(context);
		
		try {
			// Sends the account, the device id and a fixed "1". Any exception from here on is
			// swallowed and the task returns false.
			Map<String, Object> result = UserApi.getUserInfo(user.userAccount, DeviceInfo.getDeviceId(context), "1");
			
			// A nonzero errno still reaches the return true below, so the screens are refreshed
			// with the stored user unchanged.
			if (((Integer)result.get("errno")).intValue() == 0) {
				// 更新用户信息
				UserBaseInfo baseInfo = (UserBaseInfo)result.get("result");
				if (baseInfo != null && UserUtils.isLoggedIn(context)) {
					// The fetched base info is copied onto the stored user, then saved, unless the
					// user was cleared (a failed registration, a logout) while it was fetched.
					UserUtils.saveUser(context, UserConverter.copyBaseInfo(baseInfo, user));
				}
				// 更新道具数据
				ArrayList props = (ArrayList) result.get("userPropsInfo");
				// When the response has a prop list, the whole prop store is replaced, not merged.
				if (props != null) {
					propsStore.replaceAll(props);
				}
			}
			
			Log.i("task", "aysncuserinfo task end");
			return true;
		} catch (Exception e) {
		}
		
		return false;
	}

	protected void notifyResult(Boolean isSuccess) {
		if (isSuccess) {
			// The user is read again from storage, so the screens get the copy the background step
			// saved.
			User user = UserUtils.getUser(context);
			if (user != null) {
				// 更新主页信息
				MainActivity main = (MainActivity) ActivityStack.findActivity(MainActivity.class);
				if (main != null) {
					main.updateUser(user);
				}
				// 更新个人Tab信息
				MyInfoActivity myInfo = (MyInfoActivity) ActivityStack.findActivity(MyInfoActivity.class);
				if (myInfo != null) {
					myInfo.updateUser(user);
				}
			}
		}
	}
	
	@Override
	protected Boolean doInBackground(Void... arg) {
		return requestUserInfo(arg);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
	
}
