/*
 * Sends the app's requests to its backend as static fire-and-forget calls. Each method builds a
 * String[][] of name/value pairs, usually the current serialId and userEncode plus call-specific
 * fields. It turns them into a URL with UrlManager.buildUrl, or into a POST body with
 * buildWithCommon, and hands a JsonObjectRequest to Netroid. Responses arrive as Root objects in a
 * SimpleJsonObjectRequestListener, which relays some or all of onRootResult, onServerMessage,
 * onNetError and onFinished to an optional OnCommonNetListnner; a null listener is checked
 * everywhere. Most methods go through requestJson. The rest build their own request and may also
 * update shared state (keywords on LockApplication, the serial and current user in UserManager),
 * drive UI, set a priority or POST. Results reach callers only through the listener; every method
 * returns void.
 */
package com.jaltero.yq.net;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.controller.FuncEvent;
import com.personal.util.Logger;
import com.personal.util.SystemUtil;
import com.personal.util.ToastUtils;
import com.wj.manager.UrlManager;
import com.jaltero.lock.LockApplication;
import com.jaltero.push.PushUtil;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;
import com.jaltero.yq.pojo.WarningInfo;
import com.jaltero.yq.unit.SaveSysDownloadTask;

import java.util.List;

/**
 * Has no fields; each call reads serialId from SystemUtil and userEncode from UserManager at the
 * moment it is made, so a request built before registration or login carries whatever those return
 * at that time.
 */
public class CommonLoadNet {

