/*
 * Reads the upper bound of component 0 from a color space, and registers an intent filter with a
 * null receiver and flags 4.
 */
package androidx.compose.ui.graphics;

public final class ColorSpaceRangeHelpers {
    public static float maxComponentValue(android.graphics.ColorSpace colorSpace) {
        return colorSpace.getMaxValue(0);
    }

    public static android.content.Intent registerFilterOnly(android.content.Context context, android.content.IntentFilter intentFilter) {
        return context.registerReceiver(null, intentFilter, 4);
    }
}
