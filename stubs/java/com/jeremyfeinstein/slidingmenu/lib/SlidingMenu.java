/*
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which no registry serves: holds
 * an activity's content and a menu behind it; toggle() slides the content aside to show the menu,
 * or back to hide it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private int behindOffset;
    private OnOpenListener onOpenListener;
    private boolean open;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(GONE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    /** The width of content left showing beside the open menu. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
    }

    /**
     * Ignored: this stub handles no touch, so only toggle() opens the menu, while SlidingMenu also
     * opens it by a drag in the chosen area.
     */
    public void setTouchModeAbove(int mode) {
    }

    public void setMode(int mode) {
    }

    /**
     * Set here as the content's background, whereas SlidingMenu draws it as a shadow along the
     * content's edge.
     */
    public void setShadowDrawable(int resId) {
        above.setBackgroundResource(resId);
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    /** Moves the activity's content into this view, which takes its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            above.addView(child);
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return open;
    }

    /**
     * Switches at once, whereas SlidingMenu animates the slide.
     */
    public void toggle() {
        open = !open;
        int menuWidth = getResources().getDisplayMetrics().widthPixels - behindOffset;
        behind.setVisibility(open ? VISIBLE : GONE);
        behind.getLayoutParams().width = menuWidth;
        behind.requestLayout();
        above.setTranslationX(open ? menuWidth : 0);
        if (open && onOpenListener != null) onOpenListener.onOpen();
    }
}
