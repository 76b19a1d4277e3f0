/*
 * String resource ids copied into public static final ints with the same values as the R.string
 * fields they name, so callers such as createWhatIsNewDialog use StringIds rather than R.
 */
package com.welvelix.common;

public final class StringIds {
  /**
   * Label of the what's-new dialog's positive button. The button has a null listener, so pressing
   * it only dismisses the dialog.
   */
  public static final int th_dialog_ok = R.string.th_dialog_ok;
  public static final int th_dialog_content_no_android_market =
      R.string.th_dialog_content_no_android_market;
  public static final int th_dialog_content_open_android_market_failed =
      R.string.th_dialog_content_open_android_market_failed;
  public static final int th_dialog_content_open_amazon_market_failed =
      R.string.th_dialog_content_open_amazon_market_failed;

  public static final int th_btn_save = R.string.th_btn_save;
  public static final int th_btn_cancel = R.string.th_btn_cancel;
  public static final int th_btn_ok = R.string.th_btn_ok;
  public static final int th_btn_delete = R.string.th_btn_delete;
  public static final int th_btn_edit = R.string.th_btn_edit;
  public static final int th_btn_no = R.string.th_btn_no;

  public static final int th_btn_yes = R.string.th_btn_yes;
  public static final int th_btn_done = R.string.th_btn_done;
  public static final int th_btn_set = R.string.th_btn_set;
  public static final int th_btn_select_all = R.string.th_btn_select_all;
  public static final int th_btn_unselect_all = R.string.th_btn_unselect_all;
  /**
   * Passed to context.getString with the version name as its format argument to build the
   * what's-new dialog title.
   */
  public static final int th_dialog_what_is_new_title = R.string.th_dialog_what_is_new_title;
  public static final int th_thinklist_item_toggle_on = R.string.th_thinklist_item_toggle_on;
  public static final int th_thinklist_item_toggle_off = R.string.th_thinklist_item_toggle_off;
  public static final int toast_press_again_to_exit = R.string.toast_press_again_to_exit;

  public static final int th_toast_press_again_to_exit = R.string.th_toast_press_again_to_exit;
}
