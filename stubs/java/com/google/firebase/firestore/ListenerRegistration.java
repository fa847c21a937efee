/* Part of the Firebase Firestore stand-in (see FirebaseFirestore): remove() stops a snapshot listener. */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
