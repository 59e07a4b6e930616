package com.personal.common;

import android.util.Log;
import android.widget.SectionIndexer;

import java.util.Arrays;

public class MySectionIndexer implements SectionIndexer {
    private final String[] sections;
    private final int[] positions;
    private final int totalCount;

    /**
     * Both arrays must have the same length. sections is trimmed in place and kept, not copied.
     */
    public MySectionIndexer(String[] sections, int[] counts) {
        if ((sections == null) || (counts == null)) {
            throw new NullPointerException();
        }

        if (sections.length != counts.length) {
            throw new IllegalArgumentException(
                    "The sections and counts arrays must have the same length");
        }

        this.sections = sections;
        positions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            if (this.sections[i] == null) {
                this.sections[i] = "";
            } else {
                this.sections[i] = this.sections[i].trim();
            }

            positions[i] = position;
            // Each section takes one extra position for its header row. Counts {2,1,3} give
            // positions 0, 3, 5 and a total of 9.
            position += counts[i]+1;
            Log.i("MySectionIndexer","counts["+i+"]:"+counts[i]);
        }

        totalCount = position;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sections.length) {
            return -1;
        }
        return positions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions outside 0 to totalCount-1 have no section.
        if (position < 0 || position >= totalCount) {
            return -1;
        }
        // binarySearch needs positions to ascend, which holds only while no count is below -1.
        int index = Arrays.binarySearch(positions, position);
        /*
         * Consider this example: section positions are 0, 3, 5; the supplied position is 4. The
         * section corresponding to position 4 starts at position 3, so the expected return value is
         * 1. Binary search will not find 4 in the array and thus will return -insertPosition-1,
         * i.e. -3. To get from the out insertPosition to the desired section number, compute
         * -insertPosition-1 + 1 = positive insertPosition - 1.
         */
        return index >= 0 ? index : -index - 2;
    }

}
