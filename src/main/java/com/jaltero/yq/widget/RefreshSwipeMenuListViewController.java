/*
 * Controls a pull-to-refresh swipe-menu list with page-based loading, an empty view, a delayed
 * auto refresh and an animated load-more footer. A pull resets paging to page 1, updates the
 * header's last-updated label and runs the registered FuncEvent. An idle stop at the list end
 * advances currentPage and runs the scroll event. The page count comes in through setTotalPages,
 * which also adds or removes the footer, and uiHandler runs delayedRefresh on the main looper.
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

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.personal.controller.FuncEvent;
import com.xd.wyq.R;
import com.jaltero.yq.unit.Constants;

import net.frakbot.jumpingbeans.JumpingBeans;

public class RefreshSwipeMenuListViewController
{
	public boolean loading;
	public int currentPage;
	public int pageSize;

	PullToRefreshSwipeMenuListView pullView;
	private View footerView;
	ListView listView;
	public OnScrollListener scrollListener;

	public  enum Event
	{
		PullToRefresh, Scroll, ItemClick, OnItemClick
	}

	Context context;
	/**
	 * Private here, so the owner sets it only through setTotalPages, which keeps the footer in
	 * step each time.
	 */
	private int totalPages;
	private boolean scrollListenerEnabled;
	/**
	 * Applied to listView only during a pull refresh, so a view set later takes effect at the next
	 * refresh.
	 */
	private View emptyView;
	/**
	 * Bound to the main looper, so delayedRefresh runs on the UI thread whichever thread posts it.
	 */
	public Handler uiHandler = new Handler(Looper.getMainLooper());

	public View getEmptyView()
	{
		return emptyView;
	}

	public void setEmptyView(View emptyView)
	{
		this.emptyView = emptyView;
	}

	/**
	 * true installs a new scroll listener on the pull view; false only records the flag and leaves
	 * any listener attached.
	 */
	public void setScrollListenerEnabled(boolean scrollListenerEnabled)
	{
		this.scrollListenerEnabled = scrollListenerEnabled;
		if (scrollListenerEnabled)
		{
			pullView.setOnScrollListener(new OnScrollListener());
		}

	}

	/**
	 * pullView is stored before initPullToRefresh, which uses it. scrollListenerEnabled starts
	 * true so that call installs the scroll listener. The scrollListener field is a separate
	 * instance.
	 */
	public RefreshSwipeMenuListViewController(Context context,
			PullToRefreshSwipeMenuListView pullView)
	{
		super();
		this.pullView = pullView;
		this.context = context;
		this.scrollListenerEnabled = true;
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
		pullView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// listView is taken from the pull view before anything adds a footer or empty view to it.
		listView = pullView.getRefreshableView();

		pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

			public void onRefresh(
					PullToRefreshBase<SwipeMenuListView> refreshView)
			{
				onPullRefresh();

			}

		});
		setScrollListenerEnabled(scrollListenerEnabled);
	}

	/**
	 * Resets to page 1, refreshes the header label, runs the registered callback, then sets the
	 * empty view if one was given. The empty-view step sits inside the pullView check, so it is
	 * skipped when pullView is null.
	 */
	public void onPullRefresh()
	{
		resetPaging();
		if (pullView != null)
		{
			pullView.setRefreshing(true);
			String label = DateUtils.formatDateTime(context.getApplicationContext() , System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			pullView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			if (pullRefreshEvent != null)
			{
				pullRefreshEvent.execute();
			}
			if (emptyView != null)
			{
				listView.setEmptyView(emptyView);
			}
		}
	}

	/**
	 * Set by registerEvent; pullRefreshEvent and scrollEvent are skipped while null.
	 */
	FuncEvent pullRefreshEvent, scrollEvent, itemClickEvent;

	/**
	 * A new registration replaces the old one for that event. ItemClick stores nothing, and
	 * OnItemClick falls through to the break.
	 */
	public void registerEvent(Object target, String methodName, Event event)
	{
		switch (event)
		{
		case PullToRefresh:
			this.pullRefreshEvent = new FuncEvent(target, methodName);
			break;
		case Scroll:
			this.scrollEvent = new FuncEvent(target, methodName);
			break;
		case OnItemClick:
			this.itemClickEvent = new FuncEvent(target, methodName);
		default:
			break;
		}

	}

	/**
	 * Only closes the refresh header; footer changes come from setTotalPages.
	 */
	public void onRefreshFinished()
	{
		if (pullView != null)
		{
			pullView.onRefreshComplete();
		}
	}

	/**
	 * Sets totalPages back to 1 without calling updateFooter, so an attached footer stays until
	 * setTotalPages runs.
	 */
	private void resetPaging()
	{
		currentPage = 1;
		totalPages = 1;
		pageSize = 20;
		loading = true;

	}

	public boolean isAllLoaded()
	{
		return currentPage >= totalPages;
	}

	/**
	 * Example: after a refresh at page 1, setTotalPages(4) attaches the footer, while
	 * setTotalPages(1) removes it.
	 */
	public void setTotalPages(int totalPages)
	{
		this.totalPages = totalPages;
		updateFooter();
	}

	public class OnScrollListener implements AbsListView.OnScrollListener
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			switch (scrollState)
			{

			// Advances only when the list settles with no load in progress, pages left and the
			// last reported position visible. For example, page 3 of 4 becomes 4 and the scroll
			// callback runs. The footer is not updated here, so it stays until setTotalPages is
			// called again.
			case OnScrollListener.SCROLL_STATE_IDLE:
				if (!loading && currentPage < totalPages
						&& view.getLastVisiblePosition() == view.getCount() - 1)
				{
					currentPage++;
					if (scrollEvent != null)
					{
						scrollEvent.execute();
					}

				}
				break;
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount)
		{

		}
	}

	/**
	 * Does nothing until listView is set. The two isAllLoaded checks are opposite, so at most one
	 * branch runs.
	 */
	public void updateFooter()
	{
		if (listView != null)
		{
			if (!isAllLoaded() && footerView == null)
			{
				showLoadingFooter();
			}
			if (isAllLoaded() && footerView != null)
			{
				listView.removeFooterView(footerView);
				footerView = null;
			}

		}

	}

	/**
	 * Assigns footerView without checking it, so the field holds only the latest footer.
	 * updateFooter calls this only when no footer is held.
	 */
	public void showLoadingFooter()
	{
		footerView = LayoutInflater.from(context)
				.inflate(R.layout.load_more, null);
		//set animation
		JumpingBeans.with((TextView) footerView
				.findViewById(R.id.load_on)).appendJumpingDots().build();
		listView.addFooterView(footerView);
	}

	/**
	 * Runs a full pull refresh on the main thread, then asks uiHandler to drop callbacks and
	 * messages tagged with this runnable.
	 */
	public Runnable delayedRefresh = new Runnable() {

		@Override
		public void run()
		{
			onPullRefresh();
			uiHandler.removeCallbacksAndMessages(delayedRefresh);
		}
	};

	/**
	 * Scrolls the list to the top at once, then triggers the refresh after Constants.REFRESH_DELAY
	 * milliseconds. setSelection runs before posting, so the caller must be on a thread that can
	 * touch listView.
	 */
	public void autoRefresh()
	{
		listView.setSelection(0);
		uiHandler.postDelayed(delayedRefresh, Constants.REFRESH_DELAY);

	}

}
