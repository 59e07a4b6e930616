/*
 * Shows a web page inside a pull-to-refresh scroll view, with a progress bar, a fullscreen video
 * mode and cleanup of the WebView and its caches on destroy. The page comes from the "url" and
 * "title" bundle arguments. initArguments configures the WebView first. initData then posts a
 * delayed refresh that loads the URL, and every later pull repeats that load. Progress flows from
 * the chrome client's callbacks, or from the worker loop's messages, into progressBar on the main
 * thread. Both the page-finished callback and any console message end the pull-to-refresh state.
 */
package com.jaltero.yq.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.personal.util.Logger;
import com.personal.util.StringUtils;
import com.wj.manager.HttpManager;
import com.xd.wyq.R;
import com.jaltero.yq.unit.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import android.widget.ScrollView;

/**
 * 网页加载页面展示
 */
public class WebHtmlFragment extends PrivateFragment {
	@Bind(R.id.scroll)
	public PullToRefreshScrollView refreshScrollView;
	@Bind(R.id.web)
	public WebView webView;
	@Bind(R.id.progress)
	public ProgressBar progressBar;

	/**
	 * Read from the "url" argument in initBundle; it is null when that key is absent.
	 */
	String pageUrl;

	String pageTitle;
	private Thread downloadThread;
	/**
	 * Bound to the main looper, so the delayed runnables posted here run on the UI thread.
	 */
	public Handler mainHandler = new Handler(Looper.getMainLooper());

	// 全屏时视频加载view
	public FrameLayout customViewContainer = null;

	/**
	 * Non-null only while a fullscreen view is showing; onShowCustomView checks it to refuse a
	 * second fullscreen request.
	 */
	public View customView = null;

