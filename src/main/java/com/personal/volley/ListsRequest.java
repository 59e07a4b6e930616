/*
 * Fetches a URL through Netroid and turns the XML body into a list of record lists, one list for
 * each element whose name is among the given tag names. parseNetworkResponse decodes the bytes,
 * builds a fresh SAXPraserHelper with the tags and hands it to SAXPraserService, whose parse
 * result becomes the success value. Failures are replaced by NetroidError instances carrying the
 * messages from Constants. The cache key drops the timestamp and encryptCode parts of the URL so
 * that repeated requests share cached data. Priority defaults to NORMAL.
 */
package com.personal.volley;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.NoConnectionError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;
import com.duowan.mobile.netroid.ServerError;
import com.duowan.mobile.netroid.TimeoutError;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * Lists 列表请求类
 */
public class ListsRequest extends
		Request<List<List<Map<String, Object>>>> {

	/**
	 * 初始化 ListsRequest
	 * @param method 请求方式 .Method:GET/POST ... etc.
	 * @param url 请求地址
	 * @param listener 请求响应监听事件;
	 */
	public ListsRequest(int method, String url,
			Listener<List<List<Map<String, Object>>>> listener) {
		// Leaves listTags null, so the SAX helper skips every element and collects nothing.
		super(method, url, listener);
	}

	/**
	 * 初始化 ListsRequest
	 * @param url 请求地址
	 * @param tagNames Xml tag节点名称 List
	 * @param listener 请求响应监听事件;
	 */
	public ListsRequest(String url, String[] tagNames,
			Listener<List<List<Map<String, Object>>>> listener) {
		this(Method.GET, url, listener);
		listTags = tagNames;
	}

	/**
	 * 初始化 ListsRequest
	 * @param method 请求方式 .Method:GET/POST ... etc.
	 * @param url 请求地址
	 * @param tagNames Xml tag节点名称 List
	 * @param listener 请求响应监听事件;
	 */
	public ListsRequest(int method, String url, String[] tagNames,
			Listener<List<List<Map<String, Object>>>> listener) {
		this(method, url, listener);
		listTags = tagNames;
	}
	
	@Override
	public String getCacheKey() {
		String key = getUrl();
		// Strips from the first timeStamp up to the next ampersand, then everything from
		// encryptCode on; for example, list?timeStamp=1&id=5&encryptCode=x becomes list?id=5&.
		key = key.replaceFirst("timeStamp.*?&", "");
		key = key.replaceFirst("encryptCode.*", "");
		return key;
	}

	/**
	 * 设置请求优先级
	 *
	 * @param priority 
	 * 根据请求优先级,来决定网络队列请求顺序;
	 */
	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	@Override
	public Priority getPriority() {
		return priority;
	}

	@Override
	protected Response<List<List<Map<String, Object>>>> parseNetworkResponse(NetworkResponse response) {
		String dataString = "";
		try {
			// An unsupported charset name falls back to the platform default encoding instead of
			// failing the request.
			dataString = new String(response.data,response.charset);
		} catch (UnsupportedEncodingException e) {
			dataString = new String(response.data);
		}
		// A new helper for each response keeps parse state apart, and initTagNames also resets its
		// stack, buffer and lists.
		SAXPraserHelper saxh = new SAXPraserHelper();
		SAXPraserService sps = new SAXPraserService();
        saxh.initTagNames(listTags);
        // 变量与配置parse文件;
		sps.setHandler(saxh);
		List<List<Map<String, Object>>> parserResults = sps.parse(dataString);
		return Response.success(parserResults, response);
    }
	
	@Override
	protected NetroidError parseNetworkError(
			NetroidError netroidError) {
		NetroidError netError = null;
		// The first matching instanceof check wins, so an error type that matches several branches
		// gets the earliest message.
		if (netroidError instanceof NoConnectionError) {
			netError = new NetroidError(Constants.networkUnavailable);
		} else if (netroidError instanceof ServerError) {
			netError = new NetroidError(Constants.serverError);
		} else if (netroidError instanceof NetworkError) {
			netError = new NetroidError(Constants.networkError);
		} else if (netroidError instanceof TimeoutError) {
			netError = new NetroidError(Constants.requestTimeout);
		} else {
			netError = new NetroidError(Constants.unknownError);
		}
		// The superclass receives the replacement error, not the original one.
		return super.parseNetworkError(netError);
	}

	/**
	 * Element names that open a new list in the parsed result.
	 */
	String[] listTags;
	
	Priority priority = Priority.NORMAL;
}
