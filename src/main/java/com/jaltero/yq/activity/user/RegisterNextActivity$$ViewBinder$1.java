package com.jaltero.yq.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes send_check_code_btn clicks to onSendCheckCodeClick. The debouncing base drops repeat
 * clicks until it re-arms.
 */
class RegisterNextActivity$$ViewBinder$1 extends DebouncingOnClickListener {

	final RegisterNextActivity$$ViewBinder	binder;
	final RegisterNextActivity	target;

	RegisterNextActivity$$ViewBinder$1(RegisterNextActivity$$ViewBinder viewbinder,
			RegisterNextActivity registernextactivity) {
		super();
		binder = viewbinder;
		target = registernextactivity;
	}

	@Override
	public void doClick(View view) {
		target.onSendCheckCodeClick();
	}
}
