/*
 * Builds URL query strings from key/value pairs and appends a signature over those pairs.
 * buildSignedQuery resets the shared params map and lets buildQuery encode each pair and record
 * its raw value. It then signs the collected pairs and adds the result as encryptCode.
 * buildWithCommon and buildUrl put the fixed commonParams first. The instance is shared, so params
 * holds only the pairs from the latest signed build.
 */
package com.wj.manager;

import android.text.TextUtils;

import com.personal.util.Logger;
import com.jaltero.yq.unit.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlManager {
	private static UrlManager instance;
	private String query;
	private Map<String, String> params;
	public String baseUrl = "";
	
	String commonParams [][]={
			{"platform",Constants.PLATFORM},
			{"version",Constants.VERSION},
			{"softType",Constants.SOFT_TYPE},
			{"channel",Constants.CHANNEL},
			{"format","json"},
			{"key",Constants.APP_KEY},
			{"timeStamp",System.currentTimeMillis()+""},
	};
	
	public static UrlManager getInstance(){
		if(instance==null){
			instance=new UrlManager();
		}
		return instance;
	}
	
	public void addParam(String key,String value){
		if(!TextUtils.isEmpty(key)){
			if(TextUtils.isEmpty(value)) value="";
			query+="&"+encode(key)+"="+encode(value);
			params.put(key, value);
		}
	}
	
	public String buildQuery(String[][] items){
		StringBuilder ret = new StringBuilder();
		if(items!=null){
			for(int i=0;i<items.length;i++){
				if(!TextUtils.isEmpty(items[i][0])){
					if(TextUtils.isEmpty(items[i][1]))
						items[i][1] = "";
					ret.append("&"+(encode(items[i][0]) + "=" + encode(items[i][1])));
					// encryptCode is left out of params so that the signature is never computed
					// over itself.
					if(!items[i][0].equals("encryptCode"))
						params.put(items[i][0], items[i][1]);
				}
			}
		}
		return ret.toString();
	}
	
	public String buildSignedQuery(String[][] baseItems,String[][] extraItems){
		StringBuilder ret = new StringBuilder();
		params=new HashMap<String,String>();
		if(baseItems!=null){
			ret.append(buildQuery(baseItems));
		}
		ret.append(buildQuery(extraItems));
		String[][] items={{"encryptCode",signParams()}};
		ret.append(buildQuery(items));
		// Drops the leading '&'. ret always ends with an encryptCode pair, even when every input
		// is empty, so there is always a character to remove. With a=1 and b=x y, the result is
		// a=1&b=x+y&encryptCode= followed by the signature.
		return ret.toString().substring(1);
	}
	
	public String buildWithCommon(String[][] items){
		return buildSignedQuery(commonParams,items);
	}
	
	public String buildUrl(String url,String[][] extraItems){
		return buildUrlWithParams(url,commonParams, extraItems);
	}
	
	public void appendPaths(String[] paths) {
		if (paths != null) {
			for (String s : paths) {
				query += encode(s);
			}
		}
	}
	
	public String buildUrlWithParams(String url,String[][] items,
			String[][] extraItems) {
		Logger.log("url",url+buildSignedQuery(items, extraItems));
		return url+buildSignedQuery(items, extraItems);
	}
	
	public String encode(String s){
		try {
			if(!TextUtils.isEmpty(s)){
				s=URLEncoder.encode(s, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public String sign(Map<String, String> params) {
		// Keys are sorted lexically and joined with their raw, unencoded values, so a=1 and b=x y
		// sign the text a=1&b=x y. replaceFirst then strips the leading '&'.
		List<String> keyList= new ArrayList<String>(params.keySet());
		Collections.sort(keyList);
		StringBuilder sb=new StringBuilder();
		if(keyList!=null){
			for(String str:keyList){
				sb.append("&").append(str).append("=").append(params.get(str));
			}
		}
		return signString(sb.toString().replaceFirst("&", ""));
	}
	
	public String signParams(){
		return sign(params);
	}
	
	public static String signString(String source) {
		if(!TextUtils.isEmpty(source)){
			// A fixed prefix is joined to the text before CommonManager.encrypt; empty input is
			// returned unchanged.
			source=CommonManager.encrypt("SIGN_SALT_PLACEHOLDER"+source);
		}
		return source;
	}
}
