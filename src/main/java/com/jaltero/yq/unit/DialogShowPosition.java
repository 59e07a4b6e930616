/*
 * Carries a dialog window's x, y, width, height and gravity, all set together by the one
 * constructor.
 */
package com.jaltero.yq.unit;

/**
 * 对话框窗口的位置、大小和对齐方式
 */
public class DialogShowPosition {
    public int x;
    public int y;
    public int width;
    public int height;
    public int gravity;

    public DialogShowPosition(int x, int y, int width, int height, int gravity) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.gravity = gravity;
    }
}
