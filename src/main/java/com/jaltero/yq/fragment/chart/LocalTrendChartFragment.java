/*
 * Draws a horizontal bar chart of per-province counts for one keyword. initContent sets up the
 * chart's look and tap handling, and initData requests the keyword timeline for the stored keyword
 * id and search preferences through CommonLoadNet. The result's province list is sorted, cut to
 * the length of the colour array and drawn with one colour per bar. Tapping a bar writes the
 * keyword, preferences and tapped province name into this fragment's arguments and opens
 * ContainerActivity with the CHART_CONTENT type.
 */
package com.jaltero.yq.fragment.chart;

import android.os.Bundle;

import butterknife.Bind;

import com.github.mikephil.charting.charts.HorizontalBarChart;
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
import com.jaltero.yq.fragment.CacheFragment;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Province;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalTrendChartFragment extends CacheFragment {

    @Bind(R.id.chart)
    HorizontalBarChart barChart;

    String keywordId;
    String keywordName;
    SearchPreferences searchPreferences;

    /**
     * Bar i takes colors[i], so the array's length of 8 also caps how many provinces are drawn.
     */
    int[] colors = new int[]{0xff5ca7ba, 0xffff9676, 0xffb3d63e, 0xfff8931d, 0xff8abeb2, 0xfff9ccad, 0xffc4ebe6, 0xffff4254};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_trend_chart;
    }

    /**
     * The given bundle itself becomes the arguments without copying, so the tap handler's later
     * puts land in the caller's bundle too; a null bundle leaves the arguments unset.
     */
    public static LocalTrendChartFragment newInstance(Bundle bundle) {
        LocalTrendChartFragment fragment = new LocalTrendChartFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);

        }
        return fragment;
    }

    /**
     * These three values are forwarded again when a bar is tapped.
     */
    @Override
    protected void initBundle() {
        super.initBundle();
        keywordId = arguments.getString("keyword_id");
        searchPreferences = (SearchPreferences) arguments.getSerializable("searchPreferences");
        keywordName = arguments.getString("keyword_name");
    }

    @Override
    protected void initData() {
        fetchData();
    }

    @Override
    protected void initContent() {
        super.initContent();
        initChart();
    }

    /**
     * Dragging and pinch zoom are off, and the legend and both Y axes' labels are hidden. Each
     * bar's value is drawn above it instead, and only while at most 60 values are visible.
     */
    public void initChart() {
        barChart.setDrawBarShadow(false);
        barChart.setNoDataText("");
        barChart.setDrawValueAboveBar(true);
        barChart.setHardwareAccelerationEnabled(true);
        barChart.setDescription("");
        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        barChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);

        barChart.setDragEnabled(false);

        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.label_gray));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGridLineWidth(0.3f);

        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setGridLineWidth(0.3f);
        xAxis.setTextColor(getResources().getColor(R.color.label_gray));
        axisLeft.setDrawLabels(false);

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawGridLines(false);
        axisRight.setDrawLabels(false);
        barChart.getLegend().setEnabled(false);

        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {

                // entry.getXIndex() is the loop index i given in showProvinceData, so it selects
                // that bar's province name from the x values.
                String xIndex = (String) barChart.getBarData().getXVals().get(entry.getXIndex());
                KeywordInfo keywordInfo = new KeywordInfo();
                keywordInfo.keywordId = keywordId;

                keywordInfo.keywordName = keywordName;
                // These puts change the fragment's own arguments in place, so each tap overwrites
                // the keys from the previous tap before the bundle is passed to startActivity.
                arguments.putInt("type", ContainerActivity.CHART_CONTENT);
                arguments.putSerializable("searchPreferences", searchPreferences);
                arguments.putInt("from", ChartContentFragment.FROM_TITLE);
                arguments.putSerializable("keywordInfo", keywordInfo);
                arguments.putString("title",xIndex);
                Logger.log("chart", "province=" + xIndex, 6);
                startActivity(ContainerActivity.class, arguments);
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    private void fetchData() {
        // A null or empty province list leaves the chart empty with no placeholder text. The
        // getActivity check stops drawing once the fragment has detached, because showProvinceData
        // calls getResources.
        CommonLoadNet.loadKeywordTimelineByPreferences(keywordId, searchPreferences, new SimpleCommonNetListener() {
            @Override
            public void onRootResult(Root root) {
                if (root.provinceList != null && root.provinceList.size() > 0) {
                    if (getActivity() == null) {
                        return;
                    }
                    showProvinceData(root.provinceList);
                }
            }
        });
    }

    /**
     * Sorts the caller's list in place using Province's natural ordering. Only the first entries
     * after sorting are kept; for example, 12 provinces become 8 bars, with bar i showing
     * provinces[i].count under provinces[i].name in colors[i].
     */
    private void showProvinceData(List<Province> provinces) {
        Collections.sort(provinces);
        ArrayList<BarEntry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        int size = provinces.size();
        // Capping size keeps colors[i] in range.
        if (size > colors.length) {
            size = colors.length;
        }
        int[] barColors = new int[size];
        for (int i = 0; i < size; i++) {
            Province province = provinces.get(i);
            xVals.add(province.name);
            yVals.add(new BarEntry(province.count, i));
            barColors[i] = colors[i];
            Logger.log("chart", "province=" + province, 6);
        }

        BarDataSet barDataSet = new BarDataSet(yVals, "");
        barDataSet.setColors(barColors);
        barDataSet.setBarSpacePercent(80f);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();

        dataSets.add(barDataSet); // add the datasets

        // create a data object with the datasets
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextColor(getResources().getColor(R.color.label));

        // set data
        barChart.setData(data);

        // Bars grow along the value axis over 2500 ms.
        barChart.animateY(2500);
    }
}
