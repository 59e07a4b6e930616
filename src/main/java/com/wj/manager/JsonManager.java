/*
 * Flattens a JSON document into lists of string maps, one list per group, and caches the raw text
 * and parse time in shared preferences per user. Keys containing an arrayTags entry have their
 * object values flattened into the current group. Keys containing an objectTags entry start a new
 * group filled from their array elements. Each map gets the tag last matched under "wjName" and an
 * optional key suffix under "wjNo", taken from the rootName and currentNo fields that carry across
 * the recursion.
 */
package com.wj.manager;

import android.text.TextUtils;

import com.personal.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析
 */
public class JsonManager {
	private String rootName = "Root";
	private String currentNo = null;

	private static JsonManager instance = null;

	/**
	 * Makes a new instance on every call, so the label state starts at "Root" each time.
	 */
	public static JsonManager getInstance() {
		instance = new JsonManager();
		return instance;
	}

	/**
	 * 过滤头字符
	 */
	public String stripBom(String str) {
		String jData = str;
		// Drops a leading U+FEFF byte order mark.
		if (str != null && str.startsWith("\uFEFF")) {
			jData = str.substring(1);
		}
		return jData;
	}
	/**
	 * json解析
	 */
	public List<List<Map<String, Object>>> parseLists(String userid, String jsonStr, String[] arrayTags, String[] objectTags) {
		// Empty input stores nothing and returns an empty list; otherwise the first group holds
		// the root map.
		if (!TextUtils.isEmpty(jsonStr)) {
			SharedPreferencesUtil.putString(userid + "-refresh", System.currentTimeMillis() + "");
		}
		List<List<Map<String, Object>>> lists = new ArrayList<List<Map<String, Object>>>();
		List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
		if (!TextUtils.isEmpty(jsonStr)) {
			SharedPreferencesUtil.putString(userid + "-temp", jsonStr);
			lists.add(details);
			// E.g. {"a":"1","list":[{"b":"2"}]} with objectTags {"list"} gives [[{a, list as JSON
			// text, wjName Root}], [{b, wjName list}]].
			lists = parseRecursive(jsonStr, arrayTags, objectTags, lists, details);
		}
		return lists;
	}

	private List<List<Map<String, Object>>> parseRecursive(String jsonString, String[] arrayTags, String[] objectTags,
																												 List<List<Map<String, Object>>> lists, List<Map<String, Object>> details) {
		JSONObject jObject = null;
		try {
			jObject = new JSONObject(jsonString);
			details = parseObject(jObject, rootName, details);
			if (arrayTags != null) {
				Iterator<String> it = jObject.keys();
				while (it.hasNext()) {
					String key = it.next();
					if (arrayTags != null) {
						for (int i = 0; i < arrayTags.length; i++) {
							String arrayData = arrayTags[i];
							// Substring match: with tag "item", key "item3" sets wjNo "3". A value
							// that is not an object becomes the text "null", which fails to parse
							// and adds nothing.
							if (key.contains(arrayData)) {
								rootName = arrayTags[i];
								currentNo = null;
								if (!key.equals(arrayTags[i])) {
									currentNo = key.replace(arrayTags[i], "");
								}
								lists = parseRecursive(jObject.optJSONObject(key) + "", arrayTags, objectTags, lists, details);
							}
						}
					}
				}
			}
			if (objectTags != null) {
				Iterator<String> it = jObject.keys();
				while (it.hasNext()) {
					String key = it.next();
					if (objectTags != null) {
						for (int i = 0; i < objectTags.length; i++) {
							String arrayId = objectTags[i];
							if (key.contains(arrayId)) {
								rootName = objectTags[i];
								JSONArray jArray = jObject.optJSONArray(key);
								details = new ArrayList<Map<String, Object>>();
								lists.add(details);
								if (jArray != null) {
									for (int j = 0; j < jArray.length(); j++) {
										// Each item is labelled with this tag again, whatever an
										// earlier item's nested tags set.
										rootName = objectTags[i];
										currentNo = null;
										String item = jArray.getString(j);
										lists = parseRecursive(item, arrayTags, objectTags, lists, details);
									}
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}
	private List<Map<String, Object>> parseObject(JSONObject jsonObject, String arr, List<Map<String, Object>> details) {
		try {
			Map<String, Object> item = new HashMap<String, Object>();
			details.add(item);
			Iterator<String> itemit = jsonObject.keys();
			while (itemit.hasNext()) {
				String i = itemit.next();
				// getString stores nested objects and arrays as their JSON text.
				item.put(i, jsonObject.getString(i));
			}
			// An empty object still adds an empty map, but that map gets no labels.
			if (item.size() > 0) {
				item.put("wjName", arr);
				if (currentNo != null) {
					item.put("wjNo", currentNo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return details;
	}
}
