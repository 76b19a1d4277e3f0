/*
 * Implements Android's SectionIndexer for a list made of consecutive sections. The constructor
 * turns the per-section item counts into starting offsets and a total item count.
 * getPositionForSection reads an offset directly, and getSectionForPosition binary-searches the
 * offsets.
 */
package com.welvelix.quicktouch;

import android.widget.SectionIndexer;

import java.util.Arrays;

public final class SectionOffsetIndex implements SectionIndexer {
    private final String[] sectionNames;
    private final int[] sectionOffsets;
    private final int itemCount;

    /**
     * Constructs an indexer with each section name associated with a count of items present in that section.
     * @param sectionNames Array of section names.
     * @param sectionCounts Array of item counts, one for each section.
     */
    public SectionOffsetIndex(String[] sectionNames, int[] sectionCounts) {
        int i = 0;

        if ((sectionNames == null) || (sectionCounts == null)) {
            throw new NullPointerException();
        }
        if (sectionNames.length != sectionCounts.length) {
            throw new IllegalArgumentException("The sections and counts arrays must have the same length");
        }

        this.sectionNames = sectionNames;
        this.sectionOffsets = new int[sectionCounts.length];

        int offsetCount = 0;
        while (i < sectionCounts.length) {
            // Edits the caller's array in place, since sectionNames is kept by reference: a null
            // becomes " " and other names are trimmed.
            if (this.sectionNames[i] == null) {
                this.sectionNames[i] = " ";
            } else {
                this.sectionNames[i] = this.sectionNames[i].trim();
            }
            // Running sum: counts {3, 0, 2} give offsets {0, 3, 3} and itemCount 5.
            this.sectionOffsets[i] = offsetCount;
            offsetCount += sectionCounts[i];
            i++;
        }

        this.itemCount = offsetCount;
    }

    @Override
    public final int getPositionForSection(int section) {
        if (section < 0 || section >= this.sectionNames.length) {
            return -1;
        }

        return this.sectionOffsets[section];
    }

    @Override
    public final int getSectionForPosition(int position) {
        int insertionPoint;

        if (position < 0 || position >= this.itemCount) {
            return -1;
        }

        insertionPoint = Arrays.binarySearch(this.sectionOffsets, position);
        // A miss returns -(insertion point) - 1, so -r - 2 picks the section that starts just
        // before the position. With offsets {0, 3, 5}, position 4 returns -3, which maps to
        // section 1. With an empty section such as offsets {0, 3, 3}, which equal index is found
        // is unspecified.
        return insertionPoint < 0 ? -insertionPoint - 2 : insertionPoint;
    }

    @Override
    public final Object[] getSections() {
        return this.sectionNames;
    }

}
