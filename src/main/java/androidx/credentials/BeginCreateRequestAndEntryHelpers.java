/*
 * Builds a BeginCreateCredentialRequest from a string, a Bundle and calling app info, passed in
 * that order. It also adds a credential entry to a begin-get response builder.
 */
package androidx.credentials;

public final class BeginCreateRequestAndEntryHelpers {
    public static android.service.credentials.BeginCreateCredentialRequest newBeginCreateCredentialRequest(String str, android.os.Bundle bundle, android.service.credentials.CallingAppInfo callingAppInfo) {
        return new android.service.credentials.BeginCreateCredentialRequest(str, bundle, callingAppInfo);
    }

    public static void addCredentialEntry(android.service.credentials.BeginGetCredentialResponse.Builder builder, android.service.credentials.CredentialEntry credentialEntry) {
        builder.addCredentialEntry(credentialEntry);
    }
}
