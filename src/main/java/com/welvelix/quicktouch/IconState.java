/*
 * Holds one app's icon load state and a soft reference to its drawable.
 */
package com.welvelix.quicktouch;

import java.lang.ref.SoftReference;

final class IconState {

    static final int STATE_UNLOADED = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_LOADED = 2;

    SoftReference iconRef;
    int state;

    IconState() {
    }
}
