/*
 * Downloads an app upgrade package in a started service and shows its progress in an ongoing
 * notification. onStartCommand reads the Upgrade extra, derives apkPath from its URL and calls
 * DownloadBinder.start, which builds the notification and launches the worker. The worker streams
 * the response into apkPath plus .tmp and posts messages to the main-thread handler. Progress
 * messages redraw the notification and, at 100, turn it into a tap-to-install entry. End of stream
 * triggers installApk. stopRequested is set by stop and by the worker, and it ends the read loop.
 */
package com.wj.manager.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.personal.util.FileUtils;
import com.personal.util.Logger;
import com.personal.util.ToastUtils;
import com.xd.wyq.R;
import com.jaltero.yq.activity.MainActivity;
import com.jaltero.yq.manager.UpdateManager;
import com.jaltero.yq.pojo.Upgrade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppUpgradeService extends Service{
	public static final int MAX_PROGRESS = 100;
	private static final int MSG_INSTALL = 0;
	DownloadBinder binder;
	Upgrade upgrade;
	boolean stopRequested;
	int progress;
	private String upgradeUrl = null;
	NotificationManager notificationManager = null;
	Notification notification = null;
	private PendingIntent contentIntent = null;
	String apkPath;
	
	/**
	 * Created when the service is constructed, so handleMessage runs on the main thread, where the
	 * notification is edited after setup.
	 */
	Handler handler =new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case MSG_INSTALL:
				UpdateManager.installApk(apkPath);
				break;
			case 1:
				int progress = msg.arg1;
				// Below 100, only the layout's text and bar change. At 100 the entry becomes
				// dismissable, a tap on it opens the package installer view for apkPath, and the
				// service stops itself.
				if(progress < MAX_PROGRESS) {
					RemoteViews contentView = notification.contentView;
					contentView.setTextViewText(R.id.tv_progress, progress + "%");
					contentView.setProgressBar(R.id.progressbar, AppUpgradeService.MAX_PROGRESS, progress, false);
				} else {
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.contentView = null;
					RemoteViews contentView = notification.contentView;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					File file = new File(apkPath);
					intent.setDataAndType(Uri.parse("file://" + file.toString()), 
							"application/vnd.android.package-archive");
					PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
							intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(getApplicationContext(), "下载完成",
							getString(R.string.app_upgrade_download_sucess), contentIntent);
					stopSelf();
				}
				// Both branches post again under id 0, the same id that setUpNotification used, so
				// the existing entry is replaced rather than a second one added.
				notificationManager.notify(0, notification);
				break;
			}
		}
	};
	private Thread downloadThread;
	int lastProgress = 0;
	private Runnable downloadTask = new Runnable() {
		@Override
		public void run() {
			try {
				// truncate temp file
				File tempFile =new File(apkPath+".tmp");
				FileUtils.truncate(tempFile, 0L);
				URL url = new URL(upgrade.upgradeUrl);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				con.connect();
				int totalLength = con.getContentLength();
				InputStream is = con.getInputStream();
				// 判断文件目录是否存在
				File file = new File(FileUtils.getDownloadDir());
				if (!file.exists()) {
					file.mkdirs();
				}
				String path = apkPath;
				File apkFile = new File(path);
				FileOutputStream fc = new FileOutputStream(apkFile+".tmp");
				// 缓冲区
				byte[] buf = new byte[1024];
				int len = 0;
				int total = 0;
				do {
					len = is.read(buf);
					total += len;
					// Percent of the reported length: with 204800 bytes in total, 2048 bytes read
					// gives 1.
					progress = (int) (((float) total / totalLength) * 100);
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.arg1 = progress;
					// A message goes out only when the percentage has risen by at least one point,
					// which keeps updates near one per percent.
					if (progress >= lastProgress + 1) {
						handler.sendMessage(msg);
						lastProgress = progress;
					}
					// A read of zero or less marks the end of the stream: the install is
					// requested, the loop flag is set and nothing is written for this read.
					if (len <= 0) {
						handler.sendEmptyMessage(MSG_INSTALL);
						stopRequested = true;
						break;
					}
					fc.write(buf, 0, len);
				} while (!stopRequested);
				fc.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// The user is told, the ongoing notification goes and the service ends.
				handler.post(() -> {
					notificationManager.cancel(0);
					ToastUtils.showToastShort(getApplicationContext(), "下载失败");
					stopSelf();
				});
			}
		}
	};

	public class DownloadBinder extends Binder {
		public void start() {
			// A second start while the download thread is alive does nothing.
			if (downloadThread == null || !downloadThread.isAlive()) {
				progress = 0;
				setUpNotification();
				// This thread only calls startDownload, which clears stopRequested and starts the
				// thread that downloads.
				new Thread() {
					public void run() {
						startDownload();
					}
				}.start();
			}
		}

		public void stop() {
			// The read loop checks this flag after each write, so the download ends at the next
			// buffer.
			stopRequested = true;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart by the system after the service was killed brings no intent and no upgrade.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		upgrade = (Upgrade) intent.getSerializableExtra("upgrade");
		upgradeUrl = upgrade.upgradeUrl;
		apkPath=FileUtils.getFilePath(upgrade.upgradeUrl, "");
		notificationManager = (NotificationManager) 
				getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		binder = new DownloadBinder();
		binder.start();
		// The default result lets the system restart the service after it is killed, which is the
		// null-intent case handled above.
		return super.onStartCommand(intent, flags, startId);
	}

	final void startDownload() {
		stopRequested = false;
		startDownloadThread();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void startDownloadThread() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	private void setUpNotification() {
		Logger.log("updata","setUpNotification");
		long when =System.currentTimeMillis();
		notification = new Notification(R.mipmap.push_logo, "开始下载", when);
		// The ongoing flag keeps the entry from being swiped away while the download runs, and the
		// extra text view is hidden.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.app_upgrade_notification);
		contentView.setViewVisibility(R.id.tv_extra, View.GONE);

		notification.contentView = contentView;

		Intent notificationIntent =new Intent(getApplicationContext(),MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;

		notificationManager.notify(0, notification);
	}
}
