/*
 * Lets Task.start register a task with the activity that started it.
 */
package com.welvelix.common;

/**
 * An activity that keeps its running tasks across recreation.
 */
public interface Retainable {
    void addTask(Task task);
}
