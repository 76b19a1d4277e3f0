/*
 * A keyed AsyncTask that holds its activity only weakly. start registers the task with a
 * Retainable activity before executing it, and restore points it at a new activity instance so
 * later work reaches that one.
 */
package com.welvelix.common;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that its Retainable activity hands on to the next instance when it is recreated.
 */
public abstract class Task extends AsyncTask<Object, Object, Object> {
    private final String key;
    /**
     * Weak, so the activity can be collected while the task still runs; get may then return null.
     */
    protected WeakReference<FragmentActivity> activityRef;

    public Task(String key, FragmentActivity activity) {
        this.key = key;
        this.activityRef = new WeakReference<FragmentActivity>(activity);
    }

    public final String getKey() {
        return key;
    }

    public final void start(Object... params) {
        FragmentActivity activity = activityRef.get();
        if (activity instanceof Retainable) {
            ((Retainable) activity).addTask(this);
        }
        execute(params);
    }

    public final void restore(FragmentActivity activity) {
        activityRef = new WeakReference<FragmentActivity>(activity);
    }
}
