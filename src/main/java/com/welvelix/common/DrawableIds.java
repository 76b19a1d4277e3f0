/*
 * Exposes three R.drawable ids as constants: a list item selector and the switch's on and off
 * images.
 */
package com.welvelix.common;

/**
 * Drawable resource ids mirrored from R.drawable.
 */
public final class DrawableIds {
    public static final int th_list_item_select = R.drawable.th_list_item_select;
    public static final int th_button_switch_on = R.drawable.th_button_switch_on;
    public static final int th_button_switch_off = R.drawable.th_button_switch_off;
}
