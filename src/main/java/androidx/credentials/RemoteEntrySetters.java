/*
 * Sets the remote credential entry on a begin-get-credential response builder.
 */
package androidx.credentials;

public final class RemoteEntrySetters {
    public static void setRemoteCredentialEntry(android.service.credentials.BeginGetCredentialResponse.Builder builder, android.service.credentials.RemoteEntry remoteEntry) {
        builder.setRemoteCredentialEntry(remoteEntry);
    }
}
