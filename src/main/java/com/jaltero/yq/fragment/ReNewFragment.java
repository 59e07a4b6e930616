/*
 * Shows keywords from the expired-summary request in a pull-to-refresh list, where rows can be
 * checked for deletion or passed to a renewal detail dialog. initData builds the refresh
 * controller, list view and adapter in that order, then loads data; most other methods read
 * adapter or listView, so they assume initData has already run. The title bar's right button flips
 * editMode, and updateEditMode resizes the bottom action bar and redraws rows, each showing either
 * its open button or its checkbox. A pay-success broadcast, received while the view exists, leaves
 * edit mode and scrolls to the top.
 */
package com.jaltero.yq.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.duowan.mobile.netroid.NetroidError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.personal.util.DimenUtils;
import com.personal.util.Logger;
import com.wj.manager.CommonManager;
import com.xd.wyq.R;
import com.jaltero.yq.Dialog.KeywordSelFragmentDialog;
import com.jaltero.yq.Dialog.ReNewDetailFragmentDialog;
import com.jaltero.yq.activity.MonitoringContentListActivity;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.widget.RefreshListViewController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 到期续订
 */
public class ReNewFragment extends PrivateFragment implements
        AdapterView.OnItemClickListener {
    @Bind(R.id.list)
    public PullToRefreshListView refreshListView;
    @Bind(R.id.bottom_edit_lyt)
    public View bottomEditLayout;
    @Bind(R.id.del_btn)
    public Button delButton;
    @Bind(R.id.opt_btn)
    public Button optButton;

    /**
     * Comma-joined ids of the keywords being deleted, written by setSelectedIds from the Rx chain
     * in deleteKeywords, for example "12,35" after the trailing comma is cut.
     */
    String selectedIds;
    /**
     * Built on first use and then reused; its positive button reads the checked rows again at
     * click time, so it never holds a stale selection.
     */
    AlertDialog deleteDialog;
    RefreshListViewController refreshController;
    private ListView listView;
    int from;
    float offset = 0;
    CommonAdapter<KeywordInfo> adapter;
    /**
     * Read by isItemEditable and onItemClick: when true, rows from position 1 on show checkboxes
     * and a row tap toggles the check instead of opening content.
     */
    public boolean editMode = false;
    /**
     * Set to false while convert calls setChecked, because a recycled checkbox still carries the
     * listener of the item it showed before and would otherwise write that old item's isChecked.
     */
    boolean checkListenerEnabled;
    private CompositeSubscription compositeSubscription;
    private MyReceiver receiver;

    @Override
    public int getLayoutId() {
        return R.layout.renew_fragment;
    }

    @Override
    public void initBundle() {
        super.initBundle();
        // from falls back to 0 when the arguments carry no "from" value.
        from = arguments.getInt("from", 0);
    }

    /**
     * Copies params into a new Bundle, so a null params still gives the fragment an empty,
     * non-null argument bundle.
     */
    public static ReNewFragment newInstance(Bundle params) {
        ReNewFragment fragment = new ReNewFragment();
        Bundle data = new Bundle();
        if (params != null) {
            data.putAll(params);
        }
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Shows the selector centred at its wrapped size through the child fragment manager. The
     * generated binder also calls this from the add row's click listener.
     */
    @OnClick(R.id.add_lyt)
    public void showKeywordSelector() {
        KeywordSelFragmentDialog keywordSelFragmentDialog = KeywordSelFragmentDialog
                .newInstance(new Bundle());
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        keywordSelFragmentDialog.setShowPosition(0, 0,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        keywordSelFragmentDialog.show(fragmentTransaction, "KeywordSelFragmentDialog");
    }

    /**
     * Walks every adapter item in list order and collects those whose isChecked is set. The result
     * is a new list and is empty, not null, when nothing is checked.
     */
    public List<KeywordInfo> getCheckedKeywords() {
        List<KeywordInfo> keywordInfos = adapter.getItems();
        List<KeywordInfo> checkedKw = new ArrayList<>();

        for (KeywordInfo kwInfo : keywordInfos) {
            if (kwInfo.isChecked) {
                checkedKw.add(kwInfo);
            }
        }

        return checkedKw;
    }


    /**
     * Needs at least one checked row; otherwise a toast is shown and no dialog opens.
     */
    public void showDetailDialog() {
        List<KeywordInfo> checkedKw = getCheckedKeywords();

        if (checkedKw == null || checkedKw.size() < 1) {
            showToast("至少选择一项");
            return;
        }

        Bundle args = new Bundle();
        // The cast works because getCheckedKeywords builds an ArrayList, which is Serializable.
        args.putSerializable("list", (Serializable) checkedKw);
        ReNewDetailFragmentDialog fragmentDialog = ReNewDetailFragmentDialog
                .newInstance(args);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The dialog spans the full screen width and is pinned to the top, unlike the centred
        // keyword selector.
        fragmentDialog.setShowPosition(0, 0,
                DimenUtils.getScreenWidth(getActivity()),
                WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        fragmentDialog.show(fragmentTransaction, "ReNewDetailFragmentDialog");
    }

    /**
     * The refresh controller is given this method's name as a string in initData, so a rename must
     * also change that string. A failed request leaves the current rows untouched.
     */
    public void initNetData() {
        CommonLoadNet.loadExpiredSummary(-1, new SimpleCommonNetListener() {
            @Override
            public void onRootResult(Root rootObject) {
                // A null or empty keywordList keeps the rows already shown instead of clearing the
                // list.
                if (rootObject.keywordList != null && rootObject.keywordList.size() > 0) {
                    adapter.replaceItems(rootObject.keywordList);
                }
            }

            @Override
            public void onServerMessage(String message) {
            }

            @Override
            public void onNetError(NetroidError error) {
            }

            @Override
            public void onFinished() {
                // Ends the pull-to-refresh indicator started by the user's pull.
                refreshController.completeRefresh();
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titlebarView.showText(titlebarView.centerTitle, "监测列表");

        // Sets the right button's first label and the bottom bar height before any toggle happens.
        updateEditMode();

        titlebarView.leftBtn.setText("返回");
        titlebarView.leftBtn.setOnClickListener(this);
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        titlebarView.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = !editMode;
                updateEditMode();
            }
        });
    }

    /**
     * The bottom bar is collapsed to height 0 rather than hidden. The adapter and listView stay
     * null until initData, so the null guards let this run earlier, as from initTitleBar;
     * notifyDataSetChanged makes convertItem swap buttons and checkboxes on visible rows.
     */
    public void updateEditMode() {
        titlebarView.showText(titlebarView.rightBtn, editMode ? "完成" : "编辑");
        ViewGroup.LayoutParams lp = bottomEditLayout.getLayoutParams();
        lp.height = editMode ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        bottomEditLayout.setLayoutParams(lp);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (listView != null) {
            listView.setOnItemClickListener(this);
        }
    }

    /**
     * The left title button is given this fragment as its listener in initTitleBar, so its id is
     * matched here to close the screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.header_left_btn) {
            finishWithAnimation();
        }
    }

    /**
     * Puts offset back to 0 before requesting the list again.
     */
    private void resetAndReload() {
        offset = 0;
        initNetData();
    }

    /**
     * Passes the keyword and from = 7 to the content list, started with request code 7, using a
     * push-left transition.
     */
    public void openContentList(KeywordInfo keywordInfo) {
        Intent intent = new Intent(context, MonitoringContentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("keywordInfo", keywordInfo);
        bundle.putInt("from", 7);
        intent.putExtras(bundle);
        startActivityForResult(intent, 7);
        getActivity().overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    /**
     * Order matters: listView comes from the controller, initAdapter sets its adapter on listView,
     * and initNetData's callback writes into the adapter. The receiver is registered here and
     * unregistered in onDestroyView.
     */
    @Override
    protected void initData() {
        refreshController = new RefreshListViewController(getActivity(), refreshListView);
        refreshController.registerEvent(this, "initNetData",
                RefreshListViewController.Event.PullToRefresh);
        refreshController.setScrollListenerEnabled(false);
        listView = refreshController.getListView();

        initAdapter();

        delButton.setOnClickListener(this::onDeleteClick);
        optButton.setOnClickListener(this::onOptClick);
        listView.setOnItemClickListener(this);
        initNetData();
        receiver = new MyReceiver();
        getActivity().registerReceiver(receiver,
                new IntentFilter("INTENT_FILTER_RENEW_PAY_SUCCESS"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData.
        getActivity().unregisterReceiver(receiver);
    }

    private void onDeleteClick(View view) {
        confirmDelete();
    }

    private void onOptClick(View view) {
        showDetailDialog();
    }

    /**
     * An empty selection shows a toast; otherwise the same dialog instance is shown each time.
     */
    private void confirmDelete() {
        List<KeywordInfo> keywordInfos = getCheckedKeywords();

        if (keywordInfos == null || keywordInfos.size() < 1) {
            showToast("至少选择一项");
        } else {
            if (deleteDialog == null) {
                deleteDialog = createDeleteDialog();
            }
            deleteDialog.show();
        }
    }

    /**
     * Both buttons close the dialog as AlertDialog buttons do by default. Only the positive one
     * acts, deleting whatever rows are checked when it is pressed.
     */
    private AlertDialog createDeleteDialog() {
        AlertDialog dialog = CommonManager.createDialog(
                "提示",
                "确定删除监测方案？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<KeywordInfo> list = getCheckedKeywords();
                        deleteKeywords(list);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        return dialog;
    }

    /**
     * The delete button stays disabled from here until onFinished, so a second request cannot
     * start while one is running. No scheduler is set on the Rx chain, so it runs synchronously
     * and selectedIds is assigned before the substring below.
     */
    private void deleteKeywords(@NonNull List<KeywordInfo> keywordInfos) {
        delButton.setEnabled(false);

        // Joins the ids of the given keywords into "id1,id2,...,"
        Observable.from(keywordInfos)
                .map(keywordInfo -> ReNewFragment.toIdToken(keywordInfo))
                .scan((finalResult, i) -> ReNewFragment.joinIds(finalResult, i))
                .last()
                .subscribe(finalResult -> setSelectedIds(finalResult));

        // Cuts the final comma: for ids 12 and 35 the chain gives "12," then "12,35,", and this
        // leaves "12,35".
        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);

        // On a root result, exactly the passed items are removed from the adapter, and a broadcast
        // asks the base keyword list to refresh. Server messages and network errors are only shown
        // as toasts.
        CommonLoadNet.loadKeywordsByIds(selectedIds, new SimpleCommonNetListener() {
            @Override
            public void onRootResult(Root rootObject) {
                adapter.removeItems(keywordInfos);

                Intent baseRefreshIntent = new Intent("INTENT_FILTER_REFRESH_BASE_KEYWORD_LIST");
                getActivity().sendBroadcast(baseRefreshIntent);
            }

            @Override
            public void onServerMessage(String message) {
                showToast(message);
            }

            @Override
            public void onNetError(NetroidError error) {
                showToast(error.getMessage());
            }

            @Override
            public void onFinished() {
                // Re-enables the delete button after the request ends with a result, a message or
                // an error.
                delButton.setEnabled(true);
            }
        });
    }

    /**
     * Accumulator for scan: appends the next token to the running string, so "12," and "35," give
     * "12,35,".
     */
    private static String joinIds(String start, String finalId) {
        return start + finalId;
    }

    /**
     * Adds a trailing comma after every id, for example 12 becomes "12,", which is why
     * deleteKeywords cuts the last character.
     */
    private static String toIdToken(KeywordInfo keywordInfo) {
        return String.valueOf(keywordInfo.keywordId) + ",";
    }

    private void setSelectedIds(String finalResult) {
        selectedIds = finalResult;
    }

    public static class ReNewPaySuccessEvent {
    }

    /**
     * Handles only the pay-success action. It resets edit mode and scrolls the list to the top,
     * but does not request the list again.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("INTENT_FILTER_RENEW_PAY_SUCCESS")) {
                editMode = false;
                updateEditMode();
                refreshController.scrollToTop();
            }
        }
    }

    /**
     * Row 0 always keeps its open button and never shows a checkbox. Any other row is editable
     * only in edit mode: with editMode true, position 3 gives true and position 0 gives false.
     */
    private boolean isItemEditable(int position) {
        if(position == 0) {
            return false;
        }
        // 是否是编辑模式
        return editMode;
    }

    /**
     * The list starts empty and is filled by initNetData. listView must already be set, since the
     * adapter is attached at the end.
     */
    private void initAdapter() {
        List<KeywordInfo> list = new ArrayList<>();
        adapter = new CommonAdapter<KeywordInfo>(getActivity(), list,
                R.layout.list_item_renew) {
            @Override
            public void convert(BaseViewHolder helper, KeywordInfo item) {
                CheckBox checkBox = (CheckBox) helper
                        .getView(R.id.check);
                ImageView img = helper.getImageView(R.id.iv);
                checkListenerEnabled = false;
                checkBox.setChecked(item.isChecked);
                checkListenerEnabled = true;
                // A fresh listener is attached on each bind, so the checkbox always writes to the
                // item it currently shows.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (checkListenerEnabled) {
                            item.isChecked = isChecked;
                            notifyDataSetChanged();
                        }
                    }
                });

                TextView titleTxtView = (TextView) helper.getView(R.id.title);
                TextView subTitleTxtView = (TextView) helper.getView(R.id.sub_title);

                titleTxtView.setText(item.keywordName);
                // keywordType 2 gets the orange dot; any other type gets the blue one.
                titleTxtView.setCompoundDrawablesWithIntrinsicBounds(item.keywordType == 2 ? R.drawable.round_little_orange
                        : R.drawable.round_little_blue, 0, 0, 0);

                // The subtitle shows the end date with the expiry suffix; remindFree == 1 replaces
                // it with "---".
                setTextIfPresent(subTitleTxtView, (item.validEndDate + "到期"));
                if (item.remindFree == 1) {
                    setViewText(helper, R.id.sub_title, "---");
                }

                ImageButton btn = (ImageButton) helper.getView(R.id.btn);
                btn.setOnClickListener(view -> {
                    openContent(item, view);
                });
                // remindExpired == 1 hides the subtitle but keeps its space, and shows the iv
                // image; remindRenew == 1 turns the subtitle red.
                subTitleTxtView.setVisibility(item.remindExpired == 1 ? View.INVISIBLE : View.VISIBLE);
                subTitleTxtView.setTextColor(getResources().getColor(item.remindRenew == 1 ? R.color.red : R.color.primary_color));
                img.setVisibility(item.remindExpired == 1 ? View.VISIBLE : View.INVISIBLE);
            }

            private void openContent(KeywordInfo item, View view) {
                openContentList(item);
            }

            @Override
            public void convertItem(BaseViewHolder helper, KeywordInfo item, int position) {
                super.convertItem(helper, item, position);

                Logger.log("test", "position" + position, 6);
                ImageButton btn = (ImageButton) helper.getView(R.id.btn);
                CheckBox checkBox = (CheckBox) helper
                        .getView(R.id.check);
                btn.setVisibility(isItemEditable(position) ? View.GONE : View.VISIBLE);
                checkBox.setVisibility(isItemEditable(position) ? View.VISIBLE : View.GONE);
            }
        };
        listView.setAdapter(adapter);
    }


    /**
     * In normal mode, a row with remindExpired == 1 does nothing when tapped; every other row
     * opens its content list, as its open button does.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (editMode) {
            final CheckBox cb = (CheckBox) view.findViewById(R.id.check);
            // In edit mode a row tap toggles a shown checkbox, and its listener updates
            // item.isChecked. The first row's checkbox is hidden and stays as it is.
            if (cb.getVisibility() == View.VISIBLE) cb.performClick();
        } else {
            // 未到期、即将到期
            KeywordInfo item = (KeywordInfo) parent.getItemAtPosition(position);
            if (item.remindExpired != 1) {
                openContentList(item);
            }
        }
    }
}
