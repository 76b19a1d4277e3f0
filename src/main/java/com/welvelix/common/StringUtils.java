/*
 * Treats null and zero-length strings alike; whitespace counts as content.
 */
package com.welvelix.common;

public final class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
