/*
 * Creates a no-argument join-custom-audience builder, a web trigger registration builder from a
 * List and a Uri, and a ClearCredentialStateException from two strings in the given order. The
 * placeholder method has an empty body.
 */
package androidx.credentials;

public final class JoinAndRegistrationFactories {
    public static android.adservices.customaudience.JoinCustomAudienceRequest.Builder newJoinCustomAudienceBuilder() {
        return new android.adservices.customaudience.JoinCustomAudienceRequest.Builder();
    }

    public static android.adservices.measurement.WebTriggerRegistrationRequest.Builder newWebTriggerRegistrationBuilder(java.util.List list, android.net.Uri uri) {
        return new android.adservices.measurement.WebTriggerRegistrationRequest.Builder(list, uri);
    }

    public static android.credentials.ClearCredentialStateException newClearCredentialStateException(String str, String str2) {
        return new android.credentials.ClearCredentialStateException(str, str2);
    }

    public static void placeholder() {
    }
}
