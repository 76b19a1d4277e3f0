/*
 * Plain holder for two int values and a package name, all final and set once in the constructor,
 * with no checks on them.
 */
package com.welvelix.quicktouch.ui2;

/**
 * One row of the more-apps list: its icon, its name and the package its store page shows.
 */
final class MoreAppItem {
    final int iconResId;
    final int titleResId;
    final String packageName;

    MoreAppItem(int iconResId, int titleResId, String packageName) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.packageName = packageName;
    }
}
