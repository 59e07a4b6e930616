/*
 * Builds or configures PopupDialog instances. Each createDialog constructs a new dialog, applies
 * setup and keeps it for getDialog, while configureDialog applies setup to a caller's dialog of
 * type T and returns it without storing it.
 */
package com.jaltero.widget;

import android.content.Context;
import android.view.View;

public class DialogMaker<T extends PopupDialog> {

	Context context;
	PopupDialog popupDialog;

	/**
	 * Returns the dialog from the most recent createDialog call, or null if none has run.
	 */
	public PopupDialog getDialog() {
		return popupDialog;
	}

	public DialogMaker(Context context) {
		this.context = context;
	}

	public PopupDialog createDialog(int indexId, int width, int height,
			int autoDisTime, int startY, int wholeScreenWidth, int animStyle) {
		popupDialog = new PopupDialog(context, indexId, width);
		popupDialog.setup(height, autoDisTime, startY, wholeScreenWidth,
				animStyle);
		return popupDialog;
	}

	public PopupDialog createDialog(int indexId, View view, int wholeScreenWidth, int offsetX, int offsetY) {
		popupDialog = new PopupDialog(context, indexId, view);
		popupDialog.setup(wholeScreenWidth, offsetX, offsetY);
		return popupDialog;
	}
	

	public T configureDialog(T dialog, int height, int autoDisTime, int startY,
			int wholeScreenWidth, int animStyle) {
		dialog.setup(height, autoDisTime, startY, wholeScreenWidth, animStyle);
		return dialog;
	}

	public T configureDialog(T dialog, int wholeScreenWidth, int offsetX,
			int offsetY) {
		dialog.setup(wholeScreenWidth, offsetX, offsetY);
		return dialog;
	}
}
