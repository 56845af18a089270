package com.torriza.mobile.utils.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.f.net.JsonObjectMapper;
import com.torriza.mobile.f.net.JsonResultParser;
import com.torriza.mobile.model.Ad;
import com.torriza.mobile.model.Audience;
import com.torriza.mobile.model.PropInfo;
import com.torriza.mobile.model.Task;
import com.torriza.mobile.model.TaskReward;
import com.torriza.mobile.model.UserBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most maps here keep the answer's lowercase "errno" key. getMissions and the recharge calls store
 * it as "errNo".
 */
public class UserApi {

	/**
	 * The account's profile: "errno" and the UserBaseInfo in "result"; with withProps "1" also
	 * the account's props (PropInfo) in "userPropsInfo".
	 */
	public static Map<String, Object> getUserInfo(String account, String deviceId,
			String withProps) throws Exception {
		String json = new ApiClient().getUserInfo(account, deviceId, withProps);
		Map<String, Object> map = JsonResultParser.getInstance().parseResponse(json,
				UserBaseInfo.class);
		// optJSONArray gives null when the key is missing or is not an array. The map then has no
		// "userPropsInfo" key at all.
		JSONArray props = new JSONObject(json).optJSONArray("userPropsInfo");
		if (props != null) {
			ArrayList<PropInfo> list = new ArrayList<PropInfo>();
			for (int i = 0; i < props.length(); i++) {
				// The package name is written out here, not taken from PropInfo, so it must be
				// changed along with it.
				JsonObjectMapper mapper = new JsonObjectMapper(props.getJSONObject(i),
						"com.torriza.mobile.model", PropInfo.class.getSimpleName());
				mapper.build();
				list.add((PropInfo) mapper.getResult());
			}
			map.put("userPropsInfo", list);
		}
		return map;
	}

	/** The user's main-screen info, as getMainInfo(userId, simOperator) with no operator. */
	public static Map<String, Object> getMainInfo(String userId) throws Exception {
		// An empty operator is passed, not null.
		return getMainInfo(userId, "");
	}

