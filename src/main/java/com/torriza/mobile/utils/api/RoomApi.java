/*
 * Wraps room, gift, mount and host requests on ApiClient. Each static method sends one request,
 * usually passing AppVersion.versionName, parses the response and reads "errno". Most methods
 * return a map that always has "errNo" and holds payload keys only when the code is 0.
 * postRoomAction returns the code itself, and getGiftList returns the list or null. List payloads
 * go through Gson with TypeToken subclasses and other fields through org.json getters, which throw
 * JSONException on a missing key or malformed body. Each call builds a fresh ApiClient and Gson,
 * so the methods share no state.
 */
package com.torriza.mobile.utils.api;

import android.util.Log;

import com.torriza.mobile.config.AppVersion;
import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.model.GiftInfo;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.model.MountBean;
import com.torriza.mobile.model.PopularHost;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomApi {

	/**
	 * Returns the server's errno unchanged; the rest of the response is ignored.
	 */
	public static int postRoomAction(String guestname, String roomId, String userId, String status) throws JSONException {
		String jsonData = new ApiClient().postRoomAction(AppVersion.versionName, guestname, roomId,
				userId, status);
		JSONObject json = new JSONObject(jsonData);
		return json.getInt("errno");
	}

	public static HashMap<String, Object> getRoomInfos(String guestname) throws JSONException {
		HashMap<String, Object> map = new HashMap<>();
		String jsondata = new ApiClient().getRoomInfos(guestname, AppVersion.versionName);
		JSONObject json = new JSONObject(jsondata);
		int errno = json.getInt("errno");
		if (errno == 0) {
			JSONObject object = json.getJSONObject("result");
			HostInfo info = null;
			Gson gson = new Gson();
			// firstRoomInfo must be a JSON object. An empty {} leaves "first" null instead of a
			// default HostInfo, and any other type throws JSONException.
			if (object.getJSONObject("firstRoomInfo").length() != 0){
				info = gson.fromJson(object.getString("firstRoomInfo"), HostInfo.class);
			}
			// secondRoomsInfo and roomList are required keys. getString hands Gson their text, and
			// each TypeToken supplies the List<HostInfo> element type.
			ArrayList<HostInfo> secondRooms = gson.fromJson(object.getString("secondRoomsInfo"), new SecondRoomInfoListType().getType());
			ArrayList<HostInfo> rooms = gson.fromJson(object.getString("roomList"), new RoomInfoListType().getType());
			map.put("first", info);
			map.put("second", secondRooms);
			map.put("roomList", rooms);
			// count must be an integer or a numeric string, otherwise getInt throws JSONException.
			map.put("count", object.getInt("count"));
		}
		map.put("errNo", errno);
		return map;
	}

	/**
	 * The location index is stored under "index" only when errno is 0, so callers should check
	 * "errNo" before unboxing it.
	 */
	public static Map<String, Integer> getLocationIndex() throws JSONException {
		Map<String, Integer> map = new HashMap<>();
		String jsondata = new ApiClient().getLocation();
		Log.i("getLocationAction", jsondata);
		JSONObject json = new JSONObject(jsondata);
		int errno = json.getInt("errno");
		if (errno == 0) {
			int index = json.getInt("result");
			map.put("index", index);
		}
		map.put("errNo", errno);
		return map;
	}

	/**
	 * Only the error code is returned; the response body is otherwise ignored.
	 */
	public static Map<String, Object> doSimpleAction(String guestname, String gooduserid) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		String jsonData = new ApiClient().doSimpleAction(guestname, gooduserid);
		JSONObject json = new JSONObject(jsonData);
		int errno = json.getInt("errno");
		map.put("errNo", errno);
		return map;
	}

	/**
	 * On success "status" carries result.checkresult as an int.
	 */
	public static Map<String, Integer> getCheckResult(String guestname, String roomId, String useridhost) throws JSONException {
		Map<String, Integer> map = new HashMap<>();
		String jsonData = new ApiClient()
				.getCheckResult(AppVersion.versionName, guestname, roomId, useridhost);
		JSONObject json = new JSONObject(jsonData);
		int errno = json.getInt("errno");
		if (errno == 0) {
			JSONObject object = json.getJSONObject("result");
			int status = object.getInt("checkresult");
			map.put("status", status);
		}
		map.put("errNo", errno);
		return map;
	}

	/**
	 * Returns null for any nonzero errno, so callers must null-check and cannot tell which error
	 * occurred.
	 */
	public static ArrayList<GiftInfo> getGiftList(String guestname) throws JSONException {
		String jsonData = new ApiClient().getGiftList(AppVersion.versionName,
				guestname);
		JSONObject json = new JSONObject(jsonData);
		int errNo = json.getInt("errno");
		if (errNo == 0) {
			Gson gson = new Gson();
			ArrayList<GiftInfo> giftlists = gson.fromJson(json.getString("result"), new GiftInfoListType().getType());
			return giftlists;
		}
		return null;
	}

	public static Map<String, Object> getRoomFlag(String roomId, String access_host_id) throws JSONException {
		Map<String, Object> map = new HashMap<>();
		String jsonData = new ApiClient().getRoomFlag(roomId, access_host_id);
		JSONObject json = new JSONObject(jsonData);
		int errNo = json.getInt("errno");
		// flag is read regardless of errno, so a response without it throws JSONException even
		// when it reports an error.
		boolean flag = json.getBoolean("flag");
		map.put("errNo", errNo);
		map.put("flag", flag);
		return map;
	}

	public static Map<String, Object> getRoomPassword(String guestName, String roomId, String account_id) throws JSONException {
		Map<String, Object> map = new HashMap<>();
		String jsonData = new ApiClient()
				.getRoomPassword(AppVersion.versionName, guestName, roomId, account_id);
		JSONObject json = new JSONObject(jsonData);
		int errno = json.getInt("errno");
		// Besides 0, the codes -60, -64 and -65 also carry a result object that is parsed; any
		// other code returns only "errNo".
		if (errno == 0 || errno == -60 || errno == -64 || errno == -65) {
			JSONObject data = json.getJSONObject("result");
			String password = "";
			// An absent room_password becomes an empty string, so the key is always present for
			// these codes.
			if (data.has("room_password")) {
				password = data.getString("room_password");
			}
			// tostMess is required here; its absence throws JSONException.
			String tostMess = data.getString("tostMess");
			map.put("room_password", password);
			map.put("tostMess", tostMess);
			// optString with a null fallback stores a null value when status_id is absent, so
			// containsKey is true but get returns null.
			map.put("status_id", data.optString("status_id", null));

		}
		map.put("errNo", errno);
		return map;
	}

	public static Map<String, Object> getRoomStatus(String guestname) throws JSONException {
		Map<String, Object> map = new HashMap<>();
		String jsonData = new ApiClient()
				.getRoomStatus(AppVersion.versionName, guestname);
		Log.i("checkRoomStatus", jsonData);
		JSONObject json = new JSONObject(jsonData);
		int errNo = json.getInt("errno");
		if (errNo == 0) {
			JSONObject object = json.getJSONObject("result");
			// Both status and info are required inside result on success.
			int status = object.getInt("status");
			String info = object.getString("info");
			map.put("status", status);
			map.put("info", info);
		}
		map.put("errNo", errNo);
		return map;
	}

	/**
	 * The paging arguments are passed to ApiClient as given, as strings.
	 */
	public static Map<String, Object> getPopularHosts(String position, String pageNumber, String pageSize) throws JSONException {
		Map<String, Object> map = new HashMap<>();
		ArrayList<PopularHost> popularHosts = null;
		String jsonData = new ApiClient().getPopularHosts(position, pageNumber, pageSize);
		JSONObject json = new JSONObject(jsonData);
		int errNo = json.getInt("errno");
		if (errNo == 0) {
			Gson gson = new Gson();
			popularHosts = gson.fromJson(json.getString("result"), new PopularHostListType().getType());
			map.put("result", popularHosts);
		}
		map.put("errNo", errNo);
		return map;
	}

	public static Map<String, Object> getRoomList(String guestname) throws JSONException {
		Map<String, Object> map = new HashMap<>();
		ArrayList<HostInfo> infos = null;
		String jsonData = new ApiClient().getRoomList(guestname);
		JSONObject json = new JSONObject(jsonData);
		int errNo = json.getInt("errno");
		if (errNo == 0) {
			JSONObject obj = json.getJSONObject("result");
			Gson gson = new Gson();
			// Unlike getPopularHosts, the list sits under result.roomList rather than directly in
			// result.
			infos = gson.fromJson(obj.getString("roomList"), new RoomListType().getType());
			map.put("roomList", infos);
		}
		map.put("errNo", errNo);
		return map;
	}

	/**
	 * 获得坐骑列表
	 */
	public static Map<String, Object> getMountList(String guestname) throws JSONException {
		// Returns "errNo" and, on success, "mountlist" (lowercase) holding one MountBean per array
		// entry.
		Map<String, Object> map = new HashMap<String, Object>();
		String jsonData = new ApiClient().getMountList(guestname);
		List<MountBean> mountBeans = new ArrayList<>();
		JSONObject json = new JSONObject(jsonData);
		int errNo = json.getInt("errno");
		if (errNo == 0) {
			JSONArray jsonArray = new JSONArray(json.getString("result"));
			if (null != jsonArray) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// Every one of these fields is required; a single missing key throws
					// JSONException and discards the whole list.
					JSONObject json1 = jsonArray.getJSONObject(i);
					String count = json1.getString("count");
					String gift_case = json1.getString("gift_case");
					String gift_case_name = json1.getString("gift_case_name");
					String gift_gold = json1.getString("gift_gold");
					String gift_id = json1.getString("gift_id");
					String gift_message = json1.getString("gift_message");
					String gift_name = json1.getString("gift_name");
					String gift_type = json1.getString("gift_type");
					String picurl = json1.getString("picurl");
					String props_status = json1.getString("props_status");
					String time = json1.getString("time");
					String time_end = json1.getString("time_end");
					String validate_days = json1.getString("validate_days");
					String mount_default = json1.getString("mount_default");
					MountBean obj = new MountBean(count, gift_case,
							gift_case_name, gift_gold, gift_id, gift_message,
							gift_name, gift_type, picurl, props_status, time,
							time_end, validate_days, mount_default);
					// Beans are added in array order, so the list keeps the server's ordering.
					mountBeans.add(obj);
				}
			}
			map.put("mountlist", mountBeans);
		}
		map.put("errNo", errNo);
		return map;

	}

	/**
	 * The rooms the user has watched, newest first: "errNo", and "roomList" when it is 0.
	 */
	public static Map<String, Object> getHistoryRooms(String userId) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		JSONObject json = new JSONObject(new ApiClient().getHistoryRooms(userId));
		int errNo = json.getInt("errno");
		if (errNo == 0) {
			// The list is nested under result.roomList, as in getRoomList, and both use
			// RoomListType.
			ArrayList<HostInfo> infos = new Gson().fromJson(
					json.getJSONObject("result").getString("roomList"),
					new RoomListType().getType());
			map.put("roomList", infos);
		}
		map.put("errNo", errNo);
		return map;
	}
}
