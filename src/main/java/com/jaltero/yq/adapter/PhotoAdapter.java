/*
 * Shows one extra "add" item after the photos while there are fewer than three.
 */
package com.jaltero.yq.adapter;

import android.content.Context;

import com.personal.common.CommonAdapter;

import java.util.List;

public abstract class PhotoAdapter<T> extends CommonAdapter {
	int count;
	final int maxPhotos = 3;
	public PhotoAdapter(Context context, List items,int viewType) {
		super(context, items,viewType);
	}
	
	@Override
	public int getCount() {
		count = super.getCount();
		return count < 3?count+1:count;
	}
	
	@Override
	public Object getItem(int position) {
		// count is set by getCount, so this relies on getCount running first; with two photos,
		// getCount returns 3 and position 2 yields "add".
		return count<3 && position == count ? "add" : items.get(position);
	}

}
