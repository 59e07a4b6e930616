/*
 * Handles the reply to a request that changes the app-wide warning switch, on behalf of a
 * SettingFragment and the switch the user toggled. On success it broadcasts a warning-list refresh
 * and sets push to the opposite of the static push switch. On an error or server message it puts
 * the button back to its pre-toggle state. onFinished re-enables that static switch.
 */
package com.jaltero.yq.fragment;

import android.content.Intent;
import android.widget.CompoundButton;

import com.duowan.mobile.netroid.NetroidError;
import com.jaltero.lock.LockApplication;
import com.jaltero.push.PushManager;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.pojo.Root;

class AppSwitchRequestListener extends SimpleJsonObjectRequestListener<Root> {

	AppSwitchRequestListener(final SettingFragment fragment, final CompoundButton button, final boolean checked) {
		this.fragment = fragment;
		this.button = button;
		this.checked = checked;
	}

	@Override
	public void onRootResult(Root root) {
		// Every callback stops once fragment.getActivity() returns null.
		if (fragment.getActivity() == null) return;
		fragment.getActivity().sendBroadcast(new Intent("INTENT_FILTER_REFRESH_WARNING_LIST"));
		// The push switch shows checked while warnings are off, so push is enabled only when the
		// switch is unchecked.
		PushManager.setPushEnabled(LockApplication.context, !SettingFragment.pushCheck.isChecked());
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		if (fragment.getActivity() == null) return;
		// Restores the state from before the user's toggle; setCheckedSilently keeps the push
		// listener from sending another request.
		fragment.setCheckedSilently(button, !checked);
	}

	@Override
	public void onServerMessage(String serverMessage) {
		super.onServerMessage(serverMessage);
		if (fragment.getActivity() == null) return;
		fragment.setCheckedSilently(button, !checked);
		fragment.showToast(serverMessage);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		if (fragment.getActivity() == null) return;
		SettingFragment.pushCheck.setEnabled(true);
	}

	final SettingFragment fragment;
	final CompoundButton button;
	final boolean checked;

}
