/*
 * Keeps Task objects and one optional subclass object alive across configuration changes.
 * onRetainCustomNonConfigurationInstance packs the running tasks and getRetainedObject() into a
 * SavedState. onRestoreInstanceState then unpacks it, rebinds each task with restore(this) and
 * exposes the object as savedData. onResume posts a PendingResultDispatcher while pendingResult is
 * set.
 */
package com.welvelix.common;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 封装了Activity Retained State的处理。
 * 通过addTask加入的Task会在onRestoreInstanceState中自动调用task.restore恢复状态。
 * @see com.welvelix.common.Retainable
 * @see com.welvelix.common.Task
 */
public class RetainedStateActivity extends AnalyticsActivity implements Retainable {
    /**
     * Maps each task's getKey() to the task. Keys must be Strings, because removeFinishedTasks
     * casts them.
     */
    HashMap  tasks;
    // 由getRetainedObject提供，在onRestoreInstanceState中恢复。
    public Object savedData;

    // 延迟到onResume中分发的Activity结果。
    PendingResult pendingResult = null;
    
    public RetainedStateActivity() {
        tasks = new HashMap();
    }
    
    @Override
    final public void addTask(Task task) {
        removeFinishedTasks();

        // A task with the same key as an earlier one replaces it.
        tasks.put(task.getKey(), task);
    }
    
    @Override
    final public Object onRetainCustomNonConfigurationInstance() {
    	Object retainedObject  = getRetainedObject();
    	
    	// 没有需要保存的数据时返回null。
    	if (retainedObject == null && tasks == null) {
    		return null;
    	}
    	
        // Pruned before the hand-over, so only RUNNING tasks reach the new instance.
        removeFinishedTasks();
        
        SavedState savedState = new SavedState(this);
        savedState.tasks = tasks;
        savedState.data = retainedObject;
        return savedState;
    }

    @Override
    @Deprecated
    final public Object getLastCustomNonConfigurationInstance() {
        return super.getLastCustomNonConfigurationInstance();
    }

    /**
     * Subclasses override this to carry one extra object across recreation; it comes back as
     * savedData in onRestoreInstanceState.
     */
    public Object getRetainedObject() {
    	return null;
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	if (savedInstanceState != null) {
	        SavedState savedState = (SavedState) super.getLastCustomNonConfigurationInstance();
			if (savedState != null)
			{
		        tasks = savedState.tasks;
		        removeFinishedTasks();
		        
		        for (Object o: tasks.keySet()) {
		            Task v = (Task)tasks.get(o);
		            v.restore(this);
		        }
		        
		        this.savedData = savedState.data;
			}
    	}
        
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    private void removeFinishedTasks() {
        if (tasks != null) {
            // remove all finished tasks
            List keys = new ArrayList();
            // Keys are collected first and removed in a second loop, because removing entries
            // while iterating keySet would throw ConcurrentModificationException.
            for (Object o: tasks.keySet()) {
                Task v = (Task)tasks.get(o);
                // PENDING tasks are removed as well as FINISHED ones, so a task added before it is
                // executed is dropped at the next prune.
                if (v.getStatus() != AsyncTask.Status.RUNNING) {
                    keys.add((String)o);
                }
            }
            for (Object o: keys) {
                tasks.remove(o);
            }
            
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        if (pendingResult != null) {
            // A Handler made here uses the calling thread's looper, so the dispatcher runs on a
            // later turn of the main loop, after onResume returns.
            Handler h = new Handler();
            h.post(new PendingResultDispatcher(this));
        }
    }
}
