package com.jaltero.yq.fragment.search;

import android.view.View;
import android.widget.CompoundButton;

import com.xd.wyq.R;
import com.jaltero.yq.fragment.MonitoringContentListFragment;
import com.jaltero.yq.pojo.KeywordInfo;

import java.util.List;

/**
 * Reuses the monitoring list screen, adding a back button, an add button and a checkable keyword
 * title.
 */
public class Search1ToMonitoringContentListFragment extends MonitoringContentListFragment {
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titlebarView2.leftBtn.setBackgroundResource(R.drawable.back_btn);
        titlebarView2.leftBtn.setText("返回");
        titlebarView2.leftBtn.setOnClickListener(this);

        titlebarView2.rightBtn.setVisibility(View.VISIBLE);
        titlebarView2.rightBtn.setBackgroundResource(R.drawable.monitor_add_btn);

        titlebarView2.centerBtn.setVisibility(View.VISIBLE);
        titlebarView2.centerBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Only checking opens the dialog; unchecking does nothing.
                if (isChecked) {
                    showMonitorSelDialog();
                }
            }
        });
        // keywordInfo must be set before this runs, or this throws NullPointerException.
        titlebarView2.centerBtn.setText(keywordInfo.keywordName);
    }

    /**
     * The empty body means loaded keyword lists change nothing on this screen.
     */
    @Override
    public void onKeywordListLoaded(final List<KeywordInfo> keywordInfos) {

    }
}
