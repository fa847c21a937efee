/*
 * Holds one static noOp method whose body is empty.
 */
package androidx.credentials;

public final class NoOpHolderZ {
    public static void noOp() {
    }
}
