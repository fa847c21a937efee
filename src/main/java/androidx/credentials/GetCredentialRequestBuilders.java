/*
 * Starts a get-credential request builder from the given Bundle.
 */
package androidx.credentials;

public final class GetCredentialRequestBuilders {
    public static android.credentials.GetCredentialRequest.Builder newGetCredentialRequestBuilder(android.os.Bundle bundle) {
        return new android.credentials.GetCredentialRequest.Builder(bundle);
    }
}
