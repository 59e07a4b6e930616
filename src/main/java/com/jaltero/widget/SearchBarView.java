/*
 * A header view that inflates the search bar layout into itself when constructed and exposes its
 * buttons, title and two search-bar rows as public fields.
 */
package com.jaltero.widget;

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

public class SearchBarView extends FrameLayout {

    /**
     * These fields stay null until initView binds them through SearchBarView$$ViewBinder.
     */
    @Bind(R.id.search_bar_1)
    public LinearLayout searchBar1;

    @Bind(R.id.search_bar_2)
    public LinearLayout searchBar2;

    @Bind(R.id.header_center_title)
    public TextView centerTitle;

    @Bind(R.id.header_center_btn)
    public RadioButton centerButton;

    @Bind(R.id.header_left_btn)
    public Button leftButton;

    @Bind(R.id.header_right_btn)
    public Button rightButton;

    protected Context context;
    private final static int MAX_COUNT = 1000;
    private String tag = "HeaderView";

    public SearchBarView(Context context) {
        super(context);
        initView(context);
    }

    public SearchBarView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root with attach true makes the layout's views children of this
        // FrameLayout, and the returned view, this, is what the binder searches.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.search_bar_1, this, true));
    }

}
