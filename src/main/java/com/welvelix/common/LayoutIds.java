/*
 * Layout resource ids copied into public static final ints, each with the same value as the
 * R.layout field it names, so classes such as WhatIsNewDialogs can refer to LayoutIds instead of
 * R.
 */
package com.welvelix.common;

public final class LayoutIds {
  public static final int th_main = R.layout.th_main;
  public static final int th_title = R.layout.th_title;
  public static final int th_thinklist_item_view_text = R.layout.th_thinklist_item_view_text;
  public static final int th_thinklist_item_view_prompt_text =
      R.layout.th_thinklist_item_view_prompt_text;
  public static final int th_thinklist_item_input_text = R.layout.th_thinklist_item_input_text;
  public static final int th_thinklist_item_input_prompt_text =
      R.layout.th_thinklist_item_input_prompt_text;
  public static final int th_help_tip_layer = R.layout.th_help_tip_layer;
  public static final int th_help_tip_up = R.layout.th_help_tip_up;
  public static final int th_help_tip_bottom = R.layout.th_help_tip_bottom;
  public static final int th_tab_indicator = R.layout.th_tab_indicator;
  /**
   * createWhatIsNewDialog inflates this as the dialog body. It must contain
   * ResourceIds.th_lv_what_is_new, or findViewById returns null and setAdapter throws.
   */
  public static final int th_dialog_what_is_new = R.layout.th_dialog_what_is_new;
  /**
   * Row layout given to the SimpleAdapter in createWhatIsNewDialog, giving one row for each
   * feature string.
   */
  public static final int th_list_item_what_is_new = R.layout.th_list_item_what_is_new;
  public static final int th_thinklist_item_view_text_operation = R.layout.th_thinklist_item_view_text_operation;
  public static final int th_thinklist_item_view_text_selection = R.layout.th_thinklist_item_view_text_selection;
  public static final int th_thinklist_item_view_text_toggle = R.layout.th_thinklist_item_view_text_toggle;
}
