/*
 * Pages through local image paths with an adapter that is given the same paths list. Removing a
 * page closes the screen once that list is empty. Closing always returns RESULT_OK with whatever
 * paths remain, under "list".
 */
package com.jaltero.yq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.jaltero.yq.adapter.PhotosDetailShowPageAdapter;
import com.xd.wyq.R;

import java.util.ArrayList;

/**
 * 翻看、删除要随意见反馈上传的本地图片; 关闭时把剩下的图片 (list) 交回
 */
public class PicsDetailShowActivity extends PrivateActivity implements RemoveViewInterface {

    ArrayList<String> paths;
    PhotosDetailShowPageAdapter adapter;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pics);
        paths = extras.getStringArrayList("list");
        // A missing list becomes empty, so the adapter and the result always have a list.
        if (paths == null) paths = new ArrayList<>();
        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new PhotosDetailShowPageAdapter(getSupportFragmentManager(), this, paths,
                getImageLifeCycle().imageFetcher);
        pager.setAdapter(adapter);
        pager.setCurrentItem(extras.getInt("position"));
    }

    @Override
    public void removeViewAt(int index) {
        adapter.removePage(index);
        // Checked after removePage, so this relies on the adapter removing the path from the
        // shared list.
        if (paths.isEmpty()) removeView();
    }

    @Override
    public void removeView() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", paths));
        super.removeView();
    }
}
