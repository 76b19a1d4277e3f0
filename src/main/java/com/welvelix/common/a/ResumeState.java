/*
 * A lazily created process-wide singleton whose public mutable fields callers read and write
 * directly. Nothing in it bounds the count or clears the action.
 */
package com.welvelix.common.a;

/**
 * Shared by all ForegroundTrackingActivity instances: how many are resumed, and an action waiting
 * for the app to come to or leave the foreground.
 */
public final class ResumeState {
    private static ResumeState instance;

    public int count;
    public PendingAction pendingAction;

    public static ResumeState getInstance() {
        if (instance == null) {
            instance = new ResumeState();
        }
        return instance;
    }
}
