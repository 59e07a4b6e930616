/*
 * Shows the current user's latest warning messages in a pull-to-refresh list and keeps that list
 * up to date. initData builds the list, its adapter and its click handlers, makes the first
 * request and registers a broadcast receiver. Pull-to-refresh and scroll events from
 * RefreshListViewController call initNetData again, and each non-empty response replaces the whole
 * adapter contents. A matching broadcast is routed through the main-thread handler:
 * scrollToTopTask jumps to the first row, then refreshTask asks the controller to refresh after
 * Constants.REFRESH_DELAY. The receiver registered in initData is unregistered in onDestroyView.
 */
package com.jaltero.yq.fragment.warnning;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.personal.util.SystemUtil;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.itf.OnLeftMenuListener;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.WarningMessage;
import com.jaltero.yq.unit.Constants;
import com.jaltero.yq.widget.RefreshListViewController;

import java.util.ArrayList;
import java.util.List;

public class WarnningListFragment extends PrivateFragment {

	RefreshListViewController refreshController;
	ListView listView;
	private PullToRefreshListView refreshListView;
	private CommonAdapter adapter;
	private OnLeftMenuListener leftMenuListener;
	MyReciver receiver;

	/**
	 * Bound to the main looper, so the runnables posted from the receiver run on the UI thread,
	 * where the ListView and the controller are touched.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());

	public static WarnningListFragment newInstance(Bundle bundle) {
		WarnningListFragment fragment = new WarnningListFragment();

		// Copies into a fresh Bundle, so the fragment always has non-null arguments, even when
		// bundle is null.
		Bundle args = new Bundle();
		if (bundle != null) {
			args.putAll(bundle);
		}
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.warnning_list_fragment;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Pairs with the registerReceiver call at the end of initData.
		getActivity().unregisterReceiver(receiver);
	}

	protected void initData() {
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		refreshController = new RefreshListViewController(getActivity(), refreshListView);
		refreshController.setScrollListenerEnabled(true);
		listView = refreshListView.getRefreshableView();

		// The controller is given the method by its name as a string, so initNetData must keep
		// that name. The request sends no page parameter, so a scroll-triggered load fetches the
		// same list again and replaces it.
		refreshController.registerEvent(this, "initNetData", RefreshListViewController.Event.PullToRefresh);
		refreshController.registerEvent(this, "initNetData", RefreshListViewController.Event.Scroll);
		List<WarningMessage> list = new ArrayList<WarningMessage>();

		adapter = new CommonAdapter<WarningMessage>(getActivity(), list, R.layout.cardview_warning_list) {

			@Override
			public void convert(BaseViewHolder holder, final WarningMessage message) {
				((TextView) holder.getView(R.id.title)).setText(message.warningName);
				Button btn = (Button) holder.getView(R.id.btn);
				ImageView iv_warning_switch_open = (ImageView) holder.getView(R.id.iv_warning_switch_open);
				// INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether
				// or not appSwitch is 1.
				iv_warning_switch_open.setVisibility(message.appSwitch == 1 ? View.VISIBLE : View.INVISIBLE);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ContainerActivity.class);
						intent.putExtra("type", ContainerActivity.WARNING_SETTING);
						if (message != null)
							intent.putExtra("warningMessage", message);
						// Request code 1. onActivityResult scrolls the list to the top when the
						// settings screen returns RESULT_OK.
						startActivityForResult(intent, 1);
						getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

					}
				});
			}
		};

		listView.setAdapter(adapter);

		// A tap on the row itself opens the history screen, while the row's button opens the
		// settings screen.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WarningMessage item = (WarningMessage) parent.getItemAtPosition(position);
				if (item != null) {
					Intent intent = new Intent(context, ContainerActivity.class);
					intent.putExtra("type", ContainerActivity.WARNNING_HISTORY);
					intent.putExtra("warningMessage", item);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});

		initNetData();

		receiver = new MyReciver();
		getActivity().registerReceiver(receiver, new IntentFilter("INTENT_FILTER_REFRESH_WARNING_LIST"));
	}

	@Override
	public void onHiddenChanged(boolean isVisible) {
		super.onHiddenChanged(isVisible);
		// The framework passes true when the fragment becomes hidden, so the title bar is set up
		// again each time the fragment is shown.
		if (!isVisible)
			initTitleBar();
	}

	public void refreshData()
	{
		initTitleBar();
	}

	public void initNetData() {
		// Both pairs identify the current user. buildUrl combines them with the newest-warnings
		// endpoint.
		String[][] params = {{"serialId", SystemUtil.getCurrentUserId()}, {"userEncode", UserManager.getUserEncode()}};

		String url = UrlManager.getInstance().buildUrl(Urls.newestWarningMessageListUrl, params);

		JsonObjectRequest request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {

			@Override
			public void onRootResult(Root root) {
				// A null or empty list leaves the rows already shown unchanged.
				if (root.warningMessageList != null && root.warningMessageList.size() > 0) {
					showWarnings(root.warningMessageList);
				}
			}

			@Override
			public void onServerMessage(String msg) {
				super.onServerMessage(msg);
				showToast(msg);
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
			}

			@Override
			public void onFinished() {
				// Runs on success and on error alike, so the refresh indicator is always
				// dismissed.
				refreshController.completeRefresh();
				super.onFinished();
			}
		});
		request.setTag(this.getClass());
		Netroid.add(request);
	}

	public void showWarnings(List<?> list) {
		// Clears the controller's loading flag so that it can start another load.
		if (refreshController.loading) {
			refreshController.loading = false;
		}

		// Always a full replacement, because this screen has no paging.
		adapter.replaceItems(list);
	}

	String countFormat = "<font color=\"#ff8711\">%s</font>条";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			refreshController.scrollToTop();
		}
	}

	public void setOnLeftMenuListener(OnLeftMenuListener leftMenuListener) {
		this.leftMenuListener = leftMenuListener;
	}

	// Jumps to the first item, then refreshes after a delay
	public Runnable scrollToTopTask = new Runnable() {
		@Override
		public void run() {
			if(listView!=null) {
				listView.setSelection(0);
			}
			// Schedules the refresh after the jump to the first row, delayed by
			// Constants.REFRESH_DELAY.
			handler.postDelayed(refreshTask, Constants.REFRESH_DELAY);
			handler.removeCallbacksAndMessages(scrollToTopTask);
		}
	};

	public Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			refreshController.refresh();
			handler.removeCallbacksAndMessages(refreshTask);
		}
	};

	/**
	 * Only posts scrollToTopTask, so all list work stays on the main thread, whatever thread
	 * delivers the broadcast.
	 */
	public class MyReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			handler.post(scrollToTopTask);


		}

	}
}
