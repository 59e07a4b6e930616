/*
 * Shows the current user's orders as a paged pull-to-refresh list. initData builds the list, its
 * controller, the empty-state layout and the card adapter, then makes the first request.
 * initNetData runs again on pull-to-refresh and on scroll events. It builds a query from the user,
 * payStatus and the controller's current page and page size. The response sets the controller's
 * max page and passes non-empty order lists to showOrders, which replaces or appends adapter items
 * depending on the controller's loading flag.
 */
package com.jaltero.yq.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.personal.util.StringUtils;
import com.personal.util.SystemUtil;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Order;
import com.jaltero.yq.pojo.OrderPackage;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.widget.EmptyLayout;
import com.jaltero.yq.widget.RefreshListViewController;

import java.util.ArrayList;
import java.util.List;

public class OMShowFragment extends PrivateFragment {

    public Handler handler = new Handler();

    /**
     * Copy of the last response's maxPage; the controller also receives its own copy.
     */
    int maxPage;
    EmptyLayout emptyLayout;
    RefreshListViewController refreshController;
    boolean hasData;

    /**
     * 数据源
     */
    private CommonAdapter<Order> orderAdapter;

    /**
     * listview控件
     */
    private ListView listView;


    /**
     * 刷新
     */
    private boolean refreshing;

    /**
     * 加载
     */
    private boolean loading;
    /**
     * 是否有更多内容
     */
    private boolean hasMore;
    /**
     * 下拉刷新控件
     */
    private PullToRefreshListView pullListView;

    @Override
    public int getLayoutId() {
        return R.layout.om_show_fragment;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * Copies the caller's extras into a new Bundle so the fragment's arguments are a separate
     * object; a null bundle gives empty arguments.
     */
    public static OMShowFragment newInstance(Bundle bundle) {
        OMShowFragment fragment = new OMShowFragment();
        Bundle localBundle = new Bundle();
        if (bundle != null)
            localBundle.putAll(bundle);
        fragment.setArguments(localBundle);
        return fragment;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titlebarView.leftBtn.setText("返回");
        titlebarView.leftBtn.setVisibility(View.VISIBLE);
        titlebarView.leftBtn.setOnClickListener(this);
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);

        titlebarView.centerTitle.setText("订单服务");
    }

    @Override
    public void initBundle() {
        arguments = getArguments();
    }


