package com.torriza.mobile.f.net;

import com.torriza.mobile.config.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's HTTP API: each call posts a form whose "op" names the call, and returns the
 * server's JSON text.
 */
public class ApiClient {

	/**
	 * Returns null when the server cannot be reached or does not answer 200; the callers' JSON
	 * parsing then fails, and they report the call as failed.
	 */
	private String post(String op, String... namesAndValues) {
		// Names and values alternate. An odd count throws ArrayIndexOutOfBoundsException when the
		// last name has no value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("op", op);
		// "op" is put first, so a pair named "op" would replace it. A repeated name keeps its last
		// value.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		try {
			// Every call goes to the same host, port 8087 and path; only "op" and the fields
			// differ.
			return HttpSender.sendPost("http://" + AppConfig.serverHost
					+ ":8087/wpk_manage/api/api.action", params, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String checkVersion(String version, String deviceId) {
		return post("checkVersion", "version", version, "deviceId", deviceId);
	}

	/**
	 * Account type and device id are sent as given, next to the account and password.
	 */
	public String login(String account, String password, String accountType, String deviceId) {
		return post("login", "account", account, "password", password, "accountType",
				accountType, "deviceId", deviceId);
	}

	/**
	 * Sends only the account and password. The overload below adds the profile fields and the
	 * device id.
	 */
	public String register(String account, String password) {
		return post("register", "account", account, "password", password);
	}

	public String register(String account, String password, String accountType, String source,
			String nickname, String portraitUrl, String email, String phone, String deviceId) {
		return post("register", "account", account, "password", password, "accountType",
				accountType, "source", source, "nickname", nickname, "portraitUrl", portraitUrl,
				"email", email, "phone", phone, "deviceId", deviceId);
	}

	/**
	 * Sends only the device id.
	 */
	public String registerOneKey(String deviceId) {
		return post("registerOneKey", "deviceId", deviceId);
	}

	public String sendVerifyCode(String account) {
		return post("sendVerifyCode", "account", account);
	}

	public String resetPassword(String account, String code, String password) {
		return post("resetPassword", "account", account, "code", code, "password", password);
	}

	public String getUserInfo(String account, String deviceId, String withProps) {
		return post("getUserInfo", "account", account, "deviceId", deviceId, "withProps",
				withProps);
	}

	public String getMainInfo(String userId, String simOperator) {
		return post("getMainInfo", "userId", userId, "simOperator", simOperator);
	}

	/**
	 * A call without fields still sends "op".
	 */
	public String getAds() {
		return post("getAds");
	}

	public String getRoomInfos(String guestname, String version) {
		return post("getRoomInfos", "guestname", guestname, "version", version);
	}

	public String getRoomList(String guestname) {
		return post("getRoomList", "guestname", guestname);
	}

	/**
	 * Position and paging go as strings, exactly as the caller formats them.
	 */
	public String getPopularHosts(String position, String pageNumber, String pageSize) {
		return post("getPopularHosts", "position", position, "pageNumber", pageNumber,
				"pageSize", pageSize);
	}

	public String postRoomAction(String version, String guestname, String roomId, String userId,
			String status) {
		return post("postRoomAction", "version", version, "guestname", guestname, "roomId",
				roomId, "userId", userId, "status", status);
	}

	public String getLocation() {
		return post("getLocation");
	}

	public String doSimpleAction(String guestname, String goodUserId) {
		return post("doSimpleAction", "guestname", guestname, "goodUserId", goodUserId);
	}

	public String getCheckResult(String version, String guestname, String roomId,
			String hostUserId) {
		return post("getCheckResult", "version", version, "guestname", guestname, "roomId",
				roomId, "hostUserId", hostUserId);
	}

	public String getGiftList(String version, String guestname) {
		return post("getGiftList", "version", version, "guestname", guestname);
	}

	public String getRoomFlag(String roomId, String hostId) {
		return post("getRoomFlag", "roomId", roomId, "hostId", hostId);
	}

	public String getRoomPassword(String version, String guestname, String roomId,
			String accountId) {
		return post("getRoomPassword", "version", version, "guestname", guestname, "roomId",
				roomId, "accountId", accountId);
	}

	public String getRoomStatus(String version, String guestname) {
		return post("getRoomStatus", "version", version, "guestname", guestname);
	}

	public String getMountList(String guestname) {
		return post("getMountList", "guestname", guestname);
	}

	/**
	 * Offset and pageSize go as decimal text, so 20 and 10 become "20" and "10".
	 */
	public String search(String keyword, int offset, int pageSize) {
		return post("search", "keyword", keyword, "offset", String.valueOf(offset), "pageSize",
				String.valueOf(pageSize));
	}

	public String getRecommendApps() {
		return post("getRecommendApps");
	}

	public String sendFeedback(String account, String nickname, String content, String info) {
		return post("sendFeedback", "account", account, "nickname", nickname, "content", content,
				"info", info);
	}

	public String updateUserInfo(String account, String token, String nickname, String sex,
			String signature) {
		return post("updateUserInfo", "account", account, "token", token, "nickname", nickname,
				"sex", sex, "signature", signature);
	}

	public String changePassword(String account, String oldPassword, String newPassword) {
		return post("changePassword", "account", account, "oldPassword", oldPassword,
				"newPassword", newPassword);
	}

	public String convertGoldBean(String account, String token, String beans) {
		return post("convertGoldBean", "account", account, "token", token, "beans", beans);
	}

	public String getFollowCount(String version, String account, String targetAccount,
			String deviceId) {
		return post("getFollowCount", "version", version, "account", account, "targetAccount",
				targetAccount, "deviceId", deviceId);
	}

	/**
	 * Count and offset are turned into decimal text, as in search.
	 */
	public String getFollowGroups(String version, String account, int count, int offset,
			String token) {
		return post("getFollowGroups", "version", version, "account", account, "count",
				String.valueOf(count), "offset", String.valueOf(offset), "token", token);
	}

	public String submitFollow(String version, String account, String targetAccount,
			String token) {
		return post("submitFollow", "version", version, "account", account, "targetAccount",
				targetAccount, "token", token);
	}

	public String submitGroupAction(String version, String account, String targetAccount,
			String followId, String groupName, String userId, String token) {
		return post("submitGroupAction", "version", version, "account", account,
				"targetAccount", targetAccount, "followId", followId, "groupName", groupName,
				"userId", userId, "token", token);
	}

	/**
	 * followAccounts is a single string of the kind FollowActivity2.buildAccountList makes, such
	 * as "a1,a2".
	 */
	public String moveFollowGroup(String account, String action, String remarkName,
			String followId, String groupName, String followAccounts, String token) {
		return post("moveFollowGroup", "account", account, "action", action, "remarkName",
				remarkName, "followId", followId, "groupName", groupName, "followAccounts",
				followAccounts, "token", token);
	}

	public String getPeopleByGroup(String version, String targetAccount, String account,
			String group, int count, int offset, String sort) {
		return post("getPeopleByGroup", "version", version, "targetAccount", targetAccount,
				"account", account, "group", group, "count", String.valueOf(count), "offset",
				String.valueOf(offset), "sort", sort);
	}

	/**
	 * Count and offset are turned into decimal text. The token travels with the request.
	 */
	public String getPeople(String version, String targetAccount, String account, int count,
			int offset, String token) {
		return post("getPeople", "version", version, "targetAccount", targetAccount, "account",
				account, "count", String.valueOf(count), "offset", String.valueOf(offset),
				"token", token);
	}

	/**
	 * followAccounts is joined with commas in the same way as for moveFollowGroup.
	 */
	public String getFollowRelations(String version, String token, String account,
			String followAccounts) {
		return post("getFollowRelations", "version", version, "token", token, "account",
				account, "followAccounts", followAccounts);
	}

	/**
	 * Count and offset are turned into decimal text. Period is sent as given.
	 */
	public String getFansList(String version, String roomId, int count, int offset,
			String period) {
		return post("getFansList", "version", version, "roomId", roomId, "count",
				String.valueOf(count), "offset", String.valueOf(offset), "period", period);
	}

	public String getToken(String version, String account, String userNumber, String timeStamp,
			String password, String userPassword, String isReset, String signCode) {
		return post("getToken", "version", version, "account", account, "userNumber",
				userNumber, "timeStamp", timeStamp, "password", password, "userPassword",
				userPassword, "isReset", isReset, "signCode", signCode);
	}

	public String getUserGold(String version, String guestname, String userId, String name,
			String guildId) {
		return post("getUserGold", "version", version, "guestname", guestname, "userId", userId,
				"name", name, "guildId", guildId);
	}

	public String getSpecialAccountIds(String userId) {
		return post("getSpecialAccountIds", "userId", userId);
	}

	/**
	 * The fields are named in the form, so putting offset before count here does not matter to the
	 * server; only the Java argument order differs from getFollowGroups.
	 */
	public String getRechargeRecords(String userId, int offset, int count) {
		return post("getRechargeRecords", "userId", userId, "offset", String.valueOf(offset),
				"count", String.valueOf(count));
	}

	/**
	 * Same paging fields as getRechargeRecords; only "op" differs.
	 */
	public String getLuckyRecords(String userId, int offset, int count) {
		return post("getLuckyRecords", "userId", userId, "offset", String.valueOf(offset),
				"count", String.valueOf(count));
	}

	/**
	 * Same paging fields as getRechargeRecords; only "op" differs.
	 */
	public String getReceiveRecords(String userId, int offset, int count) {
		return post("getReceiveRecords", "userId", userId, "offset", String.valueOf(offset),
				"count", String.valueOf(count));
	}

	/**
	 * Same paging fields as getRechargeRecords; only "op" differs.
	 */
	public String getConsumeRecords(String userId, int offset, int count) {
		return post("getConsumeRecords", "userId", userId, "offset", String.valueOf(offset),
				"count", String.valueOf(count));
	}

	public String getGiftCounts() {
		return post("getGiftCounts");
	}

	/**
	 * Count and spendType travel as the caller formats them; nothing here checks them.
	 */
	public String userSpend(String userId, String receiverId, String giftId, String count,
			String spendType, String roomId, String token) {
		return post("userSpend", "userId", userId, "receiverId", receiverId, "giftId", giftId,
				"count", count, "spendType", spendType, "roomId", roomId, "token", token);
	}

	public String getRoomUsers(String roomId, String userId) {
		return post("getRoomUsers", "roomId", roomId, "userId", userId);
	}

	public String validateBag(String userId, String giftId, String roomId, String token) {
		return post("validateBag", "userId", userId, "giftId", giftId, "roomId", roomId,
				"token", token);
	}

	public String getMissions(String account) {
		return post("getMissions", "account", account);
	}

	public String getMissionReward(String account) {
		return post("getMissionReward", "account", account);
	}

	public String userSign(String version, String account) {
		return post("userSign", "version", version, "account", account);
	}

	public String userReward(String account, String reward) {
		return post("userReward", "account", account, "reward", reward);
	}

	public String getEggPrices() {
		return post("getEggPrices");
	}

	public String getGameRule(String token, String activityId) {
		return post("getGameRule", "token", token, "activityId", activityId);
	}

	public String hitEgg(String account, String password, String targetRoom) {
		return post("hitEgg", "account", account, "password", password, "targetRoom",
				targetRoom);
	}

	public String sendGameAction(String account, String password, String targetRoom,
			String action) {
		return post("sendGameAction", "account", account, "password", password, "targetRoom",
				targetRoom, "action", action);
	}

	public String guessBall(String account, String password, String passwordId, String num1,
			String num2) {
		return post("guessBall", "account", account, "password", password, "passwordId",
				passwordId, "num1", num1, "num2", num2);
	}

	public String getGuessUserPower(String token, String targetAccount) {
		return post("getGuessUserPower", "token", token, "targetAccount", targetAccount);
	}

	public String getRechargeTypes(String channel, String token) {
		return post("getRechargeTypes", "channel", channel, "token", token);
	}

	/**
	 * Sends the same fields as notifyRechargeUnion; only "op" differs.
	 */
	public String notifyRechargeApplication(String userId, String rtID, String status,
			String channel, String reId, String token) {
		return post("notifyRechargeApplication", "userId", userId, "rtID", rtID, "status", status,
				"channel", channel, "reId", reId, "token", token);
	}

	public String notifyRechargeUnion(String userId, String rtID, String status, String channel,
			String reId, String token) {
		return post("notifyRechargeUnion", "userId", userId, "rtID", rtID, "status", status,
				"channel", channel, "reId", reId, "token", token);
	}

	/**
	 * The card fields travel in the same form as the fields shared by the other recharge notices.
	 */
	public String notifyRechargeYeePay(String userId, String rtID, String status, String channel,
			String reId, String cardNo, String cardPwd, String cardAmt, String frpId,
			String gatewayCode, String token) {
		return post("notifyRechargeYeePay", "userId", userId, "rtID", rtID, "status", status,
				"channel", channel, "reId", reId, "cardNo", cardNo, "cardPwd", cardPwd, "cardAmt",
				cardAmt, "frpId", frpId, "gatewayCode", gatewayCode, "token", token);
	}

	public String smsRecharge(String userId, String rtID, String rtCode, String status,
			String reId, String serverId, String token) {
		return post("smsRecharge", "userId", userId, "rtID", rtID, "rtCode", rtCode, "status",
				status, "reId", reId, "serverId", serverId, "token", token);
	}

	public String getHistoryRooms(String userId) {
		return post("getHistoryRooms", "userId", userId);
	}

	/**
	 * Sends only the version.
	 */
	public String sendProbe(String version) {
		return post("sendProbe", "version", version);
	}
}
