/*
 * Header view that shows tendency counts for a keyword search. It inflates its layout and binds
 * three labels and a button. readArguments copies the search parameters from a Bundle and at once
 * sends a high-priority JSON request through Netroid. Call setType before readArguments, because
 * the type chooses the request URL. When the response carries a tendency map, its counts fill the
 * labels for all, sensitive and non-sensitive items.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.util.SystemUtil;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;

public class ListHeaderItemView extends FrameLayout {
	protected Context context;
	@Bind(R.id.tv_content_tendcy_all)
	public TextView tendencyAllText;
	@Bind(R.id.tv_content_tendcy_sensetive)
	public TextView tendencySensitiveText;
	@Bind(R.id.tv_content_tendcy_nonsensetive)
	public TextView tendencyNonSensitiveText;
	

	@Bind(R.id.btn)
	public ImageButton button;

	private String keywordId;
	SearchPreferences searchPreferences;
	private String keyword;
	String searchType;
	/**
	 * The default 0 takes the default branch in requestData.
	 */
	int type=0;
	
	public ListHeaderItemView(Context context) {
		super(context);
		init(context);
	}

	public ListHeaderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View view = (View) LayoutInflater.from(context).inflate(
				R.layout.list_header_item_keyword_content_list, this, true);
		ButterKnife.bind(this, view);
	}
	public void setType(int type){
		this.type=type;
	}
	/**
	 * The Bundle must hold a SearchPreferences under "searchPreferences", since requestData reads
	 * its fields right away and fails if it is null. Missing string keys give null values, which
	 * are passed on as they are.
	 */
	public void readArguments(Bundle arg){
		
		keywordId=arg.getString("keywordId");
		searchPreferences=(SearchPreferences) arg.getSerializable("searchPreferences");
		keyword=arg.getString("keyword");
		searchType=arg.getString("search_type");
		
		requestData();
	}

	private void requestData(){
		
		// Each pair is a query parameter name and its value for buildUrl. The numeric preference
		// values become strings through string concatenation.
		String[][] fields=new String[][]{
				{"serialId", SystemUtil.getCurrentUserId()},
				{"userEncode", UserManager.getUserEncode()},
				{"keywordId", keywordId},
				{"keyword", keyword},
				{"timeType", searchPreferences.timeType+""},
				{"tendencyCondition", searchPreferences.tendencyCondition+""},
				{"sortCondition", searchPreferences.sortCondition+""},
				{"showCondition", searchPreferences.showCondition+""},
				{"similarCondition", searchPreferences.similarCondition+""},
				{"sourceCondition", searchPreferences.sourceCondition+""},
				{"distinctType",searchType},
		};
		
		String url;
		// Only type 2 uses the overall stat tendency URL. Any other value, including the default
		// 0, uses the keyword stat tendency URL.
		switch (type) {
		case 2:
			url = UrlManager.getInstance().buildUrl(Urls.searchStatTendencyUrl, fields);
			break;

		default:
			url=UrlManager.getInstance().buildUrl(Urls.searchKeywordStatTendencyUrl, fields);
			break;
		}
		// The request has no body, so all parameters travel in the URL.
		final JsonObjectRequest jsonRequest=new JsonObjectRequest(url, 
				null, new SimpleJsonObjectRequestListener<Root>() {

					@Override
					public void onRootResult(Root root) {
						// If the map is absent, the labels keep whatever text they had before.
						if(root.tendencyStatMap!=null){
							tendencyAllText.setText("全部:"+root.tendencyStatMap.getTendency0());
							tendencySensitiveText.setText("敏感:"+root.tendencyStatMap.getTendency3());
							tendencyNonSensitiveText.setText("非敏感:"+root.tendencyStatMap.getTendency4());
							int sensitiveperent=Math.round(root.tendencyStatMap.tendency3/(float)root.tendencyStatMap.tendency0*100);
							if(root.tendencyStatMap.tendency0!=0){
								int nonsensitiveperent=100-sensitiveperent;
							}
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Errors are left to the base listener, and the labels do not change.
						super.onError(error);
					}
					
				});
		// The request is queued with HIGH priority. The listener above updates the labels once the
		// request completes.
		jsonRequest.setPriority(Request.Priority.HIGH);
		Netroid.add(jsonRequest);
	}
	
}
