/*
 * Creates a credential option builder, moving the string ahead of both Bundles, which keep their
 * relative order.
 */
package androidx.credentials;

public final class CredentialOptionBuilders {
    public static android.credentials.CredentialOption.Builder newCredentialOptionBuilder(android.os.Bundle bundle, String str, android.os.Bundle bundle2) {
        return new android.credentials.CredentialOption.Builder(str, bundle, bundle2);
    }
}
