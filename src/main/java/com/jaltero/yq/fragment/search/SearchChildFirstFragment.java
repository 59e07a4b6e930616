/*
 * Shows a list of hot keywords loaded from the server, under a title bar with a menu button and a
 * search bar. onAttach stores the host activity as the menu listener. initData wires the list, the
 * header, the adapter and pull-to-refresh to initNetData, then starts the first load. A response
 * replaces the adapter items and may show a one-time guide tooltip. Tapping a row opens the
 * monitoring content list for that keyword, and a row's button starts a SearchHelper. The
 * initialized flag, set in initData and cleared in onDestroyView, gates the reload that runs
 * whenever the fragment is shown again.
 */
package com.jaltero.yq.fragment.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.personal.GuideManager;
import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.personal.once.Once;
import com.personal.util.SystemUtil;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.widget.TitlebarView;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.activity.MonitoringContentListActivity;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.itf.OnLeftMenuListener;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.widget.RefreshListViewController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 搜索第一页
 */

public class SearchChildFirstFragment extends PrivateFragment implements AdapterView.OnItemClickListener {
	@Bind(R.id.list)
	PullToRefreshListView refreshListView;
	/**
	 * The inner ListView of refreshListView; it stays null until initData assigns it.
	 */
	ListView                                listView;

	@Bind(R.id.titlebar_view)
	TitlebarView titlebarView;

