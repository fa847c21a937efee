/*
 * Creates a Typeface.Builder that loads its font from the given File.
 */
package androidx.compose.ui.graphics;

public final class TypefaceFileBuilders {
    public static android.graphics.Typeface.Builder newBuilderFromFile(java.io.File file) {
        return new android.graphics.Typeface.Builder(file);
    }
}
