package com.torriza.mobile.utils.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torriza.mobile.f.net.ApiClient;
import com.torriza.mobile.model.ResultInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Searches people by keyword, one page at a time.
 */
public class SearchApi {

	/** The people whose name or id holds the keyword, a page from offset: "errNo", "result". */
	public static Map<String, Object> search(String keyword, int offset, int pageSize)
			throws Exception {
		JSONObject json = new JSONObject(new ApiClient().search(keyword, offset, pageSize));
		Map<String, Object> map = new HashMap<String, Object>();
		// The answer spells the key "errno", but callers read "errNo" from the map.
		int errNo = json.getInt("errno");
		if (errNo == 0) {
			List<ResultInfo> people = new Gson().fromJson(json.getString("result"),
					new TypeToken<List<ResultInfo>>() {
					}.getType());
			map.put("result", people);
		}
		// Set on every path, so a non-zero answer gives a map with "errNo" and no "result".
		map.put("errNo", errNo);
		return map;
	}
}
