/*
 * Lists the history of one warning as date sections in a pinned-section list. initData builds the
 * pull-to-refresh list and the adapter, registers initNetData for pull-to-refresh and calls
 * scrollToTop, which posts refreshTask after Constants.REFRESH_DELAY to run the first load.
 * initNetData fetches the messages for warningId, and showGroupedMessages flattens them into
 * header rows of type 1, each followed by its item rows of type 0. Tapping an item row opens that
 * message's content list in ContainerActivity.
 */
package com.jaltero.yq.fragment.warnning;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.handmark.pulltorefresh.library.internal.PinnedSectionListView;
import com.handmark.pulltorefresh.library.internal.PullToRefreshPinnedSectionListView;
import com.personal.common.BaseViewHolder;
import com.personal.common.CommonPinnedSectionListAdapter;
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
import com.jaltero.yq.unit.Constants;
import com.jaltero.yq.widget.EmptyLayout;
import com.jaltero.yq.widget.RefreshPinnedSectionListViewController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WarnningHistoryFragment extends PrivateFragment {

    PinnedSectionListView listView;

    private PullToRefreshPinnedSectionListView refreshView;

    private CommonPinnedSectionListAdapter adapter;

    WarningMessage warningMessage;

    RefreshPinnedSectionListViewController refreshController;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Scheduled by scrollToTop. It starts the controller's pull refresh, which ends up calling
     * initNetData.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshController.onPullRefresh();
            handler.removeCallbacksAndMessages(refreshTask);
        }
    };

    /**
     * A new EmptyLayout is created each time a load comes back empty.
     */
    EmptyLayout emptyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.warnning_history_fragment;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void initBundle() {
        // The title bar reads warningMessage.warningName, so this has to run before initTitleBar.
        warningMessage = (WarningMessage) getArguments().get("warningMessage");
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titlebarView.centerTitle.setText(warningMessage.warningName);
        titlebarView.leftBtn.setText(R.string.action_back);
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        titlebarView.leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });

    }

    /**
     * The bundle is used as given, not copied. A null argument leaves the fragment with no
     * arguments.
     */
    public static WarnningHistoryFragment newInstance(Bundle args){
        WarnningHistoryFragment  fragment = new WarnningHistoryFragment();
        if(args!=null){
            fragment.setArguments(args);
        }
        return  fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding re-reads CommonManager.isWarningRead, so a row whose content list was opened
        // from here loses its red dot on return.
        listView.invalidateViews();
    }

    public void scrollToTop(){
        if(listView!=null){
            listView.setSelection(0);
        }
        // The delayed refresh is posted even when listView is still null.
        handler.postDelayed(refreshTask, Constants.REFRESH_DELAY);
    }

    @Override
    protected void initData() {
        refreshView = (PullToRefreshPinnedSectionListView) rootView
                .findViewById(R.id.list);
        refreshController = new RefreshPinnedSectionListViewController(getActivity(),refreshView);
        refreshController.setLoadMoreEnabled(true);
        // Only pull-to-refresh triggers a load here. Each load returns the whole history, so no
        // page parameter is sent.
        refreshController.registerEvent(this, "initNetData", RefreshPinnedSectionListViewController.Event.PullToRefresh);
        listView = refreshView.getRefreshableView();
        // The adapter takes two layouts: one for section header rows and one for message rows.
        adapter = new CommonPinnedSectionListAdapter<WarningMessage>(getActivity(), new ArrayList<WarningMessage>(), R.layout.list_item_warning_section, R.layout.list_item_warnning_list) {
            @Override
            public void convert(BaseViewHolder vh, WarningMessage data) {
                vh.setText(R.id.title, data.warningName);
                if (data.createTime != null) {
                    // createTime is split on whitespace. With a value such as "D T", the title
                    // shows "T" in place of the warningName set above. Without a space, the title
                    // keeps the name.
                    String timeDay[] = data.createTime.split("\\s+");
                    TextView title = (TextView) vh.getView(R.id.title);
                    if (title != null && timeDay.length > 1) {
                        title.setText(timeDay[1]);
                    }
                    // Adds a red dot on the left while the message is unread, and no drawable once
                    // it is read.
                    title
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    (CommonManager.isWarningRead(data.warningReviewCode) ? null : getResources()
                                            .getDrawable(R.drawable.round_little_red)), null,
                                    null, null);
                }
                vh.setText(R.id.sub_title, data.increaseCount + "条");
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                WarningMessage message = (WarningMessage) parent.getItemAtPosition(position);
                // Only message rows (type 0) open a list. Header rows (type 1) ignore the tap.
                if(message!=null&&message.type==0){
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    intent.putExtra("type", ContainerActivity.WARNNING_CONTENT_LIST);
                    intent.putExtra("from", -1);
                    intent.putExtra("warningMessage",message);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                }
            }
        });
        scrollToTop();
    }

    public void initNetData() {
        String[][] params = {
                {"serialId", SystemUtil.getCurrentUserId()},
                {"userEncode", UserManager.getUserEncode()},
                {"warningId",warningMessage.warningId+""}
        };
        String url = UrlManager.getInstance().buildUrl(Urls.historyWarningMessageListUrl, params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            @Override
            public void onRootResult(Root result) {
                // A null or empty list shows the empty message over the list instead of calling
                // the grouping step.
                if (result.warningMessageList != null && result.warningMessageList.size() > 0) {
                    showGroupedMessages(result.warningMessageList);
                } else {
                    emptyLayout = new EmptyLayout(getActivity(), listView);
                    emptyLayout.setEmptyMessage("您还没有收到预警信息");
                    emptyLayout.showEmpty();
                }
            }

            @Override
            public void onFinished() {
                // Ends the pull-refresh state before the base finish handling runs.
                refreshController.onRefreshFinished();
                super.onFinished();
            }
        });

        request.setTag(getClass());
        Netroid.add(request);
    }

    /**
     * 按照日期分组
     */
    public void showGroupedMessages(List<WarningMessage> contents) {
        // LinkedHashMap keeps the dates in the order they first appear in the response, so the
        // sections follow the server's order.
        Map<String, List<WarningMessage>> m = new LinkedHashMap<String, List<WarningMessage>>();
        for (WarningMessage warMes : contents) {
            // The key is the text before the first whitespace of createTime, or "" when createTime
            // is null. All such messages share one section.
            String dateTime = warMes.createTime == null ? "" : warMes.createTime.split("\\s+")[0];
            List<WarningMessage> send = m.get(dateTime);
            if (send == null) {
                send = new ArrayList<>();
                m.put(dateTime, send);
            }
            send.add(warMes);
        }
        // s counts sections and p counts flat positions, headers included. For example, date A
        // with two items and date B with one item gives: A header (s0, p0), items (s0, p1 and p2),
        // B header (s1, p3), item (s1, p4).
        List<WarningMessage> send = new ArrayList<>();
        int s = 0;
        int p = 0;
        for(String key:m.keySet()){
            WarningMessage warningSection = new WarningMessage();
            warningSection.warningName = key;
            warningSection.type = 1;
            warningSection.sectionPosition = s;
            warningSection.listPosition = p;
            send.add(warningSection);
            p++;
            List<WarningMessage> totalList = m.get(key);
            for(int i=0;i<totalList.size();i++){
                WarningMessage item = totalList.get(i);
                // The server items are changed in place: type is forced to 0 and their positions
                // are overwritten.
                item.type =0;
                item.sectionPosition=s;
                item.listPosition=p;
                send.add(item);
                p++;
            }
            s++;
        }
        // Replaces every row, so each refresh rebuilds the list from scratch.
        adapter.replaceItems(send);
    }

}
