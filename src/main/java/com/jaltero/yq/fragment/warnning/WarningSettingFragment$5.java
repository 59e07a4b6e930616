package com.jaltero.yq.fragment.warnning;

import com.duowan.mobile.netroid.NetroidError;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.pojo.Root;

class WarningSettingFragment$5 extends SimpleJsonObjectRequestListener<Root> {
    final WarningSettingFragment fragment;

    WarningSettingFragment$5(WarningSettingFragment warningSettingFragment) {
        this.fragment = warningSettingFragment;
    }

    @Override
    public void onRootResult(Root root) {
        // -1 is Activity.RESULT_OK, telling the caller the warning was saved.
        this.fragment.getActivity().setResult(-1);
        this.fragment.finishWithAnimation();
    }

    @Override
    public void onServerMessage(String message) {
        super.onServerMessage(message);
        this.fragment.showToast(message);
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // Runs after any outcome, undoing the disable done in onClick.
        this.fragment.titlebarView.rightBtn.setEnabled(true);
    }
}
