/*
 * Part of the Firebase Firestore stand-in (see FirebaseFirestore): one document; set, delete, get
 * and snapshot listeners, and its sub-collections.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return Paths.lastSegment(path);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        String full = path + "/" + Paths.normalize(collectionPath);
        if (Paths.segments(full) % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but "
                    + full + " has " + Paths.segments(full));
        }
        return new CollectionReference(firestore, full);
    }

    /**
     * The Task is already complete when returned, before any listener has been refreshed, whereas
     * the real Task completes only once the server has committed the write.
     */
    public Task<Void> set(Object data) {
        firestore.write(path, Values.toDocument(data), false);
        return Tasks.forResult(null);
    }

    public Task<Void> set(Object data, SetOptions options) {
        firestore.write(path, Values.toDocument(data), options.merge);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.remove(path);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(path)));
    }

    /**
     * The error argument is always null in this stub; the real SDK passes a
     * FirebaseFirestoreException when, for example, the read is denied.
     */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        FirebaseFirestore.SnapshotRegistration<DocumentSnapshot> registration =
                new FirebaseFirestore.SnapshotRegistration<DocumentSnapshot>(firestore, listener) {
                    @Override
                    Object state() {
                        HashMap<String, Object> data = firestore.read(path);
                        // a missing document is a state of its own, distinct from an empty one
                        return data == null ? Boolean.FALSE : data;
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    DocumentSnapshot snapshot(Object state) {
                        return new DocumentSnapshot(DocumentReference.this,
                                state instanceof HashMap ? (HashMap<String, Object>) state : null);
                    }
                };
        firestore.register(registration);
        return registration;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).path.equals(path)
                && ((DocumentReference) other).firestore == firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
