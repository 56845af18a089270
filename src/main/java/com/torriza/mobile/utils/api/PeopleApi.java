package com.torriza.mobile.utils.api;

import com.torriza.mobile.config.AppVersion;
import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.f.net.JsonResultParser;
import com.torriza.mobile.model.People;

import java.util.HashMap;
import java.util.Map;

public class PeopleApi {
    /**
     * phoneNumber is passed in two argument positions. Any failure returns an empty map, so
     * callers get no "errno" key then.
     */
    public static Map<String,Object> fetchPeople(String phoneNumber,int page,int pageSize,String token){
        Map<String,Object> dataMap = new HashMap<String, Object>();
        Map<String, Object> result;
        try {
            ApiClient apiClient = new ApiClient();
            String json = apiClient.getPeople(AppVersion.versionName, phoneNumber, phoneNumber, page, pageSize, token);
            result = JsonResultParser.getInstance().parseResponse(json, People.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = dataMap;
        }
        return result;
    }
    /**
     * Same pattern as fetchPeople, with password passed twice and the group fixed to "all".
     */
    public static Map<String,Object> fetchAllPeople(String password,int page,int pageSize,String token){
        Map<String,Object> dataMap = new HashMap<String, Object>();
        Map<String, Object> result;
        try {
            ApiClient apiClient = new ApiClient();
            String json = apiClient.getPeopleByGroup(AppVersion.versionName, password, password, "all", page, pageSize, token);
            result = JsonResultParser.getInstance().parseResponse(json, People.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = dataMap;
        }
        return result;
    }
}
