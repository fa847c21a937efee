/*
 * Removes a rectangle from a canvas's clip so later drawing skips it.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class ClipUtils {
    public static void clipOut(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
