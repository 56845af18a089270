package com.torriza.mobile.utils.api;

import com.torriza.mobile.f.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GroupApi {
    /**
     * Moves the followed accounts (a list built by FollowActivity2.buildAccountList) into the
     * group. Returns "errno" only.
     */
    public static Map<String, Object> moveFollowGroup(String userAccount, String action, String remarkName,
            String followId, String followGroupName, String followAccounts, String token) throws Exception {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        String json = new ApiClient().moveFollowGroup(userAccount, action, remarkName, followId,
                followGroupName, followAccounts, token);
        JSONObject jsonObject = new JSONObject(json);
        // getString also gives a numeric errno as text, so both 0 and "0" parse. Non-integer text
        // throws NumberFormatException.
        dataMap.put("errno", Integer.parseInt(jsonObject.getString("errno")));
        return dataMap;
    }
}
