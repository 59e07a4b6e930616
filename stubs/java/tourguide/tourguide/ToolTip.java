/*
 * Stand-in for TourGuide (tourguide.tourguide): the text shown beside the target.
 */
package tourguide.tourguide;

/**
 * Chained setters store tooltip settings; colors, shadow and gravity start at zero or false, where
 * TourGuide presets them.
 */
public class ToolTip {

    String title = "";
    String description = "";
    int textColor;
    int backgroundColor;
    boolean shadow;
    int gravity;

    public ToolTip setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setTextColor(int color) {
        textColor = color;
        return this;
    }

    public ToolTip setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public ToolTip setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
