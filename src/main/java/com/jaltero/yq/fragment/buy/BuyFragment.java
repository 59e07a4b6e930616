/*
 * Loads product packages from the server, lets the user change each package's count while a
 * running total updates, and starts payment for one package or for every package with a nonzero
 * count. initContent shows the initial state view and initData calls loadPackages, whose success
 * inflates the content stub, builds the list adapter and fills it. Buy buttons fill
 * selectedProducts and call checkout, whose confirm button sets paying and calls requestPay. The
 * server's pay parameters go to PayManager.payAsync, and payHandler clears paying when a result
 * message arrives; while paying is true, finishWithAnimation does nothing.
 */
package com.jaltero.yq.fragment.buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.personal.util.DimenUtils;
import com.personal.util.StringUtils;
import com.personal.util.SystemUtil;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.pay.PayManager;
import com.jaltero.pay.PayResult;
import com.jaltero.pay.Product;
import com.jaltero.pay.ProductPackage;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.manager.ThirdPartLoginManager;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.PackageInfo;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class BuyFragment extends PrivateFragment {

    @Override
    public void initBundle() {
        // Keeps the bundle that newInstance attached, which is a copy of the caller's bundle.
        arguments = getArguments();
    }


    @Override
    public void finishWithAnimation() {
        // paying is set by checkout's confirm button and cleared by requestPay's failure callbacks
        // or by payHandler, so back stays blocked from confirmation until one of those runs.
        if (paying == false) {
            //支付过程中，不允许finish
            super.finishWithAnimation();
        }
    }

    public void openPackageContainer() {
        // Passes the first selected package's name, price and count, as last recorded by checkout,
        // to ContainerActivity in PACKAGE mode; if checkout never got past its empty check, these
        // fields keep their defaults.
        Intent intent = new Intent();
        intent.putExtra("type", ContainerActivity.PACKAGE);
        intent.putExtra("packageName", packageName);
        intent.putExtra("packagePrice", packagePrice);
        intent.putExtra("packageCount", packageCount);
        intent.setClass(context, ContainerActivity.class);

        startActivity(intent);
        //开启新页面的动画
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    @SuppressWarnings("unused")
    private void emptyHook() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.buy_fragment;
    }


    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings before the base class tears the view down.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public static BuyFragment newInstance(Bundle args) {
        BuyFragment fragment = new BuyFragment();
        // putAll copies the caller's mappings into a new bundle, so later changes to the caller's
        // bundle object do not alter this fragment's arguments.
        Bundle b = new Bundle();
        b.putAll(args);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        /**图标按钮*/
        titlebarView.leftBtn.setText("");
        // The back button shows only its background drawable and routes clicks to this fragment's
        // onClick, where header_left_btn calls finishWithAnimation.
        titlebarView.leftBtn.setVisibility(View.VISIBLE);
        titlebarView.leftBtn.setOnClickListener(this);
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        showProductTitle();
    }

    public void showProductTitle() {
        titlebarView.centerTitle.setText(R.string.product_choosing);
    }

    private void styleRadioButton(RadioButton rb) {
        // Turns a radio button into a compact chip: the radio circle is replaced by a transparent
        // drawable, padding is 6dp sideways and 4dp vertically, and each chip sits 10dp from its
        // left and top neighbours in the FlowLayout.
        rb.setTextSize(12);
        rb.setButtonDrawable(R.color.transparent);
        rb.setPadding(DimenUtils.dpToPx(getActivity(), 6),
                DimenUtils.dpToPx(getActivity(), 4), DimenUtils.dpToPx(getActivity(), 6), DimenUtils.dpToPx(getActivity(), 4));
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DimenUtils.dpToPx(getActivity(), 10), DimenUtils.dpToPx(getActivity(), 10), 0, 0);
        rb.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The clicked view is disabled first; only the back and add-to-cart cases enable it again.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.header_left_btn:
                finishWithAnimation();
                v.setEnabled(true);
                break;
            case R.id.header_right_btn:
                break;
            case R.id.addto_shopping_cart_btn:
                v.setEnabled(true);
                break;
        }
    }

    /**
     * VIEW_CONTENT must run at most once per view, because inflating replaces the ViewStub and a
     * second findViewById for the stub would return null.
     */
    private void showViewState(ViewType viewType) {
        switch (viewType) {
            case VIEW_CONTENT:
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.stub);
                stub.inflate();
                contentView = rootView.findViewById(R.id.content_lyt);
                // Builds the adapter right after inflation, since the list, merge_pay and
                // total_fee views only exist inside the inflated stub.
                initProductList();
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case VIEW_EMPTY:
                // loadingView is the empty_lyt view, so VIEW_EMPTY shows that layout and hides
                // errorView.
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case VIEW_LOADING:
                // errorView is the loadding_lyt view, so VIEW_LOADING shows that layout until the
                // package request finishes.
                errorView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initContent() {
        super.initContent();
        // Views are paired by id here: loadingView gets empty_lyt and errorView gets loadding_lyt,
        // and showViewState relies on that pairing.
        loadingView = rootView.findViewById(R.id.empty_lyt);
        errorView = rootView.findViewById(R.id.loadding_lyt);
        showViewState(ViewType.VIEW_LOADING);
    }

    @Override
    protected void initData() {
        // The request is asynchronous; the list and total are built only when a nonempty package
        // list arrives.
        loadPackages();
    }

    List<RadioButton> radioButtons = new ArrayList<RadioButton>();
    FlowLayout flowLayout;
    private ListView productList;
    CommonAdapter<PackageInfo> packageAdapter;
    TextView totalFeeView;

    ThirdPartLoginManager loginManager;

    /**
     * Runs only from showViewState(VIEW_CONTENT); the adapter starts empty and loadPackages fills
     * it with replaceItems right afterwards.
     */
    private void initProductList() {
        User user = UserManager.currentUser;
        loginManager = new ThirdPartLoginManager(getActivity());
        selectedProducts = new ArrayList<>();
        productList = (ListView) rootView.findViewById(R.id.list);
        List<PackageInfo> data = new ArrayList<PackageInfo>();
        packageAdapter = new CommonAdapter<PackageInfo>(getActivity(), data, R.layout.cardview_product_list) {
            @Override
            public void convert(BaseViewHolder helper, final PackageInfo info) {
                View bg=helper.getView(R.id.bg);
                // Package id 3 gets the second icon background; id 2 and any other id share the
                // first one.
                switch(info.productPackageId){
                    case 2:
                        bg.setBackgroundResource(R.drawable.bg_order_icon_2);
                        break;
                    case 3:
                        bg.setBackgroundResource(R.drawable.bg_order_icon_3);
                        break;
                    default:
                        bg.setBackgroundResource(R.drawable.bg_order_icon_2);
                        break;
                }

                ((TextView) helper.getView(R.id.title)).setText(info.packageName);
                ((TextView) helper.getView(R.id.sub_title)).setText(Html.fromHtml(info.description));
                ((TextView) helper.getView(R.id.package_price)).setText("" +StringUtils.removeTrailingZeros(info.packagePrice + ""));
                final TextView dec = (TextView) helper.getView(R.id.dec);
                final TextView num = (TextView) helper.getView(R.id.num);
                // dec and add read the count back from this text rather than from info, and
                // notifyDataSetChanged rebinds the row, so text and model stay in step.
                num.setText("" + info.packageCount);
                ((TextView) helper.getView(R.id.buy_count)).setText("*" + num.getText());
                dec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int x = StringUtils.toInt(num.getText().toString());
                        // Stops at zero, so a count of 1 becomes 0 and further taps do nothing;
                        // counts never go negative.
                        if (x > 0) {
                            info.packageCount = --x;
                            notifyDataSetChanged();
                            updateTotalFee();
                        }
                    }
                });
                ((TextView) helper.getView(R.id.add)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No upper bound: a count of 2 becomes 3 and the total is recomputed from
                        // all rows.
                        int x = StringUtils.toInt(num.getText().toString()) + 1;
                        info.packageCount = x;
                        notifyDataSetChanged();
                        updateTotalFee();

                    }
                });

                ((TextView) helper.getView(R.id.btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single-row purchase replaces the whole selection with this package,
                        // and only when its count is above zero; with count 0 the list stays empty
                        // and checkout shows a toast instead of a dialog.
                        if (loginManager.isLogin()) {
                            Product product = new Product();
                            ProductPackage productPackage = new ProductPackage();
                            selectedProducts.clear();
                            product.setPackageInfo(info);
                            selectedProduct = product;
                            if (info.packageCount > 0)
                                selectedProducts.add(product);
                            checkout();
                        } else
                            loginManager.login();
                    }
                });
            }
        };
        productList.setAdapter(packageAdapter);
        TextView mergePay = (TextView) rootView.findViewById(R.id.merge_pay);
        totalFeeView = (TextView) rootView.findViewById(R.id.total_fee);
        mergePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Merge pay gathers every row with a positive count; counts 0, 2 and 1 give two
                // products, and checkout then shows the total fee text.
                if (loginManager.isLogin()) {
                    List<PackageInfo> list = packageAdapter.getItems();
                    if (list != null) {
                        selectedProducts.clear();
                        for (PackageInfo info : list) {
                            Product product = new Product();
                            ProductPackage productPackage = new ProductPackage();
                            product.setPackageInfo(info);
                            if (info.packageCount > 0)
                                selectedProducts.add(product);
                        }
                        checkout();
                    }
                } else
                    loginManager.login();
            }
        });
    }

    /**
     * Sums count times price over all rows as a float; prices 10 and 5 with counts 2 and 1 give
     * 25.0, whose string goes through removeTrailingZeros into the total_fee_message format.
     */
    final void updateTotalFee() {
        List<PackageInfo> list = packageAdapter.getItems();

        if (list != null) {
            float total = 0;
            for (PackageInfo info : list) {
                float price = info.packagePrice;
                total += info.packageCount * price;
            }
            totalFeeView.setText(String.format(getString(R.string.total_fee_message), StringUtils.removeTrailingZeros("" + total)));
        }
    }

    private void loadPackages() {

        // The package list request carries the current user id and encoded user, and asks for the
        // first page.
        String[][] params = new String[][]{
                {"serialId", SystemUtil.getCurrentUserId()},
                {"userEncode", UserManager.getUserEncode()},
                {"page", "1"},
                {"pageSize", ""}};
        String packagesUrl = UrlManager.getInstance().buildUrl(Urls.productPackageListUrl, params);

        JsonObjectRequest request = new JsonObjectRequest(packagesUrl, null,
                new SimpleJsonObjectRequestListener<Root>() {
                    @Override
                    public void onRootResult(Root root) {


                        // showViewState must run before replaceItems because it is what creates
                        // packageAdapter; a null or empty list shows a toast and the empty state
                        // instead.
                        if (root.basicPackageList != null && root.basicPackageList.size() > 0) {
                            showViewState(ViewType.VIEW_CONTENT);
                            packageAdapter.replaceItems(root.basicPackageList);

                            updateTotalFee();

                        }
                        // error
                        else {
                            showToast("");
                            showViewState(ViewType.VIEW_EMPTY);
                        }
                    }

                    @Override
                    public void onError(NetroidError ne)
                    {
                        // A network failure leaves the fragment in the empty state before the base
                        // listener handles the error.
                        showViewState(ViewType.VIEW_EMPTY);
                        super.onError(ne);
                    }
                });
        Netroid.add(request);
    }

    /**
     * Updates a map-based row: price times count becomes the second subtitle and "*count" the
     * third; packagePrice must be stored as a String, e.g. "3.5" with count 2 gives "7.0" and
     * "*2".
     */
    public void setItemCount(Map<String, Object> item, int x) {
        item.put("num", "" + x);
        float packagePrice = StringUtils.toFloat((String) item.get("packagePrice"));

        item.put("sub_title_2", "" + packagePrice * x);
        item.put("sub_title_3", "*" + x);
    }

    /**
     * 当前正在购买的产品
     */
    Product selectedProduct;
    /**
     * Shared by the row buy buttons, merge pay, checkout and requestPay; each purchase path clears
     * it before filling it.
     */
    ArrayList<Product> selectedProducts = new ArrayList<Product>();
    boolean paying = false;

    /**
     * Snapshot of the first selected package, used for the confirmation message and by
     * openPackageContainer.
     */
    String packageName;
    float packagePrice;
    int packageCount;

    final void checkout() {
        // An empty selection only shows a toast; no dialog opens and paying stays false.
        if (selectedProducts.size() <= 0) {
            showToast("\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a");
        } else {
            // Only the first product is recorded, even when several are selected.
            packageName = selectedProducts.get(0).getPackageInfo().getPackageName();
            packagePrice = selectedProducts.get(0).getPackageInfo().getPackagePrice();
            packageCount = selectedProducts.get(0).getPackageInfo().getPackageCount();
            final AlertDialog dialog = CommonManager.createDialog("", null);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Product selected = selectedProduct;
                    // Set before the request goes out, so back navigation is blocked during the
                    // network call as well as during payment.
                    paying = true;

                    requestPay(selectedProducts);
                }

            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            // Several products show the total fee text; one product shows its name and price times
            // count, e.g. 12.5 and 2 give "25.0" before removeTrailingZeros.
            if (selectedProducts.size() > 1)
                dialog.setMessage("" + totalFeeView.getText() + "");
            else
                dialog.setMessage("" + packageName + "" +
                        (StringUtils.removeTrailingZeros(packagePrice * packageCount + "")) + "");
            dialog.show();
        }
    }

    private void requestPay(List<Product> products) {
        // Order parameters are built from the whole selection and sent with the user's identity to
        // create the payment.
        String orderPara = PayManager.createOrderPara(products, 1);
        String[][] params = new String[][]{
                {"serialId", SystemUtil.getCurrentUserId()},
                {"userEncode", UserManager.getUserEncode()},
                {"orderPara", orderPara}
        };
        String url = UrlManager.getInstance().buildUrl(Urls.createPayUrl, params);
        JsonObjectRequest request = new JsonObjectRequest(url,
                null, new SimpleJsonObjectRequestListener<Root>() {
            @Override
            public void onRootResult(Root root) {
                // With pay data the payment starts and paying stays true until payHandler runs;
                // without it paying is cleared at once.
                if (root.pay != null) {
                    PayManager.payAsync(getActivity(), root.pay.payPara, payHandler);
                } else {
                    showToast("");
                    paying = false;
                }
            }

            @Override
            public void onServerMessage(String message) {
                // A server message is shown to the user and ends the payment attempt.
                super.onServerMessage(message);
                showToast(message);
                paying = false;
            }

            @Override
            public void onError(NetroidError ne)
            {
                paying = false;
                super.onError(ne);
            }
        });

        Netroid.add(request);
    }

    /**
     * Only what == 1 is parsed as a payment result; a status of neither "9000" nor "8000" shows a
     * toast.
     */
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(), "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d", Toast.LENGTH_SHORT)
                                    .show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT)
                                    .show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
            // Runs for every message, success included, so back navigation is unblocked whatever
            // the outcome.
            paying = false;
        }
    };

}
