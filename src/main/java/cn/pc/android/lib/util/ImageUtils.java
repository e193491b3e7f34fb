/*
 * Loads bitmaps and drawables from the app's assets and builds rounded rectangle backgrounds.
 */
package cn.pc.android.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    public static Bitmap loadAssetBitmap(Context context, String filepath) throws IOException {
        InputStream is = context.getAssets().open(filepath);
        // decodeStream returns null when the asset is not an image it can decode.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        return bitmap;
    }

    public static Drawable createRoundedDrawable(int radius, int strokeColor, int solidColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Radius is in pixels; the stroke is a fixed 1 pixel in strokeColor around a solidColor
        // fill.
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(1, strokeColor);
        gradientDrawable.setColor(solidColor);
        return gradientDrawable;
    }

    @SuppressWarnings("deprecation")
    public static Drawable loadAssetDrawable(Context context, String filepath) throws IOException {
        InputStream is = context.getAssets().open(filepath);
        // Uses the deprecated stream constructor, which sets no target density, hence the warning
        // suppression.
        Drawable drawable = new BitmapDrawable(is);
        is.close();
        return drawable;
    }
}