	/**
	 * Kept from onShowCustomView so that onHideCustomView can tell the WebView that fullscreen has
	 * ended.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback = null;

	/**
	 * Copies the caller's extras into a fresh Bundle, so a null bundle still yields an empty,
	 * non-null arguments object.
	 */
	public static WebHtmlFragment newInstance(Bundle bundle) {
		WebHtmlFragment fragment = new WebHtmlFragment();
		Bundle args = new Bundle();
		if (bundle != null) {
			args.putAll(bundle);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.refresh_web_fragment;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 设置标题
	public void showTitle() {
		titlebarView.centerTitle.setText(pageTitle);
	}

	/**
	 * Sets up a back button whose clicks reach onClick through this fragment's listener, then
	 * shows pageTitle.
	 */
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
		titlebarView.leftBtn.setOnClickListener(this);
		titlebarView.leftBtn.setText("返回");
		showTitle();
	}

	/**
	 * The view stays disabled while the click is handled, and is re-enabled afterwards, on both
	 * the ok and the back branches.
	 */
	@Override
	public void onClick(View v) {
		v.setEnabled(false);
		int id = v.getId();
		if (id == R.id.ok_btn) {

		} else if (id == R.id.header_left_btn) {
			finishWithAnimation();
		}
		v.setEnabled(true);
	}

	/**
	 * Restarts JavaScript timers and calls WebView.onResume by name. The reflective call is
	 * skipped entirely when the WebView is null or has already been destroyed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.resumeTimers();
			invokeWebViewMethod("onResume");
		}
	}

	/**
	 * clearCache runs before super.onDestroy, while getActivity() and context are still available.
	 */
	@Override
	public void onDestroy() {
		clearCache();
		super.onDestroy();
	}

	/**
	 * Looks up a public no-argument WebView method by name and invokes it. A missing method or a
	 * failed invocation is silently ignored.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Stops and clears the WebView, and calls destroy last. After destroy the instance must not be
	 * used again, which is why clearCache nulls the field.
	 */
	public void destroyWebView(WebView webView) {
		if (null != webView) {
			webView.stopLoading();
			webView.clearFormData();
			webView.clearAnimation();
			webView.clearDisappearingChildren();
			webView.clearView();
			webView.clearHistory();
			webView.destroyDrawingCache();
			webView.freeMemory();
			webView.destroy();
		}
	}

	/**
	 * Stores the arguments and reads the "url" and "title" string keys; both stay null if no
	 * arguments are set.
	 */
	@Override
	public void initBundle() {
		arguments = getArguments();
		if (arguments != null) {
			pageUrl = arguments.getString("url");
			pageTitle = arguments.getString("title");
		}
	}

	/**
	 * Only a pull from the top triggers refreshPage. The first load happens through
	 * refreshRunnable once Constants.REFRESH_DELAY has passed.
	 */
	@Override
	protected void initData() {
		//下拉刷新
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				refreshPage();
			}
		});

		mainHandler.postDelayed(refreshRunnable, Constants.REFRESH_DELAY);

	}

	/**
	 * Configuring the WebView here requires webView to be bound already, because configureWebView
	 * dereferences it immediately.
	 */
	@Override
	public void initArguments(Bundle savedInstanceState) {
		super.initArguments(savedInstanceState);
		configureWebView(savedInstanceState);
	}

	/**
	 * Installs the client, chrome client and download listener that drive loading, progress and
	 * fullscreen. It also turns off the HTTP cache and restores the WebView's saved state when
	 * there is one.
	 */
	private void configureWebView(Bundle savedInstanceState) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new MyWebviewCient());
		webView.setWebChromeClient(new MyChromeClient());
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		// The default user agent is kept and a suffix is appended to it.
		String ua = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(ua + " Rong/2.0");
		webView.getSettings().setSupportZoom(false);

		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
		// These two setters exist only on API 16 and above, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setBackgroundColor(Color.TRANSPARENT);
		// restoreState brings back the WebView's saved navigation history after the fragment is
		// recreated.
		if (savedInstanceState != null)
			webView.restoreState(savedInstanceState);
	}

	/**
	 * Frees drawing resources without destroying the WebView, so it stays usable afterwards.
	 */
	public void clearWebViewCaches(WebView webView) {
		if (webView == null)
			return;
		webView.clearAnimation();
		webView.clearDisappearingChildren();
		webView.destroyDrawingCache();
		webView.freeMemory();
	}

	private void loadPageUrl() {
		webView.loadUrl(pageUrl);
	}

	/**
	 * Shows the refreshing indicator and stamps the last-updated label with the current date and
	 * time, then reloads pageUrl. Nothing happens if the scroll view is unbound.
	 */
	final void refreshPage() {
		if (refreshScrollView != null) {
			refreshScrollView.setRefreshing(true);
			String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			loadPageUrl();
		}

	}

	public static final int MSG_RESET_PROGRESS = 0;

	public static final int MSG_LOAD_FINISHED_DELAY = 5;

	public static final int MSG_PROGRESS_UPDATE = 1;

	public static final int MSG_SPEED_UPDATE = 2;

	public static final int MSG_LOAD_RESULT = 3;

	public static final int MSG_HIDE_PROGRESS = 4;

	/**
	 * Posted once from initData; it runs the first load on the main thread.
	 */
	public Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			refreshPage();
			mainHandler.removeCallbacksAndMessages(refreshRunnable);
		}
	};

	/**
	 * Posted with Constants.PROGRESS_HIDE_DELAY after a load finishes, so that the full bar stays
	 * visible briefly before it is hidden.
	 */
	Runnable hideProgressRunnable = new Runnable() {
		@Override
		public void run() {
			setVisibility(R.id.progress, View.GONE);
			mainHandler.removeCallbacksAndMessages(hideProgressRunnable);
		}
	};

	/**
	 * Runs on the main looper, so loadRunnable can report to it from a background thread. Message
	 * values other than the three cases below do nothing.
	 */
	Handler progressHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// MSG_RESET_PROGRESS zeroes the bar, and MSG_PROGRESS_UPDATE sets it from the map's
			// "progress" string through StringUtils.toInt. MSG_LOAD_RESULT fills the bar to its
			// maximum, renders "result" with loadHtml and schedules the hide.
			switch (msg.what) {
			case MSG_RESET_PROGRESS:
				setVisibility(R.id.progress, View.VISIBLE);
				if (progressBar != null)
					progressBar.setProgress(0);
				break;
			case MSG_PROGRESS_UPDATE:
				setVisibility(R.id.progress, View.VISIBLE);
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					Map<String, Object> itemMap = (Map<String, Object>) msg.obj;
					if (progressBar != null)
						progressBar.setProgress(StringUtils.toInt(itemMap.get("progress")));
				}
				break;
			case MSG_LOAD_RESULT:
				setVisibility(R.id.progress, View.VISIBLE);
				if (progressBar != null)
					progressBar.setProgress(progressBar.getMax());
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					Map<String, Object> itemMap = (Map<String, Object>) msg.obj;
					loadHtml((String) itemMap.get("result"));
				}
				mainHandler.postDelayed(hideProgressRunnable, Constants.PROGRESS_HIDE_DELAY);
				break;
			}
		};
	};

	/**
	 * Fetches pageUrl with an HttpClient from HttpManager and reads the body in 1024-byte chunks,
	 * reporting progress to progressHandler. On status 200 it decodes the body as UTF-8 and posts
	 * it as MSG_LOAD_RESULT. For any other status only the reset message is sent. Protocol and IO
	 * failures are printed and nothing further is posted.
	 */
	private Runnable loadRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				progressHandler.sendEmptyMessage(MSG_RESET_PROGRESS);
				// 新建HttpClient
				HttpManager manager = new HttpManager('t');
				HttpClient client = manager.createHttpClient();
				HttpGet get = new HttpGet(pageUrl);
				synchronized (client) {
					HttpResponse response = client.execute(get);
					// Stops before reading the body if the running thread has been interrupted.
					if (response != null && response.getStatusLine().getStatusCode() == 200) {
						if (Thread.currentThread().isInterrupted())
							return;
						HttpEntity entity = response.getEntity();
						// The Content-Length header is kept as a double, so the percentage and the
						// remaining-time divisions below are done in floating point.
						double fileLength = entity.getContentLength();
						InputStream input = entity.getContent();
						long lastProgressUpdateTime = 0;
						long beginTime = System.currentTimeMillis();

						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int offset;
						double downloadedLength = 0;
						// The figures in each iteration use downloadedLength from before the
						// current chunk is added. So the first report always shows 0 percent.
						while ((offset = input.read(buffer)) != -1) {
							long curTime = System.currentTimeMillis();
							// Example: with 10240 total bytes, 2048 already read and 2 s elapsed,
							// progress is floor(204800/10240) = 20, speed is 2048/2 = 1024 bytes/s
							// and time is ceil(8192/1024) = 8 s. Clamping duration and speed to at
							// least 1 avoids dividing by zero during the first second.
							int progress = (int) Math.floor((downloadedLength * 100D / fileLength));
							long duration = (curTime - beginTime) / 1000;
							if (duration == 0)
								duration = 1;
							int speed = (int) (downloadedLength / duration);
							if (speed == 0)
								speed = 1;
							int time = (int) Math.ceil((fileLength - downloadedLength) / speed);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("progress", "" + progress);
							map.put("speed", "" + speed);
							map.put("time", "" + time);
							Message message = progressHandler.obtainMessage(MSG_PROGRESS_UPDATE, map);
							progressHandler.sendMessage(message);
							// A progress message is sent for every chunk, but a MSG_SPEED_UPDATE
							// only when more than 1000 ms have passed since the last one.
							if (curTime - lastProgressUpdateTime > 1000) {
								lastProgressUpdateTime = curTime;
								message = progressHandler.obtainMessage(MSG_SPEED_UPDATE, map);
								progressHandler.sendMessage(message);
							}
							baos.write(buffer, 0, offset);
							downloadedLength += offset;
						}
						input.close();

						// 将baos流中的数据转换成字符串
						String result = new String(baos.toByteArray(), "UTF-8");
						// 把结果字符串传回主线程
						Map<String, Object> map = new HashMap<String, Object>();
						// The result map travels in msg.obj, and the MSG_LOAD_RESULT case reads it
						// under the "result" key.
						map.put("result", "" + result);
						Message message = progressHandler.obtainMessage(MSG_LOAD_RESULT, map);
						progressHandler.sendMessage(message);
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Keeps navigation inside this WebView and drives the progress bar and the refresh state from
	 * page events.
	 */
	private class MyWebviewCient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every clicked link in this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Logger.log("test", "onPageStarted", 6);
			setVisibility(R.id.progress, View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * The hide is delayed so the bar can reach full before it disappears. Ending the refresh
		 * also collapses the pull-to-refresh header.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			mainHandler.postDelayed(hideProgressRunnable, Constants.PROGRESS_HIDE_DELAY);
			Logger.log("test", "onPageFinished", 6);
			finishRefresh();
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

			return super.shouldInterceptRequest(view, url);
		}

		// SSL错误时取消加载
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}
	}

	/**
	 * Downloads are not handled in the WebView. The URL goes to an ACTION_VIEW intent, and
	 * whichever app resolves it handles the download.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// 通过系统的浏览器去下载
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	/**
	 * Mirrors page progress into progressBar. It also swaps the WebView for a fullscreen view and
	 * back, and ends the refresh on console output.
	 */
	public class MyChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			setVisibility(R.id.progress, View.VISIBLE);
			progressBar.setProgress(newProgress);

		}

		// 当webview中点击指定元素后，调用该方法以启动全屏
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// if a view already exists then immediately terminate the new one
			if (customView != null) {
				// The new fullscreen request is dismissed at once, so only one custom view is ever
				// attached.
				callback.onCustomViewHidden();
			} else {
				// Add the custom view to its container, the WebView's own parent.
				customViewContainer = (FrameLayout) webView.getParent();
				customViewContainer.removeView(webView);
				customViewContainer.addView(view);
				customView = view;
				customViewCallback = callback;
			}
		}

		// 当webview中退出全屏时，调用该方法以恢复原有页面
		@Override
		public void onHideCustomView() {
			// Reverses onShowCustomView: it puts the WebView back into the same container and
			// notifies the stored callback. Without an active custom view it does nothing.
			if (customView != null) {
				// Remove the custom view from its container.
				customViewContainer.removeView(customView);
				customView = null;
				customViewContainer.addView(webView);
				customViewCallback.onCustomViewHidden();
			}
		}

		/**
		 * Any console message from the page, of any level, ends the pull-to-refresh state.
		 */
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			finishRefresh();
			return super.onConsoleMessage(consoleMessage);
		}

	}

	/**
	 * Empty or null content falls back to Constants.EMPTY_HTML. Otherwise the content is wrapped
	 * in an html element and followed by a 20px spacer div.
	 */
	public void loadHtml(String content) {
		String htmlContent;
		if (TextUtils.isEmpty(content)) {
			htmlContent = Constants.EMPTY_HTML;
		} else {
			htmlContent = "<html>" + content + "<div style=\"height:20px\">  </div> </html>";
		}
		if (webView != null) {
			webView.setBackgroundColor(getResources().getColor(R.color.white));
			// The asset base URL lets relative links in the content resolve to the app's bundled
			// assets. The white background replaces the transparent one set in configureWebView.
			webView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", "");
		}
	}

	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// Needs the fragment to be attached, because it dereferences getActivity(). Only the
		// direct entries of the cache directory are deleted before the directory itself.
		File cacheDir = getActivity().getCacheDir();
		if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
			File[] files = cacheDir.listFiles();
			for (File file : files) {
				file.delete();
			}
			cacheDir.delete();
		}
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
		// The WebView is destroyed and the field is nulled, so later null checks such as those in
		// onResume and loadHtml skip it.
		destroyWebView(webView);
		webView = null;
		System.gc();
	}

	private void finishRefresh() {
		if (refreshScrollView != null) {
			refreshScrollView.onRefreshComplete();
		}
	}
}
