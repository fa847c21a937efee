/*
 * Creates a create-credential request builder; noOp does nothing.
 */
package androidx.credentials;

public final class CreateRequestBuilders {
    public static android.credentials.CreateCredentialRequest.Builder newCreateCredentialRequestBuilder(android.os.Bundle bundle, String str, android.os.Bundle bundle2) {
        // The string moves ahead of both Bundles, which keep their relative order.
        return new android.credentials.CreateCredentialRequest.Builder(str, bundle, bundle2);
    }

    public static void noOp() {
    }
}
