/*
 * Generic RecyclerView adapter over a list of items. Subclasses give a layout per view type and
 * fill each row in convert, while the base class inflates rows, binds them, wires an optional item
 * click listener and offers null- and empty-tolerant text and image setters. RecyclerView's
 * create, bind and recycle calls go through the overridable hooks createHolder, bindItem and
 * onHolderRecycled.
 */
package com.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.personal.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了常见的操作，设值等。
 * 列表点击
 * 统一刷新
 */
public abstract class MulTypeRVAdapter<T> extends RecyclerView.Adapter {

    /**
     * Public and live: changes made directly, or through getItems, don't call
     * notifyDataSetChanged.
     */
    public List<T> items = new ArrayList<>();
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALT = 1;

    public boolean isSkipped(int positon) {
        return false;
    }

    /**
     * Inflating with a null root drops the layout_* attributes of the row's root view. viewType
     * comes from getItemViewType, which is 0 unless a subclass overrides it.
     */
    public RVHolder createHolder(ViewGroup parent, int viewType) {
        return new RVHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), null));
    }

    public void onHolderRecycled(final RVHolder holder) {
        // Calls the base adapter's onViewRecycled directly, because calling this class's override
        // would loop back here.
        super.onViewRecycled(holder);
    }

    public void bindItem(final RVHolder holder, int position) {
        if (!isSkipped(position)) {
            final RVHolder rvHolder = holder;

            convert(rvHolder.getViewHolder(), items.get(position));
            // The listener is read at bind time, so setting it later only affects rows bound
            // afterwards.
            if (itemClickListener != null) {
                rvHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at click time, so it reflects inserts or
                        // removals made since binding. The AdapterView argument is null.
                        itemClickListener.onItemClick(null, view, rvHolder.getAdapterPosition(), rvHolder.getItemId());
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        onHolderRecycled((RVHolder) holder);
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RVHolder) holder, position);
    }


    public void bindClickListener(RVHolder holder, View.OnClickListener listener) {
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        Logger.log("test", "list.size()" + items.size());
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    abstract public void convert(ViewHolder holder, T item);

    abstract public int getLayoutId(int viewType);

    private Context context;

    public MulTypeRVAdapter(Context context, List<T> list) {
        this.context = context;
        initItems(list);
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    AdapterView.OnItemClickListener itemClickListener;

    public void setItems(List<T> list) {
        if (list == null) throw new NullPointerException();
        // clearItems doesn't notify; the single notifyDataSetChanged comes from addItems.
        clearItems();
        addItems(list);
    }

    public void initItems(List<T> items) {
        if (items == null) throw new NullPointerException();
        addItems(items);
    }

    public void addItems(List<T> items) {
        if (items == null) throw new NullPointerException();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void setText(TextView view, String text) {
        // Null or empty text leaves the view's current text unchanged, and on a recycled row that
        // may be an earlier item's text.
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }


    public void setImageResource(ViewHolder viewHolder, int viewId, int resId) {
        ImageView view = viewHolder.getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public void setTextRes(ViewHolder viewHolder, int viewId, int strId) {
        // Resolves the string resource through the constructor's context before the empty-text
        // check.
        setText(viewHolder, viewId, context.getString(strId));
    }

    public void setText(ViewHolder viewHolder, int viewId, String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView view = viewHolder.getView(viewId);
            if (view != null) {
                view.setText(text);
            }
        }
    }
}
