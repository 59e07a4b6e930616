/*
 * Shows the keyword scheme passed in the arguments as a vertical list, with a tip that counts the
 * keywords and a row for the filter keyword, then saves the scheme. Pressing the title bar's right
 * button posts an OkEvent on the shared RxBus. The fragment's own bus subscription, made in
 * initContent, receives it and runs the validation filters in order. Only when every check passes
 * is saveKeyword called, and on success a refresh broadcast is sent and the activity finishes with
 * RESULT_OK. setupList dereferences keywordInfo without a check, so the "keywordInfo" argument
 * must be present.
 */
package com.jaltero.yq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.duowan.mobile.netroid.NetroidError;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.personal.adapter.MulTypeRVAdapter;
import com.personal.adapter.ViewHolder;
import com.personal.rxbus.RxBus;
import com.xd.wyq.R;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 名称：预览展示
 */
public class PreviewMonitoringFragment extends PrivateFragment {

    /**
     * These fields are package-private so the generated binder in the same package can assign them
     * in bind and null them in unbind.
     */
    @Bind(R.id.list)
    RecyclerView listView;

    @Bind(R.id.filter_keyword_tv)
    TextView filterKeywordText;
    @Bind(R.id.filter_keyword_lyt)
    View filterKeywordLayout;
    @Bind(R.id.tips)
    TextView tipsView;

    /**
     * setupList removes null or empty entries from this list in place before counting and
     * displaying it.
     */
    List<String> keywords;
    KeywordInfo keywordInfo;
    /**
     * Supplies the character totals and the all-single-word test used by the validation filters.
     */
    KeyWordNumHelper keyWordNumHelper;

    MulTypeRVAdapter<String> adapter;

    /**
     * The caller's bundle is copied into a new one, so a null bundle still gives the fragment
     * empty, non-null arguments.
     */
    public static PreviewMonitoringFragment newInstance(Bundle bundle) {
        PreviewMonitoringFragment fragment = new PreviewMonitoringFragment();
        Bundle args = new Bundle();
        if (bundle != null) {
            args.putAll(bundle);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContent subscribes through this bus and postOkEvent posts to it, so it must be set
        // before either runs.
        rxBus = RxBus.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.preview_monitoring_fragment;
    }

    @Override
    public void initContent() {
        super.initContent();
        // A new composite is built on each call because onDestroyView unsubscribes the old one.
        // An unsubscribed CompositeSubscription also unsubscribes anything added to it later.
        busSubscriptions = new CompositeSubscription();
        // Every other object published on the bus is filtered out, so only OkEvent instances reach
        // onOkEvent.
        busSubscriptions.add(rxBus.observePublish()
                .filter(PreviewMonitoringFragment::isOkEvent)
                .subscribe(this::onOkEvent));
    }

    /**
     * 过滤出 OkEvent 事件
     */
    private static Boolean isOkEvent(Object o) {
        return o instanceof OkEvent;
    }

    /**
     * The event carries no data; each OkEvent starts one full validation run.
     */
    private void onOkEvent(Object o) {
        startValidation();
    }

    //取消订阅
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, OkEvents no longer start validation until initContent builds and subscribes
        // a new composite.
        busSubscriptions.unsubscribe();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        titlebarView.showBackground(titlebarView.leftBtn, R.drawable.back_btn);
        titlebarView.showTextRes(titlebarView.centerTitle, R.string.action_setting);
        titlebarView.showTextRes(titlebarView.rightBtn, R.string.action_save);

        // The right button saves through the bus round trip, and the left button closes the
        // screen.
        RxView.clickEvents(titlebarView.rightBtn)
                .subscribe(this::postOkEvent);
        RxView.clickEvents(titlebarView.leftBtn)
                .subscribe(this::onBackClick);
    }

    private RxBus rxBus;
    private CompositeSubscription busSubscriptions;

    /**
     * A marker with no fields; as a non-static inner class, each instance holds a reference to
     * this fragment.
     */
    class OkEvent {
    }

    private void postOkEvent(ViewClickEvent viewClickEvent) {
        // If the bus reports no publish observers, the click is dropped and no event is created.
        if (rxBus.hasPublishObservers()) {
            rxBus.postEvent(new OkEvent());
        }
    }

    //返回关闭
    private void onBackClick(ViewClickEvent viewClickEvent) {
        finishWithAnimation();
    }

    @Override
    public void initBundle() {
        super.initBundle();
        // getSerializable returns null for a missing key; setupList tolerates null keywords but
        // not a null keywordInfo.
        keywords = (List<String>) arguments.getSerializable("list");
        keywordInfo = (KeywordInfo) arguments.getSerializable("keywordInfo");
        keyWordNumHelper = (KeyWordNumHelper) arguments.getSerializable("keyWordNumHelper");
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);

