package com.jaltero.yq.fragment.warnning;

import android.content.DialogInterface;

class WarningSettingFragment$7 implements DialogInterface.OnClickListener {
    final WarningSettingFragment fragment;

    WarningSettingFragment$7(WarningSettingFragment warningSettingFragment) {
        this.fragment = warningSettingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Goes through onClick, so the disable and time validation apply as for a normal save.
        this.fragment.titlebarView.rightBtn.performClick();
    }
}
