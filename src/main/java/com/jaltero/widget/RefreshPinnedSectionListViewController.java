/*
 * Wraps a pull-to-refresh pinned-section list with paging. A pull from the top resets the page
 * counters, stamps the last-updated label and calls the registered refresh handler. An idle scroll
 * that reaches the final row advances currentPage and calls the registered scroll handler.
 * Handlers are CtlEvent objects that call a public no-argument method by name. Callers own the
 * public paging fields: after loading they set pageCount, clear refreshing and call finishRefresh,
 * so the load-more footer matches the page state and the pull header closes.
 */
package com.jaltero.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.PinnedSectionListView;
import com.handmark.pulltorefresh.library.internal.PullToRefreshPinnedSectionListView;
import com.personal.util.Logger;
import com.xd.wyq.R;

import java.lang.reflect.Method;

/**
 * 封装ListView和下拉刷新加载更多逻辑
 * 
 * 本类使用简介
 * 
 * 1.新建对象 RefreshPinnedSectionListViewController rlvc = new
 * RefreshPinnedSectionListViewController(context, pullToRefreshView);
 * 
 * 2.添加事件 添加下列事件 rlvc.registerEvent(this, "GetRefresh", Event.PullToRefresh);
 * rlvc.registerEvent(this, "GetScroll", Event.Scroll);
 * 
 * 其中，参数一为处理对象，参数二为反射的无参方法名，参数三为事件类型
 * 
 */
public class RefreshPinnedSectionListViewController {

    /**
     * registerEvent stores only PullToRefresh, Scroll and OnItemClick; ItemClick falls to its
     * default branch and is ignored.
     */
    public static enum Event {
        /**
         * 下拉执行的事件
         */
        PullToRefresh,
        /**
         * 滚动执行的事件
         */
        Scroll,
        /**
         * 点击某条条目的事件
         */
        ItemClick,
        /**
         * 点击某条条目的事件
         */
        OnItemClick,

    }

    Context context;

    /**
     * 列表下拉加载控件
     */
    public PullToRefreshPinnedSectionListView pullToRefreshView;

    ListView listView;

    /**
     * 列表下拉加载中调用的事件方法
     */
    CtlEvent pullToRefreshEvent;

    /**
     * 执行滚动方法
     */
    CtlEvent scrollEvent;

    /**
     * 点击某个条目执行的事件
     */
    CtlEvent itemClickEvent;

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 当前页面
     */
    public int currentPage;

    /**
     * 计算好的页数
     */
    public int pageCount;

    /**
     * 每页的数量
     */
    public int pageSize;

    /**
     * 是否适配器中取消正在刷新标识
     */
    public boolean refreshing;

    public OnScrollListener scrollListener;

    // 加载更多
    private View loadMoreView;

    // 是否支持加载更多
    private boolean loadMoreEnabled = true;

    /**
     * The order matters: context and pullToRefreshView must be set before initRefresh, which reads
     * the refreshable view and may inflate the footer with context. resetState runs first, so
     * paging starts at page 1 of 1 with refreshing true.
     */
    public RefreshPinnedSectionListViewController(Context context, PullToRefreshPinnedSectionListView listView) {
        this.pullToRefreshView = listView;
        this.context = context;
        loadMoreEnabled = true;
        resetState();
        initRefresh();
        scrollListener = new OnScrollListener();
    }

