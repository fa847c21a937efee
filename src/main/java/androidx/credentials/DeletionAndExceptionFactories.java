/*
 * Creates a no-argument measurement deletion request builder, and a CreateCredentialException
 * built from two strings passed in order.
 */
package androidx.credentials;

public final class DeletionAndExceptionFactories {
    public static android.adservices.measurement.DeletionRequest.Builder newDeletionRequestBuilder() {
        return new android.adservices.measurement.DeletionRequest.Builder();
    }

    public static android.credentials.CreateCredentialException newCreateCredentialException(String str, String str2) {
        return new android.credentials.CreateCredentialException(str, str2);
    }
}
