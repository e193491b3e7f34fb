/*
 * Pixel conversions for the SDK's layouts: dipToPx scales by screen density, and scaleSize and
 * scaleTextSize scale linearly from the 720-pixel reference width, the latter turning the result
 * back into sp.
 */
package cn.pc.android.lib.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts sizes to pixels. scaleSize and scaleTextSize take sizes designed for a screen
 * REFERENCE_WIDTH pixels wide and scale them to this screen's width.
 */
public class DimensionUtil {

    public static final int REFERENCE_WIDTH = 720;

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds halves up for positive sizes: 3 dip at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    /** A size designed for the reference width, in pixels of this screen. */
    public static int scaleSize(Context context, float size) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 100 on a 1080-pixel-wide screen is 100 * 1080 / 720 = 150, plus 0.5 truncates
        // to 150.
        return (int) (size * metrics.widthPixels / REFERENCE_WIDTH + 0.5f);
    }

    /** A text size designed for the reference width, in sp for TextView.setTextSize(float). */
    public static int scaleTextSize(Context context, float size) {
        // Example: 30 on a 1080-wide screen is 45 px; at scaledDensity 3 that is 15, plus 0.5
        // truncates to 15 sp.
        return (int) (scaleSize(context, size) / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
