/*
 * Applies a Common system config and fetches its download-center image. onPreExecute stores the
 * config in the application and passes the push center URL and system id to PushUtil;
 * doInBackground writes the image under APP_DIR and records its file name through SysManager only
 * when the download reports success.
 */
package com.jaltero.yq.unit;

import android.text.TextUtils;

import com.jaltero.image.AsyncTask;
import com.jaltero.lock.LockApplication;
import com.jaltero.push.PushUtil;
import com.jaltero.yq.pojo.Common;
import com.wj.manager.HttpManager;
import com.wj.manager.SysManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存系统公共配置: 交给应用, 存下推送中心的地址和系统 id, 下载下载中心的图片 (二维码)
 */
public class SaveSysDownloadTask extends AsyncTask<Void, Void, Void> {

    private final Common common;

    public SaveSysDownloadTask(Common common) {
        this.common = common;
    }

    @Override
    protected void onPreExecute() {
        LockApplication.getInstance().setCommon(common);
        PushUtil.setPushUrl(LockApplication.context, common.pushCenterUrl);
        PushUtil.setSystemId(LockApplication.context, common.pushSystemId);
    }

    @Override
    protected Void doInBackground(Void... params) {
        String url = common.downloadCenterImage;
        if (TextUtils.isEmpty(url)) return null;
        // Named by the URL's hash in hex, so one URL always maps to one file: a hashCode of -1
        // gives ffffffff.png.
        String name = Integer.toHexString(url.hashCode()) + ".png";
        File file = new File(Constants.APP_DIR + "downloadCenter", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (new HttpManager('t').downloadToStream(url, out)) {
                SysManager.saveDownloadImage(name);
            }
        } catch (IOException e) {
            // A failed write removes the partial file, so no broken image stays under that name.
            file.delete();
        }
        return null;
    }
}
