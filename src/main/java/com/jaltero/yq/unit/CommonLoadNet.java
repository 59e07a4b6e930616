/*
 * Wraps each server call the app makes in a static method that builds a table of name/value pairs,
 * turns it into a GET URL through UrlManager.buildUrl or a POST body through buildParams, and
 * queues a JsonObjectRequest with Netroid.addRequest. Each request's anonymous
 * SimpleJsonObjectRequestListener parses the reply into Root and passes results to an optional
 * OnCommonNetListnner; every listener call is null-checked. Most calls add serialId and userEncode
 * taken from SystemUtil and UserManager. Some success handlers write shared state before
 * notifying: the keyword list in LockApplication, the current user and the serial id in
 * UserManager. Each method returns at once, and outcomes arrive later through callbacks.
 */
package com.jaltero.yq.unit;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.util.Logger;
import com.personal.util.SystemUtil;
import com.personal.util.ToastUtils;
import com.wj.manager.UrlManager;
import com.wj.manager.UserManager;
import com.jaltero.lock.LockApplication;
import com.jaltero.net.Netroid;
import com.jaltero.net.SimpleJsonObjectRequestListener;
import com.jaltero.push.PushUtil;
import com.jaltero.yq.api.Urls;
import com.jaltero.yq.controller.FuncEvent;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;

import java.util.List;

/**
 * Holds only static methods and no fields, so the shared state these calls touch lives in
 * LockApplication and UserManager.
 */
public class CommonLoadNet {
    /**
     * 网络请求监听器
     */
    public static interface OnCommonNetListnner {
        /**
         * Receives the reply parsed into Root once the listener base class reports success; some
         * methods update application state before this runs.
         */
        public void onSuccess(Root root);

        /**
         * Receives the text passed to onFailure; loadExpiredWords and loadUserInfo do not override
         * onFailure, so with them this is never called.
         */
        public void onMessage(String message);

        /**
         * Receives the NetroidError raised for a failed request.
         */
        public void onError(NetroidError error);

        /**
         * Forwarded from the request's finish callback only in methods that override onFinish and
         * forward it; addKeyword, loadExpiredKeywords, loadExpiredWords and loadUserInfo never
         * call it.
         */
        public void onFinish();
    }

    /**
     * 添加关键字
     *
     * @param info     关键字信息
     * @param view     请求期间禁用的控件
     * @param listnner 网络请求监听器
     * @param context  用于发送刷新广播
     */
    public static void addKeyword(KeywordInfo info, final View view, final OnCommonNetListnner listnner,
                                  final Context context) {
        // Disabled before the request is queued so repeated taps cannot send duplicate adds until
        // onFinish re-enables it; view is dereferenced here and must not be null.
        view.setEnabled(false);
        // The four keyword slots and the filter keyword are read straight from info, so info must
        // not be null.
        String params[][] = {
                {"serialId", SystemUtil.getSerialId()},
                {"userEncode", UserManager.getCurrentUserEncode()},
                {"keywordId", info.keywordId},
                {"keywordName", info.keywordName},
                {"keyword1", info.keyword1},
                {"keyword2", info.keyword2},
                {"keyword3", info.keyword3},
                {"keyword4", info.keyword4},
                {"inputFilterKeyword", info.filterKeyword}};
        String url = UrlManager.getInstance().buildUrl(Urls.ADD_KEYWORD, params);
        // The type argument Root tells the listener base class what to parse the JSON into; the
        // null second argument means no JSON body is passed.
        JsonObjectRequest request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            @Override
            public void onSuccess(Root root) {
                // Order on success is toast, then a broadcast with this action string so
                // registered receivers refresh their keyword list, then the caller's listener;
                // context must not be null.
                ToastUtils.show("添加成功");
                Intent i = new Intent("INTENT_FILTER_REFRESH_BASE_KEYWORD_LIST");
                context.sendBroadcast(i);
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onFailure(String message) {
                // The failure text is shown as a toast; unlike most methods here, super.onFailure
                // is not called.
                ToastUtils.show(message);
                if (listnner != null) {
                    listnner.onMessage(message);
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The toast and the listener run before super.onError, the reverse of the order
                // the other methods use.
                ToastUtils.show(error.getMessage());
                if (listnner != null) {
                    listnner.onError(error);
                }
                super.onError(error);
            }

            // Re-enables the view whatever the outcome; the listener's onFinish is not called from
            // here.
            public void onFinish() {
                super.onFinish();
                view.setEnabled(true);
            }
        });
        // HIGH lets this user-triggered add be taken ahead of lower-priority requests waiting in
        // the Netroid queue.
        request.setPriority(Request.Priority.HIGH);
        Netroid.addRequest(request);
    }

