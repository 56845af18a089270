/*
 * Fetches one page of a room's fan list through ApiClient and turns the JSON reply into FansInfo
 * objects. The returned map always holds "errno", and only when errno is 0 does it also hold
 * "result", the list in server order. A missing field in any entry throws JSONException, and no
 * map is returned.
 */
package com.torriza.mobile.utils.api;

import android.text.TextUtils;

import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.model.FansInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansApi {
    public static Map<String, Object> getFansList(String version,String roomId,int count,int offset,String period) throws JSONException {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        List<FansInfo> dataList = new ArrayList<FansInfo>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.getFansList(version,roomId, count, offset,period);
        JSONObject jsonObject = new JSONObject(json);
        int errno = jsonObject.getInt("errno");
        if (errno == 0) {
            // getString followed by re-parsing accepts result either as an embedded array or as
            // array text.
            JSONArray jsArray = new JSONArray(jsonObject.getString("result"));
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject subObject = jsArray.getJSONObject(i);
                String user_account = subObject.getString("user_account");
                String portrait_url = subObject.getString("portrait_url");
                String nick_name = subObject.getString("nick_name");
                String account_id = subObject.getString("account_id");
                // An empty sex string maps to -1; otherwise the value must parse as an int, so ""
                // gives -1 and "1" gives 1.
                int sex = TextUtils.isEmpty(subObject.getString("sex")) ? -1 : subObject.getInt("sex");
                int userRichLevel = subObject.getInt("userRichLevel");
                int userExpLevel = subObject.getInt("userExpLevel");

                int userRichLevelAlias = subObject.getInt("userRichLevelAlias");
                String spend_gold = subObject.getString("spend_gold");
                FansInfo fansInfo = new FansInfo(user_account,portrait_url,nick_name,account_id,sex,userExpLevel,userRichLevelAlias,spend_gold,userRichLevel);
                dataList.add(fansInfo);
            }
            dataMap.put("result", dataList);
        }
        dataMap.put("errno", errno);
        return dataMap;
    }
}
