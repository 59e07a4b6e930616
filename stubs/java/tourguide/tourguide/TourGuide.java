/*
 * Stand-in for TourGuide (tourguide.tourguide): playOn lays the overlay over the activity with the
 * tooltip's text by the target view; a tap on the overlay removes it and is passed to the
 * overlay's listener.
 */
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TourGuide {

    public enum Technique { Click, HorizontalLeft, HorizontalRight, VerticalUpward, VerticalDownward }

    private final Activity activity;
    private Overlay overlay = new Overlay();
    private ToolTip toolTip;
    private FrameLayout shade;

    private TourGuide(Activity activity) {
        this.activity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    public TourGuide with(Technique technique) {
        return this;
    }

    public TourGuide setPointer(Pointer pointer) {
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide playOn(View target) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        shade = new FrameLayout(activity);
        // No hole is cut over the target, and the overlay's style and disableClick go unused,
        // whereas TourGuide clears a circle or rectangle around the target.
        shade.setBackgroundColor(overlay.backgroundColor);
        shade.setClickable(true);
        shade.setOnClickListener(v -> {
            cleanUp();
            if (overlay.onClickListener != null) overlay.onClickListener.onClick(v);
        });
        if (toolTip != null) {
            TextView text = new TextView(activity);
            text.setId(android.R.id.summary);
            text.setText(TextUtils.isEmpty(toolTip.title) ? toolTip.description : toolTip.title + "\n" + toolTip.description);
            text.setTextColor(toolTip.textColor);
            text.setBackgroundColor(toolTip.backgroundColor);
            Rect bounds = new Rect();
            target.getGlobalVisibleRect(bounds);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            // Always placed under the target, ignoring the tooltip's gravity and shadow.
            params.topMargin = bounds.bottom;
            shade.addView(text, params);
        }
        decor.addView(shade, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void cleanUp() {
        if (shade != null && shade.getParent() != null) ((ViewGroup) shade.getParent()).removeView(shade);
    }
}
