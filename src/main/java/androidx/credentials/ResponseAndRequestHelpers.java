/*
 * Wraps a Credential in a GetCredentialResponse, sets the origin string on a get-credential
 * request builder, and adds a create entry to a begin-create response builder. Each is a single
 * pass-through call.
 */
package androidx.credentials;

public final class ResponseAndRequestHelpers {
    public static android.credentials.GetCredentialResponse newGetCredentialResponse(android.credentials.Credential credential) {
        return new android.credentials.GetCredentialResponse(credential);
    }

    public static void setGetRequestOrigin(android.credentials.GetCredentialRequest.Builder builder, String str) {
        builder.setOrigin(str);
    }

    public static void addCreateEntry(android.service.credentials.BeginCreateCredentialResponse.Builder builder, android.service.credentials.CreateEntry createEntry) {
        builder.addCreateEntry(createEntry);
    }
}
