/*
 * Shows the user's saved favorites in a pull-to-refresh list, loading pages from the server in a
 * chosen sort order and merging them into one adapter. initData wires the list controller so
 * refresh and scroll events call initNetData, whose results pass through onFavoritesLoaded; that
 * method builds the adapter on first use and then replaces or appends rows. An edit mode, toggled
 * from the title bar, swaps the sort bar for a bottom action bar and shows per-row checkboxes
 * whose state lives in each Favorite's isChecked flag. Deletions go to the server for one
 * favorite, the checked selection, or all at once.
 */
package com.jaltero.yq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.duowan.mobile.netroid.NetroidError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.personal.alertview.AlertView;
import com.personal.alertview.OnItemClickListener;
import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.personal.util.Logger;
import com.xd.wyq.R;
import com.jaltero.yq.activity.DetailActivity;
import com.jaltero.yq.activity.MonitoringContentListActivity;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.OnCommonNetListnner;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.Content;
import com.jaltero.yq.pojo.Favorite;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;
import com.jaltero.yq.unit.ActivityUtil;
import com.jaltero.yq.widget.RefreshListViewController;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class FavoriteFragment extends PrivateFragment implements AdapterView.OnItemClickListener
{
    @Bind(R.id.list)
    public PullToRefreshListView refreshListView;
    RefreshListViewController listController;
    ListView listView;
    CommonAdapter<Favorite> adapter;
    private CompositeSubscription subscriptions;
    int listType;
    @Bind(R.id.sort_lyt)
    public View sortLayout;

    @Bind(R.id.bottom_edit_lyt)
    public View bottomEditLayout;
    @Bind(R.id.del_btn)
    public Button deleteButton;
    @Bind(R.id.opt_btn)
    public Button optButton;
    boolean checkListenerEnabled;
    View listEmptyView;
    AlertDialog alertDialog;
    /**
     * Server sort code sent with every page request; 0 is the value the dialog's second entry
     * sets, so that order is the default.
     */
    int sortOrder = 0;
    public boolean editMode = false;
    /**
     * Copies the caller's arguments into a new Bundle, so a null args still leaves the fragment
     * with a non-null, empty arguments bundle.
     */
    public static FavoriteFragment newInstance(Bundle args)
    {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle bundle = new Bundle();
        if (args != null)
        {
            bundle.putAll(args);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.favorite_fragment_content;
    }

    public void showSortDialog()
    {
        new AlertView(getString(R.string.sort), null, "取消", null, new String[]
                {getString(R.string.sort_by_content_atti), getString(R.string.sort_by_time_desc), getString(R.string.sort_by_time_asc)},
                context, AlertView.Style.ActionSheet, new OnItemClickListener()
        {
            @Override
            public void onItemClick(Object o, int position)
            {
                // Dialog positions map to server codes out of order: 0 gives 2, 1 gives 0, 2 gives
                // 1. Any other position leaves sortOrder unchanged.
                switch (position)
                {
                    case 0:
                        sortOrder = 2;
                        break;
                    case 1:
                        sortOrder = 0;
                        break;
                    case 2:
                        sortOrder = 1;
                        break;
                }

                // initNetData reads sortOrder on its next request, so the new order applies from
                // the next load onward.
                listController.scrollToTop();
            }
        }).setCancelable(true).show();
    }

    public void deleteAll()
    {
        // The delete-all button stays disabled until onFinished re-enables it, so it cannot be
        // pressed again while a request is pending.
        optButton.setEnabled(false);
        CommonLoadNet.loadFavoriteList(new OnCommonNetListnner()
        {
            @Override
            public void onRootResult(Root root)
            {
                // A root result empties the adapter locally and shows the empty view in place of
                // the list.
                adapter.clearItems();
                listView.setEmptyView(listEmptyView);
                hideBottomBars();
            }

            @Override
            public void onServerMessage(String message)
            {
                FavoriteFragment.this.showToast(message);
            }

            @Override
            public void onNetError(NetroidError error)
            {
                FavoriteFragment.this.showToast(error.getMessage());
            }

            @Override
            public void onFinished()
            {
                optButton.setEnabled(true);
            }
        });
    }

    public void initNetData()
    {
        // Requests the controller's current page in the chosen order; the response's maxPage tells
        // the controller how far paging may go, and onFinished ends the refresh indicator.
        CommonLoadNet.loadSortedNews(sortOrder, listController.currentPage, new SimpleCommonNetListener()
        {
            @Override
            public void onRootResult(Root root)
            {
                listController.setMaxPage(root.maxPage);
                onFavoritesLoaded(root.favoriteList);
            }

            @Override
            public void onFinished()
            {
                listController.completeRefresh();
            }
        });
    }

    public void onFavoritesLoaded(List<Favorite> result)
    {
        // The adapter is built from the first result, and createAdapter also attaches it to the
        // list view.
        if (adapter == null)
        {
            adapter = createAdapter(result);
        }
        // A fresh load replaces everything. An empty or null result shows listEmptyView and hides the
        // action bars.
        if (listController.loading)
        {
            // Clearing the flag sends later calls to the append branch until the controller sets
            // it again.
            listController.loading = false;
            if (result == null || result.size() < 1)
            {
                listView.setEmptyView(listEmptyView);
                hideBottomBars();
            }
            else
            {
                showBottomBars();
            }
            adapter.replaceItems(result);
        }
        else
        {
            // Collects existing ids as strings so rows repeated across pages are skipped; for
            // example, rows 5 and 7 followed by a page of 7 and 9 append only 9.
            List<String> ids = new ArrayList();
            for (Favorite favorite : adapter.getItems())
            {
                ids.add(favorite.favoriteNewsId + "");
            }

            List<Favorite> newResult = new ArrayList<>();

            // A page without a list appends nothing.
            if (result == null) return;
            for (Favorite favorite : result)
            {
                if (!ids.contains(favorite.favoriteNewsId + ""))
                {
                    newResult.add(favorite);
                }
            }
            adapter.appendItems(newResult);
        }
    }

    @Override
    public void initTitleBar()
    {
        super.initTitleBar();
        titlebarView.showText(titlebarView.centerTitle, arguments.getString("header_title"));
        updateEditMode();
        titlebarView.leftBtn.setText("返回");
        titlebarView.leftBtn.setOnClickListener(this :: onBackClicked);
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        // The right button flips editMode and re-applies the layout for the new mode.
        titlebarView.rightBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                editMode = !editMode;
                updateEditMode();
            }
        });
    }

    private void onBackClicked(View data)
    {
        finishWithAnimation();
    }

    public void updateEditMode()
    {
        titlebarView.showText(titlebarView.rightBtn, editMode ? "完成" : "编辑");
        // The bars are collapsed by height rather than hidden, and only one shows at a time: edit
        // mode shows the bottom edit bar and collapses the sort bar, otherwise the reverse.
        ViewGroup.LayoutParams params = bottomEditLayout.getLayoutParams();
        params.height = editMode ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        bottomEditLayout.setLayoutParams(params);
        ViewGroup.LayoutParams sortLayoutParams = sortLayout.getLayoutParams();
        sortLayoutParams.height = !editMode ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        sortLayout.setLayoutParams(sortLayoutParams);
        if (adapter != null)
        {
            // Redrawing re-runs convert for visible rows, which shows or hides each checkbox
            // according to editMode.
            adapter.notifyDataSetChanged();
        }
        if (listView != null)
        {
            listView.setOnItemClickListener(this);
        }
    }

    private void refreshData()
    {
        initNetData();
    }

    public void openKeywordList(KeywordInfo keywordInfo)
    {
        Intent intent = new Intent(context, MonitoringContentListActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("keywordInfo", keywordInfo);
        data.putInt("from", 7);
        intent.putExtras(data);
        startActivityForResult(intent, 7);
        this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void initData()
    {
        // The controller calls initNetData, referred to here by name, for both pull-to-refresh and
        // scroll events.
        listController = new RefreshListViewController(this.getActivity(), refreshListView);
        listController.registerEvent(this, "initNetData", RefreshListViewController.Event.PullToRefresh);
        listController.registerEvent(this, "initNetData", RefreshListViewController.Event.Scroll);
        listView = listController.getListView();
        listView.setOnItemClickListener(this);
        sortLayout.setOnClickListener(this :: onSortClicked);
        listController.scrollToTop();
    }

    private void onSortClicked(View v)
    {
        showSortDialog();
    }

    @Override
    protected void initContent()
    {
        super.initContent();
        deleteButton.setOnClickListener(this :: onDeleteSelectedClicked);
        optButton.setOnClickListener(this :: onDeleteAllClicked);
        deleteButton.setText(getString(R.string.delete_selected));
        optButton.setText(getString(R.string.delete_all));
        // Inflated once without a parent and handed to the list view whenever a load or delete-all
        // leaves the list empty.
        listEmptyView =LayoutInflater.from(this.getActivity()).inflate(R.layout.view_empty_favorite, null);
        // The bars stay hidden until a load returns at least one favorite.
        hideBottomBars();
    }

    private void onDeleteSelectedClicked(View v)
    {
        deleteSelected();
    }

    private void onDeleteAllClicked(View v)
    {
        deleteAll();
    }

    /**
     * Returns a new list, empty rather than null when nothing is checked; needs a load to have
     * created the adapter first.
     */
    public List<Favorite> getCheckedFavorites()
    {
        List<Favorite> items = adapter.getItems();
        List<Favorite> newResult = new ArrayList<>();
        for (Favorite item : items)
        {
            if (item.isChecked)
            {
                newResult.add(item);
            }
        }
        return newResult;
    }

    private void deleteSelected()
    {
        List<Favorite> selectedFavorites = getCheckedFavorites();
        // An empty selection only shows a toast, which also keeps deleteFavorites from being given
        // an empty list.
        if (selectedFavorites == null || selectedFavorites.size() < 1)
        {
            showToast("至少选择一项");
        }
        else
        {
            deleteFavorites(getCheckedFavorites());
        }
    }

    String selectedIds;

    private void deleteFavorites(@NonNull List<Favorite> favorites)
    {
        deleteButton.setEnabled(false);

        // Joins the ids into "id1,id2,...," and stores the result in selectedIds
        Observable.from(favorites)
                .map(FavoriteFragment :: favoriteIdWithComma)
                .scan(FavoriteFragment :: concatStrings)
                .last()
                .subscribe(FavoriteFragment.this :: setSelectedIds);

        // Strips the trailing comma, so ids 4 and 9 become "4,9," and then "4,9". The Rx chain
        // above runs synchronously on this thread, so selectedIds is already set when this line
        // runs.
        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);

        CommonLoadNet.removeFavoriteNews(selectedIds, new OnCommonNetListnner()
        {
            @Override
            public void onRootResult(Root root)
            {
                // Rows leave the list only after the server confirms the removal.
                adapter.removeItems(favorites);
            }

            @Override
            public void onServerMessage(String message)
            {
                FavoriteFragment.this.showToast(message);
            }

            @Override
            public void onNetError(NetroidError error)
            {
                FavoriteFragment.this.showToast(error.getMessage());
            }

            @Override
            public void onFinished()
            {
                deleteButton.setEnabled(true);
            }
        });
    }

    private static String favoriteIdWithComma(Favorite favorite)
    {
        return favorite.favoriteNewsId + ",";
    }

    private static String concatStrings(String s1, String s2)
    {
        return s1 + s2;
    }

    private void setSelectedIds(String selectedIds)
    {
        this.selectedIds = selectedIds;
    }

    final boolean isEditMode()
    {
        return editMode;
    }

    /**
     * Builds the adapter, stores it in the adapter field as well as returning it, and sets it on
     * listView; contentHelper is then created with that adapter, and convert uses it to bind each
     * row.
     */
    public CommonAdapter createAdapter(List<Favorite> result)
    {

        adapter = new CommonAdapter<Favorite>(context, result, R.layout.list_item_content)
        {
            @Override
            public void convert(BaseViewHolder holder, Favorite favorite)
            {
                holder.setText(R.id.time, favorite.newsPublishTime);
                holder.setHtml(R.id.source, TextUtils.isEmpty(favorite.newsAuthor) ? favorite.newsSourceWebsite : favorite
                        .newsAuthor);
                contentHelper.bindSourceIcon(holder, favorite);
                contentHelper.hideSameArticle(holder, favorite);

                TextView favoriteBtn = (TextView) holder.getView(R.id.favorite_btn);
                RelativeLayout favoriteBtnLyt = (RelativeLayout) holder.getView(R.id.favorite_btn_lyt);
                favoriteBtn.setText(context.getString(R.string.and_to_favorite));
                activityUtil.setDrawable(favoriteBtn, R.mipmap.ic_favorite_f, ActivityUtil.ImagePosition.Left);
                // Tapping a row's favorite button removes that favorite from the list and from the
                // server.
                favoriteBtnLyt.setOnClickListener(v -> onFavoriteClicked(favorite, v));

                contentHelper.bindSensitive(holder, favorite);
                contentHelper.bindTitleColor(holder, favorite);
                contentHelper.bindTitleViews(holder, favorite);
                contentHelper.bindNewsContent(holder, favorite);

                CheckBox check = (CheckBox) holder.getView(R.id.check);
                // Checkbox visibility is read from editMode each time a row binds, so a mode
                // change needs a data-set refresh to show up.
                check.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
                holder.getImageView(R.id.iv);

                // Keep the recycled view's listener from firing while its state is restored
                checkListenerEnabled = false;
                check.setChecked(favorite.isChecked);
                checkListenerEnabled = true;

                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        // Storing the choice on the favorite lets it survive row recycling, and
                        // getCheckedFavorites reads it from there.
                        if (checkListenerEnabled)
                        {
                            favorite.isChecked = isChecked;
                            notifyDataSetChanged();
                        }
                    }
                });
            }

            private void onFavoriteClicked(Favorite favorite, View v)
            {
                Logger.log("test1", "favorite" + favorite, 6);
                deleteFavorite(favorite);
            }
        };
        listView.setAdapter(adapter);
        contentHelper = new ContentListHelper(this.getActivity(), adapter, listType, null, new SearchPreferences(),  activityUtil);
        return adapter;
    }

    ContentListHelper contentHelper;

    public void deleteFavorite(Favorite item)
    {
        // The row is removed before the server replies; only a successful reply zeroes the
        // favorite's id.
        adapter.removeItem(item);
        CommonLoadNet.removeFavoriteNews(item.favoriteNewsId + "", new SimpleCommonNetListener()
        {
            @Override
            public void onRootResult(Root root)
            {
                item.favoriteNewsId = 0;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void hideBottomBars()
    {
        // INVISIBLE keeps the bars' space in the layout, unlike the height collapse in
        // updateEditMode.
        titlebarView.rightBtn.setVisibility(View.INVISIBLE);
        sortLayout.setVisibility(View.INVISIBLE);
        bottomEditLayout.setVisibility(View.INVISIBLE);
    }

    public void showBottomBars()
    {
        titlebarView.rightBtn.setVisibility(View.VISIBLE);
        sortLayout.setVisibility(View.VISIBLE);
        bottomEditLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // In edit mode a tap toggles the row's checkbox; performClick fires its checked-change
        // listener, which updates the favorite's isChecked.
        if (editMode)
        {
            CheckBox check = (CheckBox) view.findViewById(R.id.check);
            check.performClick();
        }
        else
        {
            // Otherwise the tapped item and its position go into the fragment's arguments and are
            // sent to the detail screen under detailRequestCode.
            Content content = (Content) parent.getItemAtPosition(position);
            arguments.putSerializable("content", content);
            arguments.putInt("position", position);
            startActivityForResult(DetailActivity.class, arguments, detailRequestCode);
        }
    }

    int detailRequestCode = 3;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == detailRequestCode && resultCode == Activity.RESULT_OK)
        {
            // The detail screen returns the content and its position. Its favoriteNewsId is copied
            // onto the list item at that position, which falls back to row 0 when no position is
            // returned.
            Content content = (Content) data.getSerializableExtra("content");

            int clickPosition = data.getIntExtra("position", 0);
            Content originalContent = (Content) listView.getItemAtPosition(clickPosition);
            originalContent.favoriteNewsId = content.favoriteNewsId;

            adapter.notifyDataSetChanged();
        }
    }
}
