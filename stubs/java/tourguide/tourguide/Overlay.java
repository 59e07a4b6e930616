/*
 * Stand-in for TourGuide (tourguide.tourguide): the shade laid over the screen while a guide
 * shows.
 */
package tourguide.tourguide;

import android.view.View;

/**
 * Holds the shade's color, click and shape settings, each setter returning this so calls chain.
 */
public class Overlay {

    public enum Style { Circle, Rectangle }

    int backgroundColor;
    boolean disableClick;
    Style style = Style.Circle;
    View.OnClickListener onClickListener;

    public Overlay setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public Overlay disableClick(boolean disable) {
        disableClick = disable;
        return this;
    }

    public Overlay setStyle(Style style) {
        this.style = style;
        return this;
    }

    public Overlay setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }
}
