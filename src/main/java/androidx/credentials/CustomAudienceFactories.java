/*
 * Creates a no-argument custom audience builder, a web source registration builder seeded with a
 * List and a Uri, and a GetCredentialException from two strings. None of these keeps state between
 * calls.
 */
package androidx.credentials;

public final class CustomAudienceFactories {
    public static android.adservices.customaudience.CustomAudience.Builder newCustomAudienceBuilder() {
        return new android.adservices.customaudience.CustomAudience.Builder();
    }

    public static android.adservices.measurement.WebSourceRegistrationRequest.Builder newWebSourceRegistrationBuilder(java.util.List list, android.net.Uri uri) {
        return new android.adservices.measurement.WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static android.credentials.GetCredentialException newGetCredentialException(String str, String str2) {
        return new android.credentials.GetCredentialException(str, str2);
    }
}
