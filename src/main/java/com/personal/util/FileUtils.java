/*
 * Helps with files under the app and cache directories: download paths, setting a file's length,
 * measuring and formatting folder sizes, and several kinds of deletion. deleteFolder,
 * deleteAllFile, clearCache and clear share one recursive helper that differs only in whether the
 * starting entry itself is removed.
 */
package com.personal.util;

import android.os.Environment;

import com.huawei.push.HuaWeiPushApplication;
import com.jaltero.yq.unit.Constants;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;

/**
 * 文件和目录工具
 */
public class FileUtils {

    /** 缓存文件超过这个时间(毫秒)未修改即过期 */
    public static final long CACHE_TIMEOUT = 7L * 24 * 60 * 60 * 1000;

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getDownloadDir() {
        return Constants.APP_DIR + "download/";
    }

    /** 下载目录中 url 所指文件的本地路径, 文件名后加 suffix */
    public static String getFilePath(String url, String suffix) {
        // Query and fragment are cut off, then everything up to the last "/": "a/b/c.apk?x=1" with
        // suffix ".tmp" gives the download directory plus "c.apk.tmp"; a null url gives just the
        // suffix.
        String name = url == null ? "" : url.replaceAll("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        return getDownloadDir() + name + suffix;
    }

    public static void truncate(File file, long length) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        // Sets the length exactly, growing or cutting the file; parent directories are created
        // first so opening does not fail on a missing folder.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
    }

    public static String getCacheDirPath() {
        return HuaWeiPushApplication.context.getCacheDir().getPath();
    }

    public static long getFolderSize(File file) {
        return getFolderSize(file, null);
    }

    /** 目录下所有文件的大小之和, 名为 excludeName 的文件不计 */
    public static long getFolderSize(File file, String excludeName) {
        // excludeName is checked on every file and folder at any depth, and an excluded folder's
        // whole content is skipped; a null name excludes nothing.
        if (file == null || !file.exists() || file.getName().equals(excludeName)) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child, excludeName);
        }
        return size;
    }

    /** 如 formatSize(1536, 2) = "1.50KB" */
    public static String formatSize(long size, int scale) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes get no decimals, so 500 gives "500B"; 1048576 divides twice to 1 and prints
        // "1.0MB" at scale 1; division stops at TB.
        return new BigDecimal(value).setScale(unit == 0 ? 0 : scale, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /** 删除目录及其下所有文件 */
    public static void deleteFolder(String path) {
        delete(new File(path), true);
    }

    /** 删除目录下的所有文件, 保留目录 */
    public static void deleteAllFile(String path) {
        delete(new File(path), false);
    }

    /** 清空应用的缓存目录 */
    public static void clearCache() {
        deleteAllFile(getCacheDirPath());
    }

    /** 删除文件 (如列表缓存文件) */
    public static void clear(String path) {
        delete(new File(path), true);
    }

    /** 删除目录下直接包含的文件 */
    public static void deleteFilesByDirectory(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                // Subfolders and their files are left in place.
                if (child.isFile()) child.delete();
            }
        }
    }

    /** 删除目录下在 now 之前 CACHE_TIMEOUT 以上未修改的文件 */
    public static void clearTimeOutCache(File dir, long now) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                clearTimeOutCache(child, now);
            } else if (now - child.lastModified() > CACHE_TIMEOUT) {
                child.delete();
            }
        }
    }

    private static void delete(File file, boolean self) {
        // listFiles is null for a plain file or an unreadable folder, so recursion stops there and
        // only the self delete applies.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child, true);
        }
        if (self) file.delete();
    }
}
