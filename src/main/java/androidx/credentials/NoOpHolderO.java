/*
 * Holds one static noOp method whose body is empty.
 */
package androidx.credentials;

public final class NoOpHolderO {
    public static void noOp() {
    }
}
