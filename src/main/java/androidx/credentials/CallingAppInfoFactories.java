/*
 * Constructs a CallingAppInfo from a string, signing info and a second string, and adds an
 * authentication action to a begin-get response builder.
 */
package androidx.credentials;

public final class CallingAppInfoFactories {
    public static android.service.credentials.CallingAppInfo newCallingAppInfo(String str, android.content.pm.SigningInfo signingInfo, String str2) {
        return new android.service.credentials.CallingAppInfo(str, signingInfo, str2);
    }

    public static void addAuthenticationAction(android.service.credentials.BeginGetCredentialResponse.Builder builder, android.service.credentials.Action action) {
        builder.addAuthenticationAction(action);
    }
}
