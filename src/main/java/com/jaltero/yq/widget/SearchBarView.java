/*
 * A header view that inflates the search_bar_1 layout into itself and binds its buttons, title and
 * two search rows to public fields for the owner to configure.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd.wyq.R;

public class SearchBarView extends FrameLayout
{       
	public @Bind(R.id.header_right_btn) Button rightButton;
	public @Bind(R.id.header_left_btn) Button leftButton;
	public @Bind(R.id.header_center_btn) RadioButton centerButton;
	public @Bind(R.id.header_center_title) TextView centerTitle;
	public @Bind(R.id.search_bar_2) LinearLayout searchBar2;
	public @Bind(R.id.search_bar_1) LinearLayout searchBar1;

	protected Context context;
	private String tag = "HeaderView";
	private static final int defaultCode = 1000;


	public SearchBarView(Context context)
	{
		super(context);
		init(context);
	}

	public SearchBarView(Context context , AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}


	/**
	 * Both constructors pass through here. With attachToRoot true, inflate returns this view
	 * itself, so ButterKnife binds the six fields from the children just added.
	 */
	private void init(Context context)
	{

		this.context = context;
		LayoutInflater flater = LayoutInflater.from(context);

		ButterKnife.bind(this , flater.inflate(R.layout.search_bar_1, this, true));

	}


}
