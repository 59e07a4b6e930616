package com.jaltero.yq.fragment.warnning;

import android.content.DialogInterface;

class WarningSettingFragment$6 implements DialogInterface.OnClickListener {
    final WarningSettingFragment fragment;

    WarningSettingFragment$6(WarningSettingFragment warningSettingFragment) {
        this.fragment = warningSettingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 0 is Activity.RESULT_CANCELED. Edits are discarded.
        this.fragment.getActivity().setResult(0);
        this.fragment.finishWithAnimation();
    }
}
