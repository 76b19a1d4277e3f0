package com.welvelix.common;

import java.util.HashMap;

/**
 * Carrier handed across recreation by onRetainCustomNonConfigurationInstance(). owner is the
 * instance that built it, not the one restoring from it.
 */
final class SavedState {
    final RetainedStateActivity owner;
    HashMap tasks;
    // 由getRetainedObject提供的数据。
    Object data;
    
    SavedState(RetainedStateActivity owner) {
    	this.owner = owner;
	}
}
