package com.jaltero.yq.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.jaltero.image.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for ListView adapters that keeps rows in its own Object list, copying the elements of each
 * list passed in, and leaves row views to subclasses. Items are added by the constructors or
 * addAll, and replaced by replaceItems, which clears before adding. Every list argument must be
 * non-null, or a NullPointerException is thrown. Subclasses also get a Context, an optional
 * ImageFetcher and a viewType.
 */
@SuppressWarnings("rawtypes")
public abstract class ListBaseAdapter<T> extends BaseAdapter {

	protected ImageFetcher imageFetcher;
	String tag = "ListBaseAdapter";
	protected int viewType;
	protected List<Object> items = new ArrayList<Object>();
	protected Context context;
	boolean loading = false;
	String filter = null;
	public ListBaseAdapter(Context context, List<T> items) {
		this.context = context;
		setItems(items);
	}
	
	public ListBaseAdapter(Context context, List<T> items, ImageFetcher imageFetcher){
		this.context = context;
		setItems(items);
		this.imageFetcher = imageFetcher;
	}

	@SuppressWarnings("unchecked")
	public void replaceItems(List<?> newItems) {
		if (newItems == null) {
			throw new NullPointerException();
		} else {
			// Clearing first leaves only the elements of newItems.
			clearItems();
			addAll(newItems);
		}
	}

	public void setItems(List<?> mitems) {
		if (mitems == null)
			throw new NullPointerException();
		// Appends to the current items rather than replacing them.
		this.addAll(mitems);
	}

	public void addAll(List<?> mitems){
		if(mitems == null)throw new NullPointerException();
		items.addAll(mitems);
	}
	public List<?> getItems() {
		return items;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void clearItems() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}
}
