// Stand-in for Play services' SavePasswordRequest (play-services-auth is not served): the
// credential to save, the session id and the theme.
package com.google.android.gms.auth.api.identity;

public final class SavePasswordRequest {
    private final SignInPassword signInPassword;

    public SavePasswordRequest(SignInPassword signInPassword, String sessionId, int theme) {
        this.signInPassword = signInPassword;
    }
}
