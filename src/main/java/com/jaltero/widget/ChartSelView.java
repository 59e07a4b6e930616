/*
 * Compound view that inflates chart_sel_view into itself, binds a view group and four image
 * buttons to its fields, and collects the buttons in a list. Both constructors go through init, so
 * binding happens whether the view is built in code or from XML.
 */
package com.jaltero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wj.manager.PlanCondtion;
import com.xd.wyq.R;

import java.util.ArrayList;
import java.util.List;

public class ChartSelView extends FrameLayout {

	public ChartSelView(Context context) {
		super(context);
		init(context);
	}

	public ChartSelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public List<ImageButton> buttons;

	@Bind(R.id.tendy_sel_rgp)
	ViewGroup viewGroup;
	@Bind(R.id.chart_original_trend)
	public ImageButton originalTrendButton;
	@Bind(R.id.chart_stat_media_activity)
	public ImageButton mediaActivityButton;
	@Bind(R.id.chart_stat_tendency)
	public ImageButton tendencyButton;
	@Bind(R.id.chart_stat_original)
	public ImageButton originalButton;
	PlanCondtion planCondition;

	public RadioGroup radioGroup;

	private String selection;
	protected Context context;

	private void init(Context context) {
		this.context = context;
		ButterKnife.bind(this,
				LayoutInflater.from(context)
						.inflate(R.layout.chart_sel_view, this, true));
		// The list is filled after binding, so it holds the bound buttons rather than nulls. It
		// puts originalButton before tendencyButton, unlike the field order, so any code that
		// picks buttons by index depends on this sequence.
		buttons = new ArrayList<ImageButton>();
		buttons.add(originalTrendButton);
		buttons.add(mediaActivityButton);
		buttons.add(originalButton);
		buttons.add(tendencyButton);
	}

}
