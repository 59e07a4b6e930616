/*
 * Holds one inflated list row and caches its child views by id, so repeated binds avoid
 * findViewById. obtain either inflates a new row and stores the holder in the row's tag, or, for a
 * recycled row, returns the holder read back from that tag. getView and the setText and setHtml
 * helpers then work on the cached children.
 */
package com.personal.common;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder {
    private SparseArray<View> views;
    private View itemView;
    /**
     * Set only when the holder is created, so after obtain returns a recycled holder it still
     * holds the position of the row it was first built for.
     */
    int position;

    public int getPosition() {
        return position;
    }

    private BaseViewHolder(Context context,
                           @SuppressWarnings("unused") ViewGroup parent, int layoutId,
                           int position) {
        this.views = new SparseArray<View>();
        // Inflated with a null root, so the layout's root element gets no layout params from a
        // parent.
        itemView = LayoutInflater.from(context).inflate(layoutId, null);
        // setTag
        this.position = position;
        itemView.setTag(this);
    }

    public static BaseViewHolder obtain(Context context, View itemView,
                                        ViewGroup parent, int layoutId, int position) {
        // A recycled itemView must have been built by this class, since its tag is cast to
        // BaseViewHolder; layoutId and position are not used in that branch.
        return (itemView == null) ? new BaseViewHolder(context, parent, layoutId, position)
                : ((BaseViewHolder) itemView.getTag());
    }

    /**
     * @param id the id of resource.
     * @return the view have been found.
     */
    public <T extends View> T getView(int id) {
        // The first lookup of an id searches the row and stores the result, and later lookups
        // return the stored view. A null result is stored too, so that id is searched again on the
        // next call.
        View view = views.get(id);
        if (null == view) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast, so the caller's expected type decides and a mismatch surfaces as
        // ClassCastException at the call site.
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public Button getButton(int id) {
        return (Button) getView(id);
    }

    public ImageView getImageView(int id) {

        return (ImageView) getView(id);
    }

    public void setText(int id, String text) {

        TextView view = (TextView) getView(id);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setHtml(int id, String text) {
        TextView view = (TextView) getView(id);
        if (view != null) {
            // Null becomes an empty string, so Html.fromHtml always gets a string and the view
            // ends up cleared.
            if (text == null)
                text = "";
            view.setText(Html.fromHtml(text));
        }
    }

}
