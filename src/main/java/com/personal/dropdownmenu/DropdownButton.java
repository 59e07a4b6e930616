/*
 * Tab button for a dropdown menu: a RelativeLayout that inflates a title TextView and an underline
 * view, and shows the underline only while checked. Every constructor ends in the three-argument
 * one, which inflates the children, so titleView and bottomLine are set before any setter runs.
 */
package com.personal.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.wyq.R;

/**
 * 下拉菜单的标签按钮。
 * <DropdownButton
 * android:id="@+id/dropdownButton1"
 * android:layout_width="0dp"
 * android:layout_height="wrap_content"
 * android:layout_weight="1"
 * android:onClick="onTabClicked" />
 */
public class DropdownButton extends RelativeLayout {
    TextView titleView;
    View bottomLine;


    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflateViews();
    }

    private void inflateViews() {
        // attachToRoot is true, so the layout's children are added to this button and v is the
        // button itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dropdown_tab_button, this, true);
        titleView = (TextView) v.findViewById(R.id.textView);//标题文字
        bottomLine = v.findViewById(R.id.bottomLine);//底部下划线
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }
     //选中时显示下划线，反之，隐藏。
    public void setChecked(boolean checked) {
        if (checked) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            // GONE also frees the underline's space in the layout, not just its drawing.
            bottomLine.setVisibility(GONE);
        }
    }
}
