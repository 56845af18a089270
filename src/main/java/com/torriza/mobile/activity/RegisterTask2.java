package com.torriza.mobile.activity;

import android.os.Message;

import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.api.ServerApi;

/**
 * 注册任务处理线程
 */
class RegisterTask2 extends Thread {
	final AuthActivity owner;

	private String userAccount = "";

	private String password = "";

	private String nickname = "";

	private String email = "";

	private String phone = "";

	/**
	 * 构造函数
	 * 
	 * @param owner
	 *            所属页面
	 * @param userAccount
	 *            账号
	 * @param password
	 *            密码
	 * @param nickname
	 *            昵称
	 * @param email
	 *            邮箱
	 * @param phone
	 *            手机号码
	 */
	public RegisterTask2(AuthActivity owner, String userAccount, String password,
			String nickname, String email, String phone) {
		this.owner = owner;
		this.userAccount = userAccount;
		this.password = password;
		this.nickname = nickname;
		this.email = email;
		this.phone = phone;
	}

	/**
	 * Blocking network call; run it only from run() on this thread.
	 */
	public Boolean register() throws Exception {
		// Single quotes are removed from the nickname before it is sent, so the stored nickname
		// may differ from what was typed.
		nickname = nickname.replace("'", "");
		// registerSource is a static field of AuthActivity, so its value at the moment of this call
		// is what gets sent.
		owner.loginResult = ServerApi.register(userAccount, password, "0",
				AuthActivity.registerSource, nickname, "", email, phone,
				DeviceInfo.getDeviceId(owner.getHostActivity()));

		return true;
	}

	@Override
	public void run() {
		// Like LoginTask, it reports 0 or -1 in msg.what, and the handler reads loginResult on
		// success.
		Message msg = owner.handler.obtainMessage();
		int ret = -1;
		try {
			register();
			ret = 0;
		} catch (Exception ex) {
			ret = -1;
			ex.printStackTrace();
		}
		msg.what = ret;
		msg.sendToTarget();
	}
}
