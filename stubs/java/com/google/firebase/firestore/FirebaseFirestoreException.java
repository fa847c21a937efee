/* Part of the Firebase Firestore stand-in (see FirebaseFirestore): an error handed to snapshot listeners. */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
