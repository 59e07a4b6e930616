/*
 * Draws one stacked bar per media source for a keyword, and opens a content list filtered to that
 * source when a bar is tapped. initBundle reads the keyword and search preferences from the
 * arguments, and initContent styles the chart. initData starts loadMediaActivities, whose callback
 * turns the returned media list into bars through showMediaActivities. The tap handler reads the
 * bar's label back from the chart's data to know which site was picked.
 */
package com.jaltero.yq.fragment.chart;

import android.os.Bundle;

import butterknife.Bind;

import com.duowan.mobile.netroid.NetroidError;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.personal.util.Logger;
import com.xd.wyq.R;
import com.jaltero.yq.fragment.ChartContentFragment;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.MediaActivity;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;

import java.util.ArrayList;
import java.util.List;

public class ChartChildTwoFragment extends PrivateFragment {
	String keywordId;


	SearchPreferences searchPreferences;
	String keywordName;

	@Bind(R.id.chart)
	public BarChart barChart;

	@Override
	public int getLayoutId() {
		return R.layout.chart_child2_fragment;
	}

	@Override
	public void initBundle() {
		super.initBundle();
		searchPreferences = (SearchPreferences) arguments.getSerializable("searchPreferences");
		keywordName = arguments.getString("keyword_name");
		keywordId = arguments.getString("keyword_id");
		Logger.log("url", "searchPreferences3=" + searchPreferences, 6);

	}

	public static ChartChildTwoFragment newInstance(Bundle data) {
		ChartChildTwoFragment fragment = new ChartChildTwoFragment();
		Bundle args = new Bundle();
		if (data != null)
			args.putAll(data);
		fragment.setArguments(args);
		return fragment;
	}

	private void loadMediaActivities() {
		// Builds a separate request object that copies the sort, similar, time and show conditions
		// but forces tendency and source to 0. This leaves the shared searchPreferences, which
		// taps pass on, unchanged.
		SearchPreferences sp = new SearchPreferences();
		sp.tendencyCondition = 0;
		sp.sortCondition = searchPreferences.sortCondition;
		sp.sourceCondition = 0;
		sp.similarCondition = searchPreferences.similarCondition;
		sp.timeType = searchPreferences.timeType;
		sp.showCondition = searchPreferences.showCondition;
		CommonLoadNet.loadKeywordChartByPreferences(keywordId, sp, new SimpleCommonNetListener() {
			@Override
			public void onRootResult(Root root) {
				// A null or empty list shows a toast and leaves the chart with no data.
				if (root.mediaActivityList != null && root.mediaActivityList.size() > 0) {
					showMediaActivities(root.mediaActivityList);
				} else {
					showToast("");
				}
			}

			@Override
			public void onServerMessage(String msg) {
				showToast(msg);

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


	@Override
	protected void initContent() {
		super.initContent();
		initChart();
	}

	protected void initChart() {

		barChart.setDescription("");    // Hide the description
		barChart.setNoDataText("");    // Text shown if no data is set
		barChart.setMaxVisibleValueCount(60);
		barChart.setTouchEnabled(true);
		barChart.setDragDecelerationFrictionCoef(0.9f);
		barChart.setDragEnabled(true);
		barChart.setScaleEnabled(true);
		barChart.setDrawGridBackground(false);
		barChart.setHighlightPerDragEnabled(true);
		barChart.setPinchZoom(true);
		barChart.getAxisRight().setEnabled(false);
		barChart.getLegend().setYOffset(-100f);

		barChart.setNoDataTextDescription("");
		barChart.setVisibleXRangeMaximum(10);

		XAxis xAxis = barChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setSpaceBetweenLabels(0);
		xAxis.setLabelRotationAngle(-60f);
		xAxis.setTextSize(10f);
		xAxis.setTextColor(getResources().getColor(R.color.label_gray));
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setXOffset(0f);
		xAxis.setDrawAxisLine(true);
		xAxis.setAxisLineWidth(0.8f);

		YAxis yAxis = barChart.getAxisLeft();
		yAxis.setDrawGridLines(true);
		// Dashes 2 long with gaps of 2, starting at phase 1.
		yAxis.enableGridDashedLine(2f, 2f, 1f);
		barChart.getAxisRight().setDrawGridLines(false);
		yAxis.setTextColor(getResources().getColor(R.color.label_gray));

		barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				// showMediaActivities gives each entry the same index as its name in xVals, so the
				// x index picks out the tapped bar's media name.
				int xIndex = e.getXIndex();
				String website = barChart.getBarData().getXVals().get(xIndex);

				KeywordInfo keywordInfo = new KeywordInfo();
				keywordInfo.keywordId = keywordId;
				keywordInfo.keywordName = keywordName;

				// These keys are written into this fragment's own arguments bundle. The site name
				// serves both as the filter value and as the next screen's title.
				arguments.putInt("type", ContainerActivity.CHART_CONTENT);
				arguments.putSerializable("searchPreferences", searchPreferences);
				arguments.putInt("from", ChartContentFragment.FROM_WEBSITE);

				arguments.putSerializable("keywordInfo", keywordInfo);
				arguments.putString("website", website);
				arguments.putString("title", website);

				startActivity(ContainerActivity.class, arguments);
			}

			@Override
			public void onNothingSelected() {
			}
		});
	}

	@Override
	protected void initData() {
		loadMediaActivities();
	}

	private void showMediaActivities(List<MediaActivity> mediaActivityList) {

		// Bar i takes its label from mediaName and its values from the same MediaActivity, keeping
		// labels and bars aligned.
		int xMax = mediaActivityList.size();
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		for (int i = 0; i < xMax; i++) {
			MediaActivity ma = mediaActivityList.get(i);
			xVals.add(ma.mediaName);
			// Stacks tendency4 at the bottom and the sensitive count above it. For example, 5 and
			// 3 give a bar 8 high.
			BarEntry entry = new BarEntry(new float[]{ma.tendency4, ma.getSensitive()}, i);
			yVals1.add(entry);
		}

		BarDataSet set1;
		set1 = new BarDataSet(yVals1, "");
		// Colors are applied by stack position: the first goes to the tendency4 segment and the
		// second to the sensitive segment.
		set1.setColors(getBarColors());
		set1.setBarSpacePercent(20f);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();

		set1.setDrawValues(false);
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);

		// barChart is null once the ViewBinder's unbind has run, so a response that arrives after
		// that is dropped.
		if (barChart != null) {
			barChart.setData(data);
			barChart.animateY(2500);
			barChart.invalidate();
		}
	}

	/**
	 * Two packed color ints, given in stack order.
	 */
	private int[] getBarColors() {
		return new int[]{-13970309, -26827};
	}
}
