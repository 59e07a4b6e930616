/*
 * Hosts the warnings screen: a two-page ViewPager and a title bar. The left button forwards to the
 * hosting activity's left-menu listener, and the right button flips between the two pages.
 * currentItem tracks the selected page; it is written in onSaveInstanceState, read back in
 * initArguments and applied when initData builds the pager.
 */
package com.jaltero.yq.fragment.warnning;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.xd.wyq.R;
import com.jaltero.widget.TitlebarView;
import com.jaltero.yq.adapter.PagerAdapter;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.itf.OnLeftMenuListener;

import java.util.ArrayList;

public class WarnningFragment extends PrivateFragment {

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.titlebar_view)
    TitlebarView titlebarView;

    /**
     * Starts at 1, so the second page opens first unless a bundle supplies another value.
     */
    int currentItem = 1;

    PagerAdapter pagerAdapter;

    ArrayList<Bundle> tabArgs;

    OnLeftMenuListener leftMenuListener;

    public static WarnningFragment newInstance(Bundle args){
        WarnningFragment fragment = new WarnningFragment();
        Bundle b = new Bundle();
        if(args != null){
            b.putAll(args);
        }
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.warnning_fragment;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if(bundle!=null){
            // getInt returns 0 when the key is absent, so a non-null bundle without "currentItem"
            // selects the first page rather than the default 1.
            currentItem = bundle.getInt("currentItem");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the activity to implement OnLeftMenuListener. setLeftMenuListener can
        // replace the listener afterwards.
        leftMenuListener = (OnLeftMenuListener) activity;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titlebarView.leftBtn.setBackgroundResource(R.mipmap.btn_menu_user);
        titlebarView.leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(leftMenuListener != null){
                    leftMenuListener.onLeftMenuSelected();
                }
            }
        });
        titlebarView.centerTitle.setText("预警");
        titlebarView.showBackground(titlebarView.rightBtn, R.drawable.btn_warnning_tab_edit);
        // Each click on the right button is delivered to switchTab through an RxBinding click
        // stream.
        RxView.clickEvents(titlebarView.rightBtn).subscribe(this::switchTab);
    }

    private void switchTab(ViewClickEvent event){
        // Toggles currentItem between 0 and 1, then moves the pager to match.
        if(currentItem == 0){
            currentItem = 1;

        }else{
            currentItem = 0;
        }
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onSaveInstanceState(Bundle b){
        super.onSaveInstanceState(b);
        b.putInt("currentItem",currentItem);
    }

    @Override
    protected void initData() {
        tabArgs = new ArrayList<>();
        Bundle b1 = new Bundle();
        // The position in tabArgs fixes the page index: page 0 gets pager_show_type 3 and page 1
        // gets 6.
        b1.putInt("pager_show_type",3);
        tabArgs.add(b1);
        Bundle b2 = new Bundle();
        b2.putInt("pager_show_type",6);
        tabArgs.add(b2);
        pagerAdapter = new PagerAdapter(getChildFragmentManager(),viewPager,tabArgs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilds the title bar each time the fragment becomes visible again.
        if(!hidden){
            initTitleBar();
        }
    }

    public void setLeftMenuListener(OnLeftMenuListener leftMenuListener) {
        this.leftMenuListener = leftMenuListener;
    }

    public Handler handler = new Handler(Looper.getMainLooper());
}
