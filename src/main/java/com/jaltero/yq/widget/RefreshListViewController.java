/*
 * Drives a pull-to-refresh list. A pull, or a direct call to refresh, resets paging to page 1,
 * updates the last-updated label and runs a registered callback. An idle scroll that reaches the
 * last row advances currentPage and runs a separate scroll callback to load the next page. Callers
 * register these callbacks by event, report the total page count through setMaxPage, which adds or
 * removes a load-more footer, and end the pull animation with completeRefresh. The public paging
 * fields and loading flag are state shared with the caller.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.personal.controller.FuncEvent;
import com.xd.wyq.R;
import com.jaltero.yq.unit.Constants;

import net.frakbot.jumpingbeans.JumpingBeans;

public class RefreshListViewController {

	Context context;
	/**
	 * Bound to the main looper, so tasks posted here run on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());

	public enum Event {
		PullToRefresh, Scroll, ItemClick, OnItemClick
	}

	PullToRefreshListView pullListView;
	PullToRefreshSwipeMenuListView swipeListView;
	ListView listView;

	private View emptyView;
	private View footerView;

	/**
	 * After resetPaging, currentPage and maxPage are 1 and pageSize is 20.
	 */
	public int currentPage;
	public int maxPage;
	public int pageSize;
	/**
	 * Every reset sets this to true, and scroll loading stays off until a caller sets it back to
	 * false.
	 */
	public boolean loading;

	private boolean scrollListenerEnabled = true;

	public View getEmptyView() {
		return emptyView;
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}

	/**
	 * Passing true installs a new scroll listener on the pull list; passing false only stores the
	 * flag.
	 */
	public void setScrollListenerEnabled(boolean scrollListenerEnabled) {
		this.scrollListenerEnabled = scrollListenerEnabled;
		if (this.scrollListenerEnabled) {
			pullListView.setOnScrollListener(new OnScrollListener());
		}
	}

	FuncEvent pullToRefreshCallback;
	FuncEvent scrollCallback;
	FuncEvent itemClickCallback;

	public RefreshListViewController(Context context,
			PullToRefreshListView pullListView) {
		this.pullListView = pullListView;
		this.context = context;
		this.scrollListenerEnabled = true;
		resetPaging();
		setupListView();
		this.scrollListener = new OnScrollListener();
	}

	public RefreshListViewController(Context context,
			PullToRefreshSwipeMenuListView swipeListView) {
		this.swipeListView = swipeListView;
		this.context = context;
		this.scrollListenerEnabled = true;
		resetPaging();
		setupListView();
		this.scrollListener = new OnScrollListener();
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public OnScrollListener scrollListener;

	/**
	 * Fixes the mode to pulling from the top and keeps the inner ListView, where the footer and
	 * empty view attach. It then sends each pull to refresh.
	 */
	public void setupListView() {
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		listView = pullListView.getRefreshableView();
		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						refresh();
					}

				});

		// The constructors set the flag to true before calling this, so a scroll listener is
		// always installed here.
		this.setScrollListenerEnabled(this.scrollListenerEnabled);
	}

	/**
	 * Resets paging and notifies the pull-to-refresh callback.
	 */
	public void refresh() {
		// The page is back at 1 and loading is true before the callback runs, so the callback
		// always starts from the first page.
		resetPaging();

		if (pullListView != null) {
			pullListView.setRefreshing(true);
			// 设置最后一次成功更新时间
			String label = DateUtils.formatDateTime(
					context.getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			if (pullToRefreshCallback != null) {
				pullToRefreshCallback.execute();
			}
			if (emptyView != null) {
				// The empty view is attached only inside refresh, after the callback has returned.
				listView.setEmptyView(emptyView);
			}
		}
	}

	/**
	 * Each call replaces any callback stored earlier for the same event.
	 */
	public void registerEvent(Object o, String methodName, Event event) {
		switch (event) {
		case PullToRefresh:
			pullToRefreshCallback = new FuncEvent(o, methodName);
			break;
		case Scroll:
			scrollCallback = new FuncEvent(o, methodName);
			break;
		case OnItemClick:
			itemClickCallback = new FuncEvent(o, methodName);
			break;
		default:
			break;
		}
	}

	public void completeRefresh() {
		if (pullListView != null) {
			pullListView.onRefreshComplete();
		}
	}

	private void resetPaging() {
		currentPage = 1;
		maxPage = 1;
		pageSize = 20;
		loading = true;
	}

	/**
	 * Example: with currentPage 1, setMaxPage(3) is not the last page, so a footer is added; a
	 * later setMaxPage(1) removes it.
	 */
	public void setMaxPage(int pages) {
		this.maxPage = pages;
		this.updateFooter();
	}

	public boolean isLastPage() {
		return currentPage >= maxPage;
	}

	/**
	 * update load more footer
	 */
	public void updateFooter() {
		if (listView != null) {
			// The footerView null check stops a second footer from being added while one is
			// already shown.
			if (!this.isLastPage() && footerView == null) {
				showLoadMoreFooter();
			}

			if (this.isLastPage() && footerView != null) {
				listView.removeFooterView(footerView);
				footerView = null;
			}
		}

	}

	/**
	 * Adds a footer on every call without checking footerView, so updateFooter is the path that
	 * prevents duplicates.
	 */
	public void showLoadMoreFooter() {
		footerView = LayoutInflater.from(context)
				.inflate(R.layout.load_more, null);
		JumpingBeans.with(((TextView) footerView.findViewById(R.id.load_on))).appendJumpingDots()
				.build();
		listView.addFooterView(footerView);
	}

	public void scrollToTop() {
		listView.setSelection(0);
		// Jumps to the first row at once, then refreshes after Constants.REFRESH_DELAY on the
		// main-thread handler.
		this.handler.postDelayed(scrollToTopTask, Constants.REFRESH_DELAY);
	}

	public Runnable scrollToTopTask = new Runnable() {
		@Override
		public void run() {
			refresh();
			handler.removeCallbacksAndMessages(scrollToTopTask);
		}
	};

	public class OnScrollListener implements android.widget.AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// load the next page once the last item is visible
				if (loading == false && currentPage < maxPage) {
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						currentPage += 1;
						if (scrollCallback != null) {
							scrollCallback.execute();
						}
					}
				}
				break;
			}
		}

		/**
		 * Left empty, so paging reacts only when scrolling stops, not on every scroll frame.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

	}
}
