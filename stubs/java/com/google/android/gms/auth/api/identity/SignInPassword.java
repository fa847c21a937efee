// Stand-in for Play services' SignInPassword (play-services-auth is not served): a user id and
// its password.
package com.google.android.gms.auth.api.identity;

public final class SignInPassword {
    private final String id;
    private final String password;

    public SignInPassword(String id, String password) {
        this.id = id;
        this.password = password;
    }
}
