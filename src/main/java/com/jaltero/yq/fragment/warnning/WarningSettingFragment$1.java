package com.jaltero.yq.fragment.warnning;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.personal.util.StringUtils;
import com.wj.manager.CommonManager;
import com.xd.wyq.R;

class WarningSettingFragment$1 implements TimePickerDialog.OnTimeSetListener {
    final WarningSettingFragment fragment;

    WarningSettingFragment$1(WarningSettingFragment warningSettingFragment) {
        this.fragment = warningSettingFragment;
    }

    @Override
    public void onTimeSet(TimePicker tPicker, int hour, int minute) {
        // Stores the picked time in CommonManager.TIME_FORMAT, so the stored value, the label and
        // the save comparison all use one format.
        this.fragment.warningInfo.warningStartTime = StringUtils.reformatDate(hour + ":" + minute, CommonManager.TIME_FORMAT);
        this.fragment.setText(R.id.start_time, this.fragment.warningInfo.warningStartTime);
    }
}
