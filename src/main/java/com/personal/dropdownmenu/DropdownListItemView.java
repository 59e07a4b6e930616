/*
 * Text view for one dropdown list row that shows its text and, when checked, a check icon at its
 * right edge.
 */
package com.personal.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xd.wyq.R;

/**
 * 筛选控件的下拉列表项目的view
 *
 * 选中时在右侧显示勾选图标
 */
public class DropdownListItemView extends TextView {

    public DropdownListItemView(Context context) {
        this(context, null);
    }

    public DropdownListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextAndCheck(CharSequence text, boolean isCheck) {
        setText(text);
        if (isCheck) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.check_radio), null);
        } else {
            // Clears all four compound drawables, so a left, top or bottom drawable set elsewhere
            // is removed too.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
