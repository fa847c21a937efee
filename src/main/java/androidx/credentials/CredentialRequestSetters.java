/*
 * Sets the origin string on a create-credential request builder and adds an action to a begin-get
 * response builder; noOp does nothing.
 */
package androidx.credentials;

public final class CredentialRequestSetters {
    public static void noOp() {
    }

    public static void setCreateRequestOrigin(android.credentials.CreateCredentialRequest.Builder builder, String str) {
        builder.setOrigin(str);
    }

    public static void addGetResponseAction(android.service.credentials.BeginGetCredentialResponse.Builder builder, android.service.credentials.Action action) {
        builder.addAction(action);
    }
}
