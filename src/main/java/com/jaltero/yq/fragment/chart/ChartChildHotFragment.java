/*
 * Hosts two trend charts in one screen. initData creates an OriginalTrendChartFragment in
 * container1 and a LocalTrendChartFragment in container2, each built from the same arguments
 * bundle. They are added through two separate child transactions.
 */
package com.jaltero.yq.fragment.chart;

import android.os.Bundle;

import com.xd.wyq.R;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.pojo.SearchPreferences;

public class ChartChildHotFragment extends PrivateFragment {

	private SearchPreferences searchPreferences;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_chart_child_hot;
	}

	@Override
	protected void initBundle() {
		super.initBundle();
		searchPreferences = (SearchPreferences) arguments.getSerializable("searchPreferences");
	}


	@Override
	protected void initData() {
		OriginalTrendChartFragment originalTrendChartFragment = OriginalTrendChartFragment.newInstance(arguments);
		LocalTrendChartFragment localTrendChartFragment = LocalTrendChartFragment.newInstance(arguments);
		getChildFragmentManager().beginTransaction()
			.add(R.id.container1, originalTrendChartFragment)
			.commit();
		getChildFragmentManager().beginTransaction()
			.add(R.id.container2, localTrendChartFragment)
			.commit();
	}

	/**
	 * Copies data into a new Bundle, so null data gives empty arguments and the caller's bundle is
	 * not itself used as the arguments.
	 */
	public static ChartChildHotFragment newInstance(Bundle data) {
		ChartChildHotFragment fragment = new ChartChildHotFragment();
		Bundle args = new Bundle();
		if (data != null)
			args.putAll(data);
		fragment.setArguments(args);
		return fragment;
	}

}
