/*
 * Fetches a user's paged record lists and special account ids through ApiClient, parses each JSON
 * response and returns the pieces in a string-keyed map. Every method reads "errno" first, adds
 * "result" only when it is 0, and stores the code in the map. The key is "errNo" in
 * getSpecialAccountIds and getConsumeRecords and "errno" in the other three, so callers must match
 * each method. Malformed JSON or a missing required field propagates as JSONException. Several
 * fields are cast straight to String, so a non-string value there throws ClassCastException.
 */
package com.torriza.mobile.utils.api;

import android.util.Log;

import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.model.ConsumeBean;
import com.torriza.mobile.model.LuckyBean;
import com.torriza.mobile.model.RechargeBean;
import com.torriza.mobile.model.RecieveBean;
import com.torriza.mobile.model.SpecialAccountIdBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordParser {

	public static Map<String, Object> getSpecialAccountIds(String userId) throws JSONException {
		Map<String, Object> resMap = new HashMap<String, Object>();
		List<SpecialAccountIdBean> accountList = new ArrayList<>();
		String jsonData = new ApiClient().getSpecialAccountIds(userId);
		Log.i("json", jsonData);
		JSONObject json = new JSONObject(jsonData);
		int errNo = json.getInt("errno");
		if (errNo == 0) {
			Gson gson = new Gson();
			// getString returns the text of the result value, and the TypeToken subclass gives
			// Gson the List<SpecialAccountIdBean> element type that erasure would otherwise lose.
			accountList = gson.fromJson(json.getString("result"), new SpecialAccountIdListType().getType());
			resMap.put("result", accountList);
		}
		resMap.put("errNo", errNo);
		return resMap;
	}

	/**
	 * On success the map holds "result", plus "totalCounts" and "totalMoney" taken from the total
	 * array.
	 */
	public static Map<String, Object> getRechargeRecords(String userId, int position, int pageSize) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		List<RechargeBean> list = new ArrayList<RechargeBean>();// 用于封装购买记录
		RechargeBean bean = null;
		String jsonData = new ApiClient().getRechargeRecords(userId, position, pageSize);
		JSONObject json = new JSONObject(jsonData);
		int errNo = json.getInt("errno");
		if (errNo == 0) {
			JSONArray array = new JSONArray(json.getString("result"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				String price = obj.getString("price");
				String re_type = obj.getString("re_type");
				String time = obj.getString("time");
				// Only a re_status of "2" gets the success label; any other value, for example "1"
				// or "3", gets the failure label.
				String stat = "2".equals(obj.getString("re_status")) ? "成功" : "失败";
				String rechargegold = obj.getString("gold");
				bean = new RechargeBean(price, time, re_type, stat, rechargegold);
				list.add(bean);
			}
			map.put("result", list);
			// Each entry of the total array overwrites totalCounts and totalMoney, so only the
			// last entry's values remain; an empty array leaves both keys absent.
			array = new JSONArray(json.getString("total"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				// The totals must arrive as JSON strings; a numeric value fails this cast.
				String countNum = (String) obj.get("rechargetotalcount");
				String countSum = (String) obj.get("rechargetotalmoney");
				map.put("totalCounts", countNum);
				map.put("totalMoney", countSum);
			}
		}

		map.put("errno", errNo);
		return map;
	}

	public static Map<String, Object> getLuckyRecords(String userId, int position, int pageSize) throws JSONException {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		List<LuckyBean> list = new ArrayList<>();//存放幸运记录
		String jsonData = new ApiClient().getLuckyRecords(userId, position, pageSize);
		JSONObject json = new JSONObject(jsonData);
		int errNo = json.getInt("errno");
		if (errNo == 0) {//当没有错误时
			JSONArray array = new JSONArray(json.getString("result"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				String date = (String) obj.get("cdate");
				String getGold = (String) obj.get("get_gold");
				String luckyType = (String) obj.get("type");
				// Zero-gold records keep their raw type code, as do unknown codes. For example,
				// type "beatEgg" with get_gold "5" gets its display label, but with get_gold "0"
				// it stays "beatEgg".
				if (!"0".equals(getGold)) {
					if ("beatEgg".equals(luckyType)) {
						luckyType = "砸蛋";
					} else if ("guessBall".equals(luckyType)) {
						luckyType = "猜球";
					} else if ("luck_gift".equals(luckyType)) {
						luckyType = "幸运礼物";
					}
				}
				LuckyBean luckyBean = new LuckyBean(luckyType, getGold, date);
				list.add(luckyBean);
			}
			dataMap.put("result", list);
		}
		dataMap.put("errno", errNo);
		return dataMap;
	}

	public static Map<String, Object> getReceiveRecords(String userId, int position, int pageSize) throws JSONException {
		Map<String, Object> hashMap = new HashMap<String, Object>();
		List<RecieveBean> list = new ArrayList<RecieveBean>();
		RecieveBean bean = null;
		String jsonData = new ApiClient().getReceiveRecords(userId, position, pageSize);
		Log.i("getUserGetSpendLogList", jsonData);
		JSONObject json = new JSONObject(jsonData);
		int errNo = json.getInt("errno");
		if (errNo == 0) {
			JSONArray array = new JSONArray(json.getString("result"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject) array.get(i);
				String fromNickName = (String) object.get("fromnick_name");
				String fromAccountId = (String) object.get("fromaccount_id");
				String giftName = (String) object.get("gift_name");
				String giftNum = (String) object.get("give_amount");
				String totalCost = (String) object.get("spend_gold");
				String sendTime = (String) object.get("give_time");
				bean = new RecieveBean(fromNickName, fromAccountId, giftName, giftNum, totalCost, sendTime);
				list.add(bean);
			}
			hashMap.put("result", list);// 消费记录
		}
		hashMap.put("errno", errNo);
		// totalcount is read even when errno is nonzero, so an error response without it throws
		// JSONException and the partly filled map is lost.
		String totalcount = json.getString("totalcount");
		hashMap.put("totalcount", totalcount);
		return hashMap;
	}

	public static Map<String, Object> getConsumeRecords(String userId, int position, int pageSize) throws JSONException {
		Map<String, Object> hashMap = new HashMap<String, Object>();
		List<ConsumeBean> giveGifts = new ArrayList<ConsumeBean>();
		String jsonData = new ApiClient().getConsumeRecords(userId, position, pageSize);
		JSONObject json = new JSONObject(jsonData);
		int errNo = json.getInt("errno");
		if (errNo == 0) {
			Gson gson = new Gson();
			giveGifts = gson.fromJson(json.getString("result"), new ConsumeBeanListType().getType());
			hashMap.put("result", giveGifts);
		}
		hashMap.put("errNo", errNo);
		// Both totals are read regardless of errno and must be JSON strings; a missing key throws
		// JSONException and a number throws ClassCastException.
		String totalCount = (String) json.get("send_gift_cnt");
		String totalGold = (String) json.get("send_gift_gold");
		hashMap.put("totalCount", totalCount);// 消费礼物总个数
		hashMap.put("totalGold", totalGold);// 消费总金额
		return hashMap;
	}

}
