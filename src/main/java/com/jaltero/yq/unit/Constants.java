/*
 * Holds app-wide constants: server base URL, request and push parameters, timeouts, UI delays and
 * storage paths. All are computed once when the class loads, so baseUrl takes the system property
 * of that moment and APP_DIR the external storage path of that moment.
 */
package com.jaltero.yq.unit;

import android.os.Environment;

/**
 * 应用常量
 */
public class Constants {

    /**
     * 服务器地址, 以 "/" 结尾. 取系统属性 wyq.baseUrl, 默认本机.
     */
    public static final String baseUrl = System.getProperty("wyq.baseUrl", "http://127.0.0.1:8090/");

    /** 每个请求都带的公共参数 */
    public static final String PLATFORM = "android";
    public static final String VERSION = "1.0";
    public static final String SOFT_TYPE = "1";
    public static final String CHANNEL = "official";
    public static final String APP_KEY = "APP_KEY_PLACEHOLDER";

    /** 密码加密前加的盐 */
    public static final String PASSWORD_SALT = "PASSWORD_SALT_PLACEHOLDER";

    /** 推送环境, 附在设备令牌后 */
    public static final String ENVIRONMENT = "release";
    public static final String DEFAULT_PUSH_TITLE = "舆情预警";
    /** 推送轮询的基本间隔(毫秒) */
    public static final long PUSH_INTERVAL = 60 * 1000;

    /** HttpClient 的连接和读取超时(毫秒) */
    public static final int CONNECT_TIMEOUT = 15 * 1000;
    public static final int SO_TIMEOUT = 15 * 1000;

    /** 下拉刷新、进度条隐藏和网页重新加载的延时(毫秒) */
    public static final long REFRESH_DELAY = 300;
    public static final long PROGRESS_HIDE_DELAY = 500;
    public static final long WEB_RELOAD_DELAY = 1000;

    public static final String EMPTY_HTML = "<html><body></body></html>";

    /** 应用在存储卡上的目录 */
    public static final String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/wyq/";
    /**
     * Both paths sit under APP_DIR and end with "/", so file names can be appended directly.
     */
    public static final String PIC_CACHE_PATH = APP_DIR + "pics/";
    public static final String THREAD_DETAIL_PATH = APP_DIR + "detail/";
}
