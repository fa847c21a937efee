/*
 * Sets the remote create entry on a begin-create response builder; noOp has an empty body.
 */
package androidx.credentials;

public final class RemoteCreateEntrySetters {
    public static void noOp() {
    }

    public static void setRemoteCreateEntry(android.service.credentials.BeginCreateCredentialResponse.Builder builder, android.service.credentials.RemoteEntry remoteEntry) {
        builder.setRemoteCreateEntry(remoteEntry);
    }
}
