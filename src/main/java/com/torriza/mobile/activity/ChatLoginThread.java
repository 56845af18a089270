/*
 * Logs the current user or visitor into the chat connection on a background thread and reports the
 * outcome to MainActivity. run stops the chat services, prepares an offline-message reader on
 * auto-login, derives the credentials, logs in, announces availability and starts IMChatService.
 * Success means only that the connection ends up authenticated. Any exception is printed and
 * counts as failure.
 */
package com.torriza.mobile.activity;

import android.content.Intent;

import com.torriza.message.XmppManager;
import com.torriza.message.service.IMChatService;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.model.User;
import com.torriza.mobile.model.Visitor;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.OfflineMessageManager;

class ChatLoginThread extends Thread {
	private final User user;
	private final Visitor visitor;
	private final boolean autoLogin;
	final MainActivity mainActivity;

	ChatLoginThread(MainActivity activity, boolean autoLogin, User user,
			Visitor visitor) {
		super();
		mainActivity = activity;
		this.autoLogin = autoLogin;
		this.user = user;
		this.visitor = visitor;
	}

	@Override
	public void run() {
		boolean result = false;
		try {
			XmppManager.stopServices(mainActivity.getApplicationContext());

			OfflineMessageManager offlineMessages = null;
			// The reader is built before login, and setupChat receives it only on auto-login.
			// Otherwise offlineMessages stays null and that step is skipped.
			if (autoLogin) {
				offlineMessages = new OfflineMessageManager(XmppManager.getConnection());
			}
			String account = null;
			String password = null;
			if (user != null) {
				// 帐户中的@替换成wpk，密码默认与帐户相同
				account = user.userAccount.replace("@", "wpk");
				password = account;
				// 类型为2或3的帐户使用自己的密码
				if ("2".equals(user.userType)
						|| "3".equals(user.userType)) {
					password = user.userPassword;
				}
			} else if (visitor != null) {
				// If both user and visitor are null, account and password stay null and are passed
				// to login as they are.
				account = visitor.user_account;
				password = account;
			}
			XmppManager.getConnection().login(
					account, password);
			if (offlineMessages != null) {
				mainActivity.setupChat(offlineMessages);
			}

			Presence presence = new Presence(
					Presence.Type.available);
			XmppManager.getConnection().sendPacket(
					presence);

			Intent loginIntent = new Intent(mainActivity, IMChatService.class);
			mainActivity.startService(loginIntent);
			result = XmppManager.getConnection().isAuthenticated();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Cleared on both paths, including after an exception, before the matching callback runs.
		mainActivity.loggingIn = false;
		if (result == false) {// 登录IM失败
			mainActivity.onChatLoginFailed();
		} else {// 登录IM成功
			AppConfig.loginFlag = true;
			mainActivity.onChatLoginSucceeded();
		}
	}
}
