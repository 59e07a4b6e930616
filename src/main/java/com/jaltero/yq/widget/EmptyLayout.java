/*
 * Pairs a ListView with a centered gray TextView inserted beside it and swaps their visibility so
 * only one shows. setEmptyMessage sets the text; showEmpty and showContent switch between the two.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.xd.wyq.R;

/**
 * 列表为空时代替列表显示一行提示
 */
public class EmptyLayout {

    private final ListView listView;
    private final TextView emptyView;

    public EmptyLayout(Context context, ListView listView) {
        this.listView = listView;
        emptyView = new TextView(context);
        emptyView.setId(R.id.empty_text);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(context.getResources().getColor(R.color.label_gray));
        emptyView.setVisibility(View.GONE);
        // The list must already have a parent, or this line fails; the text view goes right after
        // the list and fills the parent.
        ViewGroup parent = (ViewGroup) listView.getParent();
        parent.addView(emptyView, parent.indexOfChild(listView) + 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setEmptyMessage(String message) {
        emptyView.setText(message);
    }

    public void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
}
