/*
 * Requests a token by passing the phone number, user number, timestamp, both passwords, reset flag
 * and sign code to ApiClient with the app version. The map always gets "errno" and, only when
 * errno is 0, the reply's "Token" under lowercase "token".
 */
package com.torriza.mobile.utils.api;

import com.torriza.mobile.config.AppVersion;
import com.torriza.mobile.f.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenApi {
    public static Map<String, Object> getTokenResult(String phoneNum,String userNumber,String timeStamp,String password,String userPassWord,String isReset,String signCode) throws JSONException {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.getToken(AppVersion.versionName, phoneNum,userNumber,timeStamp,password,userPassWord,isReset,signCode);
        JSONObject jsonObject = new JSONObject(json);
        int errno = jsonObject.getInt("errno");
        if(errno==0) {
            String token = jsonObject.getString("Token");
            dataMap.put("token",token);
        }
        dataMap.put("errno",errno);
        return dataMap;
    }
}
