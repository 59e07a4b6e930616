package com.jaltero.yq;

public interface OnLeftMenuListener {

	public void onLeftMenuSelected();
}
