/* Part of the Firebase Firestore stand-in (see FirebaseFirestore): a snapshot listener; value or error. */
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
