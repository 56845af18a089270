package com.torriza.mobile.utils.api;

import com.torriza.mobile.f.net.ApiClient;

import org.json.JSONObject;

/**
 * Sends the user's feedback; the server's answer code is kept for the screen that sent it.
 */
public class FeedbackService {

	/**
	 * -1 until the first answer. It is static, so all screens share it and each send overwrites
	 * it.
	 */
	private static int resultCode = -1;

	public static void sendFeedback(String account, String nickname, String content, String info)
			throws Exception {
		// If the call or the parsing throws, the code of the previous send stays.
		resultCode = new JSONObject(new ApiClient().sendFeedback(account, nickname, content, info))
				.getInt("errno");
	}

	/** The code of the last answer: 0 received. */
	public static int getResultCode() {
		return resultCode;
	}
}
