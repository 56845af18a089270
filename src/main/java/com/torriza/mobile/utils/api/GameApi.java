/*
 * Calls the game endpoints of ApiClient for egg prices and rules, hitting an egg, game actions,
 * ball guessing and user power, and turns each JSON reply into a map keyed by "errno" plus, when
 * errno is 0, the parsed result. Nested "result" objects are fetched with getString and re-parsed,
 * which accepts either an embedded object or its JSON text. Missing fields throw JSONException out
 * of the method, so callers never see a partial map.
 */
package com.torriza.mobile.utils.api;

import android.util.Log;

import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.model.EggPrice;
import com.torriza.mobile.model.GuessBallResult;
import com.torriza.mobile.model.HitEggResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameApi {
    /**
     * On success the map holds "result", the EggPrice list, plus two rule texts from the top level
     * of the reply: "eggRule" from egg_info and "chickenGameRule" from boll_info.
     */
    public static Map<String, Object> getEggPriceInfo() throws JSONException {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        List<EggPrice> dataList = new ArrayList<EggPrice>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.getEggPrices();
        JSONObject jsonObject = new JSONObject(json);
        int errno = jsonObject.getInt("errno");
        if (errno == 0) {
            JSONArray jsArray = new JSONArray(jsonObject.getString("result"));
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject subObject = jsArray.getJSONObject(i);
                int gift_id = subObject.getInt("gift_id");
                int gift_gold = subObject.getInt("gift_gold");
                String gift_name = subObject.getString("gift_name");
                EggPrice price = new EggPrice(gift_id, gift_gold, gift_name);
                dataList.add(price);
            }
            // Read after the list, so a reply missing egg_info or boll_info fails the whole call
            // even when the list parsed.
            String eggRule = jsonObject.getString("egg_info");
            dataMap.put("result", dataList);
            dataMap.put("eggRule",eggRule);
            dataMap.put("chickenGameRule",jsonObject.getString("boll_info"));
        }
        dataMap.put("errno", errno);
        return dataMap;
    }

    public static Map<String, Object> getEggRule(String token,String activity_id) throws JSONException {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.getGameRule(token, activity_id);
        // Logs the whole raw reply at info level under the tag "json".
        Log.i("json", json);
        JSONObject jsonObject = new JSONObject(json);
        int errno = jsonObject.getInt("errno");
        if (errno == 0) {
            JSONObject result = new JSONObject(jsonObject.getString("result"));
            String rule = result.getString("rule");
            dataMap.put("rule", rule);
        }
        dataMap.put("errno", errno);
        return dataMap;
    }

    /**
     * On success "result" is a HitEggResult built from the reply's gold amounts, gift name and
     * bingoMsg; its constructor takes user_gold_bean last.
     */
    public static Map<String, Object> hitEgg(String userAccount, String password, String target_room) throws JSONException {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.hitEgg(userAccount, password, target_room);
        JSONObject jsonObject = new JSONObject(json);
        int errno = jsonObject.getInt("errno");
        if (errno == 0) {
            JSONObject result = new JSONObject(jsonObject.getString("result"));
            int user_gold = result.getInt("user_gold");
            int gift_gold = result.getInt("gift_gold");
            int user_gold_bean = result.getInt("user_gold_bean");
            String gift_name = result.getString("gift_name");
            String msg = result.getString("bingoMsg");
            HitEggResult hiteggresult = new HitEggResult(user_gold, gift_gold, gift_name, msg, user_gold_bean);
            dataMap.put("result", hiteggresult);
        }
        dataMap.put("errno", errno);
        return dataMap;
    }

    public static Map<String, Object> sendGameAction(String userAccount, String password, String target_room, String action) throws JSONException {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.sendGameAction(userAccount, password, target_room, action);
        JSONObject jsonObject = new JSONObject(json);
        int errno = jsonObject.getInt("errno");
        // The reply's other fields are ignored; only errno is returned.
        dataMap.put("errno", errno);
        return dataMap;
    }

    /**
     * Sends Num1 and Num2 for the guess; on success "result" is a GuessBallResult with the bingo
     * count first, then both gold balances and the message.
     */
    public static Map<String, Object> playGuessBall(String userAccount, String password, String password_id, String Num1, String Num2) throws JSONException {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.guessBall(userAccount, password, password_id, Num1, Num2);
        JSONObject jsonObject = new JSONObject(json);
        int errno = jsonObject.getInt("errno");
        if (errno == 0) {
            JSONObject result = new JSONObject(jsonObject.getString("result"));
            int user_gold = result.getInt("user_gold");
            int user_gold_bean = result.getInt("user_gold_bean");
            int bingoCnt = result.getInt("bingoCnt");
            String bingoMsg = result.getString("bingoMsg");
            GuessBallResult ballResult = new GuessBallResult(bingoCnt, user_gold, user_gold_bean, bingoMsg);
            dataMap.put("result", ballResult);
        }
        dataMap.put("errno", errno);
        return dataMap;
    }

    public static Map<String, Object> getGuessUserPower(String token,String targetAccount) throws JSONException {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        ApiClient apiClient = new ApiClient();
        String json = apiClient.getGuessUserPower(token,targetAccount);
        // Logs the raw reply under the tag "guessnumber".
        Log.i("guessnumber",json);
        JSONObject jsonObject = new JSONObject(json);
        int errno = jsonObject.getInt("errno");
        // errno is stored before the result is read; on success user_power is kept as a string
        // under "userpower".
        dataMap.put("errno",errno);
        if (errno == 0) {
            JSONObject result = new JSONObject(jsonObject.getString("result"));
            String user_power = result.getString("user_power");
            dataMap.put("userpower",user_power);
        }
        return dataMap;
    }
}
