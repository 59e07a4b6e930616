/*
 * A DialogFragment base that uses the popup_dialog style and can move and resize its window.
 * `setShowPosition` stores a DialogShowPosition, and `applyWindowPosition` copies its gravity, x,
 * y, width and height into the window on every resume. Set the position before the dialog resumes,
 * or call `applyWindowPosition` again afterwards. The class also offers a transformer that
 * throttles click streams.
 */
package com.jaltero.yq.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;

import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.xd.wyq.R;
import com.jaltero.yq.unit.ActivityUtil;
import com.jaltero.yq.unit.DialogShowPosition;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 可以在不同的显示位置显示的DialogFragment
 *
 */
public class BaseDialogFragment extends DialogFragment {
	ActivityUtil activityUtil;

    public DialogShowPosition showPosition;

    public ThrottleFirstTransformer throttleTransformer = new ThrottleFirstTransformer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME.
        setStyle(2, R.style.popup_dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // By onResume the dialog window exists, so its attributes can be changed here; this also
        // runs again after each return from the background.
        this.applyWindowPosition();
    }

    /**
     * 设置显示的位置
     * @param x 窗口的 x 坐标
     * @param y 窗口的 y 坐标
     * @param width 窗口宽度
     * @param height 窗口高度
     * @param gravity 窗口的 gravity
     */
    public void setShowPosition(int x, int y, int width, int height, int gravity) {
        this.showPosition = new DialogShowPosition(x, y, width, height, gravity);
    }

    /**
     * 根据给定的位置设置拿出对话框窗口尺寸
     */
    public void applyWindowPosition() {
        // With no position set, the window keeps the size and place its style gives it.
        if (this.showPosition != null) {
            Window window = getDialog().getWindow();
            window.setGravity(this.showPosition.gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = this.showPosition.x;
            params.y = this.showPosition.y;
            params.width = this.showPosition.width;
            params.height = this.showPosition.height;
            // The edited params only take effect once they are passed back with `setAttributes`.
            window.setAttributes(params);
        }
    }

    /**
     * 关闭对话框
     */
    protected void dismissDialog() {
        getDialog().dismiss();
    }

    /**
     * 点击事件转换器，主要用途是给所有按钮加上防抖动操作
     */
    public class ThrottleFirstTransformer implements Observable.Transformer {
        @Override
        public Object call(Object observable) {
            // The raw Transformer type forces this cast, so only streams of ViewClickEvent may be
            // passed in.
            return this.throttleFirst((Observable<ViewClickEvent>) observable);
        }

        public Observable<ViewClickEvent> throttleFirst(Observable<ViewClickEvent> observable) {
            return observable.throttleFirst(500, TimeUnit.MILLISECONDS);
        }
    }
}
