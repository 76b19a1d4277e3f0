/*
 * Static helpers that read display size and density from a Context. getInstance lazily creates and
 * stores one instance, even though every helper is static.
 */
package com.welvelix.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtils {

  public static ScreenUtils instance;

  public static ScreenUtils getInstance() {
    if (instance == null) {
      instance = new ScreenUtils();
    }
    return instance;
  }

  public static int getMinScreenSize(Context context) {
    int[] size = getScreenSize(context);
    // Returns the shorter side in either orientation; for example, 1080x1920 gives 1080.
    return size[0] < size[1] ? size[0] : size[1];
  }

  public static int dpToPx(Context context, float dp) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
    // 11dp at density 1.5 gives 16.5 + 0.5 = 17 px.
    return (int)(dp * scale + 0.5f);
  }

  public static int[] getScreenSize(Context context) {
    int[] size = new int[2];
    WindowManager wm = (WindowManager) context.getSystemService(
        Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    size[0] = dm.widthPixels;
    size[1] = dm.heightPixels;
    return size;
  }
}
