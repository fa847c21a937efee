/*
 * Creates a no-argument topics request builder, and turns on always-send-app-info for a
 * create-credential request builder, returning the builder that the setter returns.
 */
package androidx.credentials;

public final class TopicsAndProviderHelpers {
    public static android.adservices.topics.GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new android.adservices.topics.GetTopicsRequest.Builder();
    }

    public static android.credentials.CreateCredentialRequest.Builder enableAlwaysSendAppInfo(android.credentials.CreateCredentialRequest.Builder builder) {
        return builder.setAlwaysSendAppInfoToProvider(true);
    }

    public static void noOp() {
    }
}
