/*
 * Holds the pinned header's text view with its original text colors and background so they can be
 * restored.
 */
package com.welvelix.quicktouch.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

final class HeaderViewHolder {
	public TextView text;
	public ColorStateList textColors;
	public Drawable background;
}
