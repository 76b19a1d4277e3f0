/*
 * Constants used as preference fallbacks; defaultSortedIds is what QuickTouchPrefs returns when no
 * toggle order has been saved.
 */
package com.welvelix.quicktouch;

import com.welvelix.quicktouch.toggle.ToggleFactory;
import com.welvelix.quicktouch.ui.AppLaunchActivity;

/**
 * Default values for preferences
 *
 */
public final class DefaultValues {
    public static final String launchActivityName = AppLaunchActivity.tabAllTag;
    public static final String defaultSortedIds = ToggleFactory.defaultToggleIds();
}
