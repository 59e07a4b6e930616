/*
 * Pages a list of NewsImage as PicsFragment pages, each built from one shared args Bundle into
 * which getItem writes that image's bigImageUrl as pic and its index as position. When a
 * JazzyViewPager is given, each page object is handed to it with its position. POSITION_NONE from
 * getItemPosition makes every page rebuild on notifyDataSetChanged.
 */
package com.jaltero.yq.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.jaltero.widget.JazzyViewPager;
import com.jaltero.yq.fragment.PicsFragment;
import com.jaltero.yq.pojo.NewsImage;

import java.util.List;

public class PicPagerAdapter extends FragmentStatePagerAdapter{
	private List<NewsImage> images;
	private Bundle args;
	
	public static final int TYPE_RENEW_8 = 8;
	public static final int TYPE_RENEW_9 = 9;
	public static final int TYPE_RENEW_10 = 10;
	public static final int TYPE_11 = 11;
	private JazzyViewPager viewPager;
	
	/**
	 * Without a pager, instantiated pages are not handed to any JazzyViewPager.
	 */
	public PicPagerAdapter(FragmentManager fm,List<NewsImage>images,Bundle args) {
		super(fm);
		this.images = images;
		this.args = args;
	}
	
	public PicPagerAdapter(FragmentManager fm,JazzyViewPager viewPager,List<NewsImage>images,Bundle args) {
		super(fm);
		this.viewPager = viewPager;
		this.images = images;
		this.args = args;
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives zero pages.
		return images != null && !images.isEmpty() && images.size() > 0?images.size():0;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// The same Bundle object is written for every page, so after each call it holds the pic
		// and position of the page built most recently.
		args.putString("pic", images.get(position).bigImageUrl);
		args.putInt("position",position);
		fragment = PicsFragment.newInstance(args);
		return fragment;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object obj = super.instantiateItem(container, position);
		// Only set by the four-argument constructor.
		if(viewPager != null){
			viewPager.setObjectForPosition(obj, position);
		}
		return obj;
	}
}
