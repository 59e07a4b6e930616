package com.jaltero.yq.fragment.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

class ChartChildFirstFragment$3 implements OnChartValueSelectedListener {
	
	final ChartChildFirstFragment fragment;
	
	ChartChildFirstFragment$3(ChartChildFirstFragment chartchildfirstfragment) {
		fragment = chartchildfirstfragment;
	}
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		fragment.openStatList(e.getXIndex());
	}
	@Override
	public void onNothingSelected() {
		
	}
}
