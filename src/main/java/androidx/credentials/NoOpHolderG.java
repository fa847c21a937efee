/*
 * Holds one static noOp method whose body is empty.
 */
package androidx.credentials;

public final class NoOpHolderG {
    public static void noOp() {
    }
}
