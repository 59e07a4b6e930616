package com.jaltero.yq.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes ok_btn clicks to onOk. ButterKnife's debouncing base drops repeat clicks until it re-arms
 * on the main thread.
 */
class RegisterEndActivity$$ViewBinder$1 extends  DebouncingOnClickListener {

	final RegisterEndActivity$$ViewBinder	binder;
	final RegisterEndActivity	target;

	RegisterEndActivity$$ViewBinder$1(RegisterEndActivity$$ViewBinder viewbinder,
			RegisterEndActivity registerendactivity) {
		super();
		binder = viewbinder;
		target = registerendactivity;
	}

	@Override
	public void doClick(View view) {
		target.onOk(view);
	}
}
