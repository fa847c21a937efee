/*
 * Wraps a Slice in a new RemoteEntry; noOp has an empty body.
 */
package androidx.credentials;

public final class RemoteEntryFactories {
    public static android.service.credentials.RemoteEntry newRemoteEntry(android.app.slice.Slice slice) {
        return new android.service.credentials.RemoteEntry(slice);
    }

    public static void noOp() {
    }
}
