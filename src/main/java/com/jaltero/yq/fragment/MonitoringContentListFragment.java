/*
 * Shows a pull-to-refresh list of news items for one monitoring keyword, with the title bar, list
 * headers and request chosen by the integer sourceType read from the arguments. A refresh enters
 * pulltoRefreshCallBack, which resolves the current keyword from the saved id, the application's
 * keyword list or the server. It then loads search preferences for that keyword, cached per
 * keyword id in a static map, and ends in initNetData, which requests one page. Each result is
 * stored in shared preferences under a per-keyword, per-user key and applied to the
 * sensitive-source options. updateContentList replaces the rows while refreshController.loading is
 * set and otherwise appends only items whose newsSeId is not shown yet. Selector dialogs, the
 * keyword picker and a broadcast receiver all feed back into this cycle through
 * refreshController.autoRefresh.
 */
package com.jaltero.yq.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenuView;
import com.duowan.mobile.netroid.NetroidError;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.personal.GuideManager;
import com.personal.common.BaseViewHolder;
import com.personal.common.SharedPreferencesHelper;
import com.personal.common.SwipeMenuAdapter;
import com.personal.dropdownmenu.DropdownItemObject;
import com.personal.once.Once;
import com.personal.util.DimenUtils;
import com.personal.util.Logger;
import com.personal.util.SharedPreferencesUtil;
import com.personal.util.StringUtils;
import com.wj.manager.PlanConditionManager;
import com.xd.wyq.R;
import com.jaltero.lock.LockApplication;
import com.jaltero.widget.TitlebarView;
import com.jaltero.yq.Dialog.MonitorAttrFragmentDialog;
import com.jaltero.yq.Dialog.MonitorAttrSelFragmentDialog;
import com.jaltero.yq.Dialog.MonitorSelFragmentDialog;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.activity.DetailActivity;
import com.jaltero.yq.fragment.search.SearchHelper;
import com.jaltero.yq.itf.OnLeftMenuListener;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.OnCommonNetListnner;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.Content;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.NewsImage;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;
import com.jaltero.yq.pojo.User;
import com.jaltero.yq.widget.ChartSelView;
import com.jaltero.yq.widget.ListHeaderItemView;
import com.jaltero.yq.widget.PopupDialog;
import com.jaltero.yq.widget.RefreshSwipeMenuListViewController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Row clicks are handled here, while onLeftMenuSelected is empty; the title bar's left-menu button
 * forwards to the hosting activity through leftMenuListener instead.
 */
public class MonitoringContentListFragment extends PrivateFragment implements AdapterView.OnItemClickListener, OnLeftMenuListener {
    /**
     * Read from the "from" argument; the values handled here are 0, 2, 3, 5, 6, 7 and 14, and they
     * pick the title bar branch, which headers are added, which request is sent and whether rows
     * can be swiped.
     */
    public int sourceType;
    public List<KeywordInfo> keywordList;
    public KeywordInfo keywordInfo;
    @Bind(com.xd.wyq.R.id.select_layout)
    View selectLayout;
    @Bind(com.xd.wyq.R.id.titlebar_view)
    public TitlebarView listTitlebarView;
    /**
     * When false, restoreKeywordId and saveKeywordId do nothing, so the id already held in
     * keywordInfo is the one looked up when keywords load.
     */
    public boolean persistKeyword = true;
    View listEmptyView;
    private SwipeMenuAdapter<Content> adapter;
    SearchPreferences searchPreferences;
    PlanConditionManager planConditionManager;
    private List<TextView> selectTexts;
    String searchType;
    private SwipeMenuListView listView;
    TextView searchTextView;
    private ChartSelView chartSelView;
    RefreshSwipeMenuListViewController refreshController;
    /**
     * Static, so every instance shares it; it maps a keyword id to its SearchPreferences so a
     * refresh for a known keyword skips the network call.
     */
    public static HashMap<String, Object> searchPreferencesCache;
    MyReciver receiver;
    ContentListHelper contentListHelper;
    Content selectedContent;
    ListHeaderItemView headerItemView;
    SharedPreferencesHelper prefsHelper;
    /**
     * Must match the check in onActivityResult, which only accepts results for this code.
     */
    int requestCode = 3;

    /**
     * Filled from "isPublicKeyword"; when true, refresh skips keyword resolution and rows show the
     * sensitive marker as disabled.
     */
    boolean publicKeyword = false;

    SearchHelper searchHelper;


