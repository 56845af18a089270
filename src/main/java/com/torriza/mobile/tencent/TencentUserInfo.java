/*
 * Holds a handler, an access token and a result map, and issues the asynchronous simple-user-info
 * request. That request's listener fills the map and signals the handler with 100 or 101.
 */
package com.torriza.mobile.tencent;

import android.os.Handler;

import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

public class TencentUserInfo {

    public Handler handler;

    public String accessToken = null;

    public Map<String, String> userInfo = null;

    public TencentUserInfo(Handler handler) {
        this.handler = handler;
        // The map is created once and reused, so repeated requests overwrite the same keys.
        this.userInfo = new HashMap<String, String>();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void requestUserInfo(Tencent tencent, String openId) {

        TencentCallbackListener listener = new TencentUserInfoListener(this,
                this.handler);
        String accessUrl = "user/get_simple_userinfo";
        tencent.requestAsync(accessUrl, null, "GET", listener, null);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
