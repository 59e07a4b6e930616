package com.jaltero.yq.fragment.warnning;

import android.view.View;
import android.widget.AdapterView;

class WarningSettingFragment$3 implements AdapterView.OnItemSelectedListener {
    final WarningSettingFragment fragment;

    WarningSettingFragment$3(WarningSettingFragment warningSettingFragment) {
        this.fragment = warningSettingFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position indexes intervalValues directly, so both resource arrays must have
        // the same length.
        this.fragment.warningInfo.warningIntervalTime = this.fragment.intervalValues[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
