/*
 * Shows a dialog that lists the keywords passed under "list", each with the name and yearly price
 * of its first renew package, and adds a footer with the summed price. onCreateView binds the
 * views and then runs setupList before setupTitlebar, because the footer reads the total that
 * setupList adds up. Tapping renew checks login, turns the checked keywords into Product objects
 * and posts an order. The server's pay parameters go to PayManager.payAsync together with handler,
 * and handler reports the status and closes the dialog on success.
 */
package com.jaltero.yq.Dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.personal.rxbus.RxBus;
import com.personal.util.StringUtils;
import com.personal.util.SystemUtil;
import com.personal.util.ToastUtils;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.pay.PayManager;
import com.jaltero.pay.PayResult;
import com.jaltero.pay.Product;
import com.jaltero.widget.TitlebarView;
import com.jaltero.yq.manager.ThirdPartLoginManager;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.OrderInfo;
import com.jaltero.yq.pojo.Root;

import java.util.ArrayList;
import java.util.List;

public class ReNewDetailFragmentDialog extends BaseDialogFragment {
	@Bind(R.id.list)public ListView listView;
	@Bind(R.id.titlebar_view)
	TitlebarView titlebarView;
	@Bind(R.id.renew_btn)Button renewButton;
	CommonAdapter adapter;
	TextView payLabel;
	/**
	 * Starts at zero and is only added to in setupList. addPriceFooter reads it, so it must run
	 * after setupList.
	 */
	float totalPrice = 0.00f;
	List<KeywordInfo> keywords;
	ThirdPartLoginManager loginManager;
	/**
	 * Copies the caller's entries into a new Bundle. A null bundle gives empty arguments, and then
	 * setupList reads a null "list".
	 */
	public static ReNewDetailFragmentDialog newInstance(Bundle bundle){
		ReNewDetailFragmentDialog dialog=new ReNewDetailFragmentDialog();
		Bundle bn=new Bundle();
    	if(bundle!=null){
    		bn.putAll(bundle);
    	}
    	
		dialog.setArguments(bn);
		
		return dialog;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.renew_detail_fragment,
				container, false);
		// Removes the dialog's title area. This happens while the view is still being created,
		// before the dialog shows it.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		ButterKnife.bind(this, view);
		// Must follow ButterKnife.bind, since setupViews uses the bound fields.
		setupViews();
		// a click anywhere on the root view closes the dialog
		RxView.clickEvents(view).subscribe(event->onCloseClick(event));
		return view;
	}

	private void onCloseClick(ViewClickEvent event) {
		getDialog().dismiss();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	public void setupViews() {
		
		setupList();
		setupTitlebar();
	}
	@SuppressWarnings("deprecation")
	public void setupTitlebar() {
		titlebarView.showTextRes(titlebarView.centerTitle,R.string.renew_detail);
		titlebarView.showTextRes(titlebarView.leftBtn, R.string.cancel);
		titlebarView.leftBtn.setOnClickListener(view -> onCancelClick(view));
		titlebarView.leftBtn.setTextColor(getResources().getColor(R.color.header_btn_text_white_s));
		addPriceFooter();
	}
	private void onCancelClick(View view) {
		dismissDialog();
		
	}
	public void setupList(){
		loginManager=new ThirdPartLoginManager(getActivity());
		// Unchecked cast: the "list" argument must hold KeywordInfo objects.
		keywords=(List<KeywordInfo>)getArguments().get("list");
		adapter=new CommonAdapter<KeywordInfo>(getActivity(),keywords,
				R.layout.list_item_renew_detail){
			
			@Override
			public void convert(BaseViewHolder viewHolder, KeywordInfo item) {
					((TextView)viewHolder.getView(R.id.title)).setText(item.keywordName);
					((TextView)viewHolder.getView(R.id.sub_title)).setText(item.getRenewPackageList().get(0).packageName);
					((TextView)viewHolder.getView(R.id.price)).setText("￥"+StringUtils.removeTrailingZeros(""+item.getRenewPackageList().get(0).packagePrice)+"/年");				
			}
			
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// A tap on any row only closes the dialog.
				getDialog().dismiss();
			}
		});
		renewButton.setOnClickListener(view -> onRenewClick(view));
		// total of the first renew package of every keyword
		for(KeywordInfo item:keywords){
			// Example: two keywords whose first packages cost 30 and 50 give totalPrice 80.
			totalPrice+=item.getRenewPackageList().get(0).packagePrice;		
		}
	}
	private void onRenewClick(View view) {
		checkAndSubmit();
	}
	private void addPriceFooter() {
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer_renew_detail,null);
		payLabel=(TextView) footerView
				.findViewById(R.id.pay_tv);
		// The text is set once, when the footer is created. Later changes to totalPrice don't
		// reach it.
		payLabel.setText(StringUtils.removeTrailingZeros(""+totalPrice)+"元");
		listView.addFooterView(footerView);

	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// "9000" is treated as a completed payment.
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT)
							.show();
					RxBus.getInstance();
					// Announces the success with the action INTENT_FILTER_RENEW_PAY_SUCCESS before
					// closing the dialog.
					getActivity().sendBroadcast(
							new Intent(
									"INTENT_FILTER_RENEW_PAY_SUCCESS"));
					
					dismissDialog();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(getActivity(), "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值判断为支付失败
						Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT)
								.show();

					}
				}
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Serializes the products to JSON and posts them, with the user id and encode, to
	 * Urls.createPayUrl.
	 */
	private void submitOrder(List<Product> products) {
		List<OrderInfo> orderInfos=PayManager.toOrderInfos(products, 2);

		Gson gson = new Gson();
		String json = gson.toJson(orderInfos);
		// Stays disabled until onFinished re-enables it, so a second tap can't start another order
		// while this one is pending.
		renewButton.setEnabled(false);
		String[][] params={
			{"serialId", SystemUtil.getCurrentUserId()},
			{"userEncode", UserManager.getUserEncode()},
			{"orderPara",PayManager.createOrderPara(products,
					2)}
		};
		UrlManager um=new UrlManager();		
		String urlWithParams=um.buildWithCommon(params);
		JsonObjectRequest request = new JsonObjectRequest(
				JsonObjectRequest.Method.POST,
				Urls.createPayUrl, urlWithParams,
				new SimpleJsonObjectRequestListener<Root>() {
					@Override
					public void onRootResult(Root root) {
						// With no pay section in the reply, no payment starts. onFinished still
						// re-enables the button.
						if (null != root.pay) {
							PayManager.payAsync(getActivity(),
									root.pay.payPara, handler);

						}
					}

					@Override
					public void onServerMessage(String responseString) {
						super.onServerMessage(responseString);
						ToastUtils.showAppToast(responseString);
					}
					@Override
					public void onError(NetroidError error) {
						ToastUtils.showAppToast(error.getMessage());
						super.onError(error);
					}
					@Override
					public void onFinished() {
						super.onFinished();
						renewButton.setEnabled(true);
					}			
				}
				);

			// Tags the request with this class so that Netroid can find it by that tag.
			request.setTag(this.getClass());

			Netroid.add(request);
	}
	/**
	 * If the user is not logged in, it only calls login and submits nothing, so the user must tap
	 * renew again. If no keyword is checked, an empty product list is still submitted.
	 */
	public void checkAndSubmit(){
		if (loginManager.isLogin()) {
			List<KeywordInfo> keywordInfos=adapter.getItems();
			List<Product> selectedItems = new ArrayList<Product>();
			for (KeywordInfo keyword : keywordInfos) {
				if (keyword.isChecked) {
					Product product = new Product();

					// Orders the same first renew package whose price the row and the footer show.
					product.setPackageInfo(keyword.getRenewPackageList().get(0));
					product.setKeywordId(keyword.keywordId);
					product.setProductCode(keyword.productCode);

					selectedItems.add(product);
				}
			}
			submitOrder(selectedItems);
		} else {
			loginManager.login();
		}
	}
}
