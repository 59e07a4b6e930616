/*
 * Shows how a keyword's statistics split across ten source types as a pie chart, with a center
 * label for one selected slice and a grid of check boxes that hide types. initBundle derives
 * queryPreferences from the arguments, initContent configures the chart and the boxes, and
 * initData starts the stats request. Each response or accepted box change goes through
 * refreshChart, which rebuilds the slices from originalStatMap minus selectedTypes and resets the
 * selection to slice 0. The button steps selectedIndex through the slices and spins the chart to
 * it. Tapping a slice, the part_1 area or the center label opens a list in ContainerActivity for
 * that source type.
 */
package com.jaltero.yq.fragment.chart;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.duowan.mobile.netroid.NetroidError;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.personal.util.DimenUtils;
import com.personal.util.Logger;
import com.xd.wyq.R;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.OriginalStat;
import com.jaltero.yq.pojo.OriginalStatMap;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图表详情页
 */
public class ChartChildFirstFragment extends PrivateFragment {

	/**
	 * Position of the highlighted slice in the sorted originalStats, which is also its index in
	 * the chart's draw angles and entries.
	 */
	int selectedIndex = 0;
	@Bind(R.id.btn)
	ImageButton button;
	@Bind(R.id.part_1)
	View part1View;
	@Bind(R.id.chart)
	PieChart pieChart;
	@Bind(R.id.title)
	TextView titleView;
	@Bind(R.id.count)
	TextView countView;
	@Bind(R.id.line)
	ImageView lineView;
	@Bind(R.id.grid)
	GridLayout gridLayout;
	@Bind(R.id.logo)
	ImageView logoView;
	@Bind(R.id.label)
	TextView labelView;
	@Bind(R.id.chart_center_lyt)
	LinearLayout chartCenterLayout;
	SearchPreferences searchPreferences;
	/**
	 * Stats for the visible slices in chart order; null until the first refreshChart.
	 */
	ArrayList<OriginalStat> originalStats;
	/**
	 * 内容统计类型
	 */
	List<Integer> selectedTypes = new ArrayList<>();
	/**
	 * 是否已加载数据
	 */
	boolean loaded = false;
	/**
	 * Number of checked boxes, i.e. of source types hidden from the chart.
	 */
	int checkedCount = 0;
	/**
	 * Draw angle of the slice currently centered, needed to work out how far the next spin turns.
	 */
	float lastDrawAngle = 0;
	String keywordName;
	String keywordId;
	OriginalStatMap originalStatMap;
	/**
	 * Icons for the grid boxes, in a different order from buildStats, so each box carries its type
	 * in its tag instead of relying on position.
	 */
	ArrayList<OriginalStat> iconStats;
	SearchPreferences queryPreferences;// 链接跳转查询条件
	private Typeface typeface;
	ObjectAnimator rotationAnimator;

	@Override
	public int getLayoutId() {
		return R.layout.chart_child1_fragment;
	}

	@Override
	public void initBundle() {
		super.initBundle();
		// The arguments must hold searchPreferences, because its fields are copied below.
		searchPreferences = (SearchPreferences) arguments.getSerializable("searchPreferences");
		keywordName = arguments.getString("keyword_name");
		keywordId = arguments.getString("keyword_id");
		// 获得当前窗体对象
		Window window = getActivity().getWindow();
		// 开启窗体硬件加速
		window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		// 链接跳转，内容来源清空，其它继承
		queryPreferences = new SearchPreferences();
		queryPreferences.tendencyCondition = searchPreferences.tendencyCondition;
		queryPreferences.sortCondition = searchPreferences.sortCondition;
		// openStatList later sets a specific source type on this same object.
		queryPreferences.sourceCondition = 0;
		queryPreferences.similarCondition = searchPreferences.similarCondition;
		queryPreferences.timeType = searchPreferences.timeType;
		queryPreferences.showCondition = searchPreferences.showCondition;
	}

	/**
	 * The given bundle is copied into a new one, so passing null yields empty arguments.
	 */
	public static ChartChildFirstFragment newInstance(Bundle bundle) {
		ChartChildFirstFragment fragment = new ChartChildFirstFragment();
		Bundle arguments = new Bundle();
		if (bundle != null) {
			arguments.putAll(bundle);
		}
		fragment.setArguments(arguments);
		return fragment;
	}

