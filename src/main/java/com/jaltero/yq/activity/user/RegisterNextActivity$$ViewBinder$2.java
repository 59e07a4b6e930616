package com.jaltero.yq.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes next_btn clicks to onNext(view). The debouncing base drops repeat clicks until it
 * re-arms.
 */
class RegisterNextActivity$$ViewBinder$2 extends  DebouncingOnClickListener {

	final RegisterNextActivity$$ViewBinder	binder;
	final RegisterNextActivity	target;

	RegisterNextActivity$$ViewBinder$2(RegisterNextActivity$$ViewBinder viewbinder,
			RegisterNextActivity registernextactivity) {
		super();
		binder = viewbinder;
		target = registernextactivity;
	}

	@Override
	public void doClick(View view) {
		target.onNext(view);
	}
}
