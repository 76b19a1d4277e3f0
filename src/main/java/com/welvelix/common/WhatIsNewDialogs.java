package com.welvelix.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Utilities for various common usages of dialogs.
 */
public final class WhatIsNewDialogs {

	/**
	 * Creates a dialog box for showing what's new in this version. Each item
	 * of the supplied features is shown as one row of a list, and the version
	 * name is put into the dialog title.
	 * 
	 * @param context
	 *            The context of the calling activity.
	 * @param newFeatures
	 *            What's new in this version which have already been splitted
	 *            into items.
	 * @param versionName
	 *            The version name of the application.
	 * @return The created dialog. You should call "show" on it to display the
	 *         dialog.
	 */
	public static Dialog createWhatIsNewDialog(Context context, String[] newFeatures, String versionName) {
		// Use an inflater to create the view
		LayoutInflater factory = LayoutInflater.from(context);
		// A null parent means the root's layout params are ignored; the dialog provides the
		// container instead.
		View view = factory.inflate(LayoutIds.th_dialog_what_is_new, null);

		// List view adapter
		ListView lv = (ListView) view.findViewById(ResourceIds.th_lv_what_is_new);
		// This key must match the one put into each item map below. SimpleAdapter binds the value
		// under from[i] to the view with id to[i].
		String[] from = new String[] { "ItemMessage" };
		int[] to = new int[] { ResourceIds.th_tv_list_item_what_is_new_content };
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		// An empty array gives an empty list, while a null array throws NullPointerException here.
		for (String item: newFeatures) {
            HashMap<String, Object> itemMap = new HashMap<String, Object>();
            itemMap.put("ItemMessage", item);
            data.add(itemMap);
		}

		SimpleAdapter adapter = new SimpleAdapter(context, data, LayoutIds.th_list_item_what_is_new, from, to);
		adapter.setViewBinder(new WhatIsNewViewBinder());
		lv.setAdapter(adapter);
		
		// Construct the dialog
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(context.getString(StringIds.th_dialog_what_is_new_title, versionName))
				.setPositiveButton(StringIds.th_dialog_ok, null).create();
		// Zero spacing lets the inflated list fill the dialog's content area without extra
		// padding.
		dialog.setView(view, 0, 0, 0, 0);
		return dialog;
	}
}
