/*
 * Shows a keyword's two tendency counts as a two-slice pie chart, and opens a detail screen for
 * whichever slice is tapped. initBundle reads the keyword, search preferences and title from the
 * arguments, and initContent configures and sizes the chart. initData starts loadTendencyData,
 * whose callback stores the returned TendencyStatMap and draws it through showTendency. The tap
 * listener reads that stored map and writes into the shared searchPreferences and arguments before
 * starting ContainerActivity.
 */
package com.jaltero.yq.fragment.chart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.duowan.mobile.netroid.NetroidError;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.personal.util.DimenUtils;
import com.xd.wyq.R;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;
import com.jaltero.yq.pojo.TendencyStatMap;
import com.jaltero.yq.pojo.TrendPoint;

import java.util.ArrayList;
import java.util.List;

public class ChartChildFourFragment extends PrivateFragment {


	/**
	 * One object shared by the load, which sets tendencyCondition to 0, and by the tap handler,
	 * which sets it to 3 or 4 and passes it on.
	 */
	SearchPreferences searchPreferences;
	String keywordName;
	String keywordId;

	/**
	 * Set by the load callback and read by the tap handler to decide which slice was chosen.
	 */
	TendencyStatMap tendencyStatMap;

	String title;
	@Bind(R.id.chart)
	PieChart pieChart;

	@Bind(R.id.sencetive_count)
	TextView sensitiveCountView;
	@Bind(R.id.un_sencetive_count)
	TextView unSensitiveCountView;

	@Override
	public int getLayoutId() {
		return R.layout.chart_child4_fragment;
	}

	@Override
	protected void initContent() {
		super.initContent();
		initChart();

		// Makes the chart a bit taller than it is wide. For example, a 1080 px wide screen at
		// density 3 gives 1080 + 90 = 1170 px.
		pieChart.getLayoutParams().height = DimenUtils.getScreenWidth(getActivity()) + DimenUtils.dpToPx(getActivity(), 30);

	}

	@Override
	public void initBundle() {
		super.initBundle();
		searchPreferences = (SearchPreferences) arguments.getSerializable("searchPreferences");
		keywordName = arguments.getString("keyword_name");
		keywordId = arguments.getString("keyword_id");
		title = arguments.getString("title");

	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		titlebarView.centerTitle.setText(title);
		titlebarView.leftBtn.setText("");
		titlebarView.leftBtn.setVisibility(View.VISIBLE);
		titlebarView.leftBtn.setOnClickListener(this::onBackClick);
		titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
	}

	private void onBackClick(View view) {
		finishWithAnimation();
	}

	/**
	 * Copies data's entries into a fresh Bundle, so null data still gives non-null, empty
	 * arguments.
	 */
	public static ChartChildFourFragment newInstance(Bundle data) {
		ChartChildFourFragment fragment = new ChartChildFourFragment();
		Bundle args = new Bundle();
		if (data != null)
			args.putAll(data);
		fragment.setArguments(args);
		return fragment;
	}


	private void loadTendencyData() {

		// Clears any 3 or 4 left by an earlier tap, because the same object was handed on with the
		// last chart-content request.
		searchPreferences.tendencyCondition = 0;

		CommonLoadNet.loadKeywordTrendByPreferences(keywordId, searchPreferences, new SimpleCommonNetListener() {
			@Override
			public void onRootResult(Root root) {
				// A missing map shows a toast and leaves the chart without data.
				if (root.tendencyStatMap != null) {
					tendencyStatMap = root.tendencyStatMap;

					// getActivity is null once the fragment is detached. In that case the map is
					// still stored but nothing is drawn.
					if (getActivity() != null) {
						showTendency(tendencyStatMap);
					}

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


	public void initChart() {
		pieChart.setDescription("");
		pieChart.setNoDataText("");
		pieChart.setDescriptionColor(getResources().getColor(R.color.white));

		pieChart.setCenterTextColor(getResources().getColor(R.color.label_gray));
		pieChart.setCenterTextSize(20f);
		pieChart.setCenterText("");
		pieChart.setDrawCenterText(true);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setHoleColorTransparent(true);

		pieChart.setTransparentCircleColor(Color.WHITE);
		pieChart.setHoleRadius(50f);
		pieChart.setTransparentCircleAlpha(110);
		pieChart.setTransparentCircleRadius(55f);

		pieChart.setHighlightPerTapEnabled(true);
		pieChart.setRotationEnabled(false);

		pieChart.setUsePercentValues(true);
		pieChart.setDrawSliceText(false);
		pieChart.animateY(1400);

		pieChart.getLegend().setEnabled(false);

		pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {


				KeywordInfo keywordInfo = new KeywordInfo();
				keywordInfo.keywordId = keywordId;
				keywordInfo.keywordName = keywordName;


				// The entry holds the raw count set in showTendency, so the slice is found by
				// comparing it with tendency3. With tendency3 = 12 and tendency4 = 30, tapping the
				// 30 slice gives 4. If the two counts are equal, either slice gives 3.
				int tendencyContidion = tendencyStatMap.tendency3 == (int)e.getVal() ? 3 : 4;
				String title = tendencyStatMap.tendency3 == (int) e.getVal() ? "" : "";
				searchPreferences.tendencyCondition = tendencyContidion;

				// Writes into this fragment's own arguments bundle, so the keys added here
				// accumulate and the whole bundle goes to ContainerActivity.
				arguments.putSerializable("keywordInfo", keywordInfo);
				arguments.putInt("type", ContainerActivity.CHART_CONTENT);
				arguments.putSerializable("searchPreferences", searchPreferences);
				arguments.putSerializable("title", title);

				startActivity(ContainerActivity.class, arguments);

			}

			@Override
			public void onNothingSelected() {
			}
		});
	}

	@Override
	protected void initData() {
		loadTendencyData();
	}

	private void showTendency(final TendencyStatMap tendencyStatMap) {

		ArrayList<Entry> entries = new ArrayList<Entry>();
		ArrayList<TrendPoint> trendPoints = new ArrayList<>();
		List<Integer> colors = new ArrayList<Integer>();
		ArrayList<String> axisXNames = new ArrayList<String>();

		// List order fixes each slice's x index and color: index 0 is tendency3, index 1 is
		// tendency4.
		trendPoints.add(new TrendPoint("", ChartUtil.rightAxisColor, tendencyStatMap.tendency3));
		trendPoints.add(new TrendPoint("", ChartUtil.leftAxisColor, tendencyStatMap.tendency4));

		sensitiveCountView.setText(tendencyStatMap.tendency3 + "");
		unSensitiveCountView.setText(tendencyStatMap.tendency4 + "");

		for (int i = 0; i < trendPoints.size(); i++) {
			TrendPoint trendPoint = trendPoints.get(i);
			// Using i as the x index keeps each entry aligned with its color and name at the same
			// position in colors and axisXNames.
			Entry entry = new Entry(trendPoint.count, i);
			entries.add(entry);
			colors.add(trendPoint.ref);
			axisXNames.add(trendPoint.name);
		}

		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);
		dataSet.setDrawValues(true);

		PieData data = new PieData(axisXNames, dataSet);
		// Because setUsePercentValues is on, each label shows the slice's share rather than its
		// count. For example, 12 and 30 show as about 28.6 % and 71.4 %.
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);

		pieChart.setData(data);
		// Clears any highlight left over from earlier data.
		pieChart.highlightValues(null);

	}


}
