package com.torriza.mobile.utils.api;

import com.torriza.mobile.config.AppVersion;
import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.f.net.JsonResultParser;
import com.torriza.mobile.model.People;

import java.util.HashMap;
import java.util.Map;

public class PeopleApi {
    /**
     * account is passed in two argument positions. Any failure returns an empty map, so
     * callers get no "errno" key then.
     */
    public static Map<String,Object> fetchPeople(String account,int count,int offset,String token){
        Map<String,Object> dataMap = new HashMap<String, Object>();
        Map<String, Object> result;
        try {
            ApiClient apiClient = new ApiClient();
            String json = apiClient.getPeople(AppVersion.versionName, account, account, count, offset, token);
            result = JsonResultParser.getInstance().parseResponse(json, People.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = dataMap;
        }
        return result;
    }
    /**
     * Same pattern as fetchPeople, with account passed twice and the group fixed to "all".
     */
    public static Map<String,Object> fetchAllPeople(String account,int count,int offset,String sort){
        Map<String,Object> dataMap = new HashMap<String, Object>();
        Map<String, Object> result;
        try {
            ApiClient apiClient = new ApiClient();
            String json = apiClient.getPeopleByGroup(AppVersion.versionName, account, account, "all", count, offset, sort);
            result = JsonResultParser.getInstance().parseResponse(json, People.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = dataMap;
        }
        return result;
    }
}
