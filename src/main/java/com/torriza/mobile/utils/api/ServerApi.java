package com.torriza.mobile.utils.api;

import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.f.net.JsonResultParser;
import com.torriza.mobile.model.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The account calls. Login and registration answer with "errno", the user in "result" and the
 * session "token".
 */
public class ServerApi {

	/**
	 * The map comes from JsonResultParser, with User as the result type. The full register and
	 * registerOneKey answer in the same form.
	 */
	public static Map<String, Object> login(String account, String password, String accountType,
			String deviceId) throws Exception {
		String json = new ApiClient().login(account, password, accountType, deviceId);
		return JsonResultParser.getInstance().parseResponse(json, User.class);
	}

	/**
	 * Creates the account; the answer's code is under "errNo" (-36: the name is taken).
	 */
	public static Map<String, Object> register(String account, String password) throws Exception {
		JSONObject json = new JSONObject(new ApiClient().register(account, password));
		Map<String, Object> map = new HashMap<String, Object>();
		// The answer's "errno" is stored as "errNo". It is read first, so an answer without it
		// throws before any token is looked at.
		map.put("errNo", json.getInt("errno"));
		// The token is optional here, so callers must not assume a "token" key.
		if (json.has("token")) {
			map.put("token", json.getString("token"));
		}
		return map;
	}

	/**
	 * Creates the account, or signs in to it again when it comes from a third-party sign-in
	 * (source), and answers as login does.
	 */
	public static Map<String, Object> register(String account, String password,
			String accountType, String source, String nickname, String portraitUrl, String email,
			String phone, String deviceId) throws Exception {
		String json = new ApiClient().register(account, password, accountType, source, nickname,
				portraitUrl, email, phone, deviceId);
		return JsonResultParser.getInstance().parseResponse(json, User.class);
	}

	/** A new account for this device, answered as login does. */
	public static Map<String, Object> registerOneKey(String deviceId) throws Exception {
		String json = new ApiClient().registerOneKey(deviceId);
		return JsonResultParser.getInstance().parseResponse(json, User.class);
	}

	/** Has the server send a verification code to the account's phone; returns errno. */
	public static int sendVerifyCode(String account) throws Exception {
		// Throws when the answer is not JSON or has no "errno", rather than returning a code.
		return new JSONObject(new ApiClient().sendVerifyCode(account)).getInt("errno");
	}

	/** Sets a new password with the code that was sent; returns errno (0 done). */
	public static int resetPassword(String account, String code, String password)
			throws Exception {
		return new JSONObject(new ApiClient().resetPassword(account, code, password))
				.getInt("errno");
	}
}
