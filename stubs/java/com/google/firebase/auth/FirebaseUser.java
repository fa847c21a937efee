/* Part of the Firebase Authentication stand-in (see FirebaseAuth): the signed-in user. */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String deviceId;

    FirebaseUser(String uid, String deviceId) {
        this.uid = uid;
        this.deviceId = deviceId;
    }

    public String getUid() {
        return uid;
    }

    /** The device the token was issued for (a claim of the custom token), or null. */
    String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + "}";
    }
}
