/*
 * A dialog with three radio buttons for font size. On opening it checks the button that matches
 * the static `MyZoomTextView.textSize`. When the choice changes, it writes 22, 18 or 14 back to
 * that field and asks the controller to apply it. The controller sits in a static field set by
 * `newInstance`, so the last call sets it for every instance.
 */
package com.jaltero.yq.Dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd.wyq.R;
import com.jaltero.yq.controller.ZoomTextViewController;
import com.jaltero.yq.widget.MyZoomTextView;

/**
 * 字号选择弹窗
 *
 */
public class FontSizeControllerFragmentDialog extends BaseDialogFragment {

	@Bind(R.id.group)
	RadioGroup radioGroup;

	static ZoomTextViewController zoomController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.font_size, container, false);
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		ButterKnife.bind(this, view);
		initSelection();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	public void initSelection() {
		// Maps the current size to a child index, largest first: 14 or less gives child 2, 22 or
		// more gives child 0, and anything between (for example 18) gives child 1.
		if (MyZoomTextView.textSize <= 14) {
			RadioButton radioButton = (RadioButton) radioGroup.getChildAt(2);
			radioButton.setChecked(true);
		} else if (14 < MyZoomTextView.textSize && MyZoomTextView.textSize < 22) {
			RadioButton radioButton = (RadioButton) radioGroup.getChildAt(1);
			radioButton.setChecked(true);
		} else if (MyZoomTextView.textSize >= 22) {
			RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
			radioButton.setChecked(true);
		}

		// The listener is attached after the initial check, so opening the dialog does not fire
		// `applyFontSize`.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (checkedId == R.id.radio1) {
					MyZoomTextView.textSize = 22f;
				} else if (checkedId == R.id.radio2) {
					MyZoomTextView.textSize = 18f;
				} else if (checkedId == R.id.radio3) {
					MyZoomTextView.textSize = 14f;
				} else {
					MyZoomTextView.textSize = 18f;
				}

				// zoomController is only set by `newInstance`, so the dialog must be created
				// through it.
				zoomController.applyFontSize();
			}
		});
	}

	/**
	 * Copies the given arguments into a new bundle; null arguments give an empty bundle.
	 */
	public static FontSizeControllerFragmentDialog newInstance(Bundle arguments, @NonNull ZoomTextViewController controller) {
		FontSizeControllerFragmentDialog f = new FontSizeControllerFragmentDialog();

		Bundle args = new Bundle();
		if (arguments != null) {
			args.putAll(arguments);
		}
		f.setArguments(args);
		zoomController = controller;

		return f;
	}
}