    /**
     * 加载搞定列表
     *
     * @param expiredCondition
     * @param listnner
     */
    public static void loadExpiredKeywords(int expiredCondition, final OnCommonNetListnner listnner) {
        // Always asks for page 1 with pageSize Integer.MAX_VALUE, sent as the text 2147483647, so
        // the whole list arrives in one reply; expiredCondition becomes text by concatenation, so
        // 2 is sent as "2".
        String params[][] = {
                {"serialId", SystemUtil.getSerialId()},
                {"userEncode", UserManager.getCurrentUserEncode()},
                {"page", "1"},
                {"expiredCondition", expiredCondition + ""},
                {"pageSize", Integer.MAX_VALUE + ""}};
        String url = UrlManager.getInstance().buildUrl(Urls.EXPIRED_KEYWORD_LIST, params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            @Override
            public void onSuccess(Root root) {
                // Stored in LockApplication before the listener runs, so listener code that reads
                // the application's keyword list sees the new one; root is read without a null
                // check.
                LockApplication.getInstance().setKeywordList(root.keywordList);
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (listnner != null) {
                    listnner.onMessage(message);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (listnner != null) {
                    listnner.onError(error);
                }
            }
        });
        // NORMAL priority, while loadExpiredWords sends the same parameters at HIGH.
        request.setPriority(Request.Priority.NORMAL);
        Netroid.addRequest(request);
    }

