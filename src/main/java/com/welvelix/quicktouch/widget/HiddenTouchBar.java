/*
 * Manages a horizontal overlay strip that holds one up-arrow image and is added to the
 * WindowManager as a system-alert window. createLayoutParams computes placement and size from
 * QuickTouchPrefs, and applyLook sets the colour and the arrow's visibility. attachToWindow runs
 * both before addView; updateLayout runs them again and passes the new params to the window
 * manager only while attached. The attached flag keeps addView and removeView from running twice.
 * The static helpers read and write the stored height and width fraction so other screens can
 * change them before calling updateLayout.
 */
package com.welvelix.quicktouch.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvelix.common.ScreenUtils;
import com.welvelix.quicktouch.QuickTouchPrefs;

/**
 * The touch strip: an overlay window at the bottom edge of the screen. Its align type, width,
 * height and arrow come from QuickTouchPrefs; updateLayout re-reads them.
 */
public class HiddenTouchBar extends LinearLayout {

	private static final float BASE_WIDTH_PERCENT = 0.2f;
	private static final float EXTEND_WIDTH_PERCENT = 0.6f;

	private final WindowManager windowManager;
	private final ImageView arrow;
	/**
	 * Created on the first createLayoutParams and reused afterwards, so later calls only overwrite
	 * gravity, width and height on the same object that the window manager holds.
	 */
	private WindowManager.LayoutParams layoutParams;
	/**
	 * True between addView and removeView; repeated attach or detach calls therefore do nothing.
	 */
	private boolean attached = false;
	private boolean showBg = false;
	private boolean hotspotCfg = false;

	public HiddenTouchBar(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		arrow = new ImageView(context);
		arrow.setImageResource(android.R.drawable.arrow_up_float);
		arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The arrow fills the strip's height and keeps its own width; CENTER_INSIDE shrinks it to
		// fit but never enlarges it.
		addView(arrow, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** Lowest strip height in pixels. */
	public static int getMinBarHeight(Context context) {
		return ScreenUtils.dpToPx(context, 8);
	}

	/** Highest strip height in pixels. */
	public static int getMaxBarHeight(Context context) {
		return ScreenUtils.dpToPx(context, 40);
	}

	public static int getBarHeight(Context context) {
		// When no height is stored this falls back to 16 dp; the stored value is not clamped to
		// the min and max here.
		return QuickTouchPrefs.getHiddenTouchBarHeight(context, ScreenUtils.dpToPx(context, 16));
	}

	public static boolean setBarHeight(Context context, int barHeight) {
		return QuickTouchPrefs.setHiddenTouchBarHeight(context, barHeight);
	}

	public static float getBaseWidthPercent() {
		return BASE_WIDTH_PERCENT;
	}

	public static float getExtendWidthPercent() {
		return EXTEND_WIDTH_PERCENT;
	}

	/** The strip width as a fraction of the screen width. */
	public static float getScaledSize(Context context) {
		// With nothing stored the fraction is 0.2 + 0.6 / 2 = 0.5, so the strip is half the screen
		// width.
		return QuickTouchPrefs.getHiddenTouchBarWidthPercent(context, BASE_WIDTH_PERCENT + EXTEND_WIDTH_PERCENT / 2);
	}

	public static boolean setScale(Context context, float scale) {
		return QuickTouchPrefs.setHiddenTouchBarWidthPercent(context, scale);
	}

	/** Shows a background while MainActivity is in front. */
	public final void setShowBg(boolean showBg) {
		// Only stored; the colour changes on the next attachToWindow or updateLayout, which call
		// applyLook.
		this.showBg = showBg;
	}

	/** Highlights the strip while the touch-style screen is in front. */
	public final void setHotspotCfg(boolean hotspotCfg) {
		this.hotspotCfg = hotspotCfg;
	}

	/**
	 * Builds the window params from the prefs. Returns false when the strip is hidden: HideHotspot
	 * with home or search expand on.
	 */
	public final boolean createLayoutParams() {
		final Context context = getContext();
		if (layoutParams == null) {
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			// Not focusable, so keys and input focus stay with the app behind the strip.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			layoutParams.format = PixelFormat.TRANSLUCENT;
		}
		// 0 gives left, 2 gives right, and any other value centres the strip.
		int alignType = QuickTouchPrefs.getHiddenTouchBarAlignType(context);
		int horizontal = Gravity.CENTER_HORIZONTAL;
		if (alignType == 0) {
			horizontal = Gravity.LEFT;
		} else if (alignType == 2) {
			horizontal = Gravity.RIGHT;
		}
		layoutParams.gravity = Gravity.BOTTOM | horizontal;
		// For example, a 1080 px wide screen and a fraction of 0.5 give a width of 540 px.
		layoutParams.width = (int) (ScreenUtils.getScreenSize(context)[0] * getScaledSize(context));
		layoutParams.height = getBarHeight(context);

		boolean expandOn = QuickTouchPrefs.getHomeExpandEnabled(context) || QuickTouchPrefs.getSearchExpandEnabled(context);
		// Even when this returns false, the params are complete, so the window can still be added
		// and stay hidden.
		return !(expandOn && QuickTouchPrefs.getHideHotspot(context));
	}

	private void applyLook() {
		arrow.setVisibility(QuickTouchPrefs.getShowHotspotIndicator(getContext()) ? VISIBLE : GONE);
		// The highlight takes priority over the plain background when both flags are set.
		if (hotspotCfg) {
			setBackgroundColor(0xA033B5E5);
		} else if (showBg) {
			setBackgroundColor(0x60000000);
		} else {
			setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public final void attachToWindow() {
		if (!attached) {
			boolean show = createLayoutParams();
			applyLook();
			// The view is added even when hidden, so a later updateLayout can show it without
			// adding it again.
			setVisibility(show ? VISIBLE : GONE);
			windowManager.addView(this, layoutParams);
			attached = true;
		}
	}

	public final void detachFromWindow() {
		if (attached) {
			windowManager.removeView(this);
			attached = false;
		}
	}

	/** Re-reads the prefs and applies them to the window. */
	public final void updateLayout() {
		boolean show = createLayoutParams();
		applyLook();
		setVisibility(show ? VISIBLE : GONE);
		if (attached) {
			// While detached, only the look and visibility change; attachToWindow recomputes the
			// params anyway.
			windowManager.updateViewLayout(this, layoutParams);
		}
	}
}
