/*
 * Shows a paged pull-to-refresh list of news items for one keyword, narrowed by a title or a
 * website when the from argument says so. initData shows any cached list first and then starts a
 * refresh; the controller calls initNetData, registered by name, for both pull-to-refresh and
 * scroll events. Each response sets the page count, overwrites the cache, may show a
 * sensitive-content toast and goes through showContent, which replaces rows on a refresh and
 * otherwise appends only unseen ones. Tapping a row opens DetailActivity for a result, and the
 * favorite id it returns is copied onto the same row.
 */
package com.jaltero.yq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.personal.common.BaseViewHolder;
import com.personal.common.SharedPreferencesHelper;
import com.personal.common.SwipeMenuAdapter;
import com.personal.util.DimenUtils;
import com.personal.util.SharedPreferencesUtil;
import com.xd.wyq.R;
import com.jaltero.lock.LockApplication;
import com.jaltero.yq.activity.DetailActivity;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.Content;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;
import com.jaltero.yq.widget.PopupDialog;
import com.jaltero.yq.widget.RefreshSwipeMenuListViewController;

import java.util.ArrayList;
import java.util.List;

public class ChartContentFragment extends PrivateFragment implements AdapterView.OnItemClickListener {
    public static final int FROM_KEYWORD = 0;
    public static final int FROM_TITLE = 1;
    public static final int FROM_WEBSITE = 2;
    View listEmptyView;
    int requestCode = 3;
    RefreshSwipeMenuListViewController refreshController;
    public String title;
    public KeywordInfo keywordInfo;
    public List<KeywordInfo> keywordInfos;
    SearchPreferences searchPreferences;
    SharedPreferencesHelper cacheHelper;
    ContentListHelper listHelper;
    public int from;
    public String website;
    private SwipeMenuListView listView;
    private SwipeMenuAdapter<Content> adapter;
    String barTitle;
    Toast sensitiveToast;
    PopupDialog sensitivePopup;

