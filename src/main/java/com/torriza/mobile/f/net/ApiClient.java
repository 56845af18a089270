package com.torriza.mobile.f.net;

import com.torriza.mobile.config.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's HTTP API: each call posts a form whose "op" names the call, and returns the
 * server's JSON text.
 */
public class ApiClient {

	/**
	 * Returns null when the server cannot be reached or does not answer 200; the callers' JSON
	 * parsing then fails, and they report the call as failed.
	 */
	private String post(String op, String... namesAndValues) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("op", op);
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		try {
			return HttpSender.sendPost("http://" + AppConfig.serverHost
					+ ":8087/wpk_manage/api/api.action", params, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String checkVersion(String version, String deviceId) {
		return post("checkVersion", "version", version, "deviceId", deviceId);
	}

	public String login(String account, String password, String accountType, String deviceId) {
		return post("login", "account", account, "password", password, "accountType",
				accountType, "deviceId", deviceId);
	}

	public String register(String account, String password) {
		return post("register", "account", account, "password", password);
	}

	public String register(String account, String password, String accountType, String source,
			String nickname, String portraitUrl, String email, String phone, String deviceId) {
		return post("register", "account", account, "password", password, "accountType",
				accountType, "source", source, "nickname", nickname, "portraitUrl", portraitUrl,
				"email", email, "phone", phone, "deviceId", deviceId);
	}

	public String registerOneKey(String deviceId) {
		return post("registerOneKey", "deviceId", deviceId);
	}

	public String sendVerifyCode(String account) {
		return post("sendVerifyCode", "account", account);
	}

	public String resetPassword(String account, String code, String password) {
		return post("resetPassword", "account", account, "code", code, "password", password);
	}

	public String getUserInfo(String account, String deviceId, String withProps) {
		return post("getUserInfo", "account", account, "deviceId", deviceId, "withProps",
				withProps);
	}
}
