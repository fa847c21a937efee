/*
 * Builds a Credential from a string and a Bundle; placeholder has an empty body.
 */
package androidx.credentials;

public final class CredentialFactories {
    public static android.credentials.Credential newCredential(String str, android.os.Bundle bundle) {
        return new android.credentials.Credential(str, bundle);
    }

    public static void placeholder() {
    }
}