    /**
     * A null bundle gives empty arguments, leaving from at 0 (FROM_KEYWORD) and keywordInfo null;
     * keywordInfo is required, since initNetData and getListCacheKey dereference it. putAll copies
     * the entries into a new Bundle, so keys added to the caller's bundle later do not reach this
     * fragment.
     */
    public static ChartContentFragment newInstance(Bundle from) {
        ChartContentFragment newFragment = new ChartContentFragment();
        Bundle args = new Bundle();
        if (from != null)
            args.putAll(from);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chart_content_fragment;
    }


    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The left button reads as cancel and finishes the whole activity with the slide-out
        // animation.
        titlebarView.showTextRes(titlebarView.leftBtn, R.string.cancel);
        titlebarView.applyTextColor(titlebarView.leftBtn, getResources().getColor(R.color.header_btn_text_white_s));
        titlebarView.leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });

        titlebarView.centerTitle.setText(barTitle);
        titlebarView.rightBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the visible rows on return, so item fields changed while another screen was in
        // front show up.
        listView.invalidateViews();
    }

    @Override
    public void initBundle() {
        super.initBundle();
        keywordInfo = (KeywordInfo) arguments.getSerializable("keywordInfo");
        searchPreferences = (SearchPreferences) arguments
                .getSerializable("searchPreferences");
        title = arguments.getString("title");
        from = arguments.getInt("from");
        barTitle = arguments.getString("title");
        website = arguments.getString("website");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("keywordInfo", keywordInfo);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Content content = (Content) parent.getItemAtPosition(position);
        // These keys are written into the fragment's own arguments bundle, so they persist there
        // and are overwritten by the next tap; the whole bundle, keyword and preferences included,
        // becomes the extras for DetailActivity.
        arguments.putSerializable("content", content);
        arguments.putInt("position", position);
        startActivityForResult(DetailActivity.class, arguments, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a match the intent must carry a content extra, since its favoriteNewsId is read
        // without a null check; position defaults to 0 when absent.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            Content content = (Content) data.getSerializableExtra("content");
            int position = data.getIntExtra("position", 0);
            // Read through the list view just as onItemClick did, so the position sent out and the
            // one returned refer to the same row.
            Content itemAtPosition = (Content) listView.getItemAtPosition(position);
            // Only the favorite id is copied; the row keeps its other fields and
            // notifyDataSetChanged redraws it.
            itemAtPosition.favoriteNewsId = content.favoriteNewsId;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initContent() {
        super.initContent();
        PullToRefreshSwipeMenuListView refreshSwipeMenuListView = (PullToRefreshSwipeMenuListView) rootView
                .findViewById(R.id.list);
        refreshController = new RefreshSwipeMenuListViewController(
                getActivity(), refreshSwipeMenuListView);
        listView = (SwipeMenuListView) refreshController
                .getListView();
        // Registered by method name, so initNetData must keep this exact name; the same method
        // serves both the pull-to-refresh and the scroll event.
        refreshController.registerEvent(this, "initNetData",
                RefreshSwipeMenuListViewController.Event.PullToRefresh);
        refreshController.registerEvent(this, "initNetData",
                RefreshSwipeMenuListViewController.Event.Scroll);
        listView.setOnItemClickListener(this);
        // Inflated without a parent and attached only in showContent, when a refresh brings back
        // no items.
        listEmptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_empty_keyword_content, null);
        ((TextView) listEmptyView.findViewById(R.id.textViewMessage)).setText("没有数据");
        initMenu();
    }

    @Override
    protected void initData() {
        // Created here, before restoreCache reads it and before the network listener writes to it.
        cacheHelper = new SharedPreferencesHelper(getActivity(), SharedPreferencesUtil.PREFS_NAME);
        // Runs before autoRefresh so cached rows are visible while the network request is in
        // flight.
        restoreCache();
        refreshController.autoRefresh();
    }

    public void initMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground( new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth( DimenUtils.dpToPx(90.0F));
                deleteItem.setIcon( R.mipmap.ic_delete);
                menu.addMenuItem( deleteItem);
            }
        };
        listView.setMenuCreator(creator);
    }

    public SwipeMenuAdapter setupAdapter(List<Content> result) {
        adapter = new SwipeMenuAdapter<Content>(
                context, result, R.layout.list_item_content) {

            @Override
            public boolean isSwipeEnable(int position) {
                return false;
            }

            @Override
            public void convert(BaseViewHolder holder, Content item) {
                holder.setText(R.id.time, item.newsPublishTime);
                // Shows the author when it is non-empty, otherwise the source website, rendered as
                // HTML.
                holder.setHtml(R.id.source, TextUtils.isEmpty(item.newsAuthor) ? item
                        .newsSourceWebsite : item.newsAuthor);
                listHelper.bindSourceIcon(holder, item);
                listHelper.bindSensitive(holder, item);
                listHelper.bindSameArticleClickable(holder, item);
                listHelper.bindFavorite(holder, item);
                listHelper.bindTitleColor(holder, item);
                listHelper.bindWeiboContent(holder, item);
                listHelper.bindTitleViews(holder, item);
            }
        };
        listView.setAdapter(adapter);
        // Created after the adapter because it takes the adapter; convert only reads listHelper
        // when rows are bound, which happens in a later layout pass rather than inside setAdapter.
        listHelper = new ContentListHelper(getActivity(),
                adapter, 0, keywordInfo, searchPreferences, activityUtil);
        return adapter;
    }

    private void restoreCache() {
        // Reads what initNetData stored under the same key, root.contentList, hence the unchecked
        // cast.
        @SuppressWarnings("unchecked")
        List<Content> list = (List<Content>) cacheHelper
                .getSerialized(getListCacheKey());
        // A null or empty cache leaves the list alone, so the first rows come from the refresh.
        if (list != null && list.size() > 0) {
            showContent(list);
        }

    }

    public void initNetData() {
        SimpleCommonNetListener listener = new SimpleCommonNetListener() {
            @Override
            public void onRootResult(Root root) {
                refreshController.setTotalPages(root.maxPage);
                // Each response overwrites the single cache key, so after loading page 3 the cache
                // holds only page 3's items, and those alone are restored next time.
                cacheHelper.putSerialized(getListCacheKey(),
                        root.contentList);
                checkSensitive(root);
                showContent(root.contentList);
            }

            @Override
            public void onFinished() {
                refreshController.onRefreshFinished();
            }
        };

        // Values of from other than the three constants send no request.
        switch (from) {
            case FROM_KEYWORD:
                CommonLoadNet.loadPagedNewsByPreferences(
                        keywordInfo.keywordId, searchPreferences,
                        refreshController.currentPage, listener);
                break;
            case FROM_TITLE:
                CommonLoadNet.loadProvinceNewsByPreferences(
                        keywordInfo.keywordId, title, searchPreferences,
                        refreshController.currentPage, listener);
                break;
            case FROM_WEBSITE:
                CommonLoadNet.loadWebsiteNewsByPreferences(
                        keywordInfo.keywordId, website, searchPreferences,
                        refreshController.currentPage, listener);
                break;
        }
    }

    public void checkSensitive(Root root) {
        if (root.remindSensitive == 1) {
            showSensitiveToast();
        }
    }

    public String getListCacheKey() {
        // The key uses the runtime class name and joins its parts with no separator: keywordId 12,
        // user encode ab, from 1 and title x give ChartContentFragment-chartContentList12ab1x; a
        // null title adds the text null.
        return getClass().getSimpleName() + "-chartContentList"
                + keywordInfo.keywordId+ UserManager.getUserEncode()
                + from + title;
    }

    public void showSensitiveToast() {
        if(isHidden())
            return;
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.toast_sensetive, null);
        if (sensitiveToast == null) {
            sensitiveToast = new Toast(getActivity());
            // Pinned to the top at full width and pushed down by the title bar height, so it sits
            // just under the title bar.
            sensitiveToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,
                    0, (int) getResources().getDimension(
                    R.dimen.title_bar_height));
            sensitiveToast.setDuration(Toast.LENGTH_SHORT);
            sensitiveToast.setView(view);
        }
        sensitiveToast.show();
    }

    public void showSensitivePopup() {
        if(isHidden())
            return;
        if (sensitivePopup == null) {
            sensitivePopup = createSensitivePopup();
        }
        if (!sensitivePopup.isShowing()) {
            sensitivePopup.show();
        }
        // Each call posts its own dismiss after 3000 ms: calls at 0 s and 1 s close the popup at 3
        // s, and the second runnable then dismisses an already hidden dialog. new Handler() binds
        // to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sensitivePopup.dismiss();
            }
        }, 3000);
    }

    public PopupDialog createSensitivePopup() {
        // Built on the application instance rather than the activity, with an alert window type;
        // touching outside it cancels it.
        PopupDialog dialog = new PopupDialog(
                LockApplication.instance, R.style.popup_dialog,
                R.layout.toast_sensetive);
        dialog.setBounds(0, (int) LockApplication.instance.getResources().getDimension(R.dimen.title_bar_height), DimenUtils.getScreenWidth(context), -1, Gravity.TOP | Gravity.FILL_HORIZONTAL);
        dialog.setAlertWindowType();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void showContent(List<Content> list) {
        if (adapter == null) {
            adapter = setupAdapter(list);
        }
        // A refresh replaces the list; further pages only append items not shown yet
        if (refreshController.loading) {
            // Clearing the flag here sends later calls, until the controller sets it again, down
            // the append path.
            refreshController.loading = false;
            // The empty view is attached only when a refresh returns nothing.
            if (list == null || list.size() < 1) {
                ((PullToRefreshSwipeMenuListView) rootView.findViewById(R.id.list)).setEmptyView(listEmptyView);
            }
            adapter.replaceAll(list);
        } else {
            // If ids A and B are already shown, a page holding B and C appends only C.
            ArrayList<String> items = new ArrayList<String>();
            for (Content item : adapter.getItems()) {
                items.add(item.getNewsSeId());
            }
            List<Content> elements = new ArrayList<Content>();
            for (Content item : list) {
                if (!items.contains(item.getNewsSeId())) {
                    elements.add(item);
                }
            }
            adapter.appendAll(elements);
        }
    }

}
