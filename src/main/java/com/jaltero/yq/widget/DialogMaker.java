/*
 * Builds PopupDialog instances and places them on screen. The create methods make a new dialog,
 * size or position it, and keep it as the one getDialog returns. The configure methods only adjust
 * a dialog the caller passes in and leave the stored one alone.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.view.View;

public class DialogMaker<T extends PopupDialog> {
	public PopupDialog getDialog() {
		return dialog;
	}

	PopupDialog dialog;
	Context context;

	public DialogMaker(Context context) {
		this.context = context;
	}

	public PopupDialog createDialog(int dialogStyleId, int layoutId, int width,
			int height, int x, int y, int gravity) {
		dialog = new PopupDialog(context, dialogStyleId, layoutId);
		dialog.setBounds(width, height, x, y, gravity);
		return dialog;
	}

	public PopupDialog createDialogWithView(int dialogStyleId, View layout, int x, int y, int gravity) {
		dialog = new PopupDialog(context, dialogStyleId,layout);
		dialog.setPositionAndGravity(x, y, gravity);
		return dialog;
	}
	
	/**
	 * Acts on the caller's dialog, not the stored one, and returns it so calls can be chained.
	 */
	public T configure(T dialog, int x, int y, int width, int height,
			int gravity) {
		dialog.setBounds(x, y, width, height, gravity);
		return dialog;
	}
	
	public T configureSimple(T dialog, int x, int y,int gravity){
		dialog.setPositionAndGravity(x, y, gravity);
		return dialog;
	}
}
