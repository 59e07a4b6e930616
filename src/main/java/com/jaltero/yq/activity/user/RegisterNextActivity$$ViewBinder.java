/*
 * ButterKnife binder for RegisterNextActivity. bind runs the parent binding, then stores the
 * send-code button, the next button and the check-code field on the activity. Each button gets a
 * click listener that forwards to onSendCheckCodeClick or onNext, and these filter repeated rapid
 * clicks. unbind clears the same three fields after the parent unbind.
 */
package com.jaltero.yq.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd.wyq.R;
import com.jaltero.yq.activity.PrivateActivity$$ViewBinder;

public class RegisterNextActivity$$ViewBinder<T extends RegisterNextActivity> extends PrivateActivity$$ViewBinder <T>{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// The local view is reused: the send-code button gets its listener before the variable is
		// pointed at the next button.
		view = (View) finder.findRequiredView(source, R.id.send_check_code_btn,
				"field 'mSendCheckcCodeBtn' and method 'onSendCheckCodeBtn'");
		target.sendCodeButton = finder.castView(view, R.id.send_check_code_btn, "field 'mSendCheckcCodeBtn'");
		view.setOnClickListener(new SendCodeClickListener(this, target));
		view = (View) finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onNext'");
		target.nextButton = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
		view.setOnClickListener(new NextClickListener(this, target));
		// The check-code field only gets a field binding; no click handler is attached to it.
		target.checkCodeEdit = finder.castView((View)finder.findRequiredView(source, R.id.check_code_edit, "field 'checkCodeEdit'"), R.id.check_code_edit, "field 'checkCodeEdit'");

		
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
		target.sendCodeButton = null;
		target.nextButton = null;
		target.checkCodeEdit = null;
	}

	private static class SendCodeClickListener extends DebouncingOnClickListener {

		final RegisterNextActivity$$ViewBinder binder;
		final RegisterNextActivity target;

		SendCodeClickListener(RegisterNextActivity$$ViewBinder viewBinder,
				RegisterNextActivity registerNextActivity) {
			super();
			binder = viewBinder;
			target = registerNextActivity;
		}

		@Override
		public void doClick(View view) {
			// Calls the activity method with no arguments, unlike NextClickListener, which passes
			// the clicked view on to onNext.
			target.onSendCheckCodeClick();
		}
	}

	private static class NextClickListener extends  DebouncingOnClickListener {

		final RegisterNextActivity$$ViewBinder binder;
		final RegisterNextActivity target;

		NextClickListener(RegisterNextActivity$$ViewBinder viewBinder,
				RegisterNextActivity registerNextActivity) {
			super();
			binder = viewBinder;
			target = registerNextActivity;
		}

		@Override
		public void doClick(View view) {
			target.onNext(view);
		}
	}
}
