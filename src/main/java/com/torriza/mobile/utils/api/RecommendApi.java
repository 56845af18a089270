package com.torriza.mobile.utils.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.model.RecommendApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every answer carries "errNo"; "result" holds the app list and is present only when the code is
 * 0.
 */
public class RecommendApi {

	/** The recommended apps: "errNo" and the list in "result". */
	public static Map<String, Object> getRecommendApps() throws Exception {
		JSONObject json = new JSONObject(new ApiClient().getRecommendApps());
		Map<String, Object> map = new HashMap<String, Object>();
		// The answer spells the key "errno", but callers read "errNo" from the map. getInt throws
		// if the key is missing.
		int errNo = json.getInt("errno");
		if (errNo == 0) {
			List<RecommendApp> apps = new Gson().fromJson(json.getString("result"),
					new TypeToken<List<RecommendApp>>() {
					}.getType());
			map.put("result", apps);
		}
		// Set on every path, so a failed answer gives a map with "errNo" alone.
		map.put("errNo", errNo);
		return map;
	}
}
