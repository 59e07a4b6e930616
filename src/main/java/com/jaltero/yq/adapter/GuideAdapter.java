/*
 * Pages a fixed list of Views in a ViewPager, either once through or, in infinite mode, over
 * Integer.MAX_VALUE positions that wrap around the list. instantiateItem adds the view for a
 * position to the container and returns the view itself as the page key, which isViewFromObject
 * matches by identity. destroyItem removes that same view again.
 */
package com.jaltero.yq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuideAdapter extends android.support.v4.view.PagerAdapter {

    private Context context;
    private List<View> views;
    public boolean infinite;

    public GuideAdapter(Context context,List<View> views){
        // Infinite paging is the default.
        this(context, views, true);
    }

    public GuideAdapter(Context context,List<View> views, boolean infinite){
        this.context = context;
        this.views = views;
        this.infinite = infinite;
    }

    @Override
    public int getCount() {
        // Fewer than three views cannot fill the pages kept beside the current one without
        // adding one view twice, so such a list is shown once through.
        return views == null?0:(infinite && views.size() > 2?Integer.MAX_VALUE:views.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if(views == null)view = null;
        else{
            // Wraps the pager position onto the list: with 4 views, position 9 maps to 9 % 4 = 1.
            position = infinite?(position % views.size()):position;
            view = views.get(position);
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same mapping as instantiateItem, so the view removed is the one added for this
        // position.
        position = infinite?(position % views.size()):position;
        container.removeView(views.get(position));
    }

}
