/* Part of the Firebase Firestore stand-in (see FirebaseFirestore): the documents a query returned, in order. */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final Query query;
    private final List<QueryDocumentSnapshot> documents = new ArrayList<>();

    QuerySnapshot(Query query, List<Map.Entry<String, HashMap<String, Object>>> rows) {
        this.query = query;
        CollectionReference collection = new CollectionReference(query.firestore, query.collectionPath);
        for (Map.Entry<String, HashMap<String, Object>> row : rows) {
            documents.add(new QueryDocumentSnapshot(collection.document(row.getKey()), Values.copyMap(row.getValue())));
        }
    }

    public Query getQuery() {
        return query;
    }

    public List<DocumentSnapshot> getDocuments() {
        // This stub returns a read-only list; the SDK returns a new modifiable ArrayList on each
        // call.
        return Collections.unmodifiableList(new ArrayList<DocumentSnapshot>(documents));
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    public <T> List<T> toObjects(Class<T> clazz) {
        List<T> objects = new ArrayList<>();
        for (QueryDocumentSnapshot document : documents) objects.add(document.toObject(clazz));
        return objects;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return Collections.unmodifiableList(documents).iterator();
    }
}
