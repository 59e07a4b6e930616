package com.jaltero.yq.fragment.warnning;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.personal.util.StringUtils;
import com.wj.manager.CommonManager;
import com.xd.wyq.R;

class WarningSettingFragment$2 implements TimePickerDialog.OnTimeSetListener {
    final WarningSettingFragment fragment;

    WarningSettingFragment$2(WarningSettingFragment warningSettingFragment) {
        this.fragment = warningSettingFragment;
    }

    @Override
    public void onTimeSet(TimePicker tPicker, int hour, int minute) {
        // Same as the start-time listener, but for the end time. onSaveClick requires it to sort
        // after the start time.
        this.fragment.warningInfo.warningEndTime = StringUtils.reformatDate(hour + ":" + minute, CommonManager.TIME_FORMAT);
        this.fragment.setText(R.id.end_time, this.fragment.warningInfo.warningEndTime);
    }
}
