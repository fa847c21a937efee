/*
 * Static one-line wrappers over platform graphics and file calls, each passing its arguments
 * straight to a single library method.
 */
package androidx.compose.ui.graphics;

public final class BitmapAndFileHelpers {

    public static void deleteFileIfExists(java.nio.file.Path path) throws java.io.IOException {
        java.nio.file.Files.deleteIfExists(path);
    }

    public static float minComponentValue(android.graphics.ColorSpace colorSpace) {
        // Only the lower bound of component index 0 is read; other components are never queried.
        return colorSpace.getMinValue(0);
    }

    public static android.graphics.Bitmap createBitmap(int i, int i2, android.graphics.Bitmap.Config config, boolean z, android.graphics.ColorSpace colorSpace) {
        return android.graphics.Bitmap.createBitmap((android.util.DisplayMetrics) null, i, i2, config, z, colorSpace);
    }

    public static void setFontVariation(android.graphics.Paint paint, String str) {
        paint.setFontVariationSettings(str);
    }
}
