/*
 * Wraps a Bundle in a new ClearCredentialStateRequest through its one-argument constructor.
 */
package androidx.credentials;

public final class ClearCredentialStateRequests {
    public static android.credentials.ClearCredentialStateRequest newClearCredentialStateRequest(android.os.Bundle bundle) {
        return new android.credentials.ClearCredentialStateRequest(bundle);
    }
}
