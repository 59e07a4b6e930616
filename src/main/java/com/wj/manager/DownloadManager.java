/*
 * Downloads one file from a URL on a background thread into a .tmp file, then renames it and hands
 * it to the system installer as an APK. start() chooses the path. A finished download goes to
 * install or to an install prompt. Otherwise the DownLoad flags pick a notice dialog, a progress
 * dialog or a silent download thread. The worker reports to a main-looper Handler, whose
 * MSG_FINISHED case records the finished state in shared preferences and starts installation. The
 * UI thread and the worker share downloadingUrls and the DownLoad's intercept flag, and
 * configure(), if used, has to run before start().
 */
package com.wj.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.personal.util.FileUtils;
import com.personal.util.Logger;
import com.personal.util.SharedPreferencesUtil;
import com.personal.util.ToastUtils;
import com.xd.wyq.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    /**
     * Message codes the worker posts to handler. The default handler acts only on MSG_FINISHED and
     * MSG_DISMISS and ignores the rest, and nothing here sends MSG_PAUSE.
     */
    public static final int MSG_START = 0;
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_PAUSE = 2;
    public static final int MSG_FINISHED = 3;
    public static final int MSG_DISMISS = 4;

    /**
     * URLs whose download thread is running. The worker adds its URL before connecting and removes
     * it when the loop ends or fails, and start() does nothing for a URL found here.
     */
    public List<String> downloadingUrls = new ArrayList<String>();
    public DownLoad downLoad;
    private Context context;
    /**
     * 下载文件线程
     */
    private Thread downloadThread;

    /**
     * update notice Dialog
     */
    private AlertDialog noticeDialog;
    private AlertDialog installDialog;

    /**
     * Takes its context from CommonManager.context at construction, so that has to be set first;
     * the dialogs and the installer intent use it.
     */
    public DownloadManager() {
        downLoad = new DownLoad();
        context = CommonManager.context;
    }

    /**
     * Per-URL completion flag kept in shared preferences under the URL plus "-download". It reads
     * "0" when nothing was saved and becomes "1" on MSG_FINISHED.
     */
    private String readDownloadState() {
        return SharedPreferencesUtil.getString(downLoad.getFileUrl() + "-download", "0");
    }

    private void saveDownloadState(String downloadState) {
        SharedPreferencesUtil.putString(downLoad.getFileUrl() + "-download", downloadState);
    }

    /**
     * Either argument may be null to keep the current one. A replacing handler receives every
     * message, so the default handler's state save and install stop running unless the new handler
     * does them.
     */
    public void configure(Handler cHandler, DownLoad cDown) {
        if (cHandler != null) {
            handler = cHandler;
        }
        if (cDown != null) {
            downLoad = cDown;
            if (TextUtils.isEmpty(downLoad.getFileTitle())) {
                downLoad.setFileTitle("文件下载");
            }
        }
    }

    /**
     * Recomputes the save path on every call, under the file root when one is set.
     */
    public void start() {
        Logger.log("test", "downLoad" + downLoad);
        if (TextUtils.isEmpty(downLoad.getFileRoot())) {
            downLoad.setSaveFileName(FileUtils.getSavePath(downLoad.getFileUrl(), ""));
        } else {
            downLoad.setSaveFileName(FileUtils.getSavePath(downLoad.getFileUrl(), downLoad.getFileRoot(), ""));
        }
        File decompressFile = new File(downLoad.getSaveFileName());
        Boolean downloadBool = false;
        int dLSize = 0;
        // Linear scan for the same URL; a match means a thread is already downloading it, and the
        // whole call is skipped without any feedback.
        if (downloadingUrls != null && !downloadingUrls.isEmpty()) {
            dLSize = downloadingUrls.size();
            if (dLSize > 0) {
                for (int i = 0; i < dLSize; i++) {
                    String afileUrl = downloadingUrls.get(i);
                    if (!TextUtils.isEmpty(afileUrl) && afileUrl.equals(downLoad.getFileUrl())) {
                        downloadBool = true;
                        break;
                    }
                }
            }
        }
        if (!downloadBool) {
            if (!TextUtils.isEmpty(downLoad.getFileUrl())) {
                // Only the final file name is checked, and it exists only after install() has
                // renamed the .tmp file; a finished state without that file downloads again.
                if (readDownloadState().equals("1") && decompressFile.exists()) {
                    if (downLoad.getiDialog()) {
                        Logger.log("updata", "downLoad showInstallDialog");
                        showInstallDialog();
                    } else {
                        Logger.log("updata", "downLoad install");
                        install();
                    }
                } else if (downLoad.getnDialog()) {
                    Logger.log("updata", "downLoad showNoticeDialog");
                    showNoticeDialog();
                } else if (downLoad.getdDialog()) {
                    Logger.log("updata", "downLoad showNoticeDialog");
                    showProgressDialog();
                } else {
                    startDownloadThread();
                }
            } else {
                ToastUtils.showToastShort(context, "下载路径为空");
            }
        }
    }

    /**
     * 显示更新程序提示对话框
     */
    private void showNoticeDialog() {
        // Choosing download clears the install-prompt flag, so the finished file installs
        // directly. It also sets the install flag, without which install() does nothing.
        noticeDialog = CommonManager.createDialog(downLoad.getFileTitle(), downLoad.getFileMessage());
        noticeDialog.setButton(DialogInterface.BUTTON_POSITIVE, "下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downLoad.setiDialog(false);
                downLoad.setInstall(true);
                if (downLoad.getdDialog()) {
                    showProgressDialog();
                } else {
                    startDownloadThread();
                }
            }
        });
        // A forced download gets no decline button.
        if (!downLoad.getForce()) {
            noticeDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        noticeDialog.show();
    }

    /**
     * 显示更新对话框
     */
    AlertDialog progressDialog;

    /**
     * Inflates R.layout.dialog_download into the dialog, but nothing in this class updates that
     * view, because the default handler ignores MSG_PROGRESS. The thread starts right after the
     * dialog shows.
     */
    final void showProgressDialog() {
        progressDialog = CommonManager.createDialog(downLoad.getFileTitle(), downLoad.getFileMessage());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        progressDialog.setView(view);
        if (!downLoad.getForce()) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only raises the flag. The worker checks it after its next write and
                    // stops, leaving the partial .tmp file and sending MSG_DISMISS but not
                    // MSG_FINISHED.
                    downLoad.setInterceptFlag(true);
                    dialog.dismiss();
                }
            });
        }
        progressDialog.show();
        startDownloadThread();
    }

    public void showInstallDialog() {
        // install() does nothing unless the install flag is set, so the positive button sets it
        // first.
        installDialog = CommonManager.createDialog("文件安装", downLoad.getFileMessage());
        installDialog.setButton(DialogInterface.BUTTON_POSITIVE, "安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downLoad.setInstall(true);
                install();
            }
        });
        if (!downLoad.getForce()) {
            installDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        installDialog.show();
    }

    final void startDownloadThread() {
        // A finished or cancelled download left the flag set; this one runs until it ends.
        downLoad.setInterceptFlag(false);
        // Each call makes a new thread, and the field keeps only the latest one.
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * install application
     */
    public void install() {
        Logger.log("updata", "install");
        // Moves the .tmp file to the final name first. When no .tmp file exists, File.renameTo
        // just returns false and a final file from an earlier run is used.
        new File(downLoad.getSaveFileName() + ".tmp").renameTo(new File(downLoad.getSaveFileName()));
        if (downLoad.getInstall()) {
            File apkFile = new File(downLoad.getSaveFileName());
            if (apkFile.exists() && downLoad.getInstall()) {
                // The installer opens only for an existing file with the install flag set. The
                // cast two lines down needs the context to be an Activity.
                Intent i = createInstallIntent(apkFile);
                context.startActivity(i);
                ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                if (downLoad.getExit()) {
                }
            }
        }
    }

    /**
     * 安装APP应用
     */
    private Intent createInstallIntent(File apkFile) {
        // An ACTION_VIEW intent on a file: URI with the APK MIME type, which the system routes to
        // its package installer. NEW_TASK allows starting it from a non-Activity context, and
        // NO_HISTORY keeps that screen off the back stack.
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.setAction(android.content.Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        return i;
    }

    /**
     * Bound to the main looper, so dialog work triggered by the worker's messages runs on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISHED:
                    // The URL is marked finished before installing, so a later start() goes
                    // straight to install once the renamed file exists.
                    saveDownloadState("1");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (downLoad.getiDialog()) {
                        showInstallDialog();
                    } else {
                        install();
                    }
                    break;
                case MSG_DISMISS:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * download the file runnable
     */
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Data is written to a .tmp file beside the target name, so the final name appears
                // only when install() renames it.
                FileUtils.createFile(new File(downLoad.getSaveFileName() + ".tmp"), 0L);

                downloadingUrls.add(downLoad.getFileUrl());
                handler.sendEmptyMessage(MSG_START);
                HttpURLConnection c = (HttpURLConnection) new URL(downLoad.getFileUrl()).openConnection();
                // The content length is taken as a float just below, so streamTotal / fOSize keeps
                // its fraction instead of doing integer division.
                c.connect();
                //获取下载文件的size
                float fOSize = c.getContentLength();
                InputStream in = c.getInputStream();
                FileOutputStream out = new FileOutputStream(downLoad.getSaveFileName() + ".tmp");
                long preTimeStamp = System.currentTimeMillis();
                float streamTotal = 0;
                byte[] buffer = new byte[1024];
                int i;
                int progress = 0;
                while (true) {
                    i = in.read(buffer);
                    streamTotal += i;
                    StringUtil.formatSize(streamTotal);
                    // Percent of bytes read, floored; e.g. 30720 of 1024000 bytes gives floor(3.0)
                    // = 3.
                    int p = (int) Math.floor(streamTotal / fOSize * 100);
                    // A message goes out only when the percent has risen by at least one since the
                    // last report, so there is about one message per percent rather than one per 1
                    // KB buffer.
                    if (p >= progress + 1) {
                        progress = p;
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_PROGRESS;
                        msg.arg1 = progress;
                        handler.sendMessage(msg);
                    }
                    // End of stream. MSG_FINISHED is queued before the MSG_DISMISS below, and the
                    // handler processes them in that order.
                    if (i <= 0) {
                        handler.sendEmptyMessage(MSG_FINISHED);
                        downLoad.setInterceptFlag(true);
                        break;
                    }
                    out.write(buffer, 0, i);
                    // Checked after the write, so a cancel still keeps the buffer that was just
                    // read.
                    if (downLoad.isInterceptFlag()) {
                        break;
                    }
                }
                // Reached on both the finished path and the cancelled path.
                downloadingUrls.remove(downLoad.getFileUrl());
                handler.sendEmptyMessage(MSG_DISMISS);
                c.disconnect();
                out.close();
                in.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                onDownloadFailed();
            } catch (IOException e) {
                e.printStackTrace();
                onDownloadFailed();
            }
        }
    };

    /**
     * Frees the url for a later start, drops the partial file, closes the progress dialog and
     * tells the user.
     */
    private void onDownloadFailed() {
        downloadingUrls.remove(downLoad.getFileUrl());
        new File(downLoad.getSaveFileName() + ".tmp").delete();
        handler.sendEmptyMessage(MSG_DISMISS);
        // The toast is posted to the handler, so it shows on the handler's thread and not on the
        // worker.
        handler.post(() -> ToastUtils.showToastShort(context, "下载失败"));
    }
}
