/*
 * Exposes one R.color id as a public constant.
 */
package com.welvelix.common;

/**
 * Color resource ids mirrored from R.color.
 */
public final class ColorIds {
    public static final int th_thinklist_divider = R.color.th_thinklist_divider;
}
