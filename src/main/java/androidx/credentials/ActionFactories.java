/*
 * Wraps a Slice in a new credential-service Action.
 */
package androidx.credentials;

public final class ActionFactories {
    public static android.service.credentials.Action newAction(android.app.slice.Slice slice) {
        return new android.service.credentials.Action(slice);
    }
}
