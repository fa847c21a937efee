/* Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): the value at a location. */
package com.google.firebase.database;

public class DataSnapshot {

    private final DatabaseReference reference;
    private final Object value;

    DataSnapshot(DatabaseReference reference, Object value) {
        this.reference = reference;
        this.value = value;
    }

    public String getKey() {
        return reference.getKey();
    }

    public DatabaseReference getRef() {
        return reference;
    }

    public boolean exists() {
        return value != null;
    }

    /** HashMap for an object, ArrayList for a list, Long/Double/Boolean/String, or null. */
    public Object getValue() {
        return value;
    }
}
