/*
 * A TextView subclass whose three constructors each call the superclass constructor, keep the
 * given Context in a field and then run init, so anything put in init runs however the view is
 * built.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyFontTextView extends TextView {

    private Context context;

    public MyFontTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MyFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
    }
}
