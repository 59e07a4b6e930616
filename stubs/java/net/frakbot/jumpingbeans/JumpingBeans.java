/*
 * Stand-in for JumpingBeans (net.frakbot.jumpingbeans), which no registry serves: appends three
 * dots to a TextView's text that appear one after another, over and over.
 */
package net.frakbot.jumpingbeans;

import android.widget.TextView;

public class JumpingBeans {

    private static final long STEP_MS = 300;

    private final TextView textView;
    private final CharSequence text;
    private int dots;

    private JumpingBeans(TextView textView) {
        this.textView = textView;
        this.text = textView.getText();
    }

    public static JumpingBeans with(TextView textView) {
        return new JumpingBeans(textView);
    }

    public JumpingBeans appendJumpingDots() {
        return this;
    }

    public JumpingBeans build() {
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dots = (dots + 1) % 4;
                // Dots appear in turn here, whereas the library's JumpingBeans keeps all three
                // showing and bounces them in a wave.
                textView.setText(text + "...".substring(0, dots) + "   ".substring(dots));
                textView.postDelayed(this, STEP_MS);
            }
        }, STEP_MS);
        return this;
    }
}
