/*
 * Base data for rows of CommonPinnedSectionListAdapter, whose type field chooses between the item
 * layout and the pinned section layout.
 */
package com.personal.common;

public class PinnedSectionListData {
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    public int sectionPosition = 0;
    public int listPosition =0;

    /**
     * Defaults to ITEM (0); header rows need SECTION (1), and the adapter accepts only these two
     * values.
     */
    public int type = 0;

    @Override
    public String toString() {
        return "PinnedSectionListData{" +
                "sectionPosition=" + sectionPosition +
                ", listPosition=" + listPosition +
                ", type=" + type +
                '}';
    }
}
