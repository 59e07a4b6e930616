/*
 * ViewPager that registers its own transform in the constructor and applies the chosen effect to
 * each page as it scrolls. Standard leaves pages untouched.
 */
package com.jaltero.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.support.v4.view.ViewPager;

/**
 * 翻页时带过渡效果的 ViewPager
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {Standard, FlipHorizontal, CubeOut}

    /** OutlineContainer 画边框的颜色 */
    public static int outlineColor = Color.WHITE;

    private TransitionEffect effect = TransitionEffect.Standard;

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, this::transformPage);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    /** 过渡效果直接作用在 PageTransformer 给出的页面视图上, 不需要按位置记下页面 */
    public void setObjectForPosition(Object object, int position) {
    }

    /** position: 页面相对当前页的位置, -1 在左, 0 当前, 1 在右 */
    private void transformPage(View page, float position) {
        // Pages more than one position away are held at the end of the effect instead of rotating
        // further.
        float clamped = Math.max(-1f, Math.min(1f, position));
        switch (effect) {
            case FlipHorizontal:
                // Cancels the pager's sideways scroll so pages turn in place: at 0.3 a page is
                // rotated 54 degrees and still visible, and at 0.6 it is rotated 108 degrees and
                // hidden.
                page.setTranslationX(-position * page.getWidth());
                page.setRotationY(180f * clamped);
                // a page turned away is hidden, not only transparent, so it takes no touch meant for the page in front
                page.setVisibility(Math.abs(clamped) < 0.5f ? View.VISIBLE : View.INVISIBLE);
                break;
            case CubeOut:
                // Pivots on the edge shared with the current page, the right edge for pages on the
                // left and the left edge for pages on the right; at -0.5 a page is turned -45
                // degrees.
                page.setPivotX(position < 0 ? page.getWidth() : 0);
                page.setPivotY(page.getHeight() * 0.5f);
                page.setRotationY(90f * clamped);
                break;
            default:
                break;
        }
    }
}