    @Override
    public void onClick(View v) {
        // The clicked view is disabled before dispatch; only the left header button turns it back
        // on, so the right button and any other view stay disabled after one click.
        super.onClick(v);
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.header_right_btn:
                break;
            case R.id.header_left_btn:
                finishWithAnimation();
                v.setEnabled(true);
                break;

            default:
                break;
        }
    }

    public void initNetData() {
        String realUrl = Urls.payOrderListUrl;
        // Key/value pairs for the query string. page and pageSize come from the controller, so one
        // method serves both refresh and loading the next page, depending on the controller's
        // state when it is called.
        String urls[][] = {{"serialId", SystemUtil.getCurrentUserId()},
                {"userEncode", UserManager.getUserEncode()},
                {"payStatus", payStatus},
                {"page", refreshController.currentPage + ""},
                {"pageSize", refreshController.pageSize + ""}};
        String url = UrlManager.getInstance().buildUrl(realUrl, urls);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new SimpleJsonObjectRequestListener<Root>() {

                    @Override
                    public void onRootResult(Root root) {
                        // The max page goes to the controller before items are shown.
                        OMShowFragment.this.maxPage = root.maxPage;
                        refreshController.setMaxPage(root.maxPage);
                        // A null or empty orderList shows the empty layout and leaves the
                        // adapter's current items in place.
                        if (root.orderList != null && root.orderList.size() > 0)
                            showOrders(root.orderList);
                        else {
                            emptyLayout.showEmpty();
                        }

                    }

                    @Override
                    public void onServerMessage(String curServerMsg) {
                        super.onServerMessage(curServerMsg);
                        showToast(curServerMsg);
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);

                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Stops the controller's refresh state in the finished callback rather
                        // than in onRootResult, so the indicator is also cleared when the server
                        // sends a message or an error.
                        refreshController
                                .completeRefresh();
                    }

                });
        // The request is tagged with this fragment's class so queued requests can be picked out by
        // that tag.
        jsonObjectRequest.setTag(getClass());
        Netroid.add(jsonObjectRequest);

    }

    /**
     * Pay status filter sent with every request; it is fixed at "1" here.
     */
    String payStatus = "1";

    @Override
    protected void initData() {
        // Hides the merge-pay layout, which this screen does not use.
        setVisibility(R.id.merge_pay_lyt, View.GONE);

        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        refreshController = new RefreshListViewController(getActivity(), pullListView);
        listView = pullListView.getRefreshableView();
        // The callback is named by a string, so this argument must keep matching the method name
        // initNetData. Both refresh and scroll events call that same method.
        refreshController.registerEvent(this, "initNetData", RefreshListViewController.Event.PullToRefresh);
        // Backing list handed to the adapter, which owns it from here on.
        final List<Order> dataForListViews = new ArrayList<>();

        refreshController.registerEvent(this, "initNetData", RefreshListViewController.Event.Scroll);
        //设置空白页信息
        emptyLayout = new EmptyLayout(context, listView);

        orderAdapter = new CommonAdapter<Order>(getActivity(), dataForListViews, R.layout.cardview_om_show_new) {
            @Override
            public void convert(BaseViewHolder helper, Order order) {
                View bgview = helper.getView(R.id.bg);
                // Icons 0, 1 and 2 share one background. Any value outside 0 to 5 leaves the
                // background as it was.
                switch (order.orderIcon) {
                    case 0:
                    case 1:
                    case 2:
                        bgview.setBackgroundResource(R.drawable.bg_order_icon_2);
                        break;
                    case 3:
                        bgview.setBackgroundResource(R.drawable.bg_order_icon_3);
                        break;
                    case 4:
                        bgview.setBackgroundResource(R.drawable.bg_order_icon_4);
                        break;
                    case 5:
                        bgview.setBackgroundResource(R.drawable.bg_order_icon_5);
                        break;
                }


                ((TextView) helper.getView(R.id.title)).setText(order.orderName);
                ((TextView) helper.getView(R.id.sub_title)).setText(StringUtils.removeTrailingZeros("" + order.totalFee) + "元");
                ((TextView) helper.getView(R.id.order_time)).setText(order.createTime);

                //订单内容
                LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.parent);
                // A row view can be reused for another order, so package lines added earlier are
                // cleared before this order's packages are added.
                linearLayout.removeAllViews();
                if (order.orderPackageList != null && order.orderPackageList.size() > 0) {
                    for (int i = 0; i < order.orderPackageList.size(); i++) {
                        OrderPackage orderPackage = order.orderPackageList.get(i);
                        // Each package gets its own inflated line, added to the row's container
                        // before its text views are filled.
                        View item = LayoutInflater.from(context).inflate(R.layout.cardview_om_show_list, null);
                        linearLayout.addView(item);

                        TextView title = (TextView) item.findViewById(R.id.title);
                        TextView subTitle = (TextView) item.findViewById(R.id.sub_title);
                        // Icons 0 to 3 show a fixed unit-price-times-quantity label; icons 4 and 5
                        // show the package name. Other values keep the layout's default text.
                        switch (order.orderIcon) {
                            case 0:
                            case 1:
                            case 2:
                                title.setText("单价X数量");
                                break;
                            case 3:
                                title.setText("单价X数量");
                                break;
                            case 4:
                                title.setText(orderPackage.packageName);
                                break;
                            case 5:
                                title.setText(orderPackage.packageName);
                                break;
                        }
                        // Renders as "￥" + price with trailing zeros removed + "元*" + count.
                        subTitle.setText("￥" + StringUtils.removeTrailingZeros("" + orderPackage.packagePrice) + "元*" + orderPackage.packageCount);

                    }


                }

            }

        };
        listView.setAdapter(orderAdapter);

        // The first fetch starts only after the adapter is attached, so the first response has a
        // list to fill.
        initNetData();
    }

    /**
     * 展示订单模块
     *
     * @param items
     */
    public void showOrders(List<Order> items) {
        // When the controller's loading flag is set, it is cleared and the new page replaces all
        // items; otherwise the page is appended after the current items.
        if (refreshController.loading) {
            refreshController.loading = false;
            orderAdapter.replaceItems(items);
        } else {
            orderAdapter.appendItems(items);
        }
    }
}
