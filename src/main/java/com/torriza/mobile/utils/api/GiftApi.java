/*
 * Fetches the gift count options from ApiClient and returns them as GiftCountInfo text and number
 * pairs under "result", present only when errno is 0; "errno" is always set.
 */
package com.torriza.mobile.utils.api;

import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.model.GiftCountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftApi {
    public static Map<String, Object> getGiftCounts() throws JSONException {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        List<GiftCountInfo> dataList = new ArrayList<GiftCountInfo>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.getGiftCounts();
        JSONObject jsonObject = new JSONObject(json);
        int errno = jsonObject.getInt("errno");
        if (errno == 0) {
            // Entries keep server order; an entry missing text or num throws JSONException, and no
            // map is returned.
            JSONArray jsArray = new JSONArray(jsonObject.getString("result"));
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject subObject = jsArray.getJSONObject(i);
                String text = subObject.getString("text");
                int num = subObject.getInt("num");
                GiftCountInfo info = new GiftCountInfo(text, num);
                dataList.add(info);
            }
            dataMap.put("result", dataList);
        }
        dataMap.put("errno", errno);
        return dataMap;
    }
}
