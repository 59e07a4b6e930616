/*
 * A dialog that loads the user's keyword records and shows a loading panel while it waits. On
 * success it inflates two buttons labelled with counts of basic and enhanced keywords. If no
 * keywords come back, it closes and opens the buy page, and on a server message or network error
 * it shows the empty panel instead. The order is `onCreateView`, then `loadKeywords`, which runs
 * `initViews` and then the request, and the callback then calls `showView`. Each button opens the
 * first keyword of its type in ContainerActivity, or the buy page when that type has none.
 */
package com.jaltero.yq.Dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;

import butterknife.ButterKnife;

import com.duowan.mobile.netroid.NetroidError;
import com.xd.wyq.R;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;

import java.util.ArrayList;

/**
 * 关键字购买查看
 *
 */
public class KeywordSelFragmentDialog extends BaseDialogFragment {
	/**
	 * Copies the given arguments into a new bundle; null arguments give an empty bundle.
	 */
	public static KeywordSelFragmentDialog newInstance(Bundle arguments) {
		KeywordSelFragmentDialog f = new KeywordSelFragmentDialog();

		Bundle args = new Bundle();
		if (arguments != null) {
			args.putAll(arguments);
		}
		f.setArguments(args);
		return f;
	}

	View rootView;

    public static final int defaultValue = 1;

	ArrayList<KeywordInfo> basicKeywords;
	ArrayList<KeywordInfo> enhancedKeywords;

	public Handler handler = new Handler();

	public View emptyView = null;
	public View extraView = null;
	public View loadingView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(2, R.style.popup_dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.keyword_sel_fragment, container, false);
		ButterKnife.bind(this, rootView);
		// This runs in onCreateView, before DialogFragment hands the view to the dialog, which is
		// required for a window feature request to work.
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Needs `rootView` to be assigned first, because `initViews` and `showView` look up views
		// in it.
		loadKeywords();

		return rootView;
	}

	/**
	 * Null until VIEW_CONTENT has been shown.
	 */
	public View contentView = null;

	enum ViewType {
		/**
		 * VIEW_ERROR shows the empty view, as VIEW_EMPTY does.
		 */
		VIEW_LOADING, VIEW_EMPTY, VIEW_ERROR, VIEW_CONTENT
	}

	private void showView(ViewType type) {
		switch (type) {
		case VIEW_LOADING:
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			break;
		case VIEW_ERROR:
		case VIEW_EMPTY:
			emptyView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			break;
		case VIEW_CONTENT:
			// Inflating a ViewStub replaces it in the layout, so this case can succeed only once
			// per `rootView`.
			ViewStub stub = (ViewStub) rootView.findViewById(R.id.stub);
			stub.inflate();
			contentView = rootView.findViewById(R.id.content_lyt);
			// setupTabs reads the keyword lists, so the lists must be filled before this case
			// runs.
			setupTabs();
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * Must run before any `showView` call, which uses both panels.
	 */
	private void initViews() {
		emptyView = rootView.findViewById(R.id.empty_lyt);
		loadingView = rootView.findViewById(R.id.loadding_lyt);

		showView(ViewType.VIEW_LOADING);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	public void loadKeywords() {
		initViews();
		// New lists on each load keep records from an earlier load from being counted twice.
		basicKeywords = new ArrayList<KeywordInfo>();
		enhancedKeywords = new ArrayList<KeywordInfo>();

		CommonLoadNet.loadExpiredRecords(0, new SimpleCommonNetListener() {


			@Override
			public void onRootResult(Root root) {
				// Nothing is shown once the dialog has left its activity.
				if (getActivity() == null) return;
				// A null or empty list skips the content view and goes straight to the buy page.
				if (root.keywordList != null && root.keywordList.size() > 0) {
					for (KeywordInfo keywordInfo : root.keywordList) {
						// Only types 1 and 2 are kept, and their display name is overwritten;
						// other types are dropped but still lead to the content view.
						if (keywordInfo.keywordType == 1) {
							keywordInfo.keywordName = "未使用（基础型）";
							basicKeywords.add(keywordInfo);
						} else if (keywordInfo.keywordType == 2) {
							keywordInfo.keywordName = "未使用（增强型）";
							enhancedKeywords.add(keywordInfo);
						}
					}
					showView(ViewType.VIEW_CONTENT);
				} else {
					openBuyPage();
				}
			}

			@Override
			public void onServerMessage(String msg) {
				super.onServerMessage(msg);
				showView(ViewType.VIEW_ERROR);
			}

			@Override
			public void onNetError(NetroidError error) {
				showView(ViewType.VIEW_ERROR);
			}
		});

	}

	public void setupTabs() {
		Button basicButton = (Button) rootView.findViewById(R.id.keyword_type_1);
		Button enhancedButton = (Button) rootView.findViewById(R.id.keyword_type_2);
		// Labels carry the counts; for example, 3 basic keywords give the label "基础型（3）".
		basicButton.setText("基础型（" + basicKeywords.size() + "）");
		enhancedButton.setText("增强型（" + enhancedKeywords.size() + "）");
		basicButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the first keyword of the type is opened.
				if (basicKeywords.size() > 0) {
					openKeyword(basicKeywords.get(0));
				} else {
					openBuyPage();
				}
			}
		});

		enhancedButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (enhancedKeywords.size() > 0) {
					openKeyword(enhancedKeywords.get(0));
				} else {
					openBuyPage();
				}
			}
		});
	}

	final void openBuyPage() {

		// The dialog is dismissed before the buy page starts, so it does not stay on screen behind
		// it.
		this.dismiss();

		Intent intent = new Intent();

		intent.putExtra("header_title", getString(R.string.action_buy));
		// Type 5, together with the title extra, is what ContainerActivity receives for this page.
		intent.putExtra("type", 5);

		intent.setClass(getActivity(), ContainerActivity.class);
		startActivity(intent);

		// overridePendingTransition only affects a transition requested just before it, so keep it
		// directly after startActivity(intent).
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

	/**
	 * Closes the dialog and opens ContainerActivity with type 18, passing the chosen keyword
	 * record as the "keywordInfo" extra.
	 */
	private void openKeyword(KeywordInfo keywordInfo) {
		this.dismiss();
		Intent intent = new Intent(getActivity(), ContainerActivity.class);
		intent.putExtra("keywordInfo", keywordInfo);
		intent.putExtra("type", 18);
		startActivity(intent);
	}
}
