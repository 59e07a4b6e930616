/*
 * Item holder that attaches, or reuses, a ViewHolder child-view cache stored in the item view's
 * tag.
 */
package com.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RVHolder extends RecyclerView.ViewHolder {
    private ViewHolder viewHolder;

    public RVHolder(View itemView) {
        super(itemView);
        viewHolder = ViewHolder.from(itemView);

    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }


}
