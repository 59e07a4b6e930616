/*
 * Header view that inflates a keyword content list header and, once loadArguments supplies a
 * bundle, requests tendency statistics and shows the all, sensitive and non-sensitive counts in
 * its three text views. loadArguments stores the keyword, plan conditions and search type.
 * requestData turns them into query parameters, picks one of two endpoints by type, and queues a
 * high-priority JSON request through Netroid. SimpleJsonObjectRequestListener checks the response
 * code before onResult updates the text.
 */
package com.jaltero.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.util.SystemUtil;
import com.wj.manager.PlanCondtion;
import com.wj.manager.UrlManager;
import com.wj.manager.UserManager;
import com.xd.wyq.R;
import com.jaltero.net.Netroid;
import com.jaltero.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.api.Urls;
import com.jaltero.yq.pojo.Root;

public class ListHeaderItemView extends FrameLayout {

	public ListHeaderItemView(Context context) {
		super(context);
		init(context);
	}

	public ListHeaderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Bind(R.id.tv_content_tendcy_all)
	public TextView allTendencyText;
	@Bind(R.id.tv_content_tendcy_sensetive)
	public TextView sensitiveText;
	@Bind(R.id.tv_content_tendcy_nonsensetive)
	public TextView nonSensitiveText;
	@Bind(R.id.btn)
	public ImageButton button;

	private String keywordId;
	PlanCondtion planCondition;
	private String keyword;
	protected Context context;
	String searchType;

	private void init(Context context) {
		this.context = context;
		ButterKnife.bind(
				this,
				LayoutInflater.from(context).inflate(
						R.layout.list_header_item_keyword_content_list, this,
						true));
	}

	/**
	 * Selects the endpoint in requestData, so set it with setType before calling loadArguments,
	 * which sends the request straight away.
	 */
	int type = 0;

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The bundle must carry a PlanCondtion under "planCondtion", because requestData calls its
	 * getters while building the parameters.
	 */
	public void loadArguments(Bundle bundle) {
		keywordId = bundle.getString("keywordId");
		planCondition = (PlanCondtion) bundle.getSerializable("planCondtion");
		keyword = bundle.getString("keyword");
		searchType = bundle.getString("search_type");
		requestData();
	}

	private void requestData() {

		String url = "";
		// Each pair is a query name and value, and the numeric conditions are turned into text by
		// string concatenation.
		String[][] params = {
				{ "serialId", SystemUtil.getSerialId() },
				{ "userEncode", UserManager.getCurrentUserEncode() },
				{ "keywordId", keywordId }, { "keyword", keyword },
				{ "timeType", planCondition.getSearchTimeQuantum() + "" },
				{ "tendencyCondition",
						planCondition.getContentPropertySwitch() + "" },
				{ "sortCondition", planCondition.getSortType() + "" },
				{ "showCondition", planCondition.getNewlstSelect() + "" },
				{ "similarCondition",
						planCondition.getSameContentMergeSwitch() + "" },
				{ "sourceCondition", planCondition.getSourceWebType() + "" },
				{ "distinctType", searchType } };

		// Type 2 selects the alternate tendency endpoint; every other value, including the default
		// 0, selects the keyword endpoint.
		switch (type) {
		case 2:
			url = UrlManager.getInstance().buildUrl(Urls.ALTERNATE_TENDENCY_STAT, params);
			break;
		default:
			url = UrlManager.getInstance().buildUrl(Urls.KEYWORD_TENDENCY_STAT, params);
			break;
		}

		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new SimpleJsonObjectRequestListener<Root>() {

					@Override
					public void onResult(Root root) {
						// A response without a tendency map leaves the text views unchanged.
						if (root.tendencyStatMap != null) {
							allTendencyText.setText("全部:"
									+ root.tendencyStatMap.getTendency0());
							sensitiveText.setText("敏感:"
									+ root.tendencyStatMap.getTendency3());
							nonSensitiveText.setText("非敏感:"
									+ root.tendencyStatMap.getTendency4());
							int sensetivePrecent = 0;
							int nonSensetivePercent = 0;
							if (root.tendencyStatMap.tendency0 != 0) {
								sensetivePrecent = Math
										.round((float) root.tendencyStatMap
												.tendency3
												/ root.tendencyStatMap
														.tendency0 * 100);
								nonSensetivePercent = 100 - sensetivePrecent;
							}

						}
					}

					@Override
					public void onError(NetroidError error) {
						// Calling super keeps the base listener's onFinish call on network errors.
						super.onError(error);
					}
				});
		request.setPriority(Request.Priority.HIGH);
		// Netroid.init must have run first, or the static queue used here is still null.
		Netroid.addRequest(request);
	}
}
