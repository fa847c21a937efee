/*
 * Looks up the translation value stored under the "android:text" key of a view translation
 * response.
 */
package androidx.compose.ui.graphics;

public final class TranslationResponseReaders {
    public static android.view.translation.TranslationResponseValue getTextValue(android.view.translation.ViewTranslationResponse viewTranslationResponse) {
        return viewTranslationResponse.getValue("android:text");
    }
}
