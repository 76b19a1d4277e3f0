/*
 * Tagged wrapper over android.util.Log whose output is switched by process-wide static flags.
 * Every flag starts false, so nothing is written until enableAll runs or a flag is set.
 */
package com.welvelix.common;

import android.util.Log;

public final class Logger {

  public static boolean verboseEnabled = false;
  public static boolean errorEnabled = false;
  public static boolean warnEnabled = false;
  public static boolean infoEnabled = false;
  public static boolean debugEnabled = false;

  // Prepended to every tag created afterwards.
  public static String tagPrefix = null;

  private String tag;

  /**
   * The prefix is read only here, so changing tagPrefix later leaves the tags of existing loggers
   * as they were; for example, prefix "app" and tag "Net" give the tag "app_Net".
   */
  public Logger(String tag) {
    this.tag = tag;
    if (tagPrefix != null) {
      this.tag = tagPrefix + "_" + this.tag;
    }
  }

  static public void enableAll() {
    verboseEnabled = true;
    errorEnabled = true;
    warnEnabled = true;
    infoEnabled = true;
    debugEnabled = true;
  }

  static public void disableAll() {
    verboseEnabled = false;
    errorEnabled = false;
    warnEnabled = false;
    infoEnabled = false;
    debugEnabled = false;
  }

  /**
   * Null messages are replaced here before they reach Log, so a null message is logged as an empty
   * line.
   */
  private static String nullToEmpty(String s) {
    return s == null ? "" : s;
  }
  
  public final void error(String message, Throwable t) {
    if (Logger.errorEnabled)
      Log.e(tag, Logger.nullToEmpty(message), t);
  }
  
  public final void error(String message) {
    if (Logger.errorEnabled)
      Log.e(tag, Logger.nullToEmpty(message));
  }
  
  public final void info(String message) {
    if (Logger.infoEnabled)
      Log.i(tag, Logger.nullToEmpty(message));
  }

  public final void debug(String message) {
    if (Logger.debugEnabled)
      Log.d(tag, Logger.nullToEmpty(message));
  }
}
