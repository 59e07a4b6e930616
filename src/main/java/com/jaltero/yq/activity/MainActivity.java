/*
 * Adds the three tab fragments once under fixed tags and switches between them by hiding and
 * showing, so each keeps its views and state. On recreation the fragments are found again by tag
 * instead of being added twice. When the extras carry a warningMessage, ContainerActivity is
 * started with the same extras and the warning content type.
 */
package com.jaltero.yq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.jaltero.yq.controller.SlidingMenuController;
import com.jaltero.yq.fragment.MonitoringContentListFragment;
import com.jaltero.yq.fragment.search.SearchChildFirstFragment;
import com.jaltero.yq.fragment.warnning.WarnningFragment;
import com.jaltero.yq.itf.OnLeftMenuListener;
import com.xd.wyq.R;

/**
 * 登录后的首页: 监测、检索、预警三页由底部标签切换, 左侧菜单是个人中心.
 * 从推送进入时 (extras 带 warningMessage) 接着打开该预警的内容.
 */
public class MainActivity extends PrivateActivity implements OnLeftMenuListener {

    /**
     * Index order matches the pages array and the tab-to-index mapping in onCreate.
     */
    private static final String[] TAGS = {"monitor", "search", "warning"};

    SlidingMenuController slidingMenuController;
    Fragment[] pages = new Fragment[3];
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        initPages(savedInstanceState);
        slidingMenuController = new SlidingMenuController(this);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        // Any checked id other than search or warning selects the monitor page.
        tabs.setOnCheckedChangeListener((group, checkedId) -> showPage(
                checkedId == R.id.tab_search ? 1 : checkedId == R.id.tab_warning ? 2 : 0));
        if (extras.getSerializable("warningMessage") != null) {
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtras(extras);
            intent.putExtra("type", ContainerActivity.WARNNING_CONTENT_LIST);
            startActivity(intent);
        }
    }

    private void initPages(Bundle savedInstanceState) {
        for (int i = 0; i < TAGS.length; i++) {
            pages[i] = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
        }
        // Fragments restored by the fragment manager are reused as they are.
        if (pages[0] != null) return;
        Bundle monitor = new Bundle();
        monitor.putInt("from", 0);
        pages[0] = MonitoringContentListFragment.newInstance(monitor);
        pages[1] = SearchChildFirstFragment.newInstance(null);
        pages[2] = WarnningFragment.newInstance(null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            transaction.add(R.id.main_container, pages[i], TAGS[i]);
            // currentPage starts at 0, so only the monitor page is visible at first.
            if (i != currentPage) transaction.hide(pages[i]);
        }
        transaction.commit();
    }

    void showPage(int page) {
        // Reselecting the current page starts no transaction.
        if (page == currentPage) return;
        getSupportFragmentManager().beginTransaction().hide(pages[currentPage]).show(pages[page]).commit();
        currentPage = page;
    }

    @Override
    public void onLeftMenuSelected() {
        slidingMenuController.toggleMenu();
    }
}
