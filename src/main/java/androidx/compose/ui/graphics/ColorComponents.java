/*
 * Returns the value at component index 1 of the given Color.
 */
package androidx.compose.ui.graphics;

public final class ColorComponents {
    public static float getGreenComponent(android.graphics.Color color) {
        return color.getComponent(1);
    }
}
