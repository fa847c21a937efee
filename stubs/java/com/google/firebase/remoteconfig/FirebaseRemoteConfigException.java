// Stand-in for Firebase Remote Config's exception type (firebase-config is not served): the
// failure a fetch Task carries when the settings file can't be read.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
