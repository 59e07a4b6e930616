/*
 * A title bar that inflates the header layout into itself and exposes its views as public fields:
 * two side buttons, a center radio button, a center title and two search bars. Both constructors
 * run `init`, so the fields are bound whichever constructor the inflater calls. The helper methods
 * let callers show one of these views and set its text, background or text color in a single call.
 */
package com.jaltero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd.wyq.R;

public class TitlebarView extends FrameLayout {

    @Bind(R.id.header_right_btn)
    public Button rightBtn;
    @Bind(R.id.header_left_btn)
    public Button leftBtn;
    @Bind(R.id.header_center_btn)
    public RadioButton centerBtn;
    @Bind(R.id.header_center_title)
    public TextView centerTitle;
    @Bind(R.id.search_bar_1)
    public LinearLayout searchBar1;
    @Bind(R.id.search_bar_4)
    public LinearLayout searchBar4;
    private String tag = "HeaderView";

    private static final int defaultLimit = 1000;

    protected Context context;

    public TitlebarView(Context context) {
        super(context);
        init(context);
    }

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the header views children of this frame. Binding
     * afterwards finds them by id within that view; before this the public fields are null.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View headView = layoutInflater.inflate(R.layout.header, this, true);
        ButterKnife.bind(this, headView);

    }

    /**
     * 资源 显示
     */
    public final void showTextRes(View view, int resid) {
        // The view must be a TextView or a subclass such as Button or RadioButton, because of the
        // cast below; it is made visible before the text is set.
        view.setVisibility(VISIBLE);
        ((TextView) view).setText(resid);
    }

    /**
     * 字符串 显示
     */
    public final void showText(View view, String str) {
        view.setVisibility(VISIBLE);
        ((TextView) view).setText(str);
    }

    /**
     * Works on any View, since it needs no cast.
     */
    public final void showBackground(View view, int resid) {
        view.setVisibility(VISIBLE);
        view.setBackgroundResource(resid);
    }

    /**
     * Unlike the show methods, this leaves visibility as it is, so a hidden view stays hidden.
     */
    public final void applyTextColor(View view, int color) {
        ((TextView) view).setTextColor(color);
    }
}
