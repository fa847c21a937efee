/*
 * Creates a BeginGetCredentialOption, passing its two strings and its Bundle to the constructor in
 * the order received.
 */
package androidx.credentials;

public final class BeginGetCredentialOptions {
    public static android.service.credentials.BeginGetCredentialOption newBeginGetCredentialOption(String str, String str2, android.os.Bundle bundle) {
        return new android.service.credentials.BeginGetCredentialOption(str, str2, bundle);
    }
}
