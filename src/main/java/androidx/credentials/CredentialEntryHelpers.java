/*
 * Pairs a BeginGetCredentialOption with a Slice to make a CredentialEntry, and adds a credential
 * option to a get-credential request builder. Both pass their arguments straight through.
 */
package androidx.credentials;

public final class CredentialEntryHelpers {
    public static android.service.credentials.CredentialEntry newCredentialEntry(android.service.credentials.BeginGetCredentialOption beginGetCredentialOption, android.app.slice.Slice slice) {
        return new android.service.credentials.CredentialEntry(beginGetCredentialOption, slice);
    }

    public static void addCredentialOption(android.credentials.GetCredentialRequest.Builder builder, android.credentials.CredentialOption credentialOption) {
        builder.addCredentialOption(credentialOption);
    }
}
