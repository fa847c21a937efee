/*
 * Marks an EditText as a handwriting delegate by passing true.
 */
package androidx.credentials;

public final class HandwritingDelegates {
    public static void enableHandwritingDelegate(android.widget.EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }
}
