/*
 * Declares a final class with no members at all.
 */
package com.welvelix.quicktouch;

public final class Constants {

}
