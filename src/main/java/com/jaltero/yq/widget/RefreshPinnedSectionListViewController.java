/*
 * Drives a pull-to-refresh pinned-section list with page-based loading. A pull resets paging to
 * page 1 and calls a registered callback. Scrolling to the end while idle advances currentPage and
 * calls another callback. Callbacks are CtlEvent objects that call a public no-argument method by
 * name through reflection. After each load, the owner must set totalPages, clear loading and call
 * onRefreshFinished, so scroll paging can fire and the load-more footer matches the remaining
 * pages.
 */
package com.jaltero.yq.widget;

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

public class RefreshPinnedSectionListViewController
{
	/**
	 * True blocks scroll-triggered page advances. resetPaging sets it true and nothing here clears
	 * it, so the owner must set it false after a page has loaded.
	 */
	public boolean loading;
	public int currentPage;
	public int pageSize;

	public PullToRefreshPinnedSectionListView pullToRefreshView;
	/**
	 * The attached load-more footer, or null when none is attached. Both add paths check it first,
	 * so they hold at most one footer.
	 */
	private View footerView;
	ListView listView;
	public OnScrollListener scrollListener;

	public  enum Event
	{
		PullToRefresh, Scroll, ItemClick, OnItemClick
	}

	Context context;
	/**
	 * Set by the owner. While it keeps the reset value 1, isAllLoaded is true and neither a footer
	 * nor scroll paging appears.
	 */
	public int totalPages;
	private boolean footerEnabled;
	private AbsListView absListView;

	/**
	 * Enabling inflates and attaches the footer once, then installs a fresh scroll listener on the
	 * pull view on every call. Disabling only detaches the footer and leaves any scroll listener
	 * in place. Needs listView and context already set.
	 */
	public void setLoadMoreEnabled(boolean footerEnabled)
	{
		this.footerEnabled = footerEnabled;
		if (footerEnabled)
		{
			if (footerView == null)
			{
				// Inflated with a null parent, so the list supplies the footer's layout params
				// when it is added.
				footerView = LayoutInflater.from(context)
						.inflate(R.layout.load_more, null);
				listView.addFooterView(footerView);
			}
			pullToRefreshView.setOnScrollListener(new OnScrollListener());
		} else
		{
			if (footerView != null)
			{
				listView.removeFooterView(footerView);
				footerView = null;
			}
		}

	}

	/**
	 * context must be stored before initPullToRefresh, which may inflate the footer. footerEnabled
	 * is set true first so that call attaches it. The scrollListener field is a separate instance
	 * from the one installed on the view.
	 */
	public RefreshPinnedSectionListViewController(Context context,
			PullToRefreshPinnedSectionListView pullToRefreshView)
	{
		super();
		this.pullToRefreshView = pullToRefreshView;
		this.context = context;
		this.footerEnabled = true;
		resetPaging();

		initPullToRefresh();
		scrollListener = new OnScrollListener();
	}

	public ListView getListView()
	{
		return listView;
	}

	public void setListView(ListView listView)
	{
		this.listView = listView;
	}

