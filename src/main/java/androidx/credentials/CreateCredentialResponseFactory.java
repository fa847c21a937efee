/*
 * Wraps a Bundle in a new CreateCredentialResponse through its one-argument constructor.
 */
package androidx.credentials;

public final class CreateCredentialResponseFactory {
    public static android.credentials.CreateCredentialResponse newCreateCredentialResponse(android.os.Bundle bundle) {
        return new android.credentials.CreateCredentialResponse(bundle);
    }
}
