/* Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): a location in the tree. */
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * This stub accepts any characters in the path, unlike the real SDK, which throws a
     * DatabaseException for '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        String child = pathString;
        while (child.startsWith("/")) child = child.substring(1);
        while (child.endsWith("/")) child = child.substring(0, child.length() - 1);
        if (child.isEmpty()) return this;
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && ((DatabaseReference) other).path.equals(path)
                && ((DatabaseReference) other).database == database;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
