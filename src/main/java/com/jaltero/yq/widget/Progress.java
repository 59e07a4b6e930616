/*
 * Holds a float progress value and an integer stage through plain accessors; toString reports only
 * the value, not the stage.
 */
package com.jaltero.yq.widget;

public class Progress {

	float value;
	int stage;

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	@Override
	public String toString() {
		return "[ Progress value=" + value + "]";
	}
}
