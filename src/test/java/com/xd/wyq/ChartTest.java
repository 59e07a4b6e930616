/*
 * Checks that the statistics charts show what the test server returns for the first used keyword.
 * charts opens the chart screen from a main-screen button and stores the keyword id, which stat
 * then uses to fetch the same statistics directly with Flows.call for comparison. Helpers find a
 * chart once its data is loaded, read the first data set's values, and fire a chart's selection
 * listener as a tap would. Tests also follow the screens that a source, slice or province opens.
 */
package com.xd.wyq;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.activity.MainActivity;
import com.jaltero.yq.net.api.Urls;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.xd.wyq.Flows.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class ChartTest {

    /**
     * Polls until the screen holds at least one view of the type and the first one, cast to Chart,
     * has data; then returns that first view.
     */
    static <T extends View> T one(ContainerActivity screen, Class<T> type) {
        List<T> found = new ArrayList<>();
        Flows.waitFor(() -> {
            found.clear();
            found.addAll(Flows.views(screen.getWindow().getDecorView(), type));
            return !found.isEmpty() && ((Chart<?>) found.get(0)).getData() != null;
        });
        return found.get(0);
    }

    /**
     * Returns the y values of the chart's first data set in entry order.
     */
    static List<Float> values(Chart<?> chart) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : chart.getData().getDataSets().get(0).getYVals()) values.add(entry.getVal());
        return values;
    }

    /** A tap on the chart's point at x index, as the chart reports it. */
    static void tap(Chart<?> chart, int xIndex) throws Exception {
        // The chart's private selection listener is read by reflection and called directly with
        // data set index 0, skipping touch handling.
        Field field = Chart.class.getDeclaredField("listener");
        field.setAccessible(true);
        Entry entry = chart.getData().getDataSets().get(0).getEntryForXIndex(xIndex);
        ((OnChartValueSelectedListener) field.get(chart)).onValueSelected(entry, 0, new Highlight(xIndex, 0));
    }

    /**
     * Set by charts and used by stat, so charts must run before any stat call.
     */
    String keywordId;

    /** Opens the charts from the list's chart button, as a user does. */
    ContainerActivity charts(int button) throws Exception {
        MainActivity main = MainScreenTest.signedInHome();
        // The first keyword of the used keyword list is the one the chart screen shows.
        keywordId = Flows.call(Urls.usedKeywordConditionUrl, ids()).getJSONArray("keywordList").getJSONObject(0).getString("keywordId");
        Flows.click(MainScreenTest.home(main).findViewById(button));
        Intent intent = Flows.started(main);
        assertEquals(12, intent.getIntExtra("type", 0));
        return Flows.follow(intent);
    }

    /**
     * Fetches a statistic for the stored keyword with timeType 6 and sourceCondition 0, the
     * settings the chart screen is expected to use.
     */
    JSONObject stat(String url) {
        return Flows.call(url, ids("keywordId", keywordId, "timeType", "6", "sourceCondition", "0"));
    }

    @Test
    public void theSourcePieShowsTheServersCountsBySource() throws Exception {
        ContainerActivity screen = charts(R.id.chart_stat_original);
        JSONObject map = stat(Urls.searchKeywordStatOriginalUrl).getJSONObject("originalStatMap");
        List<Float> expected = new ArrayList<>();
        // Reads the count for each of these ten source codes from originalStatMap, e.g. key
        // "original1" for source 1.
        for (int source : new int[]{1, 2, 3, 5, 6, 8, 9, 10, 11, 12}) expected.add((float) map.getInt("original" + source));
        List<Float> shown = values(one(screen, PieChart.class));
        // Both lists are sorted so the check does not depend on the order of the slices.
        expected.sort(null);
        shown.sort(null);
        assertEquals(expected, shown);
    }

    @Test
    public void theSelectedSourceOrATappedSliceOpensTheTendencyOfThatSourceOnly() throws Exception {
        ContainerActivity screen = charts(R.id.chart_stat_original);
        PieChart sources = one(screen, PieChart.class);
        // The count field is filled after loading, so it is read only once non-empty.
        Flows.waitFor(() -> !Flows.text(screen.getWindow().getDecorView(), R.id.count).isEmpty());
        float count = Float.parseFloat(Flows.text(screen.getWindow().getDecorView(), R.id.count));
        Flows.click(screen.findViewById(R.id.part_1));
        List<Float> tendency = values(one(Flows.follow(Flows.started(screen)), PieChart.class));
        // The tendency pie for the selected source splits its total into two slices that must add
        // up exactly to the count shown.
        assertEquals(count, tendency.get(0) + tendency.get(1), 0);

        // Value of slice 1 read before the tap, as its tendency must add up to it.
        float slice = values(sources).get(1);
        tap(sources, 1);
        tendency = values(one(Flows.follow(Flows.started(screen)), PieChart.class));
        assertEquals(slice, tendency.get(0) + tendency.get(1), 0);
    }

    @Test
    public void mediaActivityAndTendencyFollowTheServersData() throws Exception {
        ContainerActivity screen = charts(R.id.chart_stat_media_activity);
        JSONArray media = stat(Urls.searchKeywordMediaActivityUrl).getJSONArray("mediaActivityList");
        assertEquals(media.length(), one(screen, BarChart.class).getData().getXVals().size());

        JSONObject tendency = stat(Urls.searchKeywordStatTendencyUrl).getJSONObject("tendencyStatMap");
        // Preferences with timeType 6, matching the timeType stat sent, so the screen asks for the
        // same data.
        com.jaltero.yq.pojo.SearchPreferences all = new com.jaltero.yq.pojo.SearchPreferences();
        all.timeType = 6;
        Intent intent = new Intent(screen, ContainerActivity.class).putExtra("type", 26).putExtra("keyword_id", keywordId)
                .putExtra("searchPreferences", all);
        ContainerActivity four = Flows.open(ContainerActivity.class, intent);
        PieChart pie = one(four, PieChart.class);
        // The pie must show tendency3 then tendency4, in that order.
        assertEquals(java.util.Arrays.asList((float) tendency.getInt("tendency3"), (float) tendency.getInt("tendency4")), values(pie));
    }

    @Test
    public void theTrendsOverTimeAndByPlaceFollowTheServersData() throws Exception {
        ContainerActivity screen = charts(R.id.chart_original_trend);
        JSONArray days = stat(Urls.searchKeywordOriginalTendencyUrl).getJSONArray("original0");
        assertEquals(days.length(), one(screen, LineChart.class).getData().getXVals().size());
        JSONArray provinces = stat(Urls.analysisStatProvinceTendencyUrl).getJSONArray("provinceList");
        HorizontalBarChart places = one(screen, HorizontalBarChart.class);
        // At most eight provinces are drawn: twelve returned give eight bars, five give five.
        assertEquals(Math.min(8, provinces.length()), places.getData().getXVals().size());
        List<Float> counts = values(places);
        // Bars must be in non-increasing order of count.
        for (int i = 1; i < counts.size(); i++) assertTrue(counts.get(i - 1) >= counts.get(i));
    }

    @Test
    public void tappingAProvinceListsItsContent() throws Exception {
        ContainerActivity screen = charts(R.id.chart_original_trend);
        HorizontalBarChart places = one(screen, HorizontalBarChart.class);
        // a finger on the bars: the page in front takes it, not a page turned away that lies over it
        int[] at = new int[2];
        places.getLocationInWindow(at);
        // Horizontal middle of the chart, five pixels below its top edge, in window coordinates.
        float x = at[0] + places.getWidth() / 2f, y = at[1] + 5;
        places.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        places.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = Flows.started(screen);
        // The province tap opens a container screen of type 27 titled with the province name.
        assertEquals(27, intent.getIntExtra("type", 0));
        String province = intent.getStringExtra("title");
        assertTrue(places.getData().getXVals().contains(province));
        ContainerActivity contents = Flows.follow(intent);
        ListView list = Flows.list(contents.getWindow().getDecorView());
        Flows.waitFor(() -> !Flows.rows(list).isEmpty());
        // The server's list for the same province and time, whose length the shown rows must
        // reach.
        JSONArray expected = Flows.call(Urls.searchKeywordProvinceUrl, ids("keywordId", keywordId, "province", province, "timeType", "6"))
                .getJSONArray("contentList");
        Flows.waitFor(() -> Flows.rows(list).size() == expected.length());

        // a place with nothing says so
        ContainerActivity none = Flows.follow(new Intent(intent).putExtra("title", "无此地"));
        Flows.waitFor(() -> Flows.views(none.getWindow().getDecorView(), android.widget.TextView.class).stream()
                .anyMatch(t -> "没有数据".equals(t.getText().toString()) && t.isShown()));
    }
}
