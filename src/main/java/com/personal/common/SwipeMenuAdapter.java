/*
 * A list adapter for the swipe-menu list view that keeps its own list of items. Subclasses fill
 * each row through convert. getView recycles rows through BaseViewHolder, binds the item at the
 * position, then notifies the optional listener. Every method that changes the list calls
 * notifyDataSetChanged, so the view redraws after each change.
 */
package com.personal.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SwipeMenuAdapter<T> extends BaseSwipListAdapter {
    protected Context context;
    protected List<T> items;
    protected int layoutId;
    /**
     * Called after every row is bound, not once per full layout pass.
     */
    OnViewCompleteListener listener;

    public interface OnViewCompleteListener {
        void onViewComplete();
    }

    public abstract void convert(BaseViewHolder baseViewHolder, T t);

    public SwipeMenuAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        // The adapter owns this list: datas is copied into it, so later changes to the caller's
        // list do not show here.
        this.items = new ArrayList();
        setItems(datas);
        this.layoutId = layoutId;
    }

    public void setText(TextView tv, String str) {
        if (!TextUtils.isEmpty(str)) {
            tv.setText(str);
        }
    }

    /**
     * An empty or null string leaves the row's current text in place, which on a recycled row is
     * the previous item's text.
     */
    public void setItemText(BaseViewHolder viewHolder, int id, String str) {
        if (!TextUtils.isEmpty(str)) {
            TextView tv = (TextView) viewHolder.getView(id);
            if (tv != null) {
                tv.setText(str);
            }
        }
    }

    public void setItemVisibility(BaseViewHolder viewHolder, int id, int visibility) {
        View view = viewHolder.getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public void replaceAll(List<T> elem) {
        if (elem == null) {
            elem = new ArrayList();
        }
        clear();
        appendAll(elem);
    }

    /**
     * Appends rather than replaces, unlike replaceAll. With [a] already held, setItems([b]) gives
     * [a, b].
     */
    public void setItems(List<T> elem) {
        if (elem == null) {
            elem = new ArrayList();
        }
        appendAll(elem);
    }

    public void appendAll(List<T> elem) {
        if (elem == null) {
            elem = new ArrayList();
        }
        this.items.addAll(elem);
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        if (elem != null) {
            // Removes only the first element equal to elem.
            this.items.remove(elem);
            notifyDataSetChanged();
        }
    }

    public void removeAll(List<T> elem) {
        if (elem != null) {
            this.items.removeAll(elem);
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        // Returns the internal list itself, so changes made through it skip notifyDataSetChanged
        // until some other call triggers it.
        return this.items;
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setOnViewCompleteListener(OnViewCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    public void set(int index, T elem) {
        // Throws IndexOutOfBoundsException unless 0 <= index < getCount().
        this.items.set(index, elem);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder viewHolder;
        viewHolder = BaseViewHolder.obtain(this.context, convertView, parent, this.layoutId, position);
        bindItem(viewHolder, getItem(position), position);
        if (position >= 0 && this.listener != null) {
            this.listener.onViewComplete();
        }
        return viewHolder.getItemView();
    }

    public void bindItem(BaseViewHolder viewHolder, T item, int position) {
        // Binds the item looked up again by position, which is the same object getView passed in.
        convert(viewHolder, getItem(position));
    }
}
