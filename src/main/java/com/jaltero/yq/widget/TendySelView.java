/*
 * Inflates the tendy_sel_view layout into itself, binds a group and three labels, and resizes each
 * child of the group to a size from DimenUtils. loadArguments reads a keyword id and search
 * preferences from a Bundle, keeps both in fields and passes them to CommonLoadNet to request the
 * keyword trend.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.personal.util.DimenUtils;
import com.xd.wyq.R;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.pojo.SearchPreferences;

import java.util.List;

public class TendySelView extends FrameLayout
{
	@Bind(R.id.tendy_sel_rgp) ViewGroup viewGroup;
	public RadioGroup radioGroup;
	public @Bind(R.id.tv_content_tendcy_all) TextView tvAll;
	public @Bind(R.id.tv_content_tendcy_sensetive) TextView tvSensitive;
	public @Bind(R.id.tv_content_tendcy_nonsensetive) TextView tvNonSensitive;


	public List<Button> buttons;

	protected Context context;
	private String keywordId;
	SearchPreferences preferences;

	public TendySelView(Context context)
	{
		super(context);
		init(context);
	}

	public TendySelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		this.context = context;
		LayoutInflater flater = LayoutInflater.from(context);
		ButterKnife.bind(this , flater.inflate(R.layout.tendy_sel_view, this, true));

		// No argument depends on i, so every child gets the same size. The size does use the child
		// count, so adding children to the layout changes the size of all of them.
		for(int i = 0; i<viewGroup.getChildCount(); i++)
		{
			Point point = DimenUtils.calculateItemSize(getContext(), 20, 20, 30, viewGroup.getChildCount(), 1.0F);
			View view = viewGroup.getChildAt(i);
			DimenUtils.setViewSize(view, point);
		}


	}

	/**
	 * 读取参数并加载数据
	 * @param savedInstanceState
	 */
	public void loadArguments(Bundle savedInstanceState){
		// Needs a non-null bundle. Missing keys leave keywordId or preferences null, and they are
		// passed on as they are.
		keywordId = savedInstanceState.getString("keywordId");
		preferences= ((SearchPreferences) savedInstanceState.getSerializable("searchPreferences"));
		loadData();
	}


	/**
	 * 加载数据
	 */
	private void loadData(){
		// The third argument is passed as null.
		CommonLoadNet.loadKeywordTrendByPreferences(keywordId, preferences, null);
	}


}
