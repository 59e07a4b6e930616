/*
 * An AlertDialog subclass that can carry its own content view, given either as a layout resource
 * inflated at construction or as a ready view, and installs it when the dialog is created. The
 * other methods change the window's gravity, offsets, size and type through its layout parameters,
 * or fill a title text view inside that content view.
 */
package com.jaltero.yq.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xd.wyq.R;

public class PopupDialog extends AlertDialog {

	private Context context;
	private View contentView;

	public PopupDialog(Context context) {
		super(context);
	}

	public PopupDialog(Context context, int theme) {
		super(context, theme);
	}

	public PopupDialog(Context context, int theme, int contentView) {
		this(context, theme);
		// The layout is inflated with no parent view, so the root's own layout attributes are not
		// resolved against a parent.
		this.contentView = LayoutInflater.from(context).inflate(contentView,
				null);
	}

	public PopupDialog(Context context, int theme, View contentView) {
		this(context, theme);
		this.contentView = contentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout or view constructors set contentView; the first two leave it null, and
		// then no content view is set.
		if (contentView != null) this.setContentView(contentView);
	}

	public View getContentView() {
		return contentView;
	}
	
	/**
	 * The window manager reads x and y as offsets from the edge that the gravity given here
	 * selects.
	 */
	public void setPositionAndGravity(int x, int y, int gravity) {
		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(gravity);
		wl.x = x;
		wl.y = y;
		window.setAttributes(wl);
	}
	
	/**
	 * Only the vertical offset changes; the gravity and x offset keep whatever values the window
	 * already has.
	 */
	public void setY(int y) {
		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.y = y;
		window.setAttributes(wl);
	}
	
	/**
	 * Width and height take pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants of the
	 * layout parameters.
	 */
	public void setBounds(int x, int y, int width, int height, int gravity) {
		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(gravity);
		wl.x = x;
		wl.y = y;
		wl.width = width;
		wl.height = height;
		window.setAttributes(wl);
	}
	
	public void setAlertWindowType() {
		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// The system alert type lets the dialog sit above other apps' windows, and Android
		// requires the system alert window permission for it.
		wl.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		window.setAttributes(wl);
	}
	
	public void setTitleText(CharSequence text) {
		// The content view must contain a TextView with the id title; after either of the first
		// two constructors contentView is null, so this call throws.
		TextView title = (TextView)contentView.findViewById(R.id.title);
		title.setText(text);
	}

}
