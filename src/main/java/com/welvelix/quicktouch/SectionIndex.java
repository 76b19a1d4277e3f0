/*
 * Contract for a sectioned list: section names, per-section item counts and the total item count.
 */
package com.welvelix.quicktouch;

public interface SectionIndex {

    String[] getSections();

    int[] getCounts();

    int getCount();
}
