/*
 * Parses a server reply into a map with up to three entries: errno as an Integer, result as a list
 * of model objects or a single one, and token as a string. Each entry is present only when its key
 * is in the JSON. Model objects are built by JsonObjectMapper from the simple name of cls in the
 * com.torriza.mobile.model package.
 */
package com.torriza.mobile.f.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName JsonResultParser
 * @Description json 数据解析类
 *
 */
public class JsonResultParser {
	private static JsonResultParser instance = null;

	private JsonResultParser() {
	}

	/**
	 * Creates the shared parser on first use and returns that same object afterwards.
	 */
	public static JsonResultParser getInstance() {
		if (instance == null) {
			instance = new JsonResultParser();
		}
		return instance;
	}

	/**
	 * @Title: parseResponse
	 * @Description: json数据解析方法，解析errno、result和token字段
	 * @param jsonStr 服务器返回的json字符串
	 * @param cls result对应的模型类
	 * @return Map<String,Object>
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws JSONException
	 */
	public Map<String, Object> parseResponse(String jsonStr, Class<?> cls)
			throws IllegalAccessException, InstantiationException,
			JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		JSONObject json = new JSONObject(jsonStr);
		if (json.has("errno")) {
			// errno is read as a string and then parsed, so both 0 and "0" give 0; a non-numeric
			// value throws NumberFormatException.
			map.put("errno", Integer.parseInt(json.getString("errno")));
		}
		if (json.has("result") && cls != null) {
			cls.getFields();
			JSONArray resultArray = null;
			try {
				// If result is not an array, the exception is swallowed, resultArray stays null
				// and the finally block treats result as a single object.
				resultArray = json.getJSONArray("result");
			} catch (JSONException jsone) {
				// result不是数组时按单个对象解析
			} finally {
				if (resultArray != null) {
					/* 将结果存在数组里 */
					List<Object> list = new ArrayList<Object>();
					for (int i = 0; i < resultArray.length(); i++) {
						// cls.newInstance() must succeed, otherwise IllegalAccessException or
						// InstantiationException reaches the caller, but its object is then
						// replaced by the mapper's result.
						Object fieldObject = cls.newInstance();
						JSONObject resultObject = resultArray.getJSONObject(i);
						JsonObjectMapper mapper = new JsonObjectMapper(
								resultObject, "com.torriza.mobile.model",
								cls.getSimpleName());
						mapper.build();
						fieldObject = mapper.getResult();
						fieldObject.toString();
						list.add(fieldObject);
					}
					// For a result array of two objects, the list holds two mapped objects in
					// array order.
					map.put("result", list);
				} else {
					/* 将结果作为一个POJO对待 */
					Object fieldObject = cls.newInstance();
					// If result is neither an array nor an object, getJSONObject throws
					// JSONException to the caller.
					JSONObject resultObject = json.getJSONObject("result");
					JsonObjectMapper mapper = new JsonObjectMapper(resultObject,
							"com.torriza.mobile.model", cls.getSimpleName());
					mapper.build();
					fieldObject = mapper.getResult();
					fieldObject.toString();
					map.put("result", fieldObject);
				}
			}
		}
		if (json.has("token")) {
			map.put("token", json.getString("token"));
		}
		return map;
	}
}
