/*
 * Compound view that inflates its layout into itself and binds four child views through
 * ButterKnife. It then puts the three image buttons into a list in a fixed order, so callers can
 * reach them by index. Both constructors run the same setup.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd.wyq.R;
import com.jaltero.yq.pojo.SearchPreferences;

import java.util.ArrayList;
import java.util.List;

public class ChartSelView extends FrameLayout {
	protected Context context;
	private String text;

	public RadioGroup radioGroup;
	SearchPreferences searchPreferences;

	@Bind(R.id.tendy_sel_rgp)
	ViewGroup viewGroup;

	@Bind(R.id.chart_original_trend)
	public ImageButton originalTrendButton;

	@Bind(R.id.chart_stat_media_activity)
	public ImageButton mediaActivityButton;

	@Bind(R.id.chart_stat_original)
	public ImageButton originalStatButton;

	public List<ImageButton> buttons;
	
	public ChartSelView(Context context) {
		super(context);
		init(context);
	}

	public ChartSelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(Context context){
		this.context=context;
		// With attachToRoot set to true, the inflated children are added to this FrameLayout, and
		// the returned view is this layout, which ButterKnife then searches.
		View view=(View) LayoutInflater.from(context).inflate(R.layout.chart_sel_view, this,true);
		ButterKnife.bind(this, view);
		
		// This must run after bind, or the list would hold nulls. The order sets the indexes: 0 is
		// the trend button, 1 media activity, 2 the stat button.
		buttons=new ArrayList<ImageButton>();
		buttons.add(originalTrendButton);
		buttons.add(mediaActivityButton);
		buttons.add(originalStatButton);
	}
}