	/**
	 * 按过期条件查询关键词
	 * @param expiredCondition 过期条件
	 */
	public static void loadExpiredList(int expiredCondition,final OnCommonNetListnner listnner){
		// pageSize is Integer.MAX_VALUE rendered as the text "2147483647", so page 1 is asked to
		// hold every matching keyword in one response; expiredCondition is stringified the same
		// way, e.g. 3 becomes "3".
		String[][] datas = {{"serialId", SystemUtil.getCurrentUserId()},
				{"userEncode", UserManager.getUserEncode()},
				{"page", "1"},
				{"expiredCondition", expiredCondition + ""},
				{"pageSize", Integer.MAX_VALUE + ""}};
		// buildUrl puts the pairs from datas onto the base URL; the null second argument to
		// JsonObjectRequest means no JSON body is supplied, so every parameter travels in the URL.
		String url = UrlManager.getInstance().buildUrl(Urls.usedKeywordConditionUrl, datas);
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new SimpleJsonObjectRequestListener<Root>(){

					@Override
					public void onRootResult(Root t) {
						// The response's keyword list is passed to LockApplication.setKeywords
						// before the listener is told, so listener code reading keywords from
						// LockApplication inside onRootResult already sees this response's list.
						LockApplication.getInstance().setKeywords(t.keywordList);
						if (listnner != null) {
							listnner.onRootResult(t);
						}
					}

					//网络失败
					public void onError(NetroidError error) {
						// The base listener handles the error first, then it is relayed;
						// onFinished is not overridden in this listener, so callers of this method
						// never receive onFinished from it.
						super.onError(error);
						if (listnner != null) {
							listnner.onNetError(error);
						}
					};

					//服务器错误
					public void onServerMessage(String message) {
						super.onServerMessage(message);
						if (listnner != null) {
							listnner.onServerMessage(message);
						}
					}

				});
		// NORMAL sits below the HIGH used by addKeyword, loadExpiredRecords, registerDevice and
		// loadUserInfo, so while requests wait in Netroid's queue those are dispatched ahead of
		// this one.
		request.setPriority(Request.Priority.NORMAL);
		Netroid.add(request);
	}
	
	/**
	 * Shared path for most calls below: builds the URL from baseUrl and datas, relays all four
	 * callbacks after the base listener has handled each, stores nothing from the response and
	 * sets no priority, so the request keeps JsonObjectRequest's default.
	 */
	public static void requestJson(String baseUrl, String[][] datas, 
			final OnCommonNetListnner listnner) {
		String url = UrlManager.getInstance().buildUrl(baseUrl, datas);
		Netroid.add(new JsonObjectRequest(url, null, 
				new SimpleJsonObjectRequestListener<Root>(){
			
			@Override
			public void onRootResult(Root t) {
				if(listnner != null) {
					listnner.onRootResult(t);
				}
			}
			
			//服务器错误
			public void onServerMessage(String message) {
				super.onServerMessage(message);
				if(listnner != null) {
					listnner.onServerMessage(message);
				}
			}
			
			//网络失败
			public void onError(NetroidError error) {
				super.onError(error);
				if(listnner != null) {
					listnner.onNetError(error);
				}
			};
			
			// Relaying onFinished lets a caller end its loading state in one place;
			// loadExpiredList, loadExpiredRecords and loadUserInfo do not relay it, so callers of
			// those must not wait for it.
			public void onFinished() {
				super.onFinished();
				if (listnner != null) {
					listnner.onFinished();
				}
			};
		}));
	}
	
	/**
	 * 新增关键词
	 * @param keywordInfo
	 * @param addBtn
	 * @param listnner
	 * @param context
	 */
	public static void addKeyword(KeywordInfo keywordInfo, final View addBtn,
			final OnCommonNetListnner listnner,
			final Context context) {
		// The button is disabled before the request is built so a second tap cannot queue a
		// duplicate add while this one is pending; onFinished below turns it back on. addBtn and
		// keywordInfo must be non-null or this throws before anything is sent.
		addBtn.setEnabled(false);
		// Same endpoint and field names as saveKeyword, but the value sent as inputFilterKeyword
		// is read from keywordInfo.filterKeyword here, whereas saveKeyword reads
		// keywordInfo.inputFilterKeyword.
		String[][] datas = {{"serialId", SystemUtil.getCurrentUserId()},
				{"userEncode", UserManager.getUserEncode()},
				{"keywordId", keywordInfo.keywordId},
				{"keywordName", keywordInfo.keywordName},
				{"keyword1", keywordInfo.keyword1},
				{"keyword2", keywordInfo.keyword2},
				{"keyword3", keywordInfo.keyword3},
				{"keyword4", keywordInfo.keyword4},
				{"inputFilterKeyword", keywordInfo.filterKeyword}
				};
		String url = UrlManager.getInstance().buildUrl(Urls.keywordModifyUrl,
				datas);
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new SimpleJsonObjectRequestListener<Root>(){

					@Override
					public void onRootResult(Root t) {
						ToastUtils.showAppToast("添加成功");
						
						// 通知刷新关键词列表
						Intent intent = new Intent(
								"INTENT_FILTER_REFRESH_BASE_KEYWORD_LIST");
						// The broadcast action string is what receivers must register for to
						// reload the keyword list; it is sent before the caller's listener runs,
						// so receivers and the listener may both react to the same success.
						context.sendBroadcast(intent);
						
						if (listnner != null) {
							listnner.onRootResult(t);
						}
					}

					//服务器错误
					public void onServerMessage(String message) {
						// This override does not call super.onServerMessage, unlike the other
						// handlers in this class, so the message goes only to the toast and the
						// listener.
						ToastUtils.showAppToast(message);
						if (listnner != null) {
							listnner.onServerMessage(message);
						}
					}

					//网络错误
					@Override
					public void onError(NetroidError error) {
						// Here the listener hears of the error before super.onError runs, the
						// reverse of the order used by every other error handler in this class.
						ToastUtils.showAppToast(error.getMessage());
						if (listnner != null) {
							listnner.onNetError(error);
						}
						super.onError(error);
					};

					@Override
					public void onFinished() {
						super.onFinished();
						// Re-enabled here rather than in the result or error handlers, so the
						// button comes back on whichever path ends in onFinished; super.onFinished
						// runs first.
						addBtn.setEnabled(true);
					}

				});
		// HIGH so a user-initiated add is dispatched ahead of NORMAL or default-priority requests
		// waiting in the queue.
		request.setPriority(Request.Priority.HIGH);
		Netroid.add(request);
	}

	/**
	 * @param expiredCondition
	 * @param listnner
	 */
	public static void loadExpiredRecords(int expiredCondition,
			final OnCommonNetListnner listnner) {
		// Same parameters as loadExpiredList, including the one huge page, but against the
		// unused-keyword endpoint, and the returned list is not handed to LockApplication.
		String[][] datas = {{"serialId", SystemUtil.getCurrentUserId()},
				{"userEncode", UserManager.getUserEncode()},
				{"page", "1"},
				{"expiredCondition", expiredCondition + ""},
				{"pageSize", Integer.MAX_VALUE + ""}};
		String url = UrlManager.getInstance().buildUrl(Urls.unusedKeywordConditionUrl, datas);
		// Only onRootResult and onError are overridden, so server messages and onFinished stay
		// with the base listener and a caller of this method never receives either.
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new SimpleJsonObjectRequestListener<Root>(){

					@Override
					public void onRootResult(Root t) {
						if (listnner != null) {
							listnner.onRootResult(t);
						}
					}

					//网络失败
					public void onError(NetroidError error) {
						super.onError(error);
						if (listnner != null) {
							listnner.onNetError(error);
						}
					};

				});
		request.setPriority(Request.Priority.HIGH);
		Netroid.add(request);
	}
	
	/**
	 * 更新公共配置
	 * @param listnner
	 * @param event
	 */
	public static void loadSysConfig(final OnCommonNetListnner listnner,final FuncEvent event) {
		// The request is made only while LockApplication holds no common config; this method
		// itself never calls a setter on LockApplication, it only passes t.common to
		// SaveSysDownloadTask.
		if (LockApplication.getInstance().getCommon() == null) {
			// Only serialId is sent, without userEncode.
			String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() } };
			String url = UrlManager.getInstance().buildUrl(Urls.sysCommonUrl,
					datas);
			Netroid.add(new JsonObjectRequest(url, null,
					new SimpleJsonObjectRequestListener<Root>() {

						@Override
						public void onRootResult(Root t) {
							// A response with no common object ends quietly: the download task,
							// event and onRootResult are all skipped, although server messages,
							// errors and onFinished are still relayed below.
							if (t.common != null) {
								// Order here is download task started, then event, then listener;
								// if event is null it is simply skipped.
								new SaveSysDownloadTask(t.common).execute();
								if(event != null){
									event.execute();
								}
								if (listnner != null) {
									listnner.onRootResult(t);
								}
							}
						}


						// 服务器错误
						public void onServerMessage(String message) {
							super.onServerMessage(message);
							if (listnner != null) {
								listnner.onServerMessage(message);
							}
						}

						// 网络失败
						public void onError(NetroidError error) {
							super.onError(error);
							if (listnner != null) {
								listnner.onNetError(error);
							}
						};

						public void onFinished() {
							super.onFinished();
							if (listnner != null) {
								listnner.onFinished();
							}
						};
					}));
		}else{
			// With the config already present nothing is requested: event runs at once on the
			// caller's thread and the listener gets no callback of any kind.
			if(event != null){
				event.execute();
			}
		}
	}
	
	/**
	 * 注册设备
	 * @param context
	 * @param listnner
	 */
	public static void registerDevice(Context context,final OnCommonNetListnner listnner) {
		// No serialId or userEncode is sent; the serial comes back in the response. deviceOs
		// carries Build.BRAND, the device's brand string, not an operating system version, and
		// deviceModel carries Build.MODEL.
		String[][] datas = { { "deviceId", SystemUtil.getDeviceId(context) }, { "deviceToken",
						PushUtil.getDeviceToken(context) },{ "deviceOs", Build.BRAND }, { "deviceModel", Build.MODEL} };
		String url = UrlManager.getInstance().buildUrl(Urls.serialAssignUrl,
				datas);
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new SimpleJsonObjectRequestListener<Root>() {
					@Override
					public void onRootResult(Root t) {
						// t.serial is read without a null check, so a response lacking it throws a
						// NullPointerException here before the listener is told; otherwise the id
						// is saved through UserManager before onRootResult is relayed.
						UserManager.saveSerialId(t.serial.clientSerialId);
						if (listnner != null) {
							listnner.onRootResult(t);
						}
					}

					// 服务器错误
					@Override
					public void onServerMessage(String message) {
						super.onServerMessage(message);
						if (listnner != null) {
							listnner.onServerMessage(message);
						}
					};

					// 请求结束
					@Override
					public void onFinished() {
						super.onFinished();
						if (listnner != null) {
							listnner.onFinished();
						}
					};
					
					//网络错误
					public void onError(NetroidError error) {
						super.onError(error);
						if (listnner != null) {
							listnner.onNetError(error);
						}
					};
				});
		// HIGH so registration is dispatched ahead of lower-priority requests waiting in the
		// queue.
		request.setPriority(Request.Priority.HIGH);
		Netroid.add(request);
	}
	
	/**
	 * Binds the current serial and userEncode to this device's id, push token, brand and model,
	 * taking the context from LockApplication.context so no caller context is needed; the response
	 * is ignored, nothing is reported back and the priority stays at the default.
	 */
	public static void reportDeviceInfo() {
		String[][] datas = {{ "serialId", SystemUtil.getCurrentUserId()},
				{ "deviceId", SystemUtil.getDeviceId(LockApplication.context) }, 
				{ "userEncode", UserManager.getUserEncode()},
				{ "deviceToken", PushUtil.getDeviceToken(LockApplication.context)},
				{ "deviceOs", Build.BRAND }, 
				{ "deviceModel", Build.MODEL} };
		String url = UrlManager.getInstance().buildUrl(
				Urls.serialDeviceBindingUrl, datas);
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new SimpleJsonObjectRequestListener<Root>() {
					@Override
					public void onRootResult(Root t) {
					}
				});
		Netroid.add(request);
	}

	// 获取用户信息
	public static void loadUserInfo(final OnCommonNetListnner listnner) {
		String[][] datas = { { "userEncode", UserManager.getUserEncode() },
				{ "serialId", SystemUtil.getCurrentUserId() }, };
		String url = UrlManager.getInstance().buildUrl(Urls.userDetailUrl,
				datas);
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new SimpleJsonObjectRequestListener<Root>() {

					@Override
					public void onRootResult(Root t) {
						// t.user is assigned even when it is null, which clears currentUser; only
						// onRootResult is relayed, so server messages, network errors and
						// onFinished never reach the listener from this call.
						UserManager.currentUser = t.user;
						if (listnner != null) {
							listnner.onRootResult(t);
						}
					}

				});
		request.setPriority(Request.Priority.HIGH);
		Netroid.add(request);
	}

	/**
	 * 通知服务器用户进行了分享
	 * @param sharePara 分享参数
	 * @param listnner
	 */
	public static void postShare(String sharePara, final OnCommonNetListnner listnner) {
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "sharePara", sharePara}};
		// Logs the raw share parameter under the tag "test" before sending.
		Logger.log("test", "content=" + sharePara);
		// A new UrlManager, not the shared instance, turns datas into the POST body; the request
		// goes to the fixed searchShareInfoUrl with all parameters in that body rather than in the
		// URL.
		String params = new UrlManager().buildWithCommon(datas);
		Netroid.add(new JsonObjectRequest(Request.Method.POST, 
				Urls.searchShareInfoUrl, params, 
				new SimpleJsonObjectRequestListener<Root>() {

					@Override
					public void onRootResult(Root t) {
						if (listnner != null) {
							listnner.onRootResult(t);
						}
					}

					@Override
					public void onServerMessage(String message) {
						super.onServerMessage(message);
						if (listnner != null) {
							listnner.onServerMessage(message);
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						if (listnner != null) {
							listnner.onNetError(error);
						}
					}
					
					public void onFinished() {
						super.onFinished();
						if (listnner != null) {
							listnner.onFinished();
						}
					}

				}));
	}
	
	/**
	 * 通知服务器客户做了某些操作
	 * @param behaviorPara 行为参数
	 * @param listnner
	 */
	public static void postBehavior(String behaviorPara, final OnCommonNetListnner listnner) {
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "behaviorPara", behaviorPara}};
		// Same POST pattern as postShare with behaviorPara in place of sharePara and no logging;
		// all four callbacks are relayed.
		String params = new UrlManager().buildWithCommon(datas);
		Netroid.add(new JsonObjectRequest(Request.Method.POST, 
				Urls.feedbackBehaviorUrl, params, 
				new SimpleJsonObjectRequestListener<Root>() {

					@Override
					public void onRootResult(Root t) {
						if (listnner != null) {
							listnner.onRootResult(t);
						}
					}

					@Override
					public void onServerMessage(String message) {
						super.onServerMessage(message);
						if (listnner != null) {
							listnner.onServerMessage(message);
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						if (listnner != null) {
							listnner.onNetError(error);
						}
					}
					
					public void onFinished() {
						super.onFinished();
						if (listnner != null) {
							listnner.onFinished();
						}
					}

				}));
	}
	
	public static void loadKeywordsByIds(String keywordIds, final OnCommonNetListnner listnner) {
		// keywordIds is sent as one string, so joining several ids into it is left to the caller.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "keywordIds", keywordIds}};
		requestJson(Urls.keywordRecoverListUrl, datas, listnner);
	}

	public static void loadExpiredSummary(int expiredCondition,
			final OnCommonNetListnner listnner) {
		// Same fields as loadExpiredList, including the "2147483647" page size, but through
		// requestJson, so nothing is stored and all four callbacks are relayed.
		String[][] datas = {{"serialId", SystemUtil.getCurrentUserId()},
				{"userEncode", UserManager.getUserEncode()},
				{"expiredCondition", expiredCondition + ""},
				{"page", "1"},
				{"pageSize", Integer.MAX_VALUE + ""}};
		requestJson(Urls.usedRenewKeywordConditionUrl, datas, listnner);
	}

	public static void loadUserByEncode(String userEncode,final OnCommonNetListnner listnner) {
		// Sends the userEncode passed in, not the stored one, paired with the current serialId, to
		// Urls.logoutUrl.
		String[][] datas = {
				{ "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", userEncode} };
		requestJson(Urls.logoutUrl, datas, listnner);
	}

	public static void loadPagedList(int page, final OnCommonNetListnner listnner) {
		// Page size is fixed at 20 and page is sent as given, e.g. page 2 becomes "2", with no
		// range check here.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "page", page + ""},
				{ "pageSize", "20"}
				};
		UrlManager.getInstance().buildUrl(Urls.userQaListUrl, datas);
		requestJson(Urls.userQaListUrl, datas, listnner);
	}

	public static void submitQuestion(int qaTypeId, String qaContent, final List<String> qaImages,
			final OnCommonNetListnner listnner) {
		// The question text and type go in the URL; the images are not part of this request and
		// are sent only once it succeeds.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()}, { "qaTypeId", qaTypeId + ""},
				{ "qaContent", qaContent}};
		String url = UrlManager.getInstance().buildUrl(Urls.userQaUploadUrl, datas);
		Netroid.add(new JsonObjectRequest(url, 
				null, new SimpleJsonObjectRequestListener<Root>() {

					@Override
					public void onRootResult(Root t) {
						// Each entry of qaImages is sent as its own postQaImage POST keyed by the
						// returned qaId, with a null listener, so their outcomes reach no caller;
						// the caller's listener is told right after those uploads are queued, not
						// after they finish. With no qa in the response, no image is sent.
						if (t.qa != null && qaImages != null) {
							for (String path : qaImages) {
								Logger.log("test", "qaImageContent" + path);
								postQaImage(t.qa.qaId, path, null);
							}
						}
						if (listnner != null) {
							listnner.onRootResult(t);
						}
					}

					@Override
					public void onServerMessage(String message) {
						super.onServerMessage(message);
						if (listnner != null) {
							listnner.onServerMessage(message);
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						if (listnner != null) {
							listnner.onNetError(error);
						}
					}
					
					public void onFinished() {
						super.onFinished();
						if (listnner != null) {
							listnner.onFinished();
						}
					}

				}));
	}
	
	/**
	 * 提交反馈图片
	 * @param qaId
	 * @param qaImageContent 图片内容
	 * @param listnner
	 */
	public static void postQaImage(String qaId, String qaImageContent, 
			final OnCommonNetListnner listnner) {
		// qaId + "" turns a null qaId into the text "null" rather than failing; qaImageContent is
		// carried in the POST body built by buildWithCommon, not in the URL.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()}, { "qaId", qaId + ""},
				{ "qaImageContent", qaImageContent}};
		String params = new UrlManager().buildWithCommon(datas);
		Netroid.add(new JsonObjectRequest(Request.Method.POST, 
				Urls.userQaImageUploadUrl, params, 
				new SimpleJsonObjectRequestListener<Root>() {

					@Override
					public void onRootResult(Root t) {
						// Logs the whole Root under the tag "test" before relaying it.
						Logger.log("test", "root" + t);
						if (listnner != null) {
							listnner.onRootResult(t);
						}
					}

					@Override
					public void onServerMessage(String message) {
						super.onServerMessage(message);
						if (listnner != null) {
							listnner.onServerMessage(message);
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						if (listnner != null) {
							listnner.onNetError(error);
						}
					}
					
					public void onFinished() {
						super.onFinished();
						if (listnner != null) {
							listnner.onFinished();
						}
					}

				}));
	}
	
	/**
	 * 关键词详情
	 * @param keywordId
	 * @param listnner
	 */
	public static void loadKeywordDetail(String keywordId,final OnCommonNetListnner listnner) {
		// keywordId + "" sends the text "null" when keywordId is null.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()}, { "keywordId", keywordId + ""}
				};
		requestJson(Urls.keywordDetailUrl, datas, listnner);
	}
	
	/**
	 * 保存设置的预警
	 * @param settings
	 * @param listnner
	 */
	public static void saveWarningSettings(WarningInfo settings,
			final OnCommonNetListnner listnner) {
		// Non-string settings are turned into text with + "", e.g. a warningIntervalTime of 30 is
		// sent as "30"; warningName, warningStartTime and warningEndTime are already strings and
		// go as held. settings must be non-null.
		String[][] datas = { { "userEncode", UserManager.getUserEncode() },
				{ "serialId", SystemUtil.getCurrentUserId() },
				{ "warningName", settings.warningName },
				{ "warningStartTime", settings.warningStartTime },
				{ "warningEndTime", settings.warningEndTime },
				{ "warningIntervalTime", settings.warningIntervalTime + "" },
				{ "warningContentTendency", settings.warningContentTendency + "" },
				{ "warningId", settings.warningId + "" },
				{ "sameContentMergeSwitch", settings.sameContentMergeSwitch + "" },
				{ "appSwitch", settings.appSwitch + ""},
				{ "weekendSendSwitch", settings.weekendSendSwitch + ""}
				};
		requestJson(Urls.warningModifyUrl, datas, listnner);
	}
	
	/**
	 * 保存关键词详情
	 * @param keywordInfo
	 * @param listnner
	 */
	public static void saveKeyword(KeywordInfo keywordInfo, final OnCommonNetListnner listnner) {
		// Same endpoint as addKeyword but without its toast, refresh broadcast or button handling;
		// the filter value comes from keywordInfo.inputFilterKeyword.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "keywordId", keywordInfo.keywordId},
				{ "keywordName", keywordInfo.keywordName},
				{ "keyword1", keywordInfo.keyword1},
				{ "keyword2", keywordInfo.keyword2},
				{ "keyword3", keywordInfo.keyword3},
				{ "keyword4", keywordInfo.keyword4},
				{ "inputFilterKeyword", keywordInfo.inputFilterKeyword}
				};
		requestJson(Urls.keywordModifyUrl, datas, listnner);
	}
	
	/**
	 * 排序检索新闻
	 * @param type 排序条件
	 * @param page
	 * @param listnner
	 */
	public static void loadSortedNews(int type, int page, final OnCommonNetListnner listnner) {
		// type goes out under the name sort, e.g. 1 becomes "1", with page as given and a fixed
		// page size of 20.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "sort", "" + type }, { "page", "" + page},
				{ "pageSize", "20"}
				};
		requestJson(Urls.favoriteListUrl, datas, listnner);
	}
	
	/**
	 * 对某一篇文章进行收藏
	 * @param newsSeId
	 * @param listnner
	 */
	public static void addFavoriteNews(String newsSeId, final OnCommonNetListnner listnner) {
		// Only the news id is added to the identity pair.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "newsSeId", newsSeId}};
		requestJson(Urls.favoriteAddUrl, datas, listnner);
	}
	
	/**
	 * 删除选中的收藏
	 * @param favoriteNewsIds
	 */
	public static void removeFavoriteNews(String  favoriteNewsIds, final OnCommonNetListnner listnner) {
		// favoriteNewsIds is one string carrying the selection; + "" makes a null value the text
		// "null".
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "favoriteNewsIds", favoriteNewsIds + ""}};
		requestJson(Urls.favoriteRemoveSelectedUrl, datas, listnner);
	}
	
	public static void loadFavoriteList(final OnCommonNetListnner listnner) {
		// Only serialId and userEncode are sent, with no paging or filter fields.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()}};
		requestJson(Urls.favoriteRemoveAllUrl, datas, listnner);
	}
	
	/**
	 * 在关键字检索页面设置新闻的情感倾向
	 * @param keywordID 关键字ID
	 * @param newsSeId
	 * @param tendency
	 * @param listnner
	 */
	public static void setNewsTendency(String keywordID,String newsSeId,
			int tendency, final OnCommonNetListnner listnner) {
		// tendency is stringified, e.g. 2 becomes "2", and sent with both the news id and the
		// keyword id it applies to.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "newsSeId", newsSeId },
				{ "keywordId", keywordID + "" },
				{ "tendency",  tendency + "" }};
		requestJson(Urls.searchContentTendencyUpdateUrl, datas, listnner);
	}
	
	/**
	 * 删除新闻
	 * @param newsSeId
	 * @param listnner
	 */
	public static void loadNewsByKeyword(String keywordID,String newsSeId,
			final OnCommonNetListnner listnner) {
		// Sends the news id and keyword id to Urls.searchContentDeleteUrl.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "newsSeId", newsSeId },
				{ "keywordId", keywordID + "" }};
		requestJson(Urls.searchContentDeleteUrl, datas, listnner);
	}
	
	public static void loadNewsByPreferences(String keywordId,
			SearchPreferences preferences, final OnCommonNetListnner listnner) {
		// The six preference fields are read in this same order by every search method below, so
		// preferences must be non-null in all of them or a NullPointerException is thrown before
		// any request is built.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "keywordId", keywordId },
				{ "timeType", preferences.timeType + "" },
				{ "tendencyCondition", preferences.tendencyCondition + "" },
				{ "sortCondition", preferences.sortCondition + "" },
				{ "showCondition", preferences.showCondition + "" },
				{ "similarCondition", preferences.similarCondition + "" },
				{ "sourceCondition", preferences.sourceCondition + "" }};
		requestJson(Urls.keywordPreferencesModifyAliasUrl, datas, listnner);
	}
	
	/**
	 * 搜索新闻页面的统计信息
	 * @param keywordId
	 * @param listnner
	 */
	public static void loadStatsAlias(String keywordId,
			final OnCommonNetListnner listnner) {
		// Only the keyword id is added; no preference fields are sent.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "keywordId", keywordId + "" }};
		requestJson(Urls.keywordPreferencesDetailAliasUrl, datas, listnner);
	}
	
	/**
	 * 图表展示的新闻数量
	 * @param keywordId
	 * @param preferences
	 * @param listnner
	 */
	public static void loadNewsStatsByPreferences(String keywordId,
			SearchPreferences  preferences,
			final OnCommonNetListnner listnner) {
		// Same nine fields as loadNewsByPreferences; only the endpoint differs.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "keywordId", keywordId },
				{ "timeType", preferences.timeType + "" },
				{ "tendencyCondition", preferences.tendencyCondition + "" },
				{ "sortCondition", preferences.sortCondition + "" },
				{ "showCondition", preferences.showCondition + "" },
				{ "similarCondition", preferences.similarCondition + "" },
				{ "sourceCondition", preferences.sourceCondition + "" }};
		requestJson(Urls.searchKeywordStatOriginalUrl, datas, listnner);
	}
	
	/**
	 * 传播渠道统计
	 * @param keywordId
	 * @param preferences
	 * @param listnner
	 */
	public static void loadKeywordChartByPreferences(String keywordId,
			SearchPreferences  preferences,
			final OnCommonNetListnner listnner) {
		// Same fields again, sent to searchKeywordMediaActivityUrl.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "keywordId", keywordId },
				{ "timeType", preferences.timeType + "" },
				{ "tendencyCondition", preferences.tendencyCondition + "" },
				{ "sortCondition", preferences.sortCondition + "" },
				{ "showCondition", preferences.showCondition + "" },
				{ "similarCondition", preferences.similarCondition + "" },
				{ "sourceCondition", preferences.sourceCondition + "" }};
		requestJson(Urls.searchKeywordMediaActivityUrl, datas, listnner);
	}
	
	/**
	 * 新闻趋势 
	 * @param keywordId
	 * @param preferences
	 * @param listnner
	 */
	public static void loadKeywordTrendByPreferences(String keywordId,
			SearchPreferences  preferences,
			final OnCommonNetListnner listnner) {
		// Same fields, sent to searchKeywordStatTendencyUrl.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "keywordId", keywordId },
				{ "timeType", preferences.timeType + "" },
				{ "tendencyCondition", preferences.tendencyCondition + "" },
				{ "sortCondition", preferences.sortCondition + "" },
				{ "showCondition", preferences.showCondition + "" },
				{ "similarCondition", preferences.similarCondition + "" },
				{ "sourceCondition", preferences.sourceCondition + "" }};
		requestJson(Urls.searchKeywordStatTendencyUrl, datas, listnner);
	}
	
	/**
	 * 传播趋势统计
	 * @param keywordId
	 * @param preferences
	 * @param listnner
	 */
	public static void loadKeywordSourceByPreferences(String keywordId,
			SearchPreferences  preferences,
			final OnCommonNetListnner listnner) {
		// Same fields, sent to searchKeywordOriginalTendencyUrl.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "keywordId", keywordId },
				{ "timeType", preferences.timeType + "" },
				{ "tendencyCondition", preferences.tendencyCondition + "" },
				{ "sortCondition", preferences.sortCondition + "" },
				{ "showCondition", preferences.showCondition + "" },
				{ "similarCondition", preferences.similarCondition + "" },
				{ "sourceCondition", preferences.sourceCondition + "" }};
		requestJson(Urls.searchKeywordOriginalTendencyUrl, datas, listnner);
	}
	
	/**
	 * 来源统计
	 * @param keywordId
	 * @param preferences
	 * @param listnner
	 */
	public static void loadKeywordTimelineByPreferences(String keywordId,
			SearchPreferences  preferences,
			final OnCommonNetListnner listnner) {
		// Same fields, sent to analysisStatProvinceTendencyUrl.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "keywordId", keywordId },
				{ "timeType", preferences.timeType + "" },
				{ "tendencyCondition", preferences.tendencyCondition + "" },
				{ "sortCondition", preferences.sortCondition + "" },
				{ "showCondition", preferences.showCondition + "" },
				{ "similarCondition", preferences.similarCondition + "" },
				{ "sourceCondition", preferences.sourceCondition + "" }};
		requestJson(Urls.analysisStatProvinceTendencyUrl, datas, listnner);
	}
	
	/**
	 * 关键字检索，分页检索
	 * @param keywordId
	 * @param preferences
	 * @param page
	 * @param listnner
	 */
	public static void loadPagedNewsByPreferences(String keywordId,
			SearchPreferences  preferences, int page,
			final OnCommonNetListnner listnner) {
		// Adds page and a fixed pageSize of 20 after the preference fields, e.g. page 3 sends "3".
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "keywordId", keywordId },
				{ "timeType", preferences.timeType + "" },
				{ "tendencyCondition", preferences.tendencyCondition + "" },
				{ "sortCondition", preferences.sortCondition + "" },
				{ "showCondition", preferences.showCondition + "" },
				{ "similarCondition", preferences.similarCondition + "" },
				{ "sourceCondition", preferences.sourceCondition + "" },
				{ "page", page + ""},
				{ "pageSize", "20"}
				};
		requestJson(Urls.searchKeywordListUrl, datas, listnner);
	}
	
	/**
	 * 关键字图表中，查询某一省份的新闻
	 * @param keywordId
	 * @param province
	 * @param preferences
	 * @param page
	 * @param listnner
	 */
	public static void loadProvinceNewsByPreferences(String keywordId,String province,
			SearchPreferences  preferences, int page,
			final OnCommonNetListnner listnner) {
		// Like loadPagedNewsByPreferences with province added after keywordId to narrow the list
		// to that province.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "keywordId", keywordId },
				{ "province", province },
				{ "timeType", preferences.timeType + "" },
				{ "tendencyCondition", preferences.tendencyCondition + "" },
				{ "sortCondition", preferences.sortCondition + "" },
				{ "showCondition", preferences.showCondition + "" },
				{ "similarCondition", preferences.similarCondition + "" },
				{ "sourceCondition", preferences.sourceCondition + "" },
				{ "page", page + ""},
				{ "pageSize", "20"}
				};
		requestJson(Urls.searchKeywordProvinceUrl, datas, listnner);
	}
	
	/**
	 * 关键字图表中，查询某一传播渠道的新闻
	 * @param keywordId
	 * @param website
	 * @param preferences
	 * @param page
	 * @param listnner
	 */
	public static void loadWebsiteNewsByPreferences(String keywordId,String website,
			SearchPreferences  preferences, int page,
			final OnCommonNetListnner listnner) {
		// Like loadPagedNewsByPreferences with website added after keywordId.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "keywordId", keywordId },
				{ "website", website },
				{ "timeType", preferences.timeType + "" },
				{ "tendencyCondition", preferences.tendencyCondition + "" },
				{ "sortCondition", preferences.sortCondition + "" },
				{ "showCondition", preferences.showCondition + "" },
				{ "similarCondition", preferences.similarCondition + "" },
				{ "sourceCondition", preferences.sourceCondition + "" },
				{ "page", page + ""},
				{ "pageSize", "20"}
				};
		requestJson(Urls.searchKeywordWebsiteUrl, datas, listnner);
	}
	/**
	 * 常规检索
	 * @param distinctType
	 * @param keyword
	 * @param preferences
	 * @param page
	 * @param listnner
	 */
	public static void loadDistinctNewsByPreferences(String distinctType,String keyword,
			SearchPreferences  preferences, int page,
			final OnCommonNetListnner listnner) {
		// Searches by free keyword text and distinctType instead of a saved keyword id, with the
		// same preference and paging fields.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "distinctType", distinctType },
				{ "keyword", keyword },
				{ "timeType", preferences.timeType + "" },
				{ "tendencyCondition", preferences.tendencyCondition + "" },
				{ "sortCondition", preferences.sortCondition + "" },
				{ "showCondition", preferences.showCondition + "" },
				{ "similarCondition", preferences.similarCondition + "" },
				{ "sourceCondition", preferences.sourceCondition + "" },
				{ "page", page + ""},
				{ "pageSize", "20"}
				};
		requestJson(Urls.searchConditionListUrl, datas, listnner);
	}
	
	/**
	 * 相似检索
	 * @param distinctType
	 * @param keyword
	 * @param filterKeyword
	 * @param titleHash
	 * @param preferences
	 * @param page
	 * @param listnner
	 */
	public static void loadFilteredDistinctNews(String distinctType,String keyword,
			String filterKeyword, String titleHash, 
			SearchPreferences  preferences, int page,
			final OnCommonNetListnner listnner) {
		// Extends loadDistinctNewsByPreferences with filterKeyword and titleHash, sent to the
		// similar-search endpoint.
		String[][] datas = { { "serialId", SystemUtil.getCurrentUserId() },
				{ "userEncode", UserManager.getUserEncode()},
				{ "distinctType", distinctType },
				{ "keyword", keyword },
				{ "filterKeyword", filterKeyword },
				{ "titleHash", titleHash },
				{ "timeType", preferences.timeType + "" },
				{ "tendencyCondition", preferences.tendencyCondition + "" },
				{ "sortCondition", preferences.sortCondition + "" },
				{ "showCondition", preferences.showCondition + "" },
				{ "similarCondition", preferences.similarCondition + "" },
				{ "sourceCondition", preferences.sourceCondition + "" },
				{ "page", page + ""},
				{ "pageSize", "20"}
				};
		requestJson(Urls.similarSearchConditionListUrl, datas, listnner);
	}
}
