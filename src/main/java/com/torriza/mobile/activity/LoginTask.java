/*
 * Background thread that logs in with an account and password. It stores the server reply in the
 * owner's loginResult and posts a message whose what is 0 on success or -1 if anything throws.
 */
package com.torriza.mobile.activity;

import android.os.Message;

import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.api.ServerApi;

/**
 * 登陆任务处理线程
 * 
 * 
 */
class LoginTask extends Thread {
	final AuthActivity owner;

	private String userAccount = "";

	private String password = "";

	/**
	 * 构造方法
	 * 
	 * @param owner
	 *            所属页面
	 * @param userAccount
	 *            账号
	 * @param password
	 *            密码
	 */
	public LoginTask(AuthActivity owner, String userAccount, String password) {
		this.owner = owner;
		this.userAccount = userAccount;
		this.password = password;
	}

	/**
	 * Always returns true, so failure shows up only as an exception, which run turns into -1.
	 */
	public Boolean login() throws Exception {
		owner.loginResult = ServerApi.login(this.userAccount, this.password, "0",
				DeviceInfo.getDeviceId(owner.getHostActivity()));
		return true;
	}

	@Override
	public void run() {
		Message msg = owner.handler.obtainMessage();
		int ret = -1; // 登录状态 0 成功 -1 失败
		try {
			login();
			ret = 0;
		} catch (Exception ex) {
			ret = -1;
			ex.printStackTrace();
		}
		msg.what = ret;
		msg.sendToTarget();
	}
}
