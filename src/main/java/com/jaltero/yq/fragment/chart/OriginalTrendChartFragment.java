/*
 * Draws a line chart of one keyword's counts over time. initContent sets up the chart and its
 * axes, and initData requests the keyword source data for the stored keyword id and search
 * preferences through CommonLoadNet. The points in original0 become a single filled line on the
 * left axis. Each point's name is reparsed from CommonManager.SOURCE_DATE_PATTERN and reformatted
 * with DISPLAY_DATE_PATTERN to make its x label.
 */
package com.jaltero.yq.fragment.chart;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.Bind;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.wj.manager.CommonManager;
import com.xd.wyq.R;
import com.jaltero.yq.fragment.CacheFragment;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;
import com.jaltero.yq.pojo.TrendPoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OriginalTrendChartFragment extends CacheFragment {

    @Bind(R.id.chart)
    LineChart lineChart;

    private String keywordId;
    private SearchPreferences searchPreferences;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_original_trend_chart;
    }

    /**
     * The given bundle becomes the arguments directly; a null bundle leaves the arguments unset.
     */
    public static OriginalTrendChartFragment newInstance(Bundle bundle) {
        OriginalTrendChartFragment fragment = new OriginalTrendChartFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    protected void initBundle() {
        super.initBundle();
        keywordId = arguments.getString("keyword_id");
        searchPreferences = (SearchPreferences) arguments.getSerializable("searchPreferences");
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
     * Dragging, scaling and pinch zoom are on, and the highlight follows a drag. X labels are
     * rotated -60 degrees to fit the dates.
     */
    public void initChart() {
        lineChart.setDescription("");
        lineChart.setNoDataText("");
        lineChart.setTouchEnabled(true);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setPinchZoom(true);
        lineChart.getLegend().setEnabled(false);
        lineChart.setHardwareAccelerationEnabled(true);
        XAxis xAxis = lineChart.getXAxis();
        //设置坐标值得字体大小以及颜色
        xAxis.setTextSize(8f);
        xAxis.setTextColor(getResources().getColor(R.color.label_gray));
        //绘制x轴的网格线
        xAxis.setDrawGridLines(true);
        //显示x轴的轴线
        xAxis.setDrawAxisLine(true);
        //设置x轴文字之间的间隔
        xAxis.setSpaceBetweenLabels(0);
        //设置x轴文字角度
        xAxis.setLabelRotationAngle(-60);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setGridColor(getResources().getColor(R.color.list_sub_title_gray));
        // Two labels are skipped after each drawn one; for example, with 10 points, labels appear
        // at indexes 0, 3, 6 and 9.
        xAxis.setLabelsToSkip(2);

        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setTextColor(ChartUtil.leftAxisColor);
        axisLeft.setDrawGridLines(true);
        // Dashed grid lines of length 2 and gap 2, with a phase of 1.
        axisLeft.enableGridDashedLine(2f, 2f, 1f);
        axisLeft.setAxisLineWidth(0.5f);
        //do not display right axis labels
        YAxis axisRight = lineChart.getAxisRight();
        // The right axis keeps its colour setting, but its labels and grid are hidden.
        axisRight.setTextColor(ChartUtil.rightAxisColor);
        axisRight.setDrawGridLines(false);
        axisRight.setDrawLabels(false);

    }


    /**
     * A null or empty original0 leaves the chart empty. The getActivity check avoids drawing after
     * the fragment has detached, since drawing reads resources.
     */
    private void fetchData() {
        CommonLoadNet.loadKeywordSourceByPreferences(keywordId, searchPreferences, new SimpleCommonNetListener() {
            @Override
            public void onRootResult(Root root) {
                if (root.original0 != null && root.original0.size() > 0) {
                    if (getActivity() == null) {
                        return;
                    }
                    showTrendData(root.original0);
                }
            }
        });
    }

    /**
     * Builds one Entry per point, with x index i, and the x label list in the same loop.
     */
    private void showTrendData(List<TrendPoint> trendPoints) {
        int size = trendPoints.size();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<LineDataSet> dataSets = new ArrayList<>();

        ArrayList<Entry> leftYVals = new ArrayList<>();
        ArrayList<Entry> rightYVals = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            TrendPoint trendPoint = trendPoints.get(i);
            leftYVals.add(new Entry(trendPoint.count, i));
            //设置x轴时间格式
            SimpleDateFormat displayFormat = new SimpleDateFormat(CommonManager.DISPLAY_DATE_PATTERN);
            try {
                String s = displayFormat.format(new SimpleDateFormat(CommonManager.SOURCE_DATE_PATTERN).parse(trendPoint.name));
                xVals.add(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
        for (int i = 0; i < size; i++) {
            TrendPoint trendPoint = trendPoints.get(i);
            rightYVals.add(new Entry(trendPoint.count + 100f, i));
        }

        // apply styling
        LineDataSet leftLineDataSet = new LineDataSet(leftYVals, "");
        // Only the left-axis set is added to dataSets, so the chart has one line.
        leftLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        styleLineSet(leftLineDataSet, ChartUtil.leftAxisColor);
        dataSets.add(leftLineDataSet);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        //设置值显示字体大小
        data.setValueTextSize(9f);
        // set data
        lineChart.setData(data);

        // The line is revealed along x over 2500 ms with quartic ease-in-out.
        lineChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
    }

    /**
     * Line, circles and fill all take the given colour. The fill is drawn at alpha 65 of 255,
     * circles are solid 2-unit dots and point values are not drawn.
     */
    private void styleLineSet(LineDataSet lineDataSet, int color) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(0.5f);
        lineDataSet.setCircleSize(2f);
        lineDataSet.setFillAlpha(65);
        lineDataSet.setFillColor(color);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setHighLightColor(Color.rgb(244, 117, 117));
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawValues(false);
    }
}
