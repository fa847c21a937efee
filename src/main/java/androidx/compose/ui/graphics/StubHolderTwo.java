/*
 * Holds one static noOp method whose body is empty.
 */
package androidx.compose.ui.graphics;

public final class StubHolderTwo {
    public static void noOp() {
    }
}
