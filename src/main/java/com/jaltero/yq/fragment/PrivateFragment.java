/*
 * Abstract base for fragments whose activity supplies a TitlebarView. On create it applies
 * night-mode brightness, builds an image lifecycle helper, then forwards resume, pause and destroy
 * to that helper. It keeps a composite of subscriptions that is emptied on every stop. It can also
 * fill a RadioGroup with one radio button per entry in tabItems, which a subclass must populate
 * before calling buildTabs.
 */
package com.jaltero.yq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.personal.common.ScreenBrightness;
import com.personal.util.DimenUtils;
import com.xd.wyq.R;
import com.jaltero.image.ImageLifeCycleForAty;
import com.jaltero.widget.TitlebarView;

import java.util.ArrayList;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 私有fragment
 * 需要实现自定义标题栏
 */
public abstract class PrivateFragment extends BaseFragment implements View.OnClickListener
{
	public enum ViewType
	{
		VIEW_LOADING, VIEW_EMPTY, VIEW_ERROR, VIEW_CONTENT;
	}

	protected View loadingView, emptyView, errorView, contentView;
	protected String fragmentTitle;
	protected CompositeSubscription subscriptions;
	//tab相关
	public ArrayList<RadioButton> tabButtons;
	/**
	 * Each map's "title" value is cast to String for its tab's label.
	 */
	public ArrayList<Map<String, Object>> tabItems;
	public ImageLifeCycleForAty imageLifeCycle;
	public TitlebarView titlebarView;

	public ImageLifeCycleForAty getImageLifeCycle()
	{
		return imageLifeCycle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenBrightness.applyNightMode(context);
		// getSupportFragmentManager requires the host to be a FragmentActivity already attached
		// when onCreate runs.
		imageLifeCycle = new ImageLifeCycleForAty(context,getActivity().getSupportFragmentManager());
		subscriptions = new CompositeSubscription();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getImageLifeCycle().onDestroy();
	}

	@Override
	protected void initContent() {
		super.initContent();
	}

	//取消订阅
	@Override
	public void onStop() {
		super.onStop();
		// subscriptions is created only in onCreate2. Clearing it keeps it open for work added
		// after the fragment starts again.
		subscriptions.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		getImageLifeCycle().onResume();
	}

	@Override
	public void initTitleBar()
	{
		// The title bar is looked up in the activity's layout, not the fragment's, and is null if
		// the activity has no titlebar_view.
		titlebarView = (TitlebarView) getActivity().findViewById(R.id.titlebar_view);
	}

	@Override
	public void onPause() {
		super.onPause();
		getImageLifeCycle().onPause();
	}

	@Override
	public void onClick(View v) {

	}

	protected void buildTabs(RadioGroup tabGroup, int selectIndex){
		// With null or empty tabItems this returns before tabButtons is reassigned, so any earlier
		// list stays.
		if(tabItems == null || tabItems.size()==0) return;
		tabButtons = new ArrayList<>();
		for (int index=0; index<tabItems.size(); index++) {
			RadioButton radiobutton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radio_button_header, null);
			radiobutton.setText((String) tabItems.get(index).get("title"));

			if (index == 0) {
				radiobutton.setBackgroundResource(R.drawable.custom_tab_indicator);
			} else if (index == tabItems.size() - 1) {
				radiobutton.setBackgroundResource(R.drawable.custom_tab_indicator);
			} else {
				radiobutton.setBackgroundResource(R.drawable.custom_tab_indicator);
			}

			// Each tab is 36dp high with weight 1, and gets 15dp margins on both sides.
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					DimenUtils.dpToPx(getActivity(), 36.0f), 1.0f);
			// The padding is in raw pixels, unlike the dp-converted sizes around it.
			radiobutton.setPadding(20, 0, 20, 0);
			lp.setMargins(DimenUtils.dpToPx(getActivity(), 15.0f), 0, DimenUtils.dpToPx(getActivity(), 15.0f), 0);
			radiobutton.setLayoutParams(lp);
			// Each button's id equals its index, so a checked id maps straight back to its
			// position in tabItems.
			radiobutton.setId(index);
			// A selectIndex outside 0 to size-1 leaves every tab unchecked.
			if(index == selectIndex) radiobutton.setChecked(true);

			tabButtons.add(radiobutton);
			tabGroup.addView(radiobutton);
		}
	}
}
