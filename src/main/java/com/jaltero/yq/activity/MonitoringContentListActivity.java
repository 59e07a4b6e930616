/*
 * Hosts one MonitoringContentListFragment built from the activity's extras. The fragment is added
 * only on first creation, since the fragment manager restores it afterwards. The left menu button
 * closes the page via removeView.
 */
package com.jaltero.yq.activity;

import android.os.Bundle;

import com.jaltero.yq.fragment.MonitoringContentListFragment;
import com.jaltero.yq.itf.OnLeftMenuListener;
import com.xd.wyq.R;

/**
 * 一个关键词 (方案、热点、检索词或图表条件) 的监测内容列表; extras 即列表的参数
 */
public class MonitoringContentListActivity extends PrivateActivity implements OnLeftMenuListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MonitoringContentListFragment.newInstance(extras)).commit();
        }
    }

    @Override
    public void onLeftMenuSelected() {
        removeView();
    }
}
