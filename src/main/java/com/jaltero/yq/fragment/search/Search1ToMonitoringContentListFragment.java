/*
 * Sets up the title bar of the monitoring content list when it is opened from search. The left
 * button is a back button whose clicks go to this fragment's own click handler, and the right add
 * button is made visible. The checkable center button is labeled with the current keyword and
 * opens the monitor selection dialog.
 */
package com.jaltero.yq.fragment.search;

import android.view.View;
import android.widget.CompoundButton;

import com.xd.wyq.R;
import com.jaltero.yq.fragment.MonitoringContentListFragment;
import com.jaltero.yq.pojo.KeywordInfo;

import java.util.List;

public class Search1ToMonitoringContentListFragment extends MonitoringContentListFragment {
    @Override
    public void initTitleBar() {
        // Runs the inherited setup first, so the settings below are applied on top of it.
        super.initTitleBar();
        listTitlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        listTitlebarView.leftBtn.setText("返回");
        listTitlebarView.leftBtn.setOnClickListener(this);

        listTitlebarView.rightBtn.setVisibility(View.VISIBLE);
        listTitlebarView.rightBtn.setBackgroundResource(R.drawable.monitor_add_btn);

        listTitlebarView.centerBtn.setVisibility(View.VISIBLE);
        listTitlebarView.centerBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Only a change to checked opens the dialog; unchecking does nothing here.
                if (isChecked) {
                    showMonitorSelDialog();
                }
            }
        });
        // keywordInfo is inherited state, so it must be set before the title bar is built.
        listTitlebarView.centerBtn.setText(keywordInfo.keywordName);
    }

    @Override
    public void onKeywordListLoaded(final List<KeywordInfo> keywordInfos) {

    }
}