	/**
	 * Bound to the main looper, so refreshTask always runs on the UI thread, whichever thread
	 * posts it.
	 */
	public Handler  handler     = new Handler(Looper.getMainLooper());
	/**
	 * Runs on the main looper. It is skipped until initData has run and after the views are
	 * unbound, because the load and initTitleBar touch the list and the bound title bar views.
	 */
	public Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			if (initialized) {
				initNetData();
				initTitleBar();
			}
		}
	};
	boolean                                 initialized;
	/**
	 * Assigned in onAttach by casting the host activity, so a host that does not implement
	 * OnLeftMenuListener fails there with a ClassCastException.
	 */
	OnLeftMenuListener                      leftMenuListener;
	CommonAdapter<KeywordInfo>              adapter;
	RefreshListViewController               refreshController;
	/**
	 * Replaced on every row button tap; only the latest helper is kept.
	 */
	SearchHelper                            searchHelper;

	/**
	 * Copies the caller's entries into a new Bundle, so a null bundle gives empty arguments
	 * instead of null.
	 */
	public static SearchChildFirstFragment newInstance(final Bundle bundle) {
		SearchChildFirstFragment fragment = new SearchChildFirstFragment();
		Bundle args = new Bundle();
		if (bundle != null) {
			args.putAll(bundle);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.search_child1_fragment;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A refreshTask still queued on the handler sees false here and skips its work on the
		// unbound views.
		initialized = false;
		ButterKnife.unbind(this);
	}

	public void openContainerActivity() {
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtra("type", ContainerActivity.SEARCH_CHILD_TWO);
		// With NO_HISTORY, the search page is not kept in the back stack once the user leaves it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
		// The transition must be set right after startActivity for it to apply to this launch.
		getActivity().overridePendingTransition(R.anim.fade_in_center, R.anim.external);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		titlebarView.leftBtn.setBackgroundResource(R.mipmap.btn_menu_user);
		titlebarView.leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftMenuListener != null) {
					leftMenuListener.onLeftMenuSelected();
				}
			}
		});

		// Clears the centered title text so the search bar is shown in its place.
		titlebarView.centerTitle.setText("");
		titlebarView.searchBar1.setVisibility(View.VISIBLE);
		titlebarView.searchBar1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openContainerActivity();
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Only becoming visible triggers a reload; posting defers it to a later main-loop pass
		// instead of running it during the visibility change.
		if (!hidden) {
			handler.post(refreshTask);
		}
	}

	@Override
	protected void initData() {
		initialized = true;
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		refreshController = new RefreshListViewController(getActivity(), refreshListView);
		refreshController.setScrollListenerEnabled(false);
		// The refresh method is named by string, so renaming initNetData must be matched here or
		// pull-to-refresh stops loading.
		refreshController.registerEvent(this, "initNetData", RefreshListViewController.Event.PullToRefresh);

		// The adapter starts empty; updateKeywords fills it once the response arrives.
		List<KeywordInfo> newsList = new ArrayList<KeywordInfo>();
		adapter = new CommonAdapter<KeywordInfo>(getActivity(),
				newsList, R.layout.list_item_search_hot_keyword) {
			@Override
			public void convert(final BaseViewHolder baseViewHolder, final KeywordInfo info) {
				TextView title = baseViewHolder.getView(R.id.title);
				title.setText(info.keywordName);

				View parent = baseViewHolder.getView(R.id.parent);
				// Only remindHot == 1 picks the hot background; any other value gets the normal
				// one.
				parent.setBackgroundResource(info.remindHot == 1 ?
						R.mipmap.bg_list_item_search_hot : R.mipmap.bg_list_item_search);

				final ImageButton button = baseViewHolder.getView(R.id.btn);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startSearchHelper(info, button);
					}
				});
			}
		};

		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_search_hot_keyword_head, null);
		// The header takes list position 0. For that position getItemAtPosition returns no
		// keyword, which is why onItemClick checks for null.
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);

		initNetData();
	}

	public void startSearchHelper(final KeywordInfo info, final ImageButton button) {
		searchHelper = new SearchHelper(getActivity(), button, info);
		searchHelper.addKeyword();
	}

	public void initNetData() {
		String[][] params = {
				{"serialId", SystemUtil.getCurrentUserId()},
				{"userEncode", UserManager.getUserEncode()}
		};
		// Each inner pair is a query parameter name and its value.
		String url = UrlManager.getInstance().buildUrl(Urls.hotKeywordListUrl, params);

		JsonObjectRequest request = new JsonObjectRequest(url, null, new
				SimpleJsonObjectRequestListener<Root>() {
					@Override
					public void onRootResult(final Root result) {
						// A null or empty keyword list leaves the items already shown unchanged.
						if (result.keywordList != null && result.keywordList
								.size() > 0) {
							updateKeywords(result.keywordList);
						}
					}

					@Override
					public void onServerMessage(final String serverMsg) {
						super.onServerMessage(serverMsg);
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
					}

					@Override
					public void onFinished() {
						// Closes the pull-to-refresh indicator when the request ends.
						refreshController.completeRefresh();
						super.onFinished();
					}
				});
		request.setCacheExpireTime(TimeUnit.MILLISECONDS, 3);
		request.setPriority(Request.Priority.HIGH);
		// Tags the request with the fragment class, so requests from this screen can be identified
		// as a group.
		request.setTag(getClass());
		Netroid.add(request);
	}

	private void updateKeywords(final List<KeywordInfo> keywordInfos) {
		adapter.replaceItems(keywordInfos);

		adapter.setOnViewCompleteListener(new CommonAdapter.OnViewCompleteListener() {
			@Override
			public void onViewComplete() {
				// Index 2 among the rows currently on screen; with the list at the top and the
				// header at index 0, this is the second keyword row.
				View anchor = listView.getChildAt(2);
				if (anchor != null) {
					int[] xy = new int[2];
					anchor.getLocationOnScreen(xy);
					// The guide is placed only when that row's top is more than 200 pixels down
					// the screen.
					if (xy[1] > 200) {
						// The Once key is the class name plus a fixed text, so the guide is shown
						// only until markShown records that key.
						if (!Once.isShownInScope(0, getClass() +
								"baseViewHolder.getPosition()==1")) {
							GuideManager guideManager = new GuideManager(getActivity());
							guideManager.setTarget(anchor).setToolTipText(
									"", "热门事件可点击标题进行搜索，标题后\" + \"按钮点击可设置为监测方案");
							Once.markShown(getClass() + "baseViewHolder.getPosition()==1");
						}
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The position counts the header row, so a tap on the header yields null and is ignored.
		KeywordInfo info = (KeywordInfo) parent.getItemAtPosition(position);
		if (info != null) {
			Intent intent = new Intent(context, MonitoringContentListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("keywordInfo", info);
			bundle.putInt("from", 3);
			bundle.putBoolean("isPublicKeyword", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, 7);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Holding the activity as the listener lets the menu button in initTitleBar call back into
		// the host.
		leftMenuListener = (OnLeftMenuListener) activity;
	}
}
