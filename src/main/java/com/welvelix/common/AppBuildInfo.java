/*
 * Keeps the build's version suffix as a constant and hands it out through one static getter.
 */
package com.welvelix.common;

public final class AppBuildInfo {
    /**
     * Appended to the version name where it is shown or reported; empty for a release build.
     */
    private static final String VERSION_SUFFIX = "";

    public static String getVersionSuffix() {
        return VERSION_SUFFIX;
    }
}
