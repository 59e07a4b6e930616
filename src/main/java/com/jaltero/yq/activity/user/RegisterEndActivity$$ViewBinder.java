/*
 * ButterKnife binder for RegisterEndActivity. bind first runs the parent binding, then finds the
 * OK button and the two password fields by id and stores them on the activity. It also attaches a
 * click listener that forwards to onOk. unbind clears the same three fields after the parent
 * unbind.
 */
package com.jaltero.yq.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd.wyq.R;
import com.jaltero.yq.activity.PrivateActivity$$ViewBinder;

public class RegisterEndActivity$$ViewBinder<T extends RegisterEndActivity> extends PrivateActivity$$ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) 
	{
		super.bind(finder, target, source);

		View view;
		// The description string names the field and method in the error ButterKnife raises when
		// the view is missing from the layout.
		view = (View)finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onOk'");
		target.okButton = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
		view.setOnClickListener(new OkClickListener(this, target));
		target.pwEdit = finder.castView((View)finder.findRequiredView(source, R.id.pw_edit, "field 'pwEdit'"), R.id.pw_edit, "field 'pwEdit'");
		target.pwConfirmEdit = finder.castView((View)finder.findRequiredView(source, R.id.pw_confirm_edit, "field 'pwConfirmEdit'"), R.id.pw_confirm_edit, "field 'pwConfirmEdit'"); 
	}

	@Override
	public void unbind(T target) 
	{
		super.unbind(target);
		target.okButton = null;
		target.pwEdit = null;
		target.pwConfirmEdit = null;
	}

	/**
	 * Through its parent, repeated clicks in quick succession run doClick only once, so onOk does
	 * not fire twice for a double tap.
	 */
	private static class OkClickListener extends  DebouncingOnClickListener {

		final RegisterEndActivity$$ViewBinder binder;
		final RegisterEndActivity target;

		OkClickListener(RegisterEndActivity$$ViewBinder viewBinder,
				RegisterEndActivity registerEndActivity) {
			super();
			binder = viewBinder;
			target = registerEndActivity;
		}

		@Override
		public void doClick(View view) {
			target.onOk(view);
		}
	}
}
