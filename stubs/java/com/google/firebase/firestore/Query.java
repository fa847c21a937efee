/*
 * Part of the Firebase Firestore stand-in (see FirebaseFirestore): a query over the documents of
 * one collection, with the ordering, cursor and limit the app uses. Documents missing an ordering
 * field are left out, as in Firestore; ties and the default order go by document id.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;
    private final DocumentSnapshot startAfter;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), Collections.emptyList(), null, -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<String> orderFields,
                  List<Direction> orderDirections, DocumentSnapshot startAfter, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        // Unlike Firestore, which rejects orderBy() once startAfter() is set, this stub keeps the
        // cursor and applies it with the new ordering.
        return new Query(firestore, collectionPath, fields, directions, startAfter, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return new Query(firestore, collectionPath, orderFields, orderDirections, startAfter, limit);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        if (!snapshot.exists()) {
            throw new IllegalArgumentException("Can't use a DocumentSnapshot for a document that doesn't exist for startAfter().");
        }
        return new Query(firestore, collectionPath, orderFields, orderDirections, snapshot, limit);
    }

    public Task<QuerySnapshot> get() {
        // The task is already complete when returned, while Firestore's get() completes later,
        // after reading the cache or the server.
        return Tasks.forResult(new QuerySnapshot(this, run()));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        FirebaseFirestore.SnapshotRegistration<QuerySnapshot> registration =
                new FirebaseFirestore.SnapshotRegistration<QuerySnapshot>(firestore, listener) {
                    @Override
                    Object state() {
                        return run();
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    QuerySnapshot snapshot(Object state) {
                        return new QuerySnapshot(Query.this, (List<Map.Entry<String, HashMap<String, Object>>>) state);
                    }
                };
        firestore.register(registration);
        return registration;
    }

    /** The matching documents in order: (id, fields) pairs. */
    List<Map.Entry<String, HashMap<String, Object>>> run() {
        List<Map.Entry<String, HashMap<String, Object>>> rows = new ArrayList<>();
        for (Map.Entry<String, HashMap<String, Object>> entry : firestore.readCollection(collectionPath).entrySet()) {
            boolean hasFields = true;
            for (String field : orderFields) {
                if (Values.field(entry.getValue(), field) == null && !hasField(entry.getValue(), field)) hasFields = false;
            }
            if (hasFields) rows.add(new java.util.AbstractMap.SimpleImmutableEntry<>(entry.getKey(), entry.getValue()));
        }
        rows.sort((a, b) -> compare(a.getKey(), a.getValue(), b.getKey(), b.getValue()));
        int from = 0;
        if (startAfter != null) {
            while (from < rows.size() && compare(rows.get(from).getKey(), rows.get(from).getValue(),
                    startAfter.getId(), startAfter.getData()) <= 0) {
                from++;
            }
        }
        int to = limit < 0 ? rows.size() : (int) Math.min(rows.size(), from + limit);
        return new ArrayList<>(rows.subList(from, Math.max(from, to)));
    }

    private static boolean hasField(Map<String, Object> data, String field) {
        int dot = field.lastIndexOf('.');
        if (dot < 0) return data.containsKey(field);
        Object parent = Values.field(data, field.substring(0, dot));
        return parent instanceof Map && ((Map<?, ?>) parent).containsKey(field.substring(dot + 1));
    }

    private int compare(String idA, Map<String, Object> a, String idB, Map<String, Object> b) {
        for (int i = 0; i < orderFields.size(); i++) {
            int result = Values.compare(Values.field(a, orderFields.get(i)), Values.field(b, orderFields.get(i)));
            if (orderDirections.get(i) == Direction.DESCENDING) result = -result;
            if (result != 0) return result;
        }
        // Ties always fall to ascending document id here, while Firestore orders the implied
        // document id in the direction of the last orderBy, so after a DESCENDING field it returns
        // equal values in reverse id order.
        return idA.compareTo(idB);
    }
}
