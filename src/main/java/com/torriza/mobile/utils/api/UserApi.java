package com.torriza.mobile.utils.api;

import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.f.net.JsonResultParser;
import com.torriza.mobile.model.UserBaseInfo;

import java.util.Map;

public class UserApi {

	/** The account's profile: "errno" and the UserBaseInfo in "result". */
	public static Map<String, Object> getUserInfo(String account, String deviceId,
			String withProps) throws Exception {
		String json = new ApiClient().getUserInfo(account, deviceId, withProps);
		return JsonResultParser.getInstance().parseResponse(json, UserBaseInfo.class);
	}
}