    public void initRefresh() {

        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = pullToRefreshView.getRefreshableView();
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PinnedSectionListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
                RefreshPinnedSectionListViewController.this.onRefresh();
            }
        });
        setLoadMoreEnabled(loadMoreEnabled);
    }

    /**
     * 刷新数据完毕，恢复原始状态
     */
    public void finishRefresh() {
        // This runs before onRefreshComplete so the footer reflects the pageCount the caller just
        // set; if pageCount is still 1, currentPage 1 >= 1 and the footer is removed.
        updateLoadMoreView();
        if (pullToRefreshView != null) {
            pullToRefreshView.onRefreshComplete();
        }
    }

    /**
     * Enabling adds the footer only once, since a second call finds loadMoreView non-null, but it
     * installs a fresh OnScrollListener each time. Disabling removes the footer but leaves the
     * scroll listener in place.
     */
    public void setLoadMoreEnabled(boolean enable) {
        this.loadMoreEnabled = enable;
        if (loadMoreEnabled) {
            if (loadMoreView == null) {
                loadMoreView = LayoutInflater.from(context).inflate(R.layout.load_more, null);
                listView.addFooterView(loadMoreView);
            }

            pullToRefreshView.setOnScrollListener(new OnScrollListener());

        } else {
            if (loadMoreView != null) {
                listView.removeFooterView(loadMoreView);
                loadMoreView = null;
            }
        }

    }

    public class OnScrollListener implements android.widget.AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
            // Example: currentPage 1, pageCount 3, refreshing false, and the last visible position
            // equals getCount() - 1, a count that includes the footer row. currentPage becomes 2
            // before the scroll handler runs, so the handler can read it to fetch page 2. While
            // refreshing is true nothing loads.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 滚动到底部时加载下一页
                if (refreshing == false && currentPage < pageCount
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    currentPage++;
                    if (scrollEvent != null) {
                        scrollEvent.invoke();
                    }
                }
                break;

            default:
                break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    /**
     * resetState returns currentPage to 1 and sets refreshing true before the handler runs, so the
     * handler loads the first page and scroll loading stays off until the caller clears
     * refreshing.
     */
    public void onRefresh() {
        resetState();
        if (pullToRefreshView != null) {
            pullToRefreshView.setRefreshing(true);
            // 刷新时间显示
            String time = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
                    (DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
            pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);
            if (pullToRefreshEvent != null) {
                pullToRefreshEvent.invoke();
            }
        }
    }

    /**
     * The defaults are page 1 of 1, with 20 items per page; with pageCount 1, isLastPage is true
     * until the caller raises it.
     */
    private void resetState() {
        currentPage = 1;
        pageCount = 1;
        pageSize = 20;
        refreshing = true;
    }

    public boolean isLastPage() {
        return currentPage >= pageCount;
    }

    public void updateLoadMoreView() {
        if (listView != null) {
            if (isLastPage() == false && loadMoreView == null) {
                loadMoreView = LayoutInflater.from(context).inflate(R.layout.load_more, null);
                listView.addFooterView(loadMoreView);
            }
            if (isLastPage() == true && loadMoreView != null) {
                listView.removeFooterView(loadMoreView);
                loadMoreView = null;
            }
        }
    }

    /**
     * 注册事件
     * 
     * @param target 处理对象
     * @param methodName 方法名
     * @param event 事件
     */
    public void registerEvent(Object target, String methodName, Event event) {

        // A later registration for the same event replaces the earlier handler; the method name is
        // only looked up when the event fires.
        switch (event) {
        case PullToRefresh:
            pullToRefreshEvent = new CtlEvent(target, methodName);
            break;
        case Scroll:
            scrollEvent = new CtlEvent(target, methodName);
            break;
        case OnItemClick:
            itemClickEvent = new CtlEvent(target, methodName);
            break;

        default:
            break;
        }
    }

    public class CtlEvent {

        public String methodName;
        public Object target;

        public CtlEvent(Object target, String methodName) {
            this.methodName = methodName;
            this.target = target;
        }

        /**
         * getMethod finds only public no-argument methods, inherited ones included. A missing
         * method, a null target or an exception thrown by the handler is caught, logged and
         * printed, so the firing code never sees the failure.
         */
        public void invoke() {
            try {
                Method method = target.getClass().getMethod(methodName);
                method.invoke(target);
            } catch (Exception e) {
                Logger.log("test", "CtlEvent execute e" + e, 6);
                e.printStackTrace();
            }
        }
    }

}
