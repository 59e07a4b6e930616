package com.jaltero.yq.fragment.warnning;

import com.duowan.mobile.netroid.NetroidError;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.pojo.Root;

class WarningSettingFragment$4 extends SimpleJsonObjectRequestListener<Root> {
    final WarningSettingFragment fragment;

    WarningSettingFragment$4(WarningSettingFragment warningSettingFragment) {
        this.fragment = warningSettingFragment;
    }

    @Override
    public void onRootResult(Root root) {
        // Skips the reply when the fragment is no longer attached to an activity.
        if (this.fragment.getActivity() != null) {
            this.fragment.titlebarView.rightBtn.setEnabled(true);
            if (root.warning != null) {
                // Replaces the local defaults. fillForm then also resets the unsaved-changes
                // snapshot.
                this.fragment.warningInfo = root.warning;
                this.fragment.fillForm();
            }
        }
    }

    @Override
    public void onServerMessage(String message) {
        super.onServerMessage(message);
        // The save button is re-enabled on every outcome of the detail request.
        this.fragment.titlebarView.rightBtn.setEnabled(true);
        this.fragment.showToast(message);
    }

    @Override
    public void onError(NetroidError error) {
        this.fragment.titlebarView.rightBtn.setEnabled(true);
        super.onError(error);
    }
}
