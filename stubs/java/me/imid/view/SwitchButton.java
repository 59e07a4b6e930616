/*
 * Stand-in for me.imid.view.SwitchButton, which no registry serves: an on/off switch.
 */
package me.imid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A plain CheckBox drawn as a tick box, whereas the library draws a sliding switch.
 */
public class SwitchButton extends CheckBox {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