        setupList();
    }

    private void setupList() {
        List<String> keywordList = new ArrayList<>();
        if (keywords != null) {
            // The iterator's remove is used because removing from the list directly inside a
            // for-each loop would throw ConcurrentModificationException.
            for (Iterator<String> iterator = keywords.iterator(); iterator.hasNext(); ) {
                if (TextUtils.isEmpty(iterator.next())) {
                    iterator.remove();
                }
            }

            // The count is taken after the empty entries are removed, so it matches the number of
            // rows shown as keywords.
            String tipShow = String.format(tipTemplate, keywords.size());
            setText(tipsView, tipShow);

            // Puts the separator "或" between neighbours but not after the last one: ["a","b","c"]
            // becomes ["a","或","b","或","c"], five rows.
            for (int i = 0; i < keywords.size(); i++) {
                keywordList.add(keywords.get(i));
                if (i != (keywords.size() - 1)) {
                    keywordList.add("或");
                }
            }
        }
        // An adapter is installed only if at least one non-empty keyword remains; otherwise the
        // RecyclerView keeps no adapter.
        if (keywordList != null && keywordList.size() > 0) {
            adapter = new MulTypeRVAdapter<String>(context, keywordList) {

                @Override
                public int getLayoutId(int viewType) {
                    // getItemViewType below only returns 0 or 1, so one of the two cases always
                    // applies.
                    int toggleId = 0;

                    switch (viewType) {
                        case 0:
                            toggleId = R.layout.recycler_preview_show_space;
                            break;
                        case 1:
                            toggleId = R.layout.recycler_preview_show;
                            break;
                    }

                    return toggleId;
                }

                @Override
                public void convert(ViewHolder holder, String s) {
                    // The same convert handles keywords and separators, so both row layouts need a
                    // view with id title.
                    setText(holder.getTextView(R.id.title), s);

                }

                @Override
                public int getItemViewType(int position) {
                    // Keywords sit at even positions and separators at odd ones: position 0 gets
                    // type 1 (keyword layout), and position 1 gets type 0 (separator layout).
                    return position % 2 == 1 ? 0 : 1;
                }

            };
            listView.setAdapter(adapter);
        }

        // An empty or null filter keyword hides the whole filter row instead of showing blank
        // text.
        if (TextUtils.isEmpty(keywordInfo.inputFilterKeyword)) {
            filterKeywordLayout.setVisibility(View.GONE);
        } else {
            filterKeywordText.setText(keywordInfo.inputFilterKeyword);
        }
    }

    /**
     * %s receives the keyword count; the string carries an HTML font tag that marks the number in
     * red.
     */
    String tipTemplate = "当以下<font color=\"#ff0000\">%s</font>种词语组合出现于信息中，该信息才会为您呈现，若不符合您的预期结果，请返回重置。";

    public void startValidation() {

        // The value 1 is only a trigger. Each filter runs in order and stops the chain at the
        // first failure, so at most one toast appears; with an empty scheme name, the keyword
        // checks never run.
        Observable
                .just(1)
                .filter(this::checkSchemeName)
                .filter(this::checkKeywordNotEmpty)
                .filter(this::checkNotAllSingleWord)
                .filter(this::checkExcludeLength)
                .subscribe(this::startLoad);

    }

    private Boolean checkSchemeName(Integer i) {
        Boolean result = true;
        if (TextUtils.isEmpty(keywordInfo.keywordName)) {
            showToast("方案名称不可为空!");
            result = false;
        }
        return result;
    }

    private Boolean checkKeywordNotEmpty(Integer i) {
        Boolean result = true;
        // Fails only when the total is zero or less.
        if (keyWordNumHelper.getKeywordCharactersTotalNum() < 1) {
            showToast("请输入关键词！");
            result = false;
        }
        return result;
    }

    private Boolean checkNotAllSingleWord(Integer i) {
        Boolean result = true;
        if (keyWordNumHelper.isAllSingleWord()) {
            showToast(getString(R.string.keyword_are_single));
            result = false;
        }
        return result;
    }

    private Boolean checkExcludeLength(Integer i) {
        Boolean result = true;
        // Exactly 100 excluded characters still passes; 101 fails.
        if (keyWordNumHelper.keywordExcludeCharactersTotalNum > 100) {
            showToast("排除关键词不可超出100字，请修改！");
            result = false;
        }
        return result;
    }

    private void startLoad(Integer i) {
        submitKeywords();
    }

    private void submitKeywords() {
        CommonLoadNet.saveKeyword(keywordInfo, new SimpleCommonNetListener() {
            @Override
            public void onRootResult(Root root) {
                // The save response can arrive after the fragment has detached, and
                // finishWithResult calls getActivity without checking it.
                if (getActivity() != null) {
                    finishWithResult();
                }
            }

            @Override
            public void onServerMessage(String message) {
                // Server and network failures only show a toast, leaving the screen open so the
                // user can retry.
                showToast(message);
            }

            @Override
            public void onNetError(NetroidError error) {
                showToast(error.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The broadcast goes out before finish, carrying keywordInfo under "keywordInfo" for receivers
     * of that action, and RESULT_OK is set before the activity closes.
     */
    final void finishWithResult() {
        // 发送刷新列表的广播
        Intent it = new Intent("INTENT_FILTER_REFRESH_BASE_KEYWORD_LIST");
        it.putExtra("keywordInfo",keywordInfo);
        getActivity().sendBroadcast(it);

        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
