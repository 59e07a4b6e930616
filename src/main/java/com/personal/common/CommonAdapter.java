/*
 * Generic ListView adapter that keeps its own list of items and leaves row binding to subclasses
 * through convert. The constructor copies the given list into a fresh ArrayList, and every mutator
 * changes that list and then calls notifyDataSetChanged so the view redraws. getView gets a
 * BaseViewHolder for the row and passes it and the item to convert via convertItem. It then
 * notifies the optional OnViewCompleteListener once per bound row.
 */
package com.personal.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    public Context context;
    protected List<T> items;
    protected int layoutId;

    /**
     * Optional, and called by getView after each row is bound.
     */
    OnViewCompleteListener listener;

    public CommonAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        // The caller's list is copied, so later changes to it do not reach the adapter.
        items = new ArrayList<T>();
        addItems(list);
        this.layoutId = layoutId;
    }

    public void setTextIfPresent(TextView view, String text) {
        // Null or empty text leaves whatever the view already shows, including text bound earlier
        // to a recycled row.
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    public void setViewText(BaseViewHolder holder, int id, String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView view = (TextView) holder.getView(id);
            if (view != null) {
                view.setText(text);
            }
        }
    }

    public void setViewVisibility(BaseViewHolder holder, int id, int visibility) {
        View view = holder.getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public abstract void convert(BaseViewHolder holder, T t);

    @Override
    public int getCount() {
        return items.size();
    }
    
    /**
     * Null counts as an empty list, so replaceItems(null) just empties the adapter; the change is
     * announced twice, once by clearItems and once by appendItems.
     */
    public void replaceItems(List<T> data) {
        if (data == null) {
            data = new ArrayList<T>();
        }
        clearItems();
        appendItems(data);
    }
    
    public void addItems(List<T> data) {
        if (data == null) {
            data = new ArrayList<T>();
        }
        appendItems(data);
    }

    public void appendItems(List<T> data) {
        if (data == null) {
            data = new ArrayList<T>();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        if (item != null) {
            // List.remove drops only the first element equal to item.
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public void removeItems(List<T> data) {
        if (data != null) {
            // removeAll drops every element equal to any element of data, duplicates included.
            items.removeAll(data);
            notifyDataSetChanged();
        }
    }
    
    public List<T> getItems() {
        // Returns the live backing list, and changing it directly skips notifyDataSetChanged.
        return items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnViewCompleteListener(OnViewCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    public void setItem(int index, T t) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
        items.set(index, t);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.obtain(context, itemView,
                parent, layoutId, position);
        convertItem(holder, getItem(position), position);
        if (position >= 0 && listener != null) {
            listener.onViewComplete();
        }
        return holder.getItemView();
    }

    public void convertItem(BaseViewHolder holder, T t, int position) {
        // Looks the item up again by position, and the t argument is not passed on.
        convert(holder, getItem(position));
    }

    public interface OnViewCompleteListener {
        public void onViewComplete();
    }
}
