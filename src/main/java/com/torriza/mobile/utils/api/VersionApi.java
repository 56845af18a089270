/*
 * Asks the server about app versions for a device and flattens the reply into a map, while also
 * updating shared AppConfig settings. Version fields go in under fixed keys, and "errno" is always
 * set. The AppConfig updates happen only when errno is 0.
 */
package com.torriza.mobile.utils.api;

import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.config.AppVersion;
import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.utils.PinyinUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionApi {
    public static Map<String, Object> checkVersion(String deviceId) throws JSONException {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.checkVersion(AppVersion.versionName, deviceId);
        JSONObject jsonObject = new JSONObject(json);
        int errno = jsonObject.getInt("errno");
        if (errno == 0) {
            JSONArray jsArray = new JSONArray(jsonObject.getString("result"));
            // Every entry writes the same keys, so with several entries the last one's values win;
            // an empty array leaves only "errno".
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject subObject = jsArray.getJSONObject(i);
                String versionNum = subObject.getString("version_num");
                String versionReleaseTime = subObject.getString("version_release_time");
                String versionDescription = subObject.getString("version_description");
                String versionUrl = subObject.getString("version_url");
                String tivc_urlparams = subObject.getString("tivc_urlparams");
                int flag = subObject.getInt("flag");
                int versionCode = subObject.getInt("version_code");
                String new_version_msg = subObject.getString("new_version_msg");
                dataMap.put("versionNum", versionNum);
                dataMap.put("versionReleaseTime", versionReleaseTime);
                dataMap.put("versionDescription", versionDescription);
                dataMap.put("versionUrl", versionUrl);
                dataMap.put("tivc_urlparams", tivc_urlparams);
                dataMap.put("versionCode",versionCode);
                dataMap.put("flag",flag);
                dataMap.put("version_msg",new_version_msg);
            }
            // phoneNumber changes only when catNum is present and non-empty; otherwise the
            // previous value stays.
            if(jsonObject.has("catNum")) {
                String number = jsonObject.getString("catNum");
                if(!PinyinUtil.isNullOrEmpty(number)) {
                    AppConfig.phoneNumber = number;
                }
            }
            if(jsonObject.has("commes")){
                // When commes is present, historyList is cleared first and refilled in reply
                // order, so an empty array empties it; without commes the list is left as it was.
                AppConfig.historyList.clear();
                JSONArray historyArray  = jsonObject.getJSONArray("commes");
                for(int i = 0;i<historyArray.length();i++){
                   String value = historyArray.getString(i);
                    AppConfig.historyList.add(value);
                }
            }
        }
        dataMap.put("errno", errno);
        return dataMap;
    }
}
