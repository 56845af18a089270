package com.torriza.mobile.renren;

import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.a.c;
import com.renren.api.connect.android.b.h;

import java.util.HashMap;
import java.util.Map;

public class RenrenUserInfo {
    /**
     * Every Throwable is caught, so callers always get a map, possibly empty or partly filled,
     * never an exception.
     */
    public static Map<String, String> fetchUserInfo(Renren renren, String uid) {
        Map<String, String> userInfo = new HashMap<String, String>();
        try {
            h partterns = new h(new String[] { uid } );
            com.renren.api.connect.android.b.a_2 userProfile = (com.renren.api.connect.android.b.a_2) renren.a(partterns).a().get(0);

            userInfo.put("nickName", userProfile.a());
            userInfo.put("portraitUrl", userProfile.c());
            userInfo.put("largePortraitUrl", userProfile.d());
            userInfo.put("sex", userProfile.b() + "");

        } catch (c e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return userInfo;
    }
}
