/* Part of the Firebase Firestore stand-in (see FirebaseFirestore): a collection of documents. */
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public String getId() {
        return Paths.lastSegment(collectionPath);
    }

    public String getPath() {
        return collectionPath;
    }

    /**
     * A null path throws IllegalArgumentException here; the SDK's null check throws
     * NullPointerException.
     */
    public DocumentReference document(String documentPath) {
        String path = collectionPath + "/" + Paths.normalize(documentPath);
        if (Paths.segments(path) % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but "
                    + path + " has " + Paths.segments(path));
        }
        return new DocumentReference(firestore, path);
    }
}
