/*
 * Stand-in for the Sina Weibo Android SDK (cannot be had here): the SDK's HTTP call, answered
 * here with no network for the stand-in account (see Weibo): account/get_uid.json and
 * users/show.json give that account's JSON when the request's access_token is the stand-in's;
 * anything else takes the real SDK's error path, a WeiboException whose message is the API's error
 * JSON.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {

	private static final String API = "https://api.weibo.com/2/";

	public static String openUrl(String url, String method, WeiboParameters params, String file)
			throws WeiboException {
		// The file argument is ignored here; the real call uploads it as the picture of a
		// multipart POST.
		String path = url != null && url.startsWith(API) ? url.substring(API.length()) : url;
		String request = "/2/" + path;
		if (!"account/get_uid.json".equals(path) && !"users/show.json".equals(path)) {
			throw error(10020, "Request Api not found!", request, 404);
		}
		if (!"GET".equalsIgnoreCase(method)) {
			throw error(10021, "HTTP method is not suported for this request!", request, 400);
		}
		String token = params == null ? null : params.getValue("access_token");
		if (token == null || token.length() == 0) {
			throw error(21301, "auth faild!", request, 401);
		}
		if (!Weibo.STAND_IN_TOKEN.equals(token)) {
			throw error(21332, "invalid_access_token", request, 401);
		}
		try {
			if ("account/get_uid.json".equals(path)) {
				return new JSONObject().put("uid", Long.parseLong(Weibo.STAND_IN_UID)).toString();
			}
			String uid = params.getValue("uid");
			String screenName = params.getValue("screen_name");
			boolean asked = uid != null || screenName != null;
			if (!asked) {
				throw error(10016, "miss required parameter (uid or screen_name)", request, 400);
			}
			if ((uid != null && !Weibo.STAND_IN_UID.equals(uid))
					|| (uid == null && !Weibo.STAND_IN_SCREEN_NAME.equals(screenName))) {
				throw error(20003, "User does not exists!", request, 400);
			}
			return new JSONObject()
					.put("id", Long.parseLong(Weibo.STAND_IN_UID))
					.put("idstr", Weibo.STAND_IN_UID)
					.put("screen_name", Weibo.STAND_IN_SCREEN_NAME)
					.put("name", Weibo.STAND_IN_SCREEN_NAME)
					.put("gender", Weibo.STAND_IN_GENDER)
					.put("profile_image_url", Weibo.STAND_IN_AVATAR_URL)
					.put("avatar_large", Weibo.STAND_IN_AVATAR_LARGE_URL)
					.toString();
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage(), 500);
		}
	}

	private static WeiboException error(int code, String text, String request, int status) {
		String body;
		try {
			body = new JSONObject().put("error", text).put("error_code", code)
					.put("request", request).toString();
		} catch (JSONException e) {
			body = text;
		}
		return new WeiboException(body, status);
	}
}
