/*
 * Wraps the follow endpoints of ApiClient: follow counts with group names, paged follow groups,
 * follow and group actions, followers in a group, and follow relations for a list of accounts.
 * Each method sends one request with AppVersion.versionName, parses the JSON reply and returns a
 * map that carries "errno" and, only when errno is 0, the parsed data. Any missing field throws
 * out of the method, so no partial map is returned.
 */
package com.torriza.mobile.utils.api;

import android.content.Context;
import android.text.TextUtils;

import com.torriza.mobile.config.AppVersion;
import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.model.FollowGroup;
import com.torriza.mobile.model.PeopleList;
import com.torriza.mobile.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowApi {
    /**
     * Sends the caller's account, the target and this device's id. The map gets "errno", and on
     * success "result", the count from the first result entry, and "groups", the group names
     * gathered from every entry.
     */
    public static Map<String, Object> getFollowGroupsWithCount(Context context,String account, String targetAccount) throws Exception {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        List<Integer> dataList = new ArrayList<Integer>();
        List<FollowGroup> groupList = new ArrayList<FollowGroup>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.getFollowCount(AppVersion.versionName, account, targetAccount, DeviceInfo.getDeviceId(context));

        JSONObject jsonObject = new JSONObject(json);
        Integer no = 0;
        // errno is read as text and parsed with Integer.parseInt, so the stored value is an
        // Integer whether the reply sent a number or a numeric string; a non-numeric errno throws
        // NumberFormatException. The same steps recur in the methods below.
        String error = jsonObject.getString("errno");
        if (error instanceof String) {
            no = Integer.parseInt(error);
            dataMap.put("errno", no);
        } else if ((Object) error instanceof Integer) {
            no = (Integer) (Object) error;
            dataMap.put("errno", error);
        } else {
            throw new Exception();
        }
        int errno = no;
        if (errno == 0) {
            JSONArray jsArray = new JSONArray(jsonObject.getString("result"));
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject subObject = jsArray.getJSONObject(i);
                int count = subObject.getInt("count");
                // GroupInfo is optional per entry; groups from all entries are appended to one
                // list in reply order.
                if(subObject.has("GroupInfo")){
                    JSONArray groupArray = new JSONArray(subObject.getString("GroupInfo"));
                    for(int j=0;j<groupArray.length();j++){
                        JSONObject fg = groupArray.getJSONObject(j);
                        String groupID = fg.getString("follow_id");
                        String groupName = fg.getString("group_name");
                        FollowGroup group = new FollowGroup(groupID, groupName);
                        groupList.add(group);
                    }
                }
                dataList.add(count);
            }
            // Only the first count is reported, so a success reply must carry at least one result
            // entry; an empty array throws IndexOutOfBoundsException.
            dataMap.put("result", dataList.get(0));
            dataMap.put("groups", groupList);
        }
        return dataMap;
    }

    /**
     * Returns groups as follow_id and follow_group_name pairs; the name key here differs from
     * getFollowGroupsWithCount, which reads group_name.
     */
    public static Map<String, Object> getFollowGroups(String account,int count,int offset,String token) throws Exception {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        List<FollowGroup> dataList = new ArrayList<FollowGroup>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.getFollowGroups(AppVersion.versionName, account, count, offset, token);
        JSONObject jsonObject = new JSONObject(json);
        Integer no;
        String error = jsonObject.getString("errno");
        if (error instanceof String) {
            no = Integer.parseInt(error);
            dataMap.put("errno", no);
        } else if ((Object) error instanceof Integer) {
            no = (Integer) (Object) error;
            dataMap.put("errno", error);
        } else {
            throw new Exception();
        }
        int errno = no;
        if (errno == 0) {
            JSONArray jsArray = new JSONArray(jsonObject.getString("result"));
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject subObject = jsArray.getJSONObject(i);
                String follow_id = subObject.getString("follow_id");
                String group_name = subObject.getString("follow_group_name");
                FollowGroup group = new FollowGroup(follow_id, group_name);
                dataList.add(group);
            }
            // Token is read only on success and must be present then, or JSONException is thrown;
            // it is stored under lowercase "token".
            String nextToken = jsonObject.getString("Token");
            dataMap.put("result", dataList);
            dataMap.put("token",nextToken);
        }
        return dataMap;
    }

    /**
     * Submits a follow of targetAccount by userAccount; the map carries only "errno", since
     * nothing else is read from a successful reply.
     */
    public static Map<String, Object> submitFollowAction(String userAccount,String targetAccount,String token) throws Exception {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.submitFollow(AppVersion.versionName, userAccount, targetAccount, token);
        JSONObject jsonObject = new JSONObject(json);
        Integer errno = 0;
        String error = jsonObject.getString("errno");
        if (error instanceof String) {
            errno = Integer.parseInt(error);
            dataMap.put("errno", errno);
        } else if ((Object) error instanceof Integer) {
            errno = (Integer) (Object) error;
            dataMap.put("errno", error);
        } else {
            throw new Exception();
        }
        if (errno == 0) {

        }
        return dataMap;
    }

    /**
     * Unlike the methods above, errno is read with getInt. The last argument to getPeopleByGroup
     * is empty, the slot where PeopleApi.fetchAllPeople passes its sort value.
     */
    public static Map<String, Object> getFollowers(String targetAccount,String account,String group,int count,int offset) throws JSONException {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        List<PeopleList> dataList = new ArrayList<PeopleList>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.getPeopleByGroup(AppVersion.versionName,  targetAccount,account, group, count, offset,"");
        JSONObject jsonObject = new JSONObject(json);
        int errno = jsonObject.getInt("errno");
        if (errno == 0) {
            JSONArray jsArray = new JSONArray(jsonObject.getString("result"));
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject subObject = jsArray.getJSONObject(i);
                String user_account = subObject.getString("user_account");
                String follow_account = subObject.getString("follow_account");
                String follow_time = subObject.getString("follow_time");
                String portrait_url = subObject.getString("portrait_url");
                String nick_name = subObject.getString("nick_name");
                String follow_group_name = subObject.getString("follow_group_name");
                int play_video_count = subObject.getInt("play_video_count");
                int download_video_count = subObject.getInt("download_video_count");
                int favorite_video_count = subObject.getInt("favorite_video_count");
                int upload_video_count = subObject.getInt("upload_video_count");
                int relation = subObject.getInt("relation");
                String room_status = subObject.getString("room_status");
                String login_time = subObject.getString("login_time");
                String accountId = subObject.getString("account_id");
                // An empty sex string becomes -1, as in FansApi.
                int sex = TextUtils.isEmpty(subObject.getString("sex")) ? -1 : subObject.getInt("sex");
                PeopleList people = new PeopleList(user_account, follow_account, follow_time, portrait_url, nick_name, follow_group_name, play_video_count, download_video_count, favorite_video_count, upload_video_count, relation, room_status, login_time,accountId,sex);
                dataList.add(people);
            }
            // On success both "token" and "result" are added; "errno" is added in every case.
            dataMap.put("token",jsonObject.getString("Token"));
            dataMap.put("result", dataList);
        }
        dataMap.put("errno", errno);
        return dataMap;
    }

    /**
     * Sends the group change for targetAccount with followId, groupName and userId; like
     * submitFollowAction, the map holds only "errno".
     */
    public static Map<String, Object> submitGroupAction(String account,String targetAccount ,String followId,String groupName,String userId,String token) throws Exception {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.submitGroupAction(AppVersion.versionName, account,targetAccount, followId, groupName, userId, token);
        JSONObject jsonObject = new JSONObject(json);
        Integer errno = 0;
        String error = jsonObject.getString("errno");
        if (error instanceof String) {
            errno = Integer.parseInt(error);
            dataMap.put("errno", errno);
        } else if ((Object) error instanceof Integer) {
            errno = (Integer) (Object) error;
            dataMap.put("errno", error);
        } else {
            throw new Exception();
        }
        if (errno == 0) {

        }
        return dataMap;
    }

    /**
     * followAccounts is sent as one string. On success each entry's follow_user becomes a map key
     * mapped to its relation int, beside "errno"; a repeated follow_user keeps the last relation.
     */
    public static Map<String, Object> getFollowRelations(String token,String account,String followAccounts) throws Exception {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.getFollowRelations(AppVersion.versionName, token,account, followAccounts);
        JSONObject jsonObject = new JSONObject(json);
        Integer errno = 0;
        String error = jsonObject.getString("errno");
        if (error instanceof String) {
            errno = Integer.parseInt(error);
            dataMap.put("errno", errno);
        } else if ((Object) error instanceof Integer) {
            errno = (Integer) (Object) error;
            dataMap.put("errno", error);
        } else {
            throw new Exception();
        }
        if (errno == 0) {
            JSONArray jsArray = new JSONArray(jsonObject.getString("result"));
            for(int i = 0;i<jsArray.length();i++){
                JSONObject subObject = jsArray.getJSONObject(i);
                String follow_user = subObject.getString("follow_user");
                int relation = subObject.getInt("relation");
                dataMap.put(follow_user,relation);
            }
        }
        return dataMap;
    }
}
