/*
 * An immutable value: the id, label and icon resource are public final fields that the constructor
 * sets once.
 */
package com.welvelix.quicktouch.toggle;

/**
 * A system toggle as the config screen lists it: its id (101..108, see ToggleFactory), its label
 * and its icon.
 */
public class Toggle {
	public final int id;
	public final String label;
	public final int iconResId;

	public Toggle(int id, String label, int iconResId) {
		this.id = id;
		this.label = label;
		this.iconResId = iconResId;
	}
}
