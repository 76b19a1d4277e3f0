/*
 * Pairs a result value with an error; both fields are public and stay null until assigned.
 */
package com.welvelix.quicktouch.ui2;

public final class AsyncResult {
    public Object  value;
    public Exception error;
}
