/*
 * Creates a no-argument begin-get-credential response builder; noOp has an empty body.
 */
package androidx.credentials;

public final class GetResponseBuilders {
    public static android.service.credentials.BeginGetCredentialResponse.Builder newBeginGetCredentialResponseBuilder() {
        return new android.service.credentials.BeginGetCredentialResponse.Builder();
    }

    public static void noOp() {
    }
}
