/*
 * Stand-in for Firebase Cloud Firestore (com.google.firebase:firebase-firestore), which the
 * registry does not serve. An in-memory document store: documents live under their full path
 * ("prod/polls/active/{id}"), collections are the documents one segment below a collection path.
 * set/delete change the store; get() answers with a completed Task; snapshot listeners get the
 * current state at once and again after every write that changes what they see. Callbacks are
 * delivered on the main looper, as the real SDK does by default.
 *
 * The store is seeded once from stubs/data/firestore.json (or the file named by the system
 * property "firestore.seed"): an object of document path -> fields; {"$timestamp": "<ISO-8601>"}
 * stands for a com.google.firebase.Timestamp. Whole numbers are stored as Long, fractions as
 * Double, maps as HashMap and arrays as ArrayList, as the SDK hands them back.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;
    private static boolean loggingEnabled;

    private final TreeMap<String, HashMap<String, Object>> documents = new TreeMap<>();
    private final List<SnapshotRegistration<?>> registrations = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            StoreSeed.load(instance);
        }
        return instance;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public CollectionReference collection(String collectionPath) {
        String path = Paths.normalize(collectionPath);
        if (Paths.segments(path) % 2 == 0) {
            throw new IllegalArgumentException(
                    "Invalid collection reference. Collection references must have an odd number of segments, but "
                            + path + " has " + Paths.segments(path));
        }
        return new CollectionReference(this, path);
    }

    // ---- the store (package-private) ----

    synchronized HashMap<String, Object> read(String documentPath) {
        HashMap<String, Object> data = documents.get(documentPath);
        return data == null ? null : Values.copyMap(data);
    }

    /** Documents directly inside the collection, by id. */
    synchronized TreeMap<String, HashMap<String, Object>> readCollection(String collectionPath) {
        TreeMap<String, HashMap<String, Object>> result = new TreeMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, HashMap<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            String key = entry.getKey();
            if (!key.startsWith(prefix)) break;
            String id = key.substring(prefix.length());
            if (id.indexOf('/') < 0) result.put(id, Values.copyMap(entry.getValue()));
        }
        return result;
    }

    void write(String documentPath, Map<String, Object> data, boolean merge) {
        synchronized (this) {
            HashMap<String, Object> current = documents.get(documentPath);
            if (merge && current != null) {
                Values.mergeInto(current, data);
            } else {
                documents.put(documentPath, Values.copyMap(data));
            }
            log("set " + documentPath);
        }
        changed();
    }

    void remove(String documentPath) {
        synchronized (this) {
            documents.remove(documentPath);
            log("delete " + documentPath);
        }
        changed();
    }

    void register(SnapshotRegistration<?> registration) {
        registrations.add(registration);
        post(registration::refresh);
    }

    void unregister(SnapshotRegistration<?> registration) {
        registrations.remove(registration);
    }

    private void changed() {
        for (SnapshotRegistration<?> registration : registrations) {
            post(registration::refresh);
        }
    }

    void post(Runnable runnable) {
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    private static void log(String message) {
        if (loggingEnabled) System.out.println("Firestore: " + message);
    }

    /** Puts a seed document in place without notifying anyone (the store is new). */
    synchronized void seed(String documentPath, HashMap<String, Object> data) {
        documents.put(documentPath, data);
    }

    /** A live snapshot listener: recomputes its value and calls the listener when it changed. */
    abstract static class SnapshotRegistration<T> implements ListenerRegistration {
        private final FirebaseFirestore store;
        private final EventListener<T> listener;
        private boolean removed;
        private boolean delivered;
        private Object lastState;

        SnapshotRegistration(FirebaseFirestore store, EventListener<T> listener) {
            this.store = store;
            this.listener = listener;
        }

        abstract Object state();

        abstract T snapshot(Object state);

        void refresh() {
            if (removed) return;
            Object state = state();
            if (delivered && state.equals(lastState)) return;
            delivered = true;
            lastState = state;
            listener.onEvent(snapshot(state), null);
        }

        @Override
        public void remove() {
            removed = true;
            store.unregister(this);
        }
    }
}
