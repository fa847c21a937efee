/*
 * Creates a no-argument begin-get-credential request builder and wraps a Slice in a CreateEntry;
 * both are plain constructor calls.
 */
package androidx.credentials;

public final class GetRequestAndCreateEntryFactories {
    public static android.service.credentials.BeginGetCredentialRequest.Builder newBeginGetCredentialRequestBuilder() {
        return new android.service.credentials.BeginGetCredentialRequest.Builder();
    }

    public static android.service.credentials.CreateEntry newCreateEntry(android.app.slice.Slice slice) {
        return new android.service.credentials.CreateEntry(slice);
    }
}