	private void loadData() {
		CommonLoadNet.loadNewsStatsByPreferences(keywordId, queryPreferences, new SimpleCommonNetListener<Root>() {
			@Override
			public void onRootResult(Root root) {
				// A missing map only shows an empty toast; the getActivity check keeps a response
				// that arrives after detaching from touching the views.
				if (root.originalStatMap != null) {
					if (getActivity() != null) {
						originalStatMap = root.originalStatMap;
						refreshChart();
					}
				} else {
					showToast("");
				}
			}

			public void onServerMessage(String msg) {
				showToast(msg);
			}

			@Override
			public void onNetError(NetroidError netError) {
				Toast.makeText(context, netError.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void initContent() {
		super.initContent();
		setupChart();
		setupCheckBoxes();

		part1View.setOnClickListener(v -> onPartClick(v));
	}

	private void onPartClick(View v) {
		openStatList(selectedIndex);
	}

	/**
	 * 构建各来源类型的统计数据
	 */
	private void buildStats() {
		originalStats = new ArrayList<>();
		if (originalStatMap != null) {
			// The type codes here must match the tags on the check boxes, or a checked box hides
			// nothing.
			originalStats.add(new OriginalStat(originalStatMap.original1, "", ColorTemplate.palette2, 1));
			originalStats.add(new OriginalStat(originalStatMap.original2, "", ColorTemplate.palette3, 2));
			originalStats.add(new OriginalStat(originalStatMap.original3, "", ColorTemplate.palette5, 3));
			originalStats.add(new OriginalStat(originalStatMap.original5, "", ColorTemplate.palette1, 5));
			originalStats.add(new OriginalStat(originalStatMap.original6, "", ColorTemplate.palette4, 6));
			originalStats.add(new OriginalStat(originalStatMap.original8, "", ColorTemplate.palette6, 8));
			originalStats.add(new OriginalStat(originalStatMap.original9, "", ColorTemplate.palette7, 9));
			originalStats.add(new OriginalStat(originalStatMap.original10, "", ColorTemplate.palette8, 10));
			originalStats.add(new OriginalStat(originalStatMap.original11, "", ColorTemplate.palette9, 11));
			originalStats.add(new OriginalStat(originalStatMap.original12, "", ColorTemplate.palette10, 12));
		}
	}

	private void setupCheckBoxes() {
		iconStats = new ArrayList<OriginalStat>();
		Point newWolinf = DimenUtils.calculateItemSize(getActivity(), 16, 16, 20, 5, 1.0f);
		iconStats.add(new OriginalStat("", R.drawable.round_little_wz, 1));
		iconStats.add(new OriginalStat("", R.drawable.round_little_wb, 5));
		iconStats.add(new OriginalStat("", R.drawable.round_little_lt, 2));
		iconStats.add(new OriginalStat("", R.drawable.round_little_jw, 6));
		iconStats.add(new OriginalStat("", R.drawable.round_little_bk, 3));
		iconStats.add(new OriginalStat("", R.drawable.round_little_wx, 8));
		iconStats.add(new OriginalStat("", R.drawable.round_little_paper, 11));
		iconStats.add(new OriginalStat("", R.drawable.round_little_goven, 10));
		iconStats.add(new OriginalStat("", R.drawable.round_little_video, 12));
		iconStats.add(new OriginalStat("", R.drawable.round_little_news, 9));

		final int childCount = gridLayout.getChildCount();
		final List<CheckBox> ssChecks = new ArrayList<CheckBox>();
		for (int i = 0; i < childCount; i++) {
			OriginalStat originalStat = iconStats.get(i);

			CheckBox btn_fclt = (CheckBox) gridLayout.getChildAt(i);
			btn_fclt.setBackgroundResource(originalStat.ref);
			btn_fclt.setText(originalStat.label);
			// The tag is the Integer type code that the listener adds to or removes from
			// selectedTypes.
			btn_fclt.setTag(originalStat.type);
			ViewGroup.LayoutParams layoutParams = btn_fclt.getLayoutParams();
			layoutParams.height = newWolinf.y;
			layoutParams.width = newWolinf.x;
			btn_fclt.setLayoutParams(layoutParams);
			ssChecks.add(btn_fclt);

			btn_fclt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Logger.log("test", "onCheckedChanged", 6);
					updateCheckedCount(isChecked);
					Logger.log("test", "btnPressedCount" + checkedCount, 6);
					// 至少保留一种类型显示在图表中
					if (originalStatMap != null && childCount - checkedCount > 0) {
						if (isChecked) {
							selectedTypes.add((Integer) buttonView.getTag());
						} else {
							// The cast selects remove(Object), so the type value is removed and
							// not the element at that index.
							selectedTypes.remove((Integer) buttonView.getTag());
						}
						refreshChart();
					} else {
						Logger.log("test", "onCheckedChanged else", 6);
						// Undoes the count change made above, so checkedCount matches the boxes
						// again.
						updateCheckedCount(!isChecked);
						// 还原勾选状态时不再触发本监听
						btn_fclt.setOnCheckedChangeListener(null);
						btn_fclt.setChecked(isChecked ? false : true);
						btn_fclt.setOnCheckedChangeListener(this);
					}

				}
			});
		}
	}

	/**
	 * The listener calls this before its guard and again with the opposite value when it refuses a
	 * change, which leaves the count as it was.
	 */
	protected void updateCheckedCount(boolean isChecked) {
		if (isChecked)
			checkedCount++;
		else
			checkedCount--;
	}

	@Override
	protected void initData() {
		rotationAnimator = ObjectAnimator.ofFloat(button, "rotation", -360f).setDuration(300);
		button.setOnClickListener(view -> onButtonClick(view));
		loadData();
	}

	private void onButtonClick(View v) {
		if (rotationAnimator.isRunning()) {
			rotationAnimator.cancel();
		}
		rotationAnimator.start();

		// Clicks before the first refresh do nothing, because originalStats is still null.
		if(originalStats != null){
			int size =  originalStats.size();
			// Cycles through the slices; with 3 slices selectedIndex goes 0, 1, 2, then back to 0.
			if (selectedIndex>= size- 1) {
				selectedIndex = 0;
			} else {
				selectedIndex++;
			}
			spinToSelected();
		}
	}

	private void spinToSelected() {
		float selectedAngle = pieChart.getDrawAngles()[selectedIndex ];
		float from = pieChart.getRotationAngle() ;
		// Adjacent slices share an edge, so moving from the middle of the previous slice to the
		// middle of the next turns back half of each. From a 90 degree slice to a 60 degree one,
		// that is 75 degrees. Slice 0 follows the last slice around the circle, so the wrap uses
		// the same formula.
		float to = pieChart.getRotationAngle() - lastDrawAngle / 2 -selectedAngle/2;
		pieChart.spin(300, from,to, Easing.EasingOption.Linear);

		lastDrawAngle = selectedAngle;
		updateCenterLabel();
	}

	private void updateCenterLabel() {
		OriginalStat originalStat = originalStats.get(selectedIndex);
		// ref holds the slice color here.
		lineView.setBackgroundColor(originalStat.ref);
		titleView.setText(originalStat.label);
		titleView.setTextColor(originalStat.ref);
		countView.setText((int) originalStat.value + "");
		DataSet pieDataSet =  pieChart.getData().getDataSet();
		DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.0");
		// The share of the total, with one decimal: a value of 25 out of 200 shows as 12.5 %.
		// Entry x indices equal positions in originalStats, so selectedIndex finds the matching
		// entry.
		String lineTmp= decimalFormat.format(pieDataSet.getEntryForXIndex(selectedIndex).getVal()/pieDataSet.getYValueSum()*100)+" %";

		labelView.setText(lineTmp);
		// The handler reads selectedIndex when clicked, so it opens the slice selected at that
		// moment.
		chartCenterLayout.setOnClickListener(v -> onChartCenterClick(v));

	}

	private void onChartCenterClick(View v) {
		openStatList(selectedIndex);
	}

	private void clearListeners() {
	}

	public void setupChart() {
		pieChart.setDescription("");
		pieChart.setNoDataText("");

		pieChart.setHardwareAccelerationEnabled(true);

		pieChart.setDrawHoleEnabled(true);
		pieChart.setHoleColorTransparent(true);
		pieChart.setTransparentCircleColor(Color.WHITE);
		pieChart.setTransparentCircleAlpha(110);

		pieChart.setHoleRadius(60f);
		pieChart.setDrawCenterText(true);
		pieChart.setCenterTextSize(18f);
		pieChart.setTransparentCircleRadius(60f);

		pieChart.setRotationAngle(0);
		pieChart.setHighlightPerTapEnabled(true);
		pieChart.setOnChartValueSelectedListener(new PieValueSelectedListener(this));
		// Touch rotation is off, so the chart turns only through the spin calls in this class.
		pieChart.setRotationEnabled(false);

		// Values and slice labels are not drawn; labelView shows the selected slice's percentage
		// instead.
		pieChart.setUsePercentValues(true);
		pieChart.setDrawSliceText(false);

		pieChart.getLegend().setEnabled(false);
	}

	/**
	 * 查看新闻列表
	 */
	void openStatList(int dataSetIndex) {
		// Nothing to open before the stats have arrived, or after their request failed.
		if (pieChart.getData() == null || originalStats == null || originalStats.isEmpty()) return;
		pieChart.getData().getDataSet().getYVals().get(dataSetIndex);
		OriginalStat originalStat = originalStats.get(dataSetIndex);
		Bundle bundle = new Bundle();
		Logger.log("url", "dataSetIndex" + originalStat.type, 6);
		bundle.putInt("type", ContainerActivity.CHART_CHILD_FOUR);
		bundle.putString("keyword_name", keywordName);
		bundle.putString("keyword_id", keywordId);
		bundle.putString("title", originalStat.label);
		// This changes the shared queryPreferences, the object loadData sends, so the last opened
		// type stays set on it.
		queryPreferences.setSourceCondition(originalStat.type);
		bundle.putSerializable("searchPreferences", queryPreferences);
		startActivity(ContainerActivity.class, bundle);
	}

	final void refreshChart() {
		buildStats();
		// Matching stats are collected first and removed afterward, so originalStats is not
		// changed while the inner loop walks it.
		ArrayList<OriginalStat> removeOriginalStats = new ArrayList<OriginalStat>();
		if (selectedTypes.size() > 0) {
			OriginalStat originalStat;
			for (int i = 0; i < selectedTypes.size(); i++) {
				int intValue = selectedTypes.get(i);
				for (int j = 0; j < originalStats.size(); j++) {
					originalStat = originalStats.get(j);
					if (originalStat.type == intValue) {
						removeOriginalStats.add(originalStat);
					}
				}
			}

			for (OriginalStat removeStat : removeOriginalStats) {
				originalStats.remove(removeStat);
			}
		}
		// OriginalStat's natural order fixes the slice order, and with it the meaning of every
		// index used elsewhere.
		Collections.sort(originalStats);
		List<Integer> colors = new ArrayList<Integer>();
		List<Entry> entrys = new ArrayList<Entry>();
		List<String> labels = new ArrayList<String>();
		Entry entry;
		OriginalStat originalStat;
		for (int i = 0; i < originalStats.size(); i++) {
			originalStat = originalStats.get(i);
			// The x index is the position in the sorted list; the center label, openStatList and
			// the tap listener all rely on this.
			entry = new Entry(originalStat.value, i);
			entrys.add(entry);
			colors.add(originalStat.ref);
			labels.add(originalStat.label);
		}

		PieDataSet pieDataSet = new PieDataSet(entrys, "");
		pieDataSet.setSliceSpace(0f);
		pieDataSet.setSelectionShift(0f);

		pieDataSet.setColors(colors);
		pieDataSet.setDrawValues(false);

		PieData pieData = new PieData(labels, pieDataSet);
		pieData.setValueFormatter(new PercentFormatter());
		pieData.setValueTextSize(11f);

		// The new data may hold different slices, so the selection starts over at the first one.
		selectedIndex = 0;
		pieChart.setData(pieData);

		// undo all highlights
		pieChart.highlightValues(null);

		pieChart.invalidate();
		// Empty data gives no draw angles, and then neither the spin nor the label update runs.
		// Otherwise the first slice's middle is turned to -90 degrees of rotation: a 120 degree
		// first slice gives a target of -150.
		if (pieChart.getDrawAngles().length > 0) {
			lastDrawAngle = pieChart.getDrawAngles()[0];
			pieChart.spin(300, pieChart.getRotationAngle(), (-lastDrawAngle / 2 - 90), Easing.EasingOption.Linear);
			updateCenterLabel();
		}
	}

	private SpannableString makeColoredText(int color, String text) {
		SpannableString s = new SpannableString(text);
		// A single span from 0 to the text length colors all of the text.
		s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 0);
		return s;
	}

	/**
	 * A tap passes the entry's x index, which is the slice's position in originalStats, on to
	 * openStatList.
	 */
	private static class PieValueSelectedListener implements OnChartValueSelectedListener {

		final ChartChildFirstFragment fragment;

		PieValueSelectedListener(ChartChildFirstFragment chartChildFirstFragment) {
			fragment = chartChildFirstFragment;
		}
		@Override
		public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
			fragment.openStatList(e.getXIndex());
		}
		@Override
		public void onNothingSelected() {

		}
	}
}
