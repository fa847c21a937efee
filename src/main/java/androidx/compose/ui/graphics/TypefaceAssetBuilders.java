/*
 * Creates a Typeface.Builder that reads the font at the given path through an AssetManager.
 */
package androidx.compose.ui.graphics;

public final class TypefaceAssetBuilders {
    public static android.graphics.Typeface.Builder newBuilderFromAsset(android.content.res.AssetManager assetManager, String str) {
        return new android.graphics.Typeface.Builder(assetManager, str);
    }
}
