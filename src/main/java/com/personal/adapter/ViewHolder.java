/*
 * Caches the child views of one item view by id. It stores itself in the item view's tag, so a
 * later from() call on the same view returns the same cache.
 */
package com.personal.adapter;

import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private SparseArray<View> views;
    private View itemView;

    public static ViewHolder from(View itemView) {
        // Any tag that isn't a ViewHolder makes this cast throw ClassCastException.
        ViewHolder holder = (ViewHolder) itemView.getTag();
        if (holder == null) {
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

    private ViewHolder(View itemView) {
        this.itemView = itemView;
        this.views = new SparseArray<>();
        // from() overwrites this tag with the holder right after the constructor returns.
        itemView.setTag(views);
    }
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {

        View view = views.get(viewId);
        // A missing id caches null, so the findViewById lookup repeats on each later call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller uses the result.
        return (T) view;
    }

    public View getRootView() {
        return itemView;
    }
    public TextView getTextView(int viewId) {
        return getView(viewId);
    }
    public Button getButton(int viewId) {
        return getView(viewId);
    }
    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    /**
     * Unlike setTextIfPresent, the view must exist, or this throws NullPointerException.
     */
    public void setText(int viewId, CharSequence text) {
        TextView view = getTextView(viewId);
        view.setText(text);
    }

    public void setTextIfPresent(int viewId, String text) {
        TextView view = getTextView(viewId);
        if (view != null) {
            view.setText(text);
        }
    }
    public void setHtmlText(int viewId, String text) {
        TextView view = getTextView(viewId);
        if (view != null) {
            // Null text shows as empty instead of throwing.
            view.setText(Html.fromHtml(text == null ? "" : text));
        }
    }
}
