/*
 * Fetches one user's profile through the Renren client and flattens name, head and main image URLs
 * and sex into a string map. Any failure is printed and swallowed, so callers get an empty or
 * partly filled map instead of an exception.
 */
package com.torriza.mobile.renren;

import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.exception.RenrenException;
import com.renren.api.connect.android.users.UsersGetInfoRequestParam;

import java.util.HashMap;
import java.util.Map;

public class RenrenUserInfo {
    public static Map<String, String> fetchUserInfo(Renren renren, String uid) {
        Map<String, String> userInfo = new HashMap<String, String>();
        try {
            UsersGetInfoRequestParam partterns = new UsersGetInfoRequestParam(new String[] { uid } );
            com.renren.api.connect.android.users.UserInfo userProfile = (com.renren.api.connect.android.users.UserInfo) renren.getUsersInfo(partterns).getUsersInfo().get(0);

            userInfo.put("nickName", userProfile.getName());
            userInfo.put("portraitUrl", userProfile.getHeadurl());
            userInfo.put("largePortraitUrl", userProfile.getMainurl());
            // Concatenating with an empty string turns the sex value into text for the string map.
            userInfo.put("sex", userProfile.getSex() + "");

        } catch (RenrenException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return userInfo;
    }
}
