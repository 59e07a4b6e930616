/*
 * Shows a list of article images in a JazzyViewPager with no transition effect, starting at the
 * given index (0 when missing). The adapter receives the pager, the list and a size argument that
 * is 0 when the list is missing.
 */
package com.jaltero.yq.activity;

import android.os.Bundle;

import com.jaltero.widget.JazzyViewPager;
import com.jaltero.yq.adapter.PicPagerAdapter;
import com.jaltero.yq.pojo.NewsImage;
import com.xd.wyq.R;

import java.util.List;

/**
 * 全屏翻看文章的图片; extras: serialList 图片列表, index 先显示的一张
 */
public class PicsActivity extends PrivateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pics);
        List<NewsImage> images = (List<NewsImage>) extras.getSerializable("serialList");
        JazzyViewPager pager = (JazzyViewPager) findViewById(R.id.pager);
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        Bundle args = new Bundle();
        args.putInt("size", images == null ? 0 : images.size());
        pager.setAdapter(new PicPagerAdapter(getSupportFragmentManager(), pager, images, args));
        pager.setCurrentItem(extras.getInt("index"));
    }
}
