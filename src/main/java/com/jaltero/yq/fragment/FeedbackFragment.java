/*
 * Shows the user's earlier feedback in a paged pull-to-refresh list, with the reply to each item
 * where there is one. RefreshListViewController calls initNetData for both pull-to-refresh and
 * scroll events. Each loaded page goes to onDataLoaded, which creates the adapter on first use and
 * then replaces the items on a refresh or appends them otherwise. The title bar's right button
 * opens the edit screen, and returning from it scrolls the list back to the top.
 */
package com.jaltero.yq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.xd.wyq.R;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.Qa;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.widget.RefreshListViewController;

import java.util.List;

public class FeedbackFragment extends PrivateFragment {
	@Bind(com.xd.wyq.R.id.list)
	public PullToRefreshListView refreshListView;

	RefreshListViewController refreshController;

	private ListView listView;

	private CommonAdapter<Qa> adapter;

	View listEmptyView;
	/**
	 * Labels keyed by category id and by status code, used by the adapter's convert.
	 */
	public SparseArray<String> feedbackTypeNames;
	public SparseArray<String> feedbackStatusNames;

	@Override
	public int getLayoutId() {
		return com.xd.wyq.R.layout.feedback_fragment;
	}

	@Override
	protected void initData() {
		refreshController = new RefreshListViewController(getActivity(), refreshListView);
		// The callback is given as the string "initNetData", so renaming that method must be
		// matched here.
		refreshController.registerEvent(this, "initNetData", RefreshListViewController.Event.PullToRefresh);
		refreshController.registerEvent(this, "initNetData", RefreshListViewController.Event.Scroll);
		// Scroll-triggered loading starts switched off.
		refreshController.setScrollListenerEnabled(false);

		listView = refreshController.getListView();
		listView.setHeaderDividersEnabled(false);
		refreshController.scrollToTop();

		listEmptyView = LayoutInflater.from(getActivity()).inflate(com.xd.wyq.R.layout.view_empty_feedback, null);

		initNetData();

		feedbackTypeNames = new SparseArray<>();
		feedbackTypeNames.put(9901, "软件运行不稳定");
		feedbackTypeNames.put(9902, "改进建议");
		feedbackTypeNames.put(9999, "其它问题");

		feedbackStatusNames = new SparseArray<>();
		feedbackStatusNames.put(1, "待处理");
		feedbackStatusNames.put(2, "已处理");
		feedbackStatusNames.put(0, "无效");
	}

	/**
	 * convert falls back to the label for status 1 when the status is unknown, and to the label
	 * for category 9999 when the type is unknown; for example, qaTypeId 5 shows "其它问题". The reply
	 * check below then decides the final status text.
	 */
	public CommonAdapter createAdapter(List<Qa> qas) {
		adapter = new CommonAdapter<Qa>(getActivity(), qas, com.xd.wyq.R.layout.list_item_feedback) {
			@Override
			public void convert(BaseViewHolder holder, Qa item) {
				setViewText(holder, R.id.feedback_desc, item.qaContent);
				setViewText(holder, R.id.feedback_time, item.createTime);
				setViewText(holder, R.id.feedback_status, feedbackStatusNames.get(item.status) != null ? feedbackStatusNames.get(item.status) : feedbackStatusNames.get(1));
				setViewText(holder, R.id.feedback_type, feedbackTypeNames.get(item.qaTypeId) != null ? feedbackTypeNames.get(item.qaTypeId) : feedbackTypeNames.get(9999));

				// 已经回复则显示回复且改为已处理，否则待处理
				if (item.qaReplyList != null && item.qaReplyList.size() > 0) {
					setViewText(holder, R.id.feedback_tv, item.qaReplyList.get(0).qaContent);
					setViewVisibility(holder, R.id.feedback_lyt, View.VISIBLE);
					setViewVisibility(holder, R.id.line, View.VISIBLE);
					setViewText(holder, R.id.feedback_status, "已处理");
				} else {
					setViewText(holder, R.id.feedback_status, "待处理");
					setViewVisibility(holder, R.id.feedback_lyt, View.GONE);
					setViewVisibility(holder, R.id.line, View.GONE);
				}
			}
		};
		listView.setAdapter(adapter);
		return adapter;
	}

	/**
	 * Requests the controller's current page and records maxPage from the result. completeRefresh
	 * runs in onFinished, once the request ends.
	 */
	public void initNetData() {
		CommonLoadNet.loadPagedList(refreshController.currentPage, new SimpleCommonNetListener() {

			@Override
			public void onRootResult(Root result) {
				refreshController.setMaxPage(result.maxPage);
				onDataLoaded(result.qaList);
			}

			@Override
			public void onFinished() {
				refreshController.completeRefresh();
			}
		});
	}

	/**
	 * The adapter is created from the first list that arrives. While the controller's loading flag
	 * is set, the flag is cleared and the items are replaced; otherwise the new page is appended.
	 */
	public void onDataLoaded(List<Qa> qas) {
		if (adapter == null) {
			adapter = createAdapter(qas);
		}
		if (refreshController.loading) {
			refreshController.loading = false;
			showEmptyViewIfNeeded(qas);
			adapter.replaceItems(qas);
		} else {
			adapter.appendItems(qas);
		}
	}

	private void showEmptyViewIfNeeded(List<Qa> result) {
		// The empty view is attached only when the replacing list is null or empty.
		if (result == null || result.size() < 1) {
			refreshListView.setEmptyView(listEmptyView);
		}
	}

	/**
	 * Arguments are a fresh Bundle holding a copy of customParams. A null customParams yields
	 * empty arguments.
	 */
	public static FeedbackFragment newInstance(Bundle customParams) {
		FeedbackFragment fragment = new FeedbackFragment();
		Bundle bundle = new Bundle();

		if (customParams != null) {
			bundle.putAll(customParams);
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		titlebarView.showTextRes(titlebarView.centerTitle, com.xd.wyq.R.string.action_feedback);
		titlebarView.showTextRes(titlebarView.rightBtn, com.xd.wyq.R.string.feedback);
		titlebarView.showBackground(titlebarView.leftBtn, com.xd.wyq.R.drawable.back_btn);
		titlebarView.rightBtn.setOnClickListener(v -> onAddClicked(v));
		titlebarView.leftBtn.setOnClickListener(v -> onBackClicked(v));
	}

	private void onAddClicked(View view) {
		openFeedbackEdit();
	}

	private void onBackClicked(View view) {
		finishWithAnimation();
	}

	public void openFeedbackEdit() {
		Intent intent = new Intent();
		// ContainerActivity is told by the "type" extra to host the edit screen. Request code 1
		// routes its result back to onActivityResult.
		intent.putExtra("type", ContainerActivity.FEEDBACK_EDIT);
		intent.setClass(context, ContainerActivity.class);
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(com.xd.wyq.R.anim.push_left_in, com.xd.wyq.R.anim.push_left_out);
	}

	@Override
	public void initBundle() {
		// Arguments are replaced with an empty Bundle.
		arguments = new Bundle();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every return, whatever its request or result code, scrolls the list to the top.
		refreshController.scrollToTop();
	}

}
