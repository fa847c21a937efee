/* Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): a listener on a location's value. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