    /**
     * 加载已经搞定
     *
     * @param expiredCondition
     * @param listnner
     */
    public static void loadExpiredWords(int expiredCondition, final OnCommonNetListnner listnner) {
        String params[][] = {
                {"serialId", SystemUtil.getSerialId()},
                {"userEncode", UserManager.getCurrentUserEncode()},
                {"page", "1"},
                {"expiredCondition", expiredCondition + ""},
                {"pageSize", Integer.MAX_VALUE + ""}};
        // Same parameters as loadExpiredKeywords but a different endpoint; nothing is cached, and
        // with no onFailure override, server failures never reach listnner.onMessage.
        String url = UrlManager.getInstance().buildUrl(Urls.EXPIRED_WORD_LIST, params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            @Override
            public void onSuccess(Root root) {
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (listnner != null) {
                    listnner.onError(error);
                }
            }
        });
        request.setPriority(Request.Priority.HIGH);
        Netroid.addRequest(request);
    }


    /**
     * 获取全局配置,若已经获取则不会再次调用服务器.  直接调用FuncEvent event
     *
     * @param listnner
     * @param event
     */
    public static void fetchCommonConfig(final OnCommonNetListnner listnner, final FuncEvent event) {
        // The cached common config is the guard: when it is present no request is made and only
        // the event runs, on the calling thread.
        if (LockApplication.getInstance().getCommon() == null) {
            // Only the serial id is sent, since the config is not tied to a user.
            String params[][] = {{"serialId", SystemUtil.getSerialId()}};
            String url = UrlManager.getInstance().buildUrl(Urls.COMMON_CONFIG, params);
            Request request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
                public void onSuccess(Root root) {
                    // A reply without common is dropped: neither the event nor listnner.onSuccess
                    // runs, though the onFinish override below still forwards to the listener.
                    if (root.common != null) {
                        // The event runs right after execute() returns, without waiting for
                        // SaveSysDownloadTask to finish.
                        new SaveSysDownloadTask(root.common).execute();
                        if (event != null) {
                            event.run();
                        }
                        if (listnner != null) {
                            listnner.onSuccess(root);
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    if (listnner != null) {
                        listnner.onMessage(message);
                    }
                }

                @Override
                public void onError(NetroidError error) {
                    super.onError(error);
                    if (listnner != null) {
                        listnner.onError(error);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (listnner != null) {
                        listnner.onFinish();
                    }
                }

            });
            // No priority is set, so the library default applies.
            Netroid.addRequest(request);
        } else {
            // On the cached path the listener gets no callback at all, only the event.
            if (event != null) {
                event.run();
            }
        }
    }

    /**
     * 上报设备信息
     *
     * @param context
     */
    public static void reportDeviceInfo(Context context, final OnCommonNetListnner listnner) {
        // Unlike most methods, neither serialId nor userEncode is sent; the device is described by
        // its id, push token, Build.BRAND and Build.MODEL.
        String params[][] = {
                {"deviceId", SystemUtil.getDeviceId(context)},
                {"deviceToken", PushUtil.getDeviceToken(context)},
                {"deviceOs", android.os.Build.BRAND},
                {"deviceModel", android.os.Build.MODEL}};
        String url = UrlManager.getInstance().buildUrl(Urls.DEVICE_INFO, params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            @Override
            public void onSuccess(Root root) {
                // The client serial id from the reply is saved through UserManager before the
                // listener runs; root.serial is read without a null check.
                UserManager.saveSerialId(root.serial.clientSerialId);
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (listnner != null) {
                    listnner.onMessage(message);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listnner != null) {
                    listnner.onFinish();
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (listnner != null) {
                    listnner.onError(error);
                }
            }
        });
        request.setPriority(Request.Priority.HIGH);
        Netroid.addRequest(request);
    }

    /**
     * 注册设备信息
     */
    public static void registerDevice() {
        // 设备注册
        String url = UrlManager
                .getInstance()
                .buildUrl(Urls.REGISTER_DEVICE,
                        new String[][]{
                                {"serialId", SystemUtil.getSerialId()},
                                {"deviceId", SystemUtil.getDeviceId(LockApplication.context)},
                                {"userEncode", UserManager.getCurrentUserEncode()},
                                {"deviceToken", PushUtil.getDeviceToken(LockApplication.context)},
                                {"deviceOs", android.os.Build.BRAND},
                                {"deviceModel", android.os.Build.MODEL}});
        // No listener is involved and success does nothing; the Context comes from
        // LockApplication.context rather than from a parameter.
        Request request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            public void onSuccess(Root root) {
            }
        });
        Netroid.addRequest(request);
    }

    /**
     * 加载用户信息
     *
     * @param listnner
     */
    public static void loadUserInfo(final OnCommonNetListnner listnner) {
        String params[][] = {
                {"userEncode", UserManager.getCurrentUserEncode()},
                {"serialId", SystemUtil.getSerialId()}};
        String url = UrlManager.getInstance().buildUrl(Urls.USER_INFO, params);
        // Only onSuccess is overridden, so failures and errors are handled by the base listener
        // alone and never reach listnner.
        final JsonObjectRequest request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {

            public void onSuccess(Root root) {
                // Overwrites UserManager.currentUser with the returned user before notifying, so
                // listener code reading it sees the new value.
                UserManager.currentUser = root.user;
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }
        });
        request.setPriority(Request.Priority.HIGH);
        Netroid.addRequest(request);

    }

    /**
     * 分享内容数据上报
     *
     * @param sharePara
     * @param listnner
     */
    public static void shareContent(final String sharePara, final OnCommonNetListnner listnner) {
        String params[][] = {
                {"serialId", SystemUtil.getSerialId()},
                {"userEncode", UserManager.getCurrentUserEncode()},
                {"sharePara", sharePara}};
        // Logs the raw share payload under the "test" tag.
        Logger.log("test", "content=" + sharePara);
        // The parameters become a POST body built by a new UrlManager instance instead of a query
        // string, and the URL is the Urls constant unchanged.
        String body = new UrlManager().buildParams(params);
        Request request = new JsonObjectRequest(Request.Method.POST, Urls.SHARE_CONTENT, body, new SimpleJsonObjectRequestListener<Root>() {
            @Override
            public void onSuccess(Root root) {
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (listnner != null) {
                    listnner.onMessage(message);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (listnner != null) {
                    listnner.onError(error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listnner != null) {
                    listnner.onFinish();
                }
            }

        });
        // No priority is set, so this report uses the library default.
        Netroid.addRequest(request);
    }

    /**
     * 用户行为数据上报
     *
     * @param behaviorPara
     * @param listnner
     */
    public static void reportBehavior(final String behaviorPara, final OnCommonNetListnner listnner) {
        String params[][] = {
                {"serialId", SystemUtil.getSerialId()},
                {"userEncode", UserManager.getCurrentUserEncode()},
                {"behaviorPara", behaviorPara}};
        // Built the same way as in shareContent: encoded parameters in a POST body sent to the
        // Urls constant.
        String body = new UrlManager().buildParams(params);
        Request request = new JsonObjectRequest(Request.Method.POST, Urls.USER_BEHAVIOR, body, new SimpleJsonObjectRequestListener<Root>() {
            @Override
            public void onSuccess(Root root) {
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (listnner != null) {
                    listnner.onMessage(message);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (listnner != null) {
                    listnner.onError(error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listnner != null) {
                    listnner.onFinish();
                }
            }
        });
        Netroid.addRequest(request);
    }

    /**
     * 根据关键词Id读取关键词详细信息
     */
    public static void loadKeywordsByIds(String keywordIds, final OnCommonNetListnner listnner) {
        // keywordIds goes out as a single value; how several ids are joined into it is left to the
        // caller.
        String params[][] = {
                {"serialId", SystemUtil.getSerialId()},
                {"userEncode", UserManager.getCurrentUserEncode()},
                {"keywordIds", keywordIds}};
        String url = UrlManager.getInstance().buildUrl(Urls.KEYWORDS_BY_IDS, params);
        Request request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            public void onSuccess(Root root) {
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (listnner != null) {
                    listnner.onMessage(message);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (listnner != null) {
                    listnner.onError(error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listnner != null) {
                    listnner.onFinish();
                }
            }

        });
        Netroid.addRequest(request);
    }

    /**
     * 根据key,title加载分页
     *
     * @param expiredCondition
     * @param listnner
     */
    public static void loadKeywordPage(int expiredCondition, final OnCommonNetListnner listnner) {
        // Same paging as loadExpiredKeywords, page 1 with Integer.MAX_VALUE as page size, so the
        // whole list arrives in one reply.
        String params[][] = {
                {"serialId", SystemUtil.getSerialId()},
                {"userEncode", UserManager.getCurrentUserEncode()},
                {"expiredCondition", expiredCondition + ""},
                {"page", "1"},
                {"pageSize", Integer.MAX_VALUE + ""}};
        String url = UrlManager.getInstance().buildUrl(Urls.KEYWORD_PAGE, params);
        Request request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            public void onSuccess(Root root) {
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (listnner != null) {
                    listnner.onMessage(message);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (listnner != null) {
                    listnner.onError(error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listnner != null) {
                    listnner.onFinish();
                }
            }

        });
        Netroid.addRequest(request);
    }

    /**
     * 获取个人信息
     *
     * @param userEncode
     * @param listnner
     */
    public static void loadUserByEncode(String userEncode, final OnCommonNetListnner listnner) {
        // Sends the given userEncode, not the current user's, so the profile of any user can be
        // requested.
        String params[][] = {{"serialId", SystemUtil.getSerialId()}, {"userEncode", userEncode}};
        String url = UrlManager.getInstance().buildUrl(Urls.USER_BY_ENCODE, params);
        Request request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            public void onSuccess(Root root) {
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (listnner != null) {
                    listnner.onMessage(message);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (listnner != null) {
                    listnner.onError(error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listnner != null) {
                    listnner.onFinish();
                }
            }

        });
        Netroid.addRequest(request);
    }

    /**
     * Loads one page of QA entries, 20 per page; page is sent as given, so 3 becomes "3", and no
     * bound is checked here.
     */
    public static void loadQaPage(int page, final OnCommonNetListnner listnner) {
        String params[][] = {
                {"serialId", SystemUtil.getSerialId()},
                {"userEncode", UserManager.getCurrentUserEncode()},
                {"page", page + ""},
                {"pageSize", "20"}};
        String url = UrlManager.getInstance().buildUrl(Urls.QA_PAGE, params);
        Request request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            public void onSuccess(Root root) {
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (listnner != null) {
                    listnner.onMessage(message);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (listnner != null) {
                    listnner.onError(error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listnner != null) {
                    listnner.onFinish();
                }
            }

        });
        Netroid.addRequest(request);
    }

    /**
     * 提交QA
     *
     * @param qaTypeId
     * @param qaContent
     * @param imagePaths
     * @param listnner
     */
    public static void submitQa(String qaTypeId, final String qaContent, final List<String> imagePaths,
                                final OnCommonNetListnner listnner) {
        // qaContent goes into the URL query string, while any images go later as separate POST
        // bodies.
        String params[][] = {
                {"serialId", SystemUtil.getSerialId()},
                {"userEncode", UserManager.getCurrentUserEncode()},
                {"qaTypeId", qaTypeId + ""},
                {"qaContent", qaContent}};
        String url = UrlManager.getInstance().buildUrl(Urls.SUBMIT_QA, params);
        Request request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            public void onSuccess(Root root) {
                // Uploads start only after the QA record exists, because each needs root.qa.qaId
                // from this reply; a null imagePaths or a missing qa skips them.
                if (root.qa != null && imagePaths != null) {
                    for (String string : imagePaths) {
                        Logger.log("test", "qaImageContent" + string);
                        // Each image is queued as its own POST with a null listener, so upload
                        // results are not reported, and listnner.onSuccess runs as soon as the
                        // uploads are queued, not when they finish.
                        uploadQaImage(root.qa.qaId, string, null);
                    }
                }
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (listnner != null) {
                    listnner.onMessage(message);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (listnner != null) {
                    listnner.onError(error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listnner != null) {
                    listnner.onFinish();
                }
            }

        });
        Netroid.addRequest(request);
    }

    /**
     * 获取关键词详情
     *
     * @param keywordId
     * @param listnner
     */
    public static void loadKeywordDetail(String keywordId, final OnCommonNetListnner listnner) {
        String params[][] = {
                {"serialId", SystemUtil.getSerialId()},
                {"userEncode", UserManager.getCurrentUserEncode()},
                {"keywordId", keywordId + ""}};
        String url = UrlManager.getInstance().buildUrl(Urls.KEYWORD_DETAIL, params);
        // Each callback only forwards to the listener after the base class handles it.
        Request request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            public void onSuccess(Root root) {
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (listnner != null) {
                    listnner.onMessage(message);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (listnner != null) {
                    listnner.onError(error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listnner != null) {
                    listnner.onFinish();
                }
            }

        });
        Netroid.addRequest(request);
    }

    /**
     * 上传问题的图片
     *
     * @param qaId
     * @param qaImageContent
     * @param listnner
     */
    public static void uploadQaImage(String qaId, final String qaImageContent, final OnCommonNetListnner listnner) {
        // qaImageContent is sent as a form value in the POST body; submitQa calls this once per
        // entry of its imagePaths list.
        String params[][] = {
                {"serialId", SystemUtil.getSerialId()},
                {"userEncode", UserManager.getCurrentUserEncode()},
                {"qaId", qaId + ""},
                {"qaImageContent", qaImageContent}};
        String body = new UrlManager().buildParams(params);
        Request request = new JsonObjectRequest(Request.Method.POST, Urls.UPLOAD_QA_IMAGE, body, new SimpleJsonObjectRequestListener<Root>() {
            public void onSuccess(Root root) {
                // Logs the whole Root under the "test" tag before notifying the listener.
                Logger.log("test", "root" + root);
                if (listnner != null) {
                    listnner.onSuccess(root);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (listnner != null) {
                    listnner.onMessage(message);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                if (listnner != null) {
                    listnner.onError(error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listnner != null) {
                    listnner.onFinish();
                }
            }

        });
        Netroid.addRequest(request);
    }
}
