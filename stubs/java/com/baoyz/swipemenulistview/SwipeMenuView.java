/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): the row of menu buttons shown at
 * the right of a row that is swiped open.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SwipeMenuView extends LinearLayout {

    final SwipeMenu menu;

    SwipeMenuView(Context context, final SwipeMenu menu, final SwipeMenuListView listView, final int position) {
        super(context);
        this.menu = menu;
        setOrientation(HORIZONTAL);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            ImageView button = new ImageView(context);
            button.setImageResource(item.icon);
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setBackground(item.background);
            button.setId(i + 1); // the n-th button of the menu, from 1
            final int index = i;
            button.setOnClickListener(v -> listView.onMenuItemClick(SwipeMenuView.this, position, index));
            addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
