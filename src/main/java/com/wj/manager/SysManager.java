/*
 * Keeps the download-center image's file name under one key in the settings file. getDownloadImage
 * gives null until a name is saved.
 */
package com.wj.manager;

import com.personal.util.SharedPreferencesUtil;

/**
 * 系统公共配置中保存在本地的部分
 */
public class SysManager {

    /** 下载中心图片 (二维码) 保存在应用目录 downloadCenter 下的文件名 */
    public static String getDownloadImage() {
        return SharedPreferencesUtil.getString("download_center_image", null);
    }

    public static void saveDownloadImage(String name) {
        SharedPreferencesUtil.putString("download_center_image", name);
    }
}