	/**
	 * The user's main-screen info for the SIM's operator: "errno" and, when it is 0, each text
	 * field of the answer under its own key (description_html, video_url, order, ...).
	 */
	public static Map<String, Object> getMainInfo(String userId, String simOperator)
			throws Exception {
		JSONObject json = new JSONObject(new ApiClient().getMainInfo(userId, simOperator));
		Map<String, Object> map = new HashMap<String, Object>();
		// Every key is copied, whatever errno is. errno stays an int under its lowercase key, and
		// every other field is read with getString.
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, "errno".equals(key) ? json.getInt(key) : json.getString(key));
		}
		return map;
	}

	/** The hall's ads: "errno" and the list in "ads". */
	public static Map<String, Object> getAds() throws Exception {
		JSONObject json = new JSONObject(new ApiClient().getAds());
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("errno", json.getInt("errno"));
		// Ads are read whenever "result" is present, whatever errno is. With no "result" the map
		// has no "ads" key.
		if (json.has("result")) {
			ArrayList<Ad> ads = new Gson().fromJson(json.getString("result"),
					new TypeToken<ArrayList<Ad>>() {
					}.getType());
			map.put("ads", ads);
		}
		return map;
	}

	/**
	 * Changes gold beans of the account into gold: "errno" and, when it is 0, the account's new
	 * "userGold" (Integer) and "userGoldBean" (String).
	 */
	public static Map<String, Object> convertGoldBean(String account, String token, String beans)
			throws Exception {
		JSONObject json = new JSONObject(new ApiClient().convertGoldBean(account, token, beans));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("errno", json.getInt("errno"));
		// The gold fields are read only on success. A success answer lacking either of them
		// throws.
		if (json.getInt("errno") == 0) {
			map.put("userGold", json.getInt("userGold"));
			map.put("userGoldBean", json.getString("userGoldBean"));
		}
		return map;
	}

	/** Sets the account's nickname, sex ("0" male) and signature; returns errno (0 done). */
	public static int updateUserInfo(String account, String token, String nickname, String sex,
			String signature) throws Exception {
		return new JSONObject(new ApiClient().updateUserInfo(account, token, nickname, sex,
				signature)).getInt("errno");
	}

	/** Sets a new password when the old one is right; returns errno (0 done, -33 wrong). */
	public static int changePassword(String account, String oldPassword, String newPassword)
			throws Exception {
		return new JSONObject(new ApiClient().changePassword(account, oldPassword, newPassword))
				.getInt("errno");
	}

	/** The room's audience: "errno" and, when it is 0, the list in "auds". */
	public static Map<String, Object> getRoomUsers(String roomId, String userId)
			throws Exception {
		JSONObject json = new JSONObject(new ApiClient().getRoomUsers(roomId, userId));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("errno", json.getInt("errno"));
		if (json.getInt("errno") == 0) {
			// The list comes from "result" but is stored under "auds".
			ArrayList<Audience> auds = new Gson().fromJson(json.getString("result"),
					new TypeToken<ArrayList<Audience>>() {
					}.getType());
			map.put("auds", auds);
		}
		return map;
	}

	/**
	 * Spends gold on count of the gift for the receiver: {errno (0 done, -55 not enough gold),
	 * the gold left}.
	 */
	public static int[] userSpend(String userId, String receiverId, String giftId, String count,
			String spendType, String roomId, String token) throws Exception {
		JSONObject json = new JSONObject(new ApiClient().userSpend(userId, receiverId, giftId,
				count, spendType, roomId, token));
		// Index 0 is errno and index 1 the gold left. getInt throws if either key is missing,
		// whatever the code is.
		return new int[] { json.getInt("errno"), json.getInt("user_gold") };
	}

	/** How many of the item the user holds: "errno" and "count". */
	public static Map<String, Integer> validateBag(String userId, String giftId, String roomId,
			String token) throws Exception {
		JSONObject json = new JSONObject(new ApiClient().validateBag(userId, giftId, roomId,
				token));
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("errno", json.getInt("errno"));
		// optInt gives 0 when "count" is missing or not a number, so a failed check reads as none
		// held.
		map.put("count", json.optInt("count"));
		return map;
	}

	/**
	 * Today's missions: "errNo" and, when it is 0, the list in "task_list", "remarkMsg" and
	 * "today_total_exp".
	 */
	public static Map<String, Object> getMissions(String account) throws Exception {
		JSONObject json = new JSONObject(new ApiClient().getMissions(account));
		Map<String, Object> map = new HashMap<String, Object>();
		// Stored as "errNo", unlike most calls in this class.
		map.put("errNo", json.getInt("errno"));
		if (json.getInt("errno") == 0) {
			ArrayList<Task> tasks = new Gson().fromJson(json.getString("result"),
					new TypeToken<ArrayList<Task>>() {
					}.getType());
			map.put("task_list", tasks);
			// Both remarkMsg and today_total_exp are kept as strings.
			map.put("remarkMsg", json.getString("remarkMsg"));
			map.put("today_total_exp", json.getString("today_total_exp"));
		}
		return map;
	}

	/** The mission rewards: "errno" and, when it is 0, the list in "result" and "today_get". */
	public static Map<String, Object> getMissionReward(String account) throws Exception {
		JSONObject json = new JSONObject(new ApiClient().getMissionReward(account));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("errno", json.getInt("errno"));
		if (json.getInt("errno") == 0) {
			ArrayList<TaskReward> rewards = new Gson().fromJson(json.getString("result"),
					new TypeToken<ArrayList<TaskReward>>() {
					}.getType());
			map.put("result", rewards);
			// today_get is kept as a String.
			map.put("today_get", json.getString("today_get"));
		}
		return map;
	}

	/**
	 * The amounts of a payment channel ("00001" Alipay, "00002" card, "00003" UnionPay) or, for
	 * SMS, of the SIM's operator: "errno" and the RechargeType list in "result".
	 */
	public static Map<String, Object> getRechargeTypes(String channel, String token)
			throws Exception {
		String json = new ApiClient().getRechargeTypes(channel, token);
		return JsonResultParser.getInstance().parseResponse(json,
				com.torriza.mobile.model.RechargeType.class);
	}

	/** An Alipay order (status "0") or the report that it was paid ("1"). */
	public static Map<String, Object> notifyRechargeApplication(String userId, String rtID,
			String status, String channel, String reId, String token) throws Exception {
		// All four recharge calls go through rechargeAnswer, so their maps have the same shape.
		return rechargeAnswer(new ApiClient().notifyRechargeApplication(userId, rtID, status,
				channel, reId, token));
	}

	/** A UnionPay order (status "0") or the report that it was paid ("1"). */
	public static Map<String, Object> notifyRechargeUnion(String userId, String rtID,
			String status, String channel, String reId, String token) throws Exception {
		return rechargeAnswer(new ApiClient().notifyRechargeUnion(userId, rtID, status, channel,
				reId, token));
	}

	/**
	 * A card order (status "0") or the report of the card gateway's answer to it ("1", with the
	 * gateway's code).
	 */
	public static Map<String, Object> notifyRechargeYeePay(String userId, String rtID,
			String status, String channel, String reId, String cardNo, String cardPwd,
			String cardAmt, String frpId, String gatewayCode, String token) throws Exception {
		return rechargeAnswer(new ApiClient().notifyRechargeYeePay(userId, rtID, status, channel,
				reId, cardNo, cardPwd, cardAmt, frpId, gatewayCode, token));
	}

	/**
	 * An SMS order (status "0": "rtcode" is "code,port,channel", "reid" the order) or the report
	 * that its SMS was sent ("1").
	 */
	public static Map<String, Object> smsRecharge(String userId, String rtID, String rtCode,
			String status, String reId, String serverId, String token) throws Exception {
		return rechargeAnswer(new ApiClient().smsRecharge(userId, rtID, rtCode, status, reId,
				serverId, token));
	}

	/** The code of a recharge answer under "errNo", and each of its text fields by name. */
	private static Map<String, Object> rechargeAnswer(String answer) throws Exception {
		// Only errno is renamed, to "errNo", and kept as an int. Every other key, such as "rtcode"
		// or "reid", keeps its own name.
		JSONObject json = new JSONObject(answer);
		Map<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			if ("errno".equals(key)) {
				map.put("errNo", json.getInt(key));
			} else {
				map.put(key, json.getString(key));
			}
		}
		return map;
	}
}
