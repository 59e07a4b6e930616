/*
 * Shows the page from the "url" extra in a pull-to-refresh WebView, with the "title" extra in the
 * header. onCreate binds views, labels the back button (which enables swipe-back in the base
 * class), configures the WebView and posts a delayed reload. That first reload, a pull-down and
 * later refreshes all go through refreshWebView, which loads the url once and reloads after that.
 * Page start and finish drive the progress bar and end the refresh spinner. Full-screen video
 * swaps the WebView out of its parent for the custom view. onDestroy deletes the cache directory
 * and the WebView databases and destroys the WebView.
 */
package com.jaltero.yq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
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

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.xd.wyq.R;
import com.jaltero.yq.unit.Constants;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class WebActivity extends PrivateActivity {
    private String url;
    String title;
    private PullToRefreshWebView pullToRefreshWebView;
    private WebView webView;
    /**
     * Created with the activity, so it posts to the looper of the thread that constructs the
     * activity.
     */
    public Handler handler = new Handler();
    private FrameLayout customViewContainer = null;
    private View customView = null;
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    /**
     * Posted from onCreate after WEB_RELOAD_DELAY. Its refreshWebView call is what performs the
     * first page load.
     */
    public Runnable reloadRunnable = new Runnable() {
        public void run() {
            refreshWebView();
            handler.removeCallbacksAndMessages(reloadRunnable);
        }
    };
    ProgressBar progressBar;
    /**
     * Posted from onPageFinished, so the bar stays visible for PROGRESS_HIDE_DELAY after a page
     * ends.
     */
    Runnable hideProgressRunnable = new Runnable() {
        public void run() {
            progressBar.setVisibility(View.GONE);
            handler.removeCallbacksAndMessages(hideProgressRunnable);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        // Fills titlebarView and the other bound fields; initTitlebar finds nothing to set up if
        // this runs after it.
        ButterKnife.bind(this);

        initTitlebar();
        // initViews must run before setupWebSettings because it is what assigns webView.
        initViews();
        setupWebSettings(savedInstanceState);
        // Runs a second time after initTitlebar so the header gets the title read in
        // loadIntentData.
        setBackButtonDrawable();
        handler.postDelayed(reloadRunnable, Constants.WEB_RELOAD_DELAY);
    }

    @Override
    public void initTitlebar() {
        super.initTitlebar();
        if (titlebarView != null) {
            // This exact label is what isBackButtonShown checks, so setting it turns on the
            // swipe-back fling.
            titlebarView.leftBtn.setText("返回");
        }
    }

    @Override
    public void onRestart() {
        // Forgets any custom view and tells its callback it is hidden, so coming back does not
        // leave a stale full-screen state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            customView = null;
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
        }
        super.onRestart();
    }

    @Override
    public void onPause() { // 当activity不可见且没被销毁时，停止WebView的DOM、geolocation、video等的处理工作
        super.onPause();
        if (webView != null) {
            // pauseTimers pauses timers for all WebViews in the process; onResume resumes them in
            // the same way.
            webView.pauseTimers();
            invokeWebViewMethod("onPause");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            invokeWebViewMethod("onResume");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the WebView's back/forward state; setupWebSettings restores it when the activity
        // is recreated.
        webView.saveState(outState);// 定向时保存
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base class cancels requests and releases images.
        clearCache();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {// 返回键重写
        Log.e("test", "webView" + webView.callOnClick());
        // Browser history is used first; the activity closes only when there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();// 即上一个页面
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void loadIntentData() {
        // Called from the base onCreate before the layout exists; a missing key leaves url or
        // title null, because extras itself is never null.
        super.loadIntentData();
        url = extras.getString("url");
        title = extras.getString("title");
    }

    @Override
    public void setBackButtonDrawable() {
        super.setBackButtonDrawable();
        // Puts the title loaded from extras into the header's centre text view.
        setStringValue(R.id.header_center_title, title);
    }

    /**
     * 通过反射调用WebView的无参方法，失败时忽略
     */
    private void invokeWebViewMethod(String fucName) {
        // Looks up a public no-argument WebView method by name and calls it. Any lookup or call
        // failure is ignored, so a missing method does nothing.
        if (webView != null) {
            Class<WebView> clazz = WebView.class;
            Method method;
            try {
                method = clazz.getMethod(fucName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.web);
        // 设定刷新模式
        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // webView is the view inside the pull-to-refresh wrapper, and all loading goes through it.
        webView = pullToRefreshWebView.getRefreshableView();
        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> pullToRefreshBase) {
                refreshWebView();
            }
        });
    }

    private void setupWebSettings(Bundle savedInstanceState) {
        WebSettings webSettings = webView.getSettings();
        // JS
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 是否可以打开窗口
        webView.setWebViewClient(new MyWebviewCient());
        webView.setWebChromeClient(new MyChromeClient());
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        // Every load skips the cache and goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 滚动条
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        // user-agent
        String ua = webView.getSettings().getUserAgentString() + " Rong/2.0";
        webView.getSettings().setUserAgentString(ua);
        webSettings.setSupportZoom(false); // 是否可以缩放
        webSettings.setPluginState(WebSettings.PluginState.ON); // 是否允许加载插件
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true); // 开启JSEnable
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 设置页面可以开启ｗｉｎｄｏｗ
        webView.getSettings().setAllowFileAccess(true); // 允许访问文件
        // On API 16 and up, pages loaded from file URLs may not read other files or other origins,
        // while file access itself stays enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        // 恢复保存的状态
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
    }

    /**
     * 加载网页
     */
    private void loadUrl() {
        webView.loadUrl(url);
    }

    /**
     * 刷新WebView
     */
    final void refreshWebView() {
        // Does nothing once clearCache has nulled the wrapper.
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.setRefreshing(true);
            // Label example: the current time shown as an abbreviated date and time for the
            // last-updated text.
            String label = DateUtils.formatDateTime(
                    context.getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // 更新刷新的label
            pullToRefreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    label);
            // With no URL yet (the first call) the extra's url is loaded; after that the current
            // page is reloaded. onPageFinished or a console message ends the spinner.
            if (TextUtils.isEmpty(webView.getUrl())) {
                loadUrl();
            } else {
                webView.reload();
            }
        }
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.onRefreshComplete();
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Deletes only the direct children of the cache directory. File.delete removes only empty
        // directories, so a non-empty subdirectory, and with it the cache directory, can remain.
        File cacheDir = getCacheDir();
        if (cacheDir != null && cacheDir.exists()
                && cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();
            for (File file : files) {
                file.delete();
            }
            cacheDir.delete();
        }
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        // After destroy the WebView must not be used; nulling the wrapper makes later
        // refreshWebView and finishRefresh calls do nothing.
        destroyWebView(webView);
        pullToRefreshWebView = null;
        System.gc();
    }

    /**
     * 清除配置及停止WebView的内容
     */
    public void destroyWebView(WebView webView) {
        // Stops loading and clears content and state first, then calls destroy last, because after
        // destroy the WebView cannot be used.
        if (webView != null) {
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

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Any download is handed to whichever app handles ACTION_VIEW for the URL; the other
            // parameters are not used.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private class MyWebviewCient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded inside this WebView, and returning true tells WebView the
            // load was handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            handler.postDelayed(hideProgressRunnable, Constants.PROGRESS_HIDE_DELAY);
            finishRefresh();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // A page with a certificate error is not loaded.
            handler.cancel();
        }
    }

    public class MyChromeClient extends WebChromeClient {
        @Override
        // 设置网页加载的进度条
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and maps straight to the bar.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view at a time; a second request is refused by reporting it hidden
            // at once.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The WebView's own parent holds the custom view while it shows.
            customViewContainer = (FrameLayout) webView.getParent();
            customViewContainer.removeView(webView);
            customViewContainer.addView(view);
            customView = view;
            // Both are kept so onHideCustomView and onRestart can undo the swap.
            customViewCallback = callback;
        }

        @Override
        // 该函数用于Video的全屏播放恢复不竖方向以及状态栏
        public void onHideCustomView() {
            // Nothing to undo if no custom view is showing.
            if (customView == null)
                return;

            customViewContainer.removeView(customView);
            customView = null;
            // The WebView goes back into the same parent it was taken from, and then the page is
            // told the custom view is gone.
            customViewContainer.addView(webView);
            customViewCallback.onCustomViewHidden();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Any console output from the page also ends the pull-to-refresh spinner.
            finishRefresh();
            return super.onConsoleMessage(consoleMessage);
        }
    }

}
