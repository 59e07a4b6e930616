/*
 * Single-method callback an implementer receives when a left-menu selection happens.
 */
package com.jaltero.yq.itf;

public interface OnLeftMenuListener {
	void onLeftMenuSelected();
}