    public static MonitoringContentListFragment newInstance(Bundle args) {
        // The caller's extras are copied into a new Bundle, so later writes to arguments, such as
        // those in onItemClick, go to the fragment's own bundle and not the caller's.
        MonitoringContentListFragment fragment = new MonitoringContentListFragment();
        Bundle arguments = new Bundle();
        if (args != null) {
            arguments.putAll(args);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return com.xd.wyq.R.layout.news_msg_list_fragment;
    }

    @Override
    public void initArguments(Bundle savedInstanceState) {
        // After a restore the saved state replaces the arguments, so initBundle reads the keys
        // written by onSaveInstanceState.
        super.initArguments(savedInstanceState);
        if (savedInstanceState != null) {
            arguments = savedInstanceState;
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Search results: the search bar shows the keyword name, and both the bar and its button
        // reopen the search screen.
        if (this.sourceType == 2) {
            searchTextView = (TextView) listTitlebarView.searchBar4.findViewById(com.xd.wyq.R.id.search_text);
            searchTextView.setText(keywordInfo.keywordName);

            listTitlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
            listTitlebarView.leftBtn.setText("\u8FD4\u56DE");
            listTitlebarView.leftBtn.setOnClickListener(this);

            listTitlebarView.searchBar4.setVisibility(View.VISIBLE);

            listTitlebarView.searchBar4.setClickable(true);
            listTitlebarView.searchBar4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearchActivity();
                }
            });

            listTitlebarView.searchBar4.findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearchActivity();
                }
            });

        } else if (sourceType == 3) {
            // Right button starts a SearchHelper for the current keyword, and the keyword name
            // becomes the plain title.
            listTitlebarView.showBackground(listTitlebarView.rightBtn, com.xd.wyq.R.drawable.monitor_add_btn);
            listTitlebarView.showBackground(listTitlebarView.leftBtn, R.drawable.back_btn);
            listTitlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
            listTitlebarView.leftBtn.setText("\u8FD4\u56DE");
            listTitlebarView.leftBtn.setOnClickListener(this);
            listTitlebarView.rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearch(keywordInfo, v);
                }
            });
            listTitlebarView.centerTitle.setText(keywordInfo.keywordName);
        } else if (sourceType == 0) {
            // Main monitoring list: the left button asks the host activity to open its menu, and
            // the center button opens the keyword picker.
            listTitlebarView.rightBtn.setOnClickListener(this);
            listTitlebarView.showBackground(listTitlebarView.rightBtn, R.drawable.btn_menu_monitor_sel);
            listTitlebarView.showBackground(listTitlebarView.leftBtn, com.xd.wyq.R.mipmap.btn_menu_user);
            listTitlebarView.leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftMenuListener != null) {
                        leftMenuListener.onLeftMenuSelected();
                    }
                }
            });
            listTitlebarView.centerTitle.setText(fragmentTitle);
            listTitlebarView.centerBtn.setVisibility(View.VISIBLE);
            listTitlebarView.centerBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the change to checked opens the picker; unchecking does nothing.
                    if (isChecked) {
                        showMonitorSelDialog();
                    }
                }
            });
            listTitlebarView.centerBtn.setText(keywordInfo.keywordName);
            // The plain title is hidden only when there is a keyword name, so an empty name keeps
            // fragmentTitle visible.
            if (!TextUtils.isEmpty(keywordInfo.keywordName)) {
                listTitlebarView.centerBtn.setVisibility(View.VISIBLE);
                listTitlebarView.centerTitle.setVisibility(View.INVISIBLE);
            }
        } else if (sourceType == 5 || sourceType == 7) {
            // Same as type 0 apart from a back button on the left in place of the menu button.
            listTitlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
            listTitlebarView.leftBtn.setText("\u8FD4\u56DE");
            listTitlebarView.leftBtn.setOnClickListener(this);
            listTitlebarView.rightBtn.setVisibility(View.VISIBLE);
            listTitlebarView.rightBtn.setOnClickListener(this);
            listTitlebarView.rightBtn.setBackgroundResource(com.xd.wyq.R.drawable.btn_menu_monitor_sel);
            listTitlebarView.centerTitle.setText(fragmentTitle);
            listTitlebarView.centerBtn.setVisibility(View.VISIBLE);
            listTitlebarView.centerBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        showMonitorSelDialog();
                    }
                }
            });
            listTitlebarView.centerBtn.setText(keywordInfo.keywordName);
            if (!TextUtils.isEmpty(keywordInfo.keywordName)) {
                listTitlebarView.centerBtn.setVisibility(View.VISIBLE);
                listTitlebarView.centerTitle.setVisibility(View.INVISIBLE);
            }
        } else if (sourceType == 14) {
            // Filtered duplicate-article list: back button and the keyword name as title, nothing
            // else.
            listTitlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
            listTitlebarView.leftBtn.setText("\u8FD4\u56DE");
            listTitlebarView.leftBtn.setOnClickListener(this);
            listTitlebarView.centerTitle.setText(keywordInfo.keywordName);
        }
    }

    public void startSearch(KeywordInfo keywordInfo, View v) {
        // A new helper replaces the field on each call, tied to the view that was tapped.
        searchHelper = new SearchHelper(getActivity(),v,keywordInfo);

        searchHelper.addKeyword();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initTitleBar();
        } else {
            if (this.sensitiveToast != null) {
                this.sensitiveToast.cancel();
            }
        }
    }

    public void showMonitorSelDialog() {
        // The dialog receives the source type, the current keyword and the application's keyword
        // list, and a pick goes through applyKeyword, which also restarts the refresh.
        Bundle arguments = new Bundle();
        arguments.putInt("from", sourceType);
        arguments.putSerializable("keywordInfo", keywordInfo);
        // The runtime list type must itself be Serializable, or this cast fails.
        arguments.putSerializable("list",(Serializable) LockApplication.getInstance().getKeywords());
        MonitorSelFragmentDialog dialog = MonitorSelFragmentDialog.newInstance(arguments);
        dialog.setListener(new MonitorSelFragmentDialog.OnCheckedChangeListener() {
            @Override
            public void onKeywordSelected(KeywordInfo keywordInfo) {
                MonitoringContentListFragment.this.applyKeyword(keywordInfo);
            }
        });
        FragmentTransaction fragementManager = this.getChildFragmentManager().beginTransaction();
        // Placed directly under the title bar at full screen width; -2 is the WRAP_CONTENT value
        // for the height.
        dialog.setShowPosition(0, (int) getResources().getDimension(R.dimen.title_bar_height), DimenUtils.getScreenWidth(getActivity()), -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dialog.show(fragementManager, "MonitorSelFragmentDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the visible rows, so per-row values changed while the fragment was paused show
        // up.
        listView.invalidateViews();
    }

    @Override
    public void initBundle() {
        super.initBundle();
        // Each of these keys may be absent, leaving null or the given default; the one null that
        // is replaced is keywordInfo.
        sourceType = arguments.getInt("from", 0);
        keywordInfo = (KeywordInfo) arguments.getSerializable("keywordInfo");
        searchType = arguments.getString("search_type");
        selectedContent = (Content) arguments.getSerializable("content");
        searchPreferences= (SearchPreferences) arguments.getSerializable("searchPreferences");

        publicKeyword = arguments.getBoolean("isPublicKeyword",false);

        if ((this.keywordInfo == null)) {
            // An empty KeywordInfo lets the many later reads of keywordName and keywordId run
            // before any keyword is chosen.
            this.keywordInfo = new KeywordInfo();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle args) {
        // Uses the same keys that initBundle reads, so initArguments can swap this bundle in as
        // the arguments on restore.
        super.onSaveInstanceState(args);
        args.putSerializable("keywordInfo", keywordInfo);
        args.putSerializable("searchPreferences", searchPreferences);
        args.putSerializable("search_type", searchType);
        args.putSerializable("from", sourceType);
        args.putSerializable("isPublicKeyword",publicKeyword);
        args.putSerializable("content", selectedContent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The content and its position go into the fragment's own arguments, which are handed to
        // DetailActivity; the position comes back in the result.
        Content obj = (Content) adapterView.getItemAtPosition(position);
        arguments.putSerializable("content", obj);
        arguments.putInt("position", position);
        startActivityForResult(DetailActivity.class, arguments, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the favorite id is copied back onto the shown row, and the list is then redrawn.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            Content content = (Content) data.getSerializableExtra("content");
            int position = data.getIntExtra("position", 0);
            // position is the list position counting header views, and the same listView lookup is
            // used here, so it resolves to the row that was clicked.
            Content item = (Content) listView.getItemAtPosition(position);
            item.favoriteNewsId = content.favoriteNewsId;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initContent() {
        super.initContent();
        // The controller wraps the pull-to-refresh view and hands out the inner SwipeMenuListView
        // used everywhere else in this class.
        PullToRefreshSwipeMenuListView listView = (PullToRefreshSwipeMenuListView) this.rootView.findViewById(R.id.list);
        refreshController = new RefreshSwipeMenuListViewController(getActivity(), listView);
        this.listView = (SwipeMenuListView) refreshController.getListView();

        // Callbacks are given as method names on this fragment, so these strings must keep
        // matching pulltoRefreshCallBack and initNetData.
        refreshController.registerEvent(MonitoringContentListFragment.this, "pulltoRefreshCallBack", RefreshSwipeMenuListViewController.Event.PullToRefresh);
        refreshController.registerEvent(MonitoringContentListFragment.this, "initNetData", RefreshSwipeMenuListViewController.Event.Scroll);

        this.listView.setOnItemClickListener(this);
        // Inflated once here and attached to the list only when a refresh returns no items.
        listEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_keyword_content, null);
        setupSwipeMenu();
    }

    final void updateSearchSelectors() {
        // planConditionManager is set in initData right after selectTexts is built, so this guard
        // also keeps the method from touching selectTexts earlier.
        if (searchPreferences==null || planConditionManager==null) {
            return;
        }
        // The time option goes to text index 0 and the source option to index 1; if no option
        // value matches, that text is left unchanged.
        for (DropdownItemObject itObj : planConditionManager.timeOptions) {
            if (searchPreferences.timeType == itObj.getValue()) {
                selectTexts.get(0).setText(itObj.getTitle());
                break;
            }
        }

        for (DropdownItemObject itObj : planConditionManager.sourceOptions) {
            if (itObj.getValue() == searchPreferences.sourceCondition) {
                setSecondaryText(itObj);
                return;
            }
        }
    }

    @Override
    protected void initData() {
        // Because the map is static, each call here empties the preference cache for every
        // instance.
        searchPreferencesCache = new HashMap<>();
        prefsHelper = new SharedPreferencesHelper(getActivity(), SharedPreferencesUtil.PREFS_NAME);
        // The chart header is added before the list header, so it sits above it.
        setupChartHeader();
        setupListHeader();
        // Shows the last stored list at once, before the network refresh below replaces it.
        loadCachedList();

        rootView.findViewById(R.id.select_layout1).setOnClickListener(this);
        rootView.findViewById(R.id.select_layout2).setOnClickListener(this);
        rootView.findViewById(R.id.select_layout3).setOnClickListener(this);

        selectTexts = new ArrayList<>();
        selectTexts.add((TextView) rootView.findViewById(R.id.text1));
        selectTexts.add((TextView) rootView.findViewById(R.id.text2));

        planConditionManager = PlanConditionManager.getInstance(LockApplication.context);
        // Replaces any searchPreferences read from the arguments with the defaults, until a
        // refresh loads the keyword's own preferences.
        searchPreferences= loadSearchPreferences();
        updateSearchSelectors();

        // For type 6, clicking the visible center button checks it, which opens the keyword picker
        // as soon as the screen opens.
        if (sourceType == 6 && listTitlebarView.centerBtn.getVisibility() == View.VISIBLE) {
            listTitlebarView.centerBtn.performClick();
        }

        if (sourceType == 14) {
            selectLayout.setVisibility(View.GONE);
        }

        // autoRefresh starts the pull-to-refresh cycle, which calls back into
        // pulltoRefreshCallBack.
        refreshController.autoRefresh();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("INTENT_FILTER_REFRESH_BASE_KEYWORD_LIST");
        receiver = new MyReciver();
        // Registered on the activity here and unregistered in onDestroyView, so each initData has
        // to be paired with one view teardown.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    public SearchPreferences loadSearchPreferences() {
        // Builds defaults through the shared PlanConditionManager, without a server call.
        return planConditionManager.createDefaultPreferences(context);
    }

    public void startSearchActivity() {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("type", ContainerActivity.SEARCH_CHILD_TWO);
        // NO_HISTORY keeps the search screen out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in_center, R.anim.external);
    }

    /**
     * Gives each row one red delete action 90dp wide; isSwipeEnable in createAdapter allows
     * swiping only when sourceType is 0.
     */
    public void setupSwipeMenu() {

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
                // create "delete" item
                com.baoyz.swipemenulistview.SwipeMenuItem deleteItem = new com.baoyz.swipemenulistview.SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item width
                deleteItem.setWidth(DimenUtils.dpToPx(90.0F));
                // set a icon
                deleteItem.setIcon(R.mipmap.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        // set creator
        listView.setMenuCreator(creator);

        // listen for item click events
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(SwipeMenuView view, int pos, com.baoyz.swipemenulistview.SwipeMenu menu, int i) {
                deleteItem(pos);
                // Returning false lets the swipe list close the open menu after the delete.
                return false;
            }
        });
    }

    public void deleteItem(int pos) {
        // The row is removed locally first, and the server request that follows has its result
        // ignored, so the row stays removed either way.
        Content selectItem = adapter.getItems().get(pos);
        adapter.remove(selectItem);
        CommonLoadNet.loadNewsByKeyword(keywordInfo.keywordId, selectItem.newsSeId, new SimpleCommonNetListener() {
            @Override
            public void onRootResult(Root object) {

            }
        });
    }

    public void setupChartHeader() {
        // Search results (2) and filtered lists (14) get no chart header.
        switch (this.sourceType) {
            case 2:
            case 14:
                return;
        }
        chartSelView = new ChartSelView(getActivity());
        listView.addHeaderView(chartSelView);
        listView.setHeaderDividersEnabled(true);

        // Each chart button opens the chart settings, with the button's tag choosing the chart
        // position.
        for (ImageButton button : chartSelView.buttons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSearchSettings(v);
                }
            });
        }
    }

    public void setupListHeader() {
        // Only the filtered list (14) skips this header; for search results (2) its button opens a
        // SearchHelper and the non-sensitive tendency text is hidden.
        switch (this.sourceType) {
            case 14:
                return;
        }
        headerItemView = new ListHeaderItemView(getActivity());
        headerItemView.setType(this.sourceType);
        if (this.sourceType == 2) {
            headerItemView.button.setVisibility(View.VISIBLE);
            headerItemView.button.setOnClickListener(v -> showSearchMenu(v));
            headerItemView.tendencyNonSensitiveText.setVisibility(View.INVISIBLE);
        }
        listView.addHeaderView(headerItemView);
    }

    private void showSearchMenu(View v) {
        startSearch(keywordInfo, v);
    }

    public SwipeMenuAdapter createAdapter(List<Content> contents) {
        // Stores the adapter in the field and returns it; each row gets time, source (author if
        // set, else website), icons, sensitive and favorite state, title and weibo content through
        // contentListHelper.
        adapter = new SwipeMenuAdapter<Content>(context, contents, R.layout.list_item_content) {
            @Override
            public void convert(BaseViewHolder holder, final Content c) {
                holder.setText(R.id.time, c.newsPublishTime);
                holder.setHtml(R.id.source, TextUtils.isEmpty(c.newsAuthor) ? c.newsSourceWebsite : c.newsAuthor);
                contentListHelper.bindSourceIcon(holder, c);
                // Filtered duplicate lists hide the same-article link, since they already show
                // that group.
                if (sourceType == 14) {
                    contentListHelper.hideSameArticle(holder, c);
                } else {
                    contentListHelper.bindSameArticleClickable(holder, c);
                }
                // In public-keyword mode the sensitive marker is shown in its disabled form.
                if (isPublicKeywordMode()) {
                    contentListHelper.bindSensitiveDisabled(holder, c);
                } else {
                    contentListHelper.bindSensitive(holder, c);
                }
                contentListHelper.bindFavorite(holder, c);
                contentListHelper.bindTitleColor(holder, c);
                contentListHelper.bindWeiboContent(holder, c);
                contentListHelper.bindTitleViews(holder, c);
            }

            @Override
            public boolean isSwipeEnable(int position) {
                // Swiping, and with it the delete action, is allowed only on the main list
                // (sourceType 0).
                return sourceType == 0;
            }
        };
        listView.setAdapter(adapter);
        // contentListHelper is created right after the adapter; convert only reads it when rows
        // are drawn, once this method has returned.
        contentListHelper = new ContentListHelper(this.getActivity(), adapter, sourceType, keywordInfo, searchPreferences, activityUtil);

        contentListHelper.setIsPublicKeyword(isPublicKeywordMode());

        return adapter;
    }

    private void loadCachedList() {
        // The stored value is cast unchecked to a list of Content; an empty or missing entry
        // leaves the list alone.
        List<Content> list = (List<Content>) prefsHelper.getSerialized(getCacheKey());
        if (list != null && list.size() > 0) {
            updateContentList(list);
        }
    }

    private void setSecondaryText(DropdownItemObject itObj) {
        selectTexts.get(1).setText(itObj.getTitle());
    }

    private void bindImages(List<ImageView> imageViews, List<NewsImage> images) {
        // Each view is sized to the thumbnail size; a view with a matching image that has a small
        // URL is shown and loaded, views past the image count are hidden, and a null image or
        // empty URL leaves visibility unchanged.
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);

            imageLifeCycle.imageLoader.setLoadingImage(R.mipmap.list_default_image);
            Point imageSize = getImageSize();
            DimenUtils.setViewSize(imageView, imageSize);

            if (images.size() > i) {
                NewsImage image = images.get(i);
                if (image != null) {
                    String path = image.getSmallImageUrl();
                    if (!TextUtils.isEmpty(path)) {
                        imageView.setVisibility(View.VISIBLE);
                        imageLifeCycle.imageLoader.loadImage(image.getSmallImageUrl(), imageView);
                    }
                }
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    Point getImageSize() {
        Point point = new Point();
        // Three thumbnails across, with 10dp outer and 5dp inner margins twice each; on a 1080px
        // screen at density 3 that is (1080 - 60 - 30) / 3 = 330px wide and 330 * 3 / 4 = 247px
        // high.
        point.x = (DimenUtils.getScreenWidth(getActivity()) - DimenUtils.dpToPx(getActivity(), 10.0F) * 2 - DimenUtils.dpToPx(getActivity(), 5.0F) * 2) / 3;
        point.y = point.x * 3 / 4;
        return point;
    }

    public void openSearchSettings(View view) {
        Intent intent = new Intent(context, ContainerActivity.class);
        // Tags count from 1, so a button tagged "1" opens position 0.
        intent.putExtra("position", StringUtils.toInt(view.getTag()) - 1);
        intent.putExtra("searchPreferences", searchPreferences);
        intent.putExtra("header_title", this.getString(R.string.monitoring_menu_item1));
        intent.putExtra("type", ContainerActivity.CHART);
        intent.putExtra("keyword_name", this.keywordInfo.keywordName);
        intent.putExtra("keyword_id", this.keywordInfo.keywordId);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    public boolean isPublicKeywordMode() {
        return publicKeyword;
    }

    public void pulltoRefreshCallBack() {
        // Public keywords load the page directly; a known keyword id loads its preferences first;
        // with neither, a keyword is chosen from the application's list or fetched from the
        // server.
        if (isPublicKeywordMode()) {
            initNetData();
        } else if (!TextUtils.isEmpty(keywordInfo.keywordId)) {
            loadSearchPreferencesForKeyword();
        } else {
            List<KeywordInfo> kwList = LockApplication.getInstance().getKeywords();
            // With no keywords in memory the server list is fetched, and its callback restarts the
            // refresh once a keyword is set.
            if (kwList == null || kwList.size() <= 0) {
                loadKeywordList();
            } else {
                // Picks the keyword before its preferences are loaded, since
                // loadSearchPreferencesForKeyword reads keywordInfo.keywordId.
                onKeywordListLoaded(kwList);
                loadSearchPreferencesForKeyword();
            }
        }
    }

    public void loadKeywordList() {
        // Also called by the broadcast receiver when the keyword list changes.
        CommonLoadNet.loadExpiredList(0, new SimpleCommonNetListener<Root>() {

            @Override
            public void onRootResult(Root result) {
                if(result.keywordList!=null && result.keywordList.size()>0) {
                    onKeywordListLoaded(result.keywordList);
                    // Re-enters pulltoRefreshCallBack, which takes the keywordId branch now.
                    refreshController.autoRefresh();
                } else {
                    // An empty list ends the refresh so the indicator stops and no page is
                    // requested.
                    refreshController.onRefreshFinished();
                }

            }
        });
    }

    public void loadSearchPreferencesForKeyword() {
        // Search results (sourceType 2) return here without loading preferences or a page.
        if (sourceType == 2) {
            return;
        }
        // A cache hit skips the network call; a miss fetches the preferences, caches them under
        // the keyword id, then loads the page.
        SearchPreferences preferences = (SearchPreferences) searchPreferencesCache.get(keywordInfo.keywordId);
        if (preferences == null) {
            CommonLoadNet.loadStatsAlias(keywordInfo.keywordId, new OnCommonNetListnner() {
                @Override
                public void onRootResult(Root result) {
                    MonitoringContentListFragment.this.searchPreferences = result.searchPreferences;
                    MonitoringContentListFragment.searchPreferencesCache.put(MonitoringContentListFragment.this.keywordInfo.keywordId, searchPreferences);
                    updateSearchSelectors();
                    MonitoringContentListFragment.this.initNetData();

                }

                @Override
                public void onServerMessage(String message) {
                    // On a server message or network error the refresh is ended here and no page
                    // is requested.
                    refreshController.onRefreshFinished();
                    MonitoringContentListFragment.this.showToast(message);
                }

                @Override
                public void onNetError(NetroidError error) {
                    refreshController.onRefreshFinished();
                    MonitoringContentListFragment.this.showToast(error.getMessage());
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            searchPreferences = preferences;
            updateSearchSelectors();
            initNetData();
        }
    }

    public void handleRoot(Root result) {
        // remindSensitive 1 shows the toast, and a source filter that is not a sensitive source is
        // reset to 0 before the selectors update; the source options are refreshed with the flag
        // every time.
        if (result.remindSensitive == 1) {
            showSensitiveToast();
            if (!searchPreferences.isSencetiveSource()) {
                searchPreferences.sourceCondition = 0;
            }
            updateSearchSelectors();
        }

        planConditionManager.updateSourceOptions(result.remindSensitive);
    }

    public void initNetData() {
        SimpleCommonNetListener listener = new SimpleCommonNetListener<Root>() {
            @Override
            public void onRootResult(Root root) {
                refreshController.setTotalPages(root.maxPage);
                // Overwrites the stored list with the page just loaded, so the cache holds the
                // latest page and not all pages.
                MonitoringContentListFragment.this.prefsHelper.putSerialized(MonitoringContentListFragment.this.getCacheKey(), root.contentList);
                MonitoringContentListFragment.this.handleRoot(root);
                updateContentList(root.contentList);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after either outcome, so the refresh indicator stops even on failure.
                refreshController.onRefreshFinished();
            }
        };
        // The request depends on sourceType; each passes the controller's current page so paging
        // continues from there.
        switch (this.sourceType) {
            case 2:
                // Search results query by searchType and keyword1 with the current preferences.
                CommonLoadNet.loadDistinctNewsByPreferences(this.searchType, this.keywordInfo.keyword1, searchPreferences, refreshController.currentPage, listener);
                break;
            case 14:
                // sourceType 14 needs a "content" argument, because selectedContent.newsTitleHash
                // is read here.
                // A search's keywordInfo fills keyword1 only.
                CommonLoadNet.loadFilteredDistinctNews(this.searchType, TextUtils.isEmpty(keywordInfo.keyword) ? keywordInfo.keyword1 : keywordInfo.keyword, this.keywordInfo.filterKeyword, this.selectedContent.newsTitleHash,
                        searchPreferences, refreshController.currentPage, listener);
                break;
            default:
                // Every other type loads news for the keyword id.
                CommonLoadNet.loadPagedNewsByPreferences(this.keywordInfo.keywordId, searchPreferences, refreshController.currentPage, listener);
                break;
        }


        // The header gets the same keyword, preferences and search type as the request just sent;
        // type 14 has no header, so this is skipped.
        Bundle args = new Bundle();

        args.putString("keywordId", keywordInfo.keywordId);
        args.putSerializable("searchPreferences", searchPreferences);
        args.putString("keyword", keywordInfo.keywordName);
        args.putString("search_type", searchType);
        if (headerItemView != null) {
            headerItemView.readArguments(args);
        }
    }

    public String getCacheKey() {
        // Unique per keyword and user; for a keyword id "12" it is
        // "MonitoringContentListFragment-keywordContentList12" followed by the user code.
        return this.getClass().getSimpleName() + "-keywordContentList" + this.keywordInfo.keywordId + UserManager.getUserEncode();
    }

    /**
     * Built once and reused; onHiddenChanged cancels it when the fragment is hidden.
     */
    Toast sensitiveToast;
    PopupDialog sensitiveDialog;

    public void showSensitiveToast() {
        // Nothing is shown while the fragment is hidden.
        if (isHidden()) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_sensetive, null);
        // The inflated view is only used on the first call, when the toast is created and placed
        // full width under the title bar.
        if (sensitiveToast == null) {
            sensitiveToast = new Toast(getActivity());
            sensitiveToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int) getResources().getDimension(R.dimen.title_bar_height));
            sensitiveToast.setDuration(Toast.LENGTH_SHORT);
            sensitiveToast.setView(view);
        }
        sensitiveToast.show();
    }

    public void showSensitiveDialog() {
        // The dialog is created once, shown only if not already showing, and dismissed 3000 ms
        // after each call.
        if (isHidden()) {
            return;
        }
        if (sensitiveDialog == null) {
            sensitiveDialog = createPopupDialog();
        }
        if (!sensitiveDialog.isShowing()) {
            sensitiveDialog.show();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sensitiveDialog.dismiss();
            }
        }, 3000);
    }

    public PopupDialog createPopupDialog() {
        // Uses the application context and is placed full width under the title bar; -1 is the
        // MATCH_PARENT value for the height.
        PopupDialog dialog = new PopupDialog(LockApplication.context, R.style.popup_dialog, R.layout.toast_sensetive);
        dialog.setBounds(0, (int) LockApplication.context.getResources().getDimension(R.dimen.title_bar_height), DimenUtils.getScreenWidth(context), -1, Gravity.TOP | Gravity.FILL_HORIZONTAL);
        dialog.setAlertWindowType();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void updateContentList(List<Content> contentList) {
        // The adapter is created on the first list received, whether from the cache or the
        // network.
        if (this.adapter == null) {
            this.adapter = createAdapter(contentList);
        }
        // While the controller marks a load as active, the rows are replaced and the flag is
        // cleared, so the next page appends.
        if (refreshController.loading) {
            refreshController.loading = false;
            if (contentList == null || contentList.size() < 1) {
                ((PullToRefreshSwipeMenuListView) rootView.findViewById(R.id.list)).setEmptyView(listEmptyView);
            }
            adapter.replaceAll(contentList);
        } else {
            // Appends only items whose newsSeId is not already shown; with shown ids [a, b] and
            // incoming [b, c], only c is added.
            List<String> shownNewsSeIds = new ArrayList<String>();
            for (Content shownContent : adapter.getItems()) {
                shownNewsSeIds.add(shownContent.getNewsSeId());
            }
            List<Content> newContents = new ArrayList<Content>();
            for (Content content : contentList) {
                if (!shownNewsSeIds.contains(content.getNewsSeId())) {
                    newContents.add(content);
                }
            }
            adapter.appendAll(newContents);
        }
    }

    @Nullable
    @OnClick(value = R.id.search_btn)
    public void openMonitorPage() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("header_title", this.getString(R.string.action_OM));
        intent.putExtra("type", ContainerActivity.SEARCH_CHILD_TWO);
        intent.setClass(context, ContainerActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The view is disabled while its handler runs and enabled again afterwards.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.header_right_btn:
                openKeywordSettings(v);
                break;
            case R.id.header_left_btn:
                finishWithAnimation();
                break;
            // select_layout1 and 2 open the selectors for type 0 (time) and 1 (source), which
            // match the selectTexts indices.
            case R.id.select_layout1:
                showAttrSelector(0);
                break;
            case R.id.select_layout2:
                showAttrSelector(1);
                break;
            case R.id.groupping_text:

                break;
            case R.id.select_layout3:

                // Opens the wider preferences dialog for the current keyword below the selector
                // row; saving restarts the refresh.
                Bundle bundle = new Bundle();
                bundle.putString("keywordId", keywordInfo.keywordId);
                bundle.putSerializable("searchPreferences", searchPreferences);
                MonitorAttrFragmentDialog attrDialog = MonitorAttrFragmentDialog.newInstance(bundle);
                FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
                int titleBarHeight = (int) this.getResources().getDimension(R.dimen.title_bar_height);

                // The y offset is the title bar height plus the selector row, so the dialog opens
                // just under the row.
                attrDialog.setShowPosition(0, selectLayout.getHeight() + titleBarHeight, DimenUtils.getScreenWidth(this.getActivity()), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                attrDialog.setListener(new MonitorAttrFragmentDialog.MAFDListener() {
                    @Override
                    public void onPreferencesSaved(SearchPreferences searchPreferences) {
                        refreshController.autoRefresh();
                    }
                });
                attrDialog.show(transaction, "MonitorAttrFragmentDialog");

                break;
        }
        v.setEnabled(true);
    }

    public void showAttrSelector(int type) {

        Bundle bundle = new Bundle();
        bundle.putString("keywordId", keywordInfo.keywordId);
        bundle.putSerializable("searchPreferences", searchPreferences);
        bundle.putInt("type", type);
        MonitorAttrSelFragmentDialog attrSelDialog = MonitorAttrSelFragmentDialog.newInstance(bundle);
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        float titleBarHeight = this.getResources().getDimension(R.dimen.title_bar_height);
        // 0.5f rounds to the nearest pixel; a 40px row plus a 48.6px title bar gives (int) 89.1 =
        // 89.
        attrSelDialog.setShowPosition(0, (int) (selectLayout.getHeight() + titleBarHeight + 0.5f), DimenUtils.getScreenWidth(this.getActivity()), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        attrSelDialog.setListener(new MonitorAttrSelFragmentDialog.MASFDListener() {
            @Override
            public void onItemSelected(SearchPreferences preferences, DropdownItemObject itObj) {
                refreshController.autoRefresh();
                MonitoringContentListFragment.this.setSelectText(type, itObj.getTitle());
            }
        });
        attrSelDialog.show(transaction, "MonitorAttrSelFragmentDialog");

    }

    private void setSelectText(int id, String text) {
        selectTexts.get(id).setText(text);
    }

    @Override
    public void finishWithAnimation() {
        // RESULT_OK is set before finishing so the calling activity sees a successful result.
        getActivity().setResult(Activity.RESULT_OK);
        super.finishWithAnimation();
    }

    public void openKeywordSettings(View view) {
        // Passes the source type, the alternate settings screen type and the current keyword to
        // ContainerActivity.
        Bundle arguments = new Bundle();
        arguments.putInt("from", this.sourceType);
        arguments.putInt("type", ContainerActivity.MONITORING_SETTING_ALT);
        Logger.log("test", "keywordInfo" + keywordInfo);
        arguments.putSerializable("keywordInfo", keywordInfo);
        startActivity(ContainerActivity.class, arguments);

    }

    public void onKeywordSelected(KeywordInfo keywordInfo) {
        applyKeyword(keywordInfo);
    }

    public void restoreKeywordId() {
        // Overwrites the current id with the one saved for the current user;
        // UserManager.currentUser must be set before this runs.
        if (persistKeyword) {
            User user = UserManager.currentUser;
            this.keywordInfo.keywordId = UserManager.getUserValue(user.getUserEncode(), "keyword_id");
        }
    }

    public void saveKeywordId() {
        // Saved per user under "keyword_id", the key restoreKeywordId reads.
        if (persistKeyword) {
            UserManager.saveUserValue(UserManager.currentUser.getUserEncode(), "keyword_id", keywordInfo.keywordId);
        }
    }

    private int defaultKeywordIndex() {
        return 0;
    }

    public void applyKeyword(KeywordInfo keywordInfo) {
        // Points this fragment and its row helper at the new keyword, updates the title and saved
        // id, then refreshes, which loads that keyword's preferences from the cache or the server.
        this.keywordInfo = keywordInfo;
        if (contentListHelper != null) {
            contentListHelper.keywordInfo = this.keywordInfo;
        }
        refreshKeywordState(keywordInfo);
        updateSearchSelectors();
        refreshController.autoRefresh();
    }

    private void refreshKeywordState(KeywordInfo keywordInfo) {
        // Updates the title button from the fragment's current keywordInfo and saves its id.
        updateTitleAndGuide();
        saveKeywordId();
    }

    private int defaultIndex() {
        return 0;
    }

    public KeywordInfo firstKeyword(@NonNull List<KeywordInfo> keywordInfos) {
        // The list must not be empty; both callers pass only non-empty lists.
        return keywordInfos.get(defaultKeywordIndex());
    }

    public KeywordInfo findKeywordById(@NonNull List<KeywordInfo> keywordInfos, String id) {
        // Returns the first keyword whose id equals id, or null when none does.
        KeywordInfo k = null;
        for (KeywordInfo kt : keywordInfos) {
            if (kt.keywordId.equals(id)) {
                k = kt;
                break;
            }
        }
        return k;
    }

    public void onKeywordListLoaded(@NonNull List<KeywordInfo> keywordInfos) {
        // Search results (2) and type 3 keep the keyword they were given; every other type
        // restores the saved id and looks it up in the new list.
        switch (this.sourceType) {
            case 2:
            case 3:
                break;
            default:
                restoreKeywordId();
                if (!TextUtils.isEmpty(this.keywordInfo.keywordId)) {
                    this.keywordInfo = findKeywordById(keywordInfos, this.keywordInfo.keywordId);
                } else {
                    this.keywordInfo = null;
                }
                // A saved id missing from the list falls back to the first keyword, so with saved
                // id "7" absent, element 0 is chosen and its id then replaces "7".
                if (this.keywordInfo == null) {
                    keywordInfo = firstKeyword(keywordInfos);
                }
                saveKeywordId();
                if (contentListHelper != null) {
                    contentListHelper.keywordInfo = keywordInfo;
                }
                break;
        }
        updateTitleAndGuide();
    }


    public void updateTitleAndGuide() {
        // Each guide is marked in Once right after it is set up, so the center-button tip appears
        // once, and the settings tip once, after its overlay is tapped.
        if (listTitlebarView != null) {
            listTitlebarView.centerBtn.setText(keywordInfo.keywordName);
            if (!Once.isShown("MonitoringContentListFragment+titlebarView.centerBtn")) {
                new GuideManager(getActivity()).setToolTipText("", "点击下拉按钮，切换方案").setOverlayClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Once.isShown("MonitoringContentListFragment+titlebarView.rightBtn")) {
                            new GuideManager(getActivity()).setToolTipText("", "点击设置按钮，进行方案设置与查看，更多介绍请查阅“设置--常见问题”").setTarget(listTitlebarView.rightBtn);
                            Once.markShown("MonitoringContentListFragment+titlebarView.rightBtn");
                        }
                    }
                }).setTarget(listTitlebarView.centerBtn);
                Once.markShown("MonitoringContentListFragment+titlebarView.centerBtn");
            }
        }
    }

    @Override
    public void onLeftMenuSelected() {

    }

    OnLeftMenuListener leftMenuListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement OnLeftMenuListener, or this cast throws when the
        // fragment attaches.
        this.leftMenuListener = (OnLeftMenuListener) activity;
    }

    /**
     * A broadcast carrying the current keyword updates the title and saved id, and the
     * list-refresh action reloads the keyword list.
     */
    class MyReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            KeywordInfo key = (KeywordInfo) intent.getSerializableExtra("keywordInfo");
            // Only a keyword with the same id as the current one triggers the title and saved-id
            // update.
            if (key != null && key.keywordId.equals(MonitoringContentListFragment.this.keywordInfo.keywordId)) {
                MonitoringContentListFragment.this.refreshKeywordState(key);
            }
            // This is the only action the receiver is registered for in initData, so that
            // registration reloads the list on every broadcast it delivers.
            if ("INTENT_FILTER_REFRESH_BASE_KEYWORD_LIST".equals(action)) {
                loadKeywordList();
            }
        }
    }

/**
 * Holds one KeywordInfo, set in the constructor.
 */
public static class KeywordSetEditSuccess{
    public KeywordInfo keywordInfo;

    public KeywordSetEditSuccess(KeywordInfo keywordInfo) {
        this.keywordInfo = keywordInfo;
    }

}
}
