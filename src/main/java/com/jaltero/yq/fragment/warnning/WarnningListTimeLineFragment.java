/*
 * Lists the user's warning messages as a paged timeline, each row showing its read state and how
 * many new items it has. initData sets up the list and an EmptyLayout over it, then registers
 * initNetData with RefreshListViewController for pull-to-refresh and scroll. initNetData requests
 * the controller's currentPage with its pageSize and passes the server's max page back to the
 * controller. It hands the rows to showMessages, which checks the controller's loading flag to
 * decide whether to replace or append them. An empty result switches the EmptyLayout to its empty
 * message, and every response ends with completeRefresh.
 */
package com.jaltero.yq.fragment.warnning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.personal.util.StringUtils;
import com.personal.util.SystemUtil;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.WarningMessage;
import com.jaltero.yq.widget.EmptyLayout;
import com.jaltero.yq.widget.RefreshListViewController;

import java.util.ArrayList;
import java.util.List;

public class WarnningListTimeLineFragment extends PrivateFragment {
	RefreshListViewController refreshController;
	EmptyLayout emptyLayout;

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private CommonAdapter adapter;
	String newInfoFormat = "\"%s\" 新增<font color=\"#fd901b\">%s</font>条信息";

	WarningMessage warningMessage;

	@Override
	public int getLayoutId() {
		return R.layout.warnning_list_timeline_fragment;
	}

	public static WarnningListTimeLineFragment newInstance(Bundle bundle) {
		WarnningListTimeLineFragment fragment = new WarnningListTimeLineFragment();

		if (bundle != null) {
			// Unlike the other list fragment, a null bundle leaves the arguments null.
			fragment.setArguments(bundle);
		}

		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forces every visible row to be bound again, so the read or unread icon from
		// CommonManager.isWarningRead is current after returning from a detail screen.
		listView.invalidateViews();
	}

	protected void initData() {
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		refreshController = new RefreshListViewController(getActivity(), refreshListView);
		// Registered by the method name as a string, so initNetData must keep that name.
		refreshController.registerEvent(this, "initNetData", RefreshListViewController.Event.PullToRefresh);
		refreshController.registerEvent(this, "initNetData", RefreshListViewController.Event.Scroll);

		listView = refreshListView.getRefreshableView();
		emptyLayout = new EmptyLayout(getActivity(), listView);

		List<WarningMessage> list = new ArrayList<WarningMessage>();
		adapter = new CommonAdapter<WarningMessage>(context, list, R.layout.list_item_warnning_list_timeline) {

			@Override
			public void convert(BaseViewHolder holder, WarningMessage message) {
				// The connecting line above the first item is hidden
				ImageView imageView = holder.getImageView(R.id.top_line);
				if (getItem(0).equals(message))
					imageView.setVisibility(View.INVISIBLE);
				else
					imageView.setVisibility(View.VISIBLE);

				holder.setText(R.id.title, message.warningName);
				// A filled dot marks a read warning and a ring marks an unread one, keyed by
				// warningReviewCode.
				holder.getImageView(R.id.img_icon).setImageResource(
						CommonManager.isWarningRead(message.warningReviewCode) ? R.drawable.round_little_green
								: R.drawable.ring_little_green);
				if (message.createTime != null) {
					// Splits on runs of whitespace. For "a b", s is ["a", "b"], and "b" replaces
					// the warningName just put in the title view. With a single token, the title
					// keeps warningName.
					String s[] = message.createTime.split("\\s+");
					TextView tv_time = (TextView) holder.getView(R.id.title);
					if (tv_time != null)
						if (s.length > 1)
							tv_time.setText(s[1]);

				}
				// The sub-title gets the font-tagged format string filled with the warning name
				// and increaseCount.
				setText(holder.getTextView(R.id.sub_title),
						String.format(newInfoFormat, message.warningName, message.increaseCount));

			}
		};


		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WarningMessage item = (WarningMessage) parent.getItemAtPosition(position);
				// Only items whose type is 0 open the content list. Other rows ignore taps.
				if(item!=null && item.type==0) {
					Intent intent = new Intent(getActivity(), ContainerActivity.class);
					intent.putExtra("type", ContainerActivity.WARNNING_CONTENT_LIST);
					intent.putExtra("from", -1);
					intent.putExtra("warningMessage", item);

					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});


		// initData makes no request itself. The list starts from the controller's scrollToTop.
		refreshController.scrollToTop();
	}


	public void initNetData() {
		// Page and page size come from the controller, which advances currentPage as the user
		// scrolls.
		String[][] params = {{"serialId", SystemUtil.getCurrentUserId()}, {"userEncode", UserManager.getUserEncode()},
				{"page", "" + refreshController.currentPage}, {"pageSize", "" + refreshController.pageSize}};
		String url = UrlManager.getInstance().buildUrl(Urls.timelineWarningMessageListUrl, params);

		Netroid.add(new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
			@Override
			public void onRootResult(Root root) {
				// Max page is set before the rows are shown, so the controller knows when to stop
				// scroll-triggered loads.
				refreshController.setMaxPage(root.getMaxPage());
				if (!StringUtils.isCollectionEmpty(root.warningMessageList)) {
					showMessages(root.warningMessageList);
					emptyLayout.showContent();
				}
				else {
					emptyLayout.setEmptyMessage("您还没有收到预警信息");
					emptyLayout.showEmpty();
				}
			}

			@Override
			public void onFinished() {
				// Called on success and on failure, so the pull-to-refresh indicator is always
				// reset.
				refreshController.completeRefresh();
				super.onFinished();
			}
		}));
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void showMessages(List<?> list) {
		// A true loading flag marks a fresh refresh, so the new page replaces the list. Otherwise
		// the page is a scroll continuation and is appended.
		if (refreshController.loading) {
			refreshController.loading = false;
			adapter.replaceItems(list);
		} else {
			adapter.appendItems(list);
		}
	}

	class EmptyResultCallback extends SimpleJsonObjectRequestListener<Root> {

		@Override
		public void onRootResult(Root root) {
			refreshController.setMaxPage(root.getMaxPage());
			if (root.warningMessageList != null && root.warningMessageList.size() > 0) {
				showMessages(root.warningMessageList);
				if (emptyLayout != null)
					emptyLayout.showContent();
			} else {
				emptyLayout = new EmptyLayout(getActivity(), listView);
				emptyLayout.setEmptyMessage("您还没有收到预警信息");
				emptyLayout.showEmpty();
			}
		}

		@Override
		public void onFinished() {
			refreshController.completeRefresh();
			super.onFinished();
		}
	}


}
