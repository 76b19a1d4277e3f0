/*
 * View ids copied from R.id into public static final ints with the same values, so code such as
 * createWhatIsNewDialog looks up views and binds adapter rows through ResourceIds.
 */
package com.welvelix.common;

public final class ResourceIds {
    public static final int iv_operation = R.id.iv_operation;
    public static final int helptip_layer = R.id.helptip_layer;
    public static final int th_et_list_item_text = R.id.th_et_list_item_text;
    public static final int th_btn_remove = R.id.th_btn_remove;

    /**
     * Like the ids above, these resolve only inside a view tree that contains them; findViewById
     * with one returns null elsewhere.
     */
    public static final int th_tv_list_item_text = R.id.th_tv_list_item_text;
    public static final int th_tv_list_item_comment = R.id.th_tv_list_item_comment;
    public static final int th_tv_list_item_prompt = R.id.th_tv_list_item_prompt;
    public static final int th_iv_icon = R.id.th_iv_icon;
    public static final int th_iv_list_item_icon = R.id.th_iv_list_item_icon;
    public static final int th_iv_checked = R.id.th_iv_checked;
    public static final int th_tv_new_tag = R.id.th_tv_new_tag;
    public static final int th_ll_toggle = R.id.th_ll_toggle;
    public static final int th_tv_toggle_left = R.id.th_tv_toggle_left;

    public static final int th_iv_list_item_what_is_new_index = R.id.th_iv_list_item_what_is_new_index;
    /**
     * The SimpleAdapter in createWhatIsNewDialog maps each row's ItemMessage value to this view,
     * with WhatIsNewViewBinder set as its binder.
     */
    public static final int th_tv_list_item_what_is_new_content = R.id.th_tv_list_item_what_is_new_content;
    public static final int th_tv_title = R.id.th_tv_title;
    public static final int th_btn_title_right_button = R.id.th_btn_title_right_button;
    public static final int th_btn_title_left_button = R.id.th_btn_title_left_button;

    public static final int th_iv_tab_icon = R.id.th_iv_tab_icon;
    public static final int th_tv_tab_title = R.id.th_tv_tab_title;
    public static final int th_v_line = R.id.th_v_line;
    public static final int th_ll_ad = R.id.th_ll_ad;

    public static final int th_tip_bg = R.id.th_tip_bg;
    public static final int th_tip_bg_left = R.id.th_tip_bg_left;
    public static final int th_tip_bg_right = R.id.th_tip_bg_right;
    /**
     * Looked up in the inflated th_dialog_what_is_new view to receive the feature list adapter.
     */
    public static final int th_lv_what_is_new = R.id.th_lv_what_is_new;
    public static final int tip_arrow_right = R.id.tip_arrow_right;
    public static final int th_iv_item_prefix_icon = R.id.th_iv_item_prefix_icon;
    public static final int th_item_prefix_section = R.id.th_item_prefix_section;

    public static final int tip_content = R.id.tip_content;
    public static final int tip_body = R.id.tip_body;
    public static final int tip_text_content = R.id.tip_text_content;
    public static final int tip_arrow_right_right = R.id.tip_arrow_right_right;
    public static final int tip_right_line = R.id.tip_right_line;
    public static final int tip_right = R.id.tip_right;
    public static final int tip_left = R.id.tip_left;
    public static final int tip_left_line = R.id.tip_left_line;
    public static final int tip_arrow_left = R.id.tip_arrow_left;
}
