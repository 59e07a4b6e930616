/*
 * Pages through local image paths, one PhotoFromLocalItemFragment per path, each given its index,
 * the total count and the path. removePage drops a path and calls notifyDataSetChanged. Because
 * getItemPosition answers POSITION_NONE, every page is then rebuilt, so the index and total each
 * page receives match the shortened list.
 */
package com.jaltero.yq.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.personal.util.Logger;
import com.jaltero.image.ImageCache;
import com.jaltero.image.ImageFetcher;
import com.jaltero.yq.fragment.PhotoFromLocalItemFragment;

import java.util.ArrayList;

public class PhotosDetailShowPageAdapter extends FragmentStatePagerAdapter {
	ArrayList<String> paths;
	private Context context;
	ImageFetcher imageFetcher;

	protected ImageCache.ImageCacheParams cacheParams;
	public PhotosDetailShowPageAdapter(FragmentManager fm,Context context,ArrayList<String> paths,ImageFetcher imageFetcher) {
		super(fm);
		this.context = context;
		this.paths = paths;
		this.imageFetcher = imageFetcher;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		System.gc();
	}

	@Override
	public Fragment getItem(int position) {
		return PhotoFromLocalItemFragment.newInstance(position, paths.size(), paths.get(position));
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	public void removePage(int position){
		Logger.log("test", "deletePage", 6);
		// Removes by index; an index outside the list throws IndexOutOfBoundsException.
		paths.remove(position);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	public void setPaths(ArrayList<String> paths) {
		// The new list is used by the next call to getCount or getItem, but nothing here tells the
		// pager that it changed.
		this.paths = paths;
	}
}
