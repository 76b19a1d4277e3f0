/*
 * A marker type with no members, which ResumeState holds as a waiting action.
 */
package com.welvelix.common.a;

public interface PendingAction {
}
