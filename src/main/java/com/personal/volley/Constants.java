package com.personal.volley;

/**
 * 常量 定义类
 */
public class Constants {
	/**
	 * 不进行网络连接
	 */
    public static String skipNetworkConnect = "不进行网络连接";
    /**
     * 不需要进行网络连接
     */
    public static String networkNotNeeded = "不需要进行网络连接";
    /**
     * 当前网络不可用，请设置
     */
    public static String networkUnavailable = "当前网络不可用，请设置";
    /**
     * 网络错误，请稍后再试
     */
    public static String networkError = "网络错误，请稍后再试";
    /**
     * 网络请求超时，请稍后再试
     */
    public static String requestTimeout = "网络请求超时，请稍后再试";
    /**
     * 网络连接超时，请稍后再试
     */
    public static String connectTimeout = "网络连接超时，请稍后再试";
    /**
     * 网络连接为空，请稍后再试
     */
    public static String emptyConnection = "网络连接为空，请稍后再试";
    /**
     * 服务器连接错误，请稍后再试
     */
    public static String serverError = "服务器连接错误，请稍后再试";
    /**
     * 连接返回数据为空，请稍后再试
     */
    public static String emptyResponse = "连接返回数据为空，请稍后再试";
    /**
     * 解析数据为空，请稍后再试
     */
    public static String emptyParseData = "解析数据为空，请稍后再试";
    /**
     * 未知错误，请稍后再试
     */
    public static String unknownError = "未知错误，请稍后再试";
    /**
     * 接口提示错误信息
     */
    public static String apiErrorMessage = "接口提示错误信息";
    /**
     * 无错误信息
     */
    public static String noErrorMessage = "无错误信息";
}
