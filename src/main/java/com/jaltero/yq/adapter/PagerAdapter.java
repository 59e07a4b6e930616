/*
 * Builds one fragment per Bundle for a ViewPager, choosing the fragment class from the bundle's
 * pager_show_type int and handing the bundle to it. As a FragmentStatePagerAdapter, it asks
 * getItem for a fresh fragment whenever a page is created. getItemPosition always answers
 * POSITION_NONE, so after notifyDataSetChanged every page is rebuilt from the current bundles,
 * which setBundles and addBundles change. When the pager is a JazzyViewPager, each page object is
 * also handed to it with its position.
 */
package com.jaltero.yq.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.personal.util.Logger;
import com.jaltero.widget.JazzyViewPager;
import com.jaltero.yq.fragment.MonitoringSettingFragment;
import com.jaltero.yq.fragment.PicsFragment;
import com.jaltero.yq.fragment.PreviewMonitoringFragment;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.fragment.ReNewFragment;
import com.jaltero.yq.fragment.SettingFragment;
import com.jaltero.yq.fragment.chart.ChartChildFirstFragment;
import com.jaltero.yq.fragment.chart.ChartChildHotFragment;
import com.jaltero.yq.fragment.chart.ChartChildTwoFragment;
import com.jaltero.yq.fragment.warnning.WarnningListFragment;
import com.jaltero.yq.fragment.warnning.WarnningListTimeLineFragment;
import com.jaltero.yq.pojo.SearchPreferences;

import java.util.List;

public class PagerAdapter extends FragmentStatePagerAdapter{
	private List<Bundle> bundles;
	
	/**
	 * The three renew types all lead to ReNewFragment, which receives the type under the key from.
	 */
	public static final int TYPE_RENEW_8 = 8;
	public static final int TYPE_RENEW_9 = 9;
	public static final int TYPE_RENEW_10 = 10;
	//舆情图表-实时舆情
	public static final int TYPE_CHART_HOT = 12;
	//舆情图表-媒体发布量趋势
	public static final int TYPE_CHART_FIRST = 13;
	//舆情图表-媒体倾向度趋势
	public static final int TYPE_CHART_TWO = 14;

	public static final int TYPE_MONITORING_SETTING = 15;
	public static final int TYPE_WARNING_LIST = 3;
	public static final int TYPE_WARNING_TIMELINE = 6;
	public static final int TYPE_PREVIEW_MONITORING = 16;
	private ViewPager viewPager;
	public PagerAdapter(FragmentManager fm,ViewPager viewPager,List<Bundle> bundles) {
		super(fm);
		this.viewPager = viewPager;
		this.bundles = bundles;
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives zero pages.
		return bundles != null && !bundles.isEmpty() && bundles.size() > 0?bundles.size():0;
	}

	@Override
	public Fragment getItem(int position) {
		// Stays null when the type matches no branch below, and that null is what getItem returns.
		PrivateFragment fragment = null;
		Bundle bundle = bundles.get(position);
		// getInt gives 0 when the key is missing, and 0 matches no branch.
		int type = bundle.getInt("pager_show_type");
		// The cast throws ClassCastException if something other than a SearchPreferences is stored
		// under this key.
		Logger.log("url", "--------eferences5="+(SearchPreferences)bundle.getSerializable("searchPreferences"),6);
		if(type == 4){
			// bundles.get(position) is this same bundle, so alt and pic are written back
			// unchanged, though the String casts throw if other types are stored there.
			bundle.putString("alt", (String)bundles.get(position).get("alt"));
			bundle.putString("pic", (String)bundles.get(position).get("pic"));
			// Tells the picture fragment which page index it shows.
			bundle.putInt("position",position);
			fragment = PicsFragment.newInstance(bundle);
		}
		else if(type == 5){
			// The settings page is built without the bundle.
			fragment = new SettingFragment();
		}
		else if(type == TYPE_RENEW_9 || type == TYPE_RENEW_8 || type == TYPE_RENEW_10){
			bundle.putInt("from", type);
			fragment = ReNewFragment.newInstance(bundle);
		}
		else if(type == TYPE_CHART_HOT){
			fragment = ChartChildHotFragment.newInstance(bundle);
		}
		else if(type == TYPE_CHART_FIRST){
			fragment = ChartChildFirstFragment.newInstance(bundle);
		}
		else if(type == TYPE_CHART_TWO){
			fragment = ChartChildTwoFragment.newInstance(bundle);
		}
		else if(type == TYPE_MONITORING_SETTING){
			fragment = MonitoringSettingFragment.newInstance(bundle);
		}
		else if(type == TYPE_PREVIEW_MONITORING){
			fragment = PreviewMonitoringFragment.newInstance(bundle);
		}
		else if(type == TYPE_WARNING_LIST){
			fragment = WarnningListFragment.newInstance(bundle);
		}
		else if(type == TYPE_WARNING_TIMELINE){
			fragment = WarnningListTimeLineFragment.newInstance(bundle);
		}
		return fragment;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Answering POSITION_NONE makes the pager drop and rebuild every page on
		// notifyDataSetChanged instead of reusing old fragments.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object obj = super.instantiateItem(container, position);
		if(viewPager != null && viewPager instanceof JazzyViewPager){
			((JazzyViewPager) viewPager).setObjectForPosition(obj, position);
		}
		return obj;
	}
	
	public List<Bundle> getBundles() {
		return bundles;
	}
	
	public void addBundles(List<Bundle> bundles) {
		// Appends to the list in use, which is the caller's list, so that list must be non-null
		// and accept additions.
		this.bundles.addAll(bundles);
	}
	
	public void setBundles(List<Bundle> bundles) {
		this.bundles = bundles;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Returns null when the bundle has no title.
		return bundles.get(position).getString("title");
	}
}