	public void initPullToRefresh()
	{
		pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// listView has to be taken from the pull view here, because setLoadMoreEnabled below adds
		// the footer to it.
		listView = pullToRefreshView.getRefreshableView();

		pullToRefreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PinnedSectionListView>() {

					public void onRefresh(
							PullToRefreshBase<PinnedSectionListView> refreshView)
					{

						onPullRefresh();

					}
				});
		setLoadMoreEnabled(footerEnabled);
	}

	/**
	 * Reached from the refresh listener. It resets paging to page 1 before the registered callback
	 * reloads, so the next scroll advance requests page 2.
	 */
	public void onPullRefresh()
	{
		resetPaging();
		if (pullToRefreshView != null)
		{
			pullToRefreshView.setRefreshing(true);
			// Abbreviated date and time for now, shown as the header's last-updated text.
			String label = DateUtils.formatDateTime(context.getApplicationContext() , System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			if (pullRefreshEvent != null)
			{
				pullRefreshEvent.invoke();
			}

		}
	}

	/**
	 * Set through registerEvent. pullRefreshEvent and scrollEvent are skipped while null.
	 */
	CtlEvent pullRefreshEvent, scrollEvent, itemClickEvent;

	/**
	 * Holds a target and a method name. invoke looks up a public method with no parameters on the
	 * target's runtime class, inherited ones included, and calls it.
	 */
	public class CtlEvent
	{
		public Object target;
		public String methodName;

		public CtlEvent(Object target, String methodName)
		{
			super();
			this.methodName = methodName;
			this.target = target;
		}

		public void invoke()
		{
			try
			{
				Class<?> c = target.getClass(); // 得到类对象
				Method m = c.getMethod(methodName, null); // 得到方法，不带参数
				m.invoke(target, null); // 执行方法
			} catch (Exception e)
			{
				// Any lookup or call failure, such as a misspelled name or a method that takes
				// arguments, is logged and swallowed, and the controller carries on.
				Logger.log("test", "CtlEvent execute e" + e, 6);
				e.printStackTrace();
			}
		}
	}

	/**
	 * A new registration replaces any earlier one for the same event. ItemClick stores nothing;
	 * OnItemClick stores itemClickEvent and falls through to the break.
	 */
	public void registerEvent(Object target, String methodName, Event event)
	{
		switch (event)
		{
		case PullToRefresh:
			this.pullRefreshEvent = new CtlEvent(target, methodName);
			break;
		case Scroll:
			this.scrollEvent = new CtlEvent(target, methodName);
			break;
		case OnItemClick:
			this.itemClickEvent = new CtlEvent(target, methodName);
		default:
			break;
		}

	}

	/**
	 * Call once a page's data is applied. The footer is matched to currentPage and totalPages
	 * before the pull header closes.
	 */
	public void onRefreshFinished()
	{
		updateFooter();
		if (pullToRefreshView != null)
		{
			pullToRefreshView.onRefreshComplete();
		}
	}

	/**
	 * Runs from the constructor and on every pull refresh. pageSize goes back to 20 each time,
	 * overwriting any value the owner set.
	 */
	private void resetPaging()
	{
		currentPage = 1;
		totalPages = 1;
		pageSize = 20;
		loading = true;

	}

	/**
	 * Example: currentPage 2 and totalPages 3 give false. After one more scroll advance,
	 * currentPage is 3 and it gives true. totalPages 0 also gives true.
	 */
	public boolean isAllLoaded()
	{
		return currentPage >= totalPages;
	}

	public class OnScrollListener implements AbsListView.OnScrollListener
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			switch (scrollState)
			{

			// Acts only when scrolling stops with no load in progress, pages left, and the last
			// position the list reports on screen. For example, page 2 of 3 becomes page 3 and the
			// scroll callback runs. loading is not set here, so another stop at the bottom
			// advances again unless the callback sets it.
			case OnScrollListener.SCROLL_STATE_IDLE:
				if (!loading && currentPage < totalPages
						&& view.getLastVisiblePosition() == view.getCount() - 1)
				{
					currentPage++;
					if (scrollEvent != null)
					{
						scrollEvent.invoke();
					}

				}
				break;
			}

		}

		/**
		 * Left empty; paging reacts only to scroll-state changes.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount)
		{

		}
	}

	/**
	 * Adds the footer when pages remain and none is attached, and removes it once all are loaded.
	 * The two conditions exclude each other, so at most one branch runs. Does nothing before
	 * listView is set.
	 */
	public void updateFooter()
	{
		if (listView != null)
		{
			if (!isAllLoaded() && footerView == null)
			{
				footerView = LayoutInflater.from(context)
						.inflate(R.layout.load_more, null);
				listView.addFooterView(footerView);
			}
			if (isAllLoaded() && footerView != null)
			{
				listView.removeFooterView(footerView);
				footerView = null;
			}

		}

	}

}
