/*
 * Calls the Weibo open API with the stored access token. fetchUid reads the current account's uid,
 * and fetchUserInfo takes a uid and maps screen name, portrait URLs and a gender code into a
 * string map. Both go through request, which passes any "pic" parameter as the upload file. A null
 * response yields an empty uid or map, while malformed or incomplete JSON throws JSONException to
 * the caller.
 */
package com.torriza.mobile.weibo;

import android.content.Context;

import com.torriza.mobile.utils.GenderUtil;
import com.torriza.mobile.utils.UserUtils;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboUtils {
    public static String fetchUid(Context context) throws JSONException {
        WeiboParameters params = new WeiboParameters();
        String accessToken = UserUtils.getWeiboToken(context);
        params.add("access_token", accessToken);
        String uid = "";
        String uidUrl = "https://api.weibo.com/2/account/get_uid.json";
        String uidResult = request(uidUrl, params, "GET");
        if (uidResult != null) {
            JSONObject obj = new JSONObject(uidResult);
            // getString throws JSONException if uid is absent, and that exception propagates to
            // the caller.
            uid = obj.getString("uid");
        }
        return uid;
    }

    public static String request(String url, WeiboParameters bundle,
            String method) {
        String rlt = "";
        String file = bundle.getValue("pic");
        rlt = HttpManager.openUrl(url, method, bundle, file);
        return rlt;

    }

    public static Map<String, String> fetchUserInfo(Context context, String uid)
            throws JSONException {
        WeiboParameters params = new WeiboParameters();
        String accessToken = UserUtils.getWeiboToken(context);
        params.add("access_token", accessToken);
        params.add("uid", uid);
        String uidUrl = "https://api.weibo.com/2/users/show.json";
        String userInfoResult = request(uidUrl, params, "GET");
        // Created before the null check, so a request that returns null still yields an empty,
        // non-null map.
        Map<String, String> userInfo = new HashMap<String, String>();
        if (userInfoResult != null) {
            JSONObject obj = new JSONObject(userInfoResult);
            String nickName = obj.getString("screen_name");
            String portraitUrl = obj.getString("profile_image_url");
            String largePortraitUrl = obj.getString("avatar_large");
            String sex = obj.getString("gender");
            userInfo.put("nickName", nickName);
            userInfo.put("portraitUrl", portraitUrl);
            userInfo.put("largePortraitUrl", largePortraitUrl);
            // Stored as the text of GenderUtil's numeric code rather than the raw gender string.
            userInfo.put("sex",
                    GenderUtil.genderToCode(sex) + "");
        }
        return userInfo;
    }
}
