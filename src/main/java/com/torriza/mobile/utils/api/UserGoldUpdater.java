/*
 * Fetches the user's gold balance, stores it on the given User, persists that user through
 * UserUtils.saveUser and returns the server's errno.
 */
package com.torriza.mobile.utils.api;

import android.content.Context;

import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGoldUpdater {

	public static int requestUserGold(Context context, String appVersion, String guestName, User user, String guildId) throws JSONException {
		String userGoldRes = "";
		// A non-empty nickname is sent as the name, otherwise the account id.
		if (!PinyinUtil.isNullOrEmpty(user.nickName)) {
			userGoldRes = new ApiClient().getUserGold(appVersion, guestName, user.userId, user.nickName, guildId);
		} else {
			userGoldRes = new ApiClient().getUserGold(appVersion, guestName, user.userId, user.accountId, guildId);
		}
		JSONObject json = new JSONObject(userGoldRes);
		Integer errorNo = json.getInt("errno");
		// user_gold is read whatever errno is, so a response lacking it throws JSONException
		// before the user is changed or saved. When it is present, the balance is saved even if
		// errno is nonzero.
		user.userGold = json.getInt("user_gold");
		UserUtils.saveUser(context, user);
		return errorNo;
	}

}
