/*
 * Pairs a Button with an int index, both public and set by the constructor.
 */
package com.personal.util;

import android.widget.Button;

public class ThirdPartItem {
    public Button button;
    public int index;

    public ThirdPartItem(Button button, int index){
        this.button = button;
        this.index = index;
    }
}
