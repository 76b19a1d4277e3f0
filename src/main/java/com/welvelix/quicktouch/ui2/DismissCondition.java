/*
 * Lets an activity tell a restored progress dialog whether it should close as soon as it is shown.
 */
package com.welvelix.quicktouch.ui2;

public interface DismissCondition {
    public boolean canDismiss();
}
