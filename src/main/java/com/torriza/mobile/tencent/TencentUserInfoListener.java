/*
 * On a non-null response, copies the nickname and the two figure URLs into the owner's userInfo
 * map and sends 100; a missing field sends 101 instead. Null responses and transport errors fall
 * to the base class.
 */
package com.torriza.mobile.tencent;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

class TencentUserInfoListener extends TencentCallbackListener {
    final TencentUserInfo owner;

    TencentUserInfoListener(TencentUserInfo tencentUserInfo, Handler handler) {
        super(handler);
        owner = tencentUserInfo;
    }

    @Override
    public void onComplete(JSONObject response, Object state) {
        // Super runs first, so a null response is reported as 101 before the null check below
        // skips parsing.
        super.onComplete(response, state);
        if (response != null) {

            try {
                String userName = response.getString("nickname");
                String avatarUrl50 = response.getString("figureurl_1");
                String avatarUrl100 = response.getString("figureurl_2");
                // All three reads come before any put, so a missing field leaves the map
                // unchanged.
                owner.userInfo.put("nickname", userName);
                owner.userInfo.put("icon_50", avatarUrl50);
                owner.userInfo.put("icon_100", avatarUrl100);
                if (owner.handler != null) {
                    owner.handler.sendEmptyMessage(100);
                }
            } catch (JSONException e) {
                if (owner.handler != null) {
                    owner.handler.sendEmptyMessage(101);
                }
                e.printStackTrace();
            }
        }
    }
}
