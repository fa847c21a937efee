/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which the
 * registry does not serve. An in-memory JSON tree: references name a location ("a/b/c"), value
 * listeners get the value at their location at once and again whenever it changes, on the main
 * looper. A listener is removed only from the location it was added to, as in the real SDK.
 *
 * The tree is seeded once from stubs/data/database.json (or the file named by the system property
 * "database.seed", or <stubs.dir>/data/database.json), read as the SDK hands values back: objects
 * as HashMap, arrays as ArrayList, whole numbers as Long, fractions as Double.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /**
     * The tree lives only in this process's memory and nothing is synced or persisted, unlike the
     * real database.
     */
    private HashMap<String, Object> root = new HashMap<>();
    private final List<ValueRegistration> registrations = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    FirebaseDatabase() {
    }

    /**
     * No FirebaseApp is needed here, whereas the real getInstance() throws when the default app
     * has not been initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            instance.seed();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    // ---- the tree (package-private) ----

    /** A copy of the value at path, or null. */
    @SuppressWarnings("unchecked")
    synchronized Object read(String path) {
        Object node = root;
        if (!path.isEmpty()) {
            for (String key : path.split("/")) {
                // A path into a seeded array ("items/0") reads null in this stub because lists are
                // not Maps, while the real database stores arrays as objects keyed "0", "1" and so
                // on, so such a child gives the element.
                if (!(node instanceof Map)) return null;
                node = ((Map<String, Object>) node).get(key);
            }
        }
        if (node instanceof Map && ((Map<?, ?>) node).isEmpty()) return null;
        return copy(node);
    }

    void addListener(String path, ValueEventListener listener) {
        ValueRegistration registration = new ValueRegistration(path, listener);
        registrations.add(registration);
        post(registration::refresh);
    }

    void removeListener(String path, ValueEventListener listener) {
        for (ValueRegistration registration : registrations) {
            if (registration.path.equals(path) && registration.listener == listener) {
                registration.removed = true;
                registrations.remove(registration);
            }
        }
    }

    /** Replaces the value at path (null deletes it) and tells the listeners that see a change. */
    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        synchronized (this) {
            if (path.isEmpty()) {
                root = value instanceof Map ? (HashMap<String, Object>) copy(value) : new HashMap<>();
            } else {
                String[] keys = path.split("/");
                Map<String, Object> node = root;
                for (int i = 0; i < keys.length - 1; i++) {
                    Object child = node.get(keys[i]);
                    if (!(child instanceof Map)) {
                        child = new HashMap<String, Object>();
                        node.put(keys[i], child);
                    }
                    node = (Map<String, Object>) child;
                }
                if (value == null) node.remove(keys[keys.length - 1]);
                else node.put(keys[keys.length - 1], copy(value));
            }
        }
        for (ValueRegistration registration : registrations) post(registration::refresh);
    }

    private void post(Runnable runnable) {
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                map.put(entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) list.add(copy(item));
            return list;
        }
        return value;
    }

    private final class ValueRegistration {
        final String path;
        final ValueEventListener listener;
        boolean removed;
        boolean delivered;
        Object last;

        ValueRegistration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }

        void refresh() {
            if (removed) return;
            Object value = read(path);
            if (delivered && (value == null ? last == null : value.equals(last))) return;
            delivered = true;
            last = value;
            // Only onDataChange is ever called here; onCancelled never fires in this stub, while
            // the real SDK calls it when, for example, security rules deny the read.
            listener.onDataChange(new DataSnapshot(new DatabaseReference(FirebaseDatabase.this, path), value));
        }
    }

    private void seed() {
        File file = seedFile();
        if (file == null || !file.isFile()) return;
        try {
            Object value = fromJson(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            write("", value);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the Realtime Database seed " + file, e);
        }
    }

    private static File seedFile() {
        String explicit = System.getProperty("database.seed");
        if (explicit != null) return new File(explicit);
        String stubs = System.getProperty("stubs.dir");
        if (stubs != null) return new File(stubs, "data/database.json");
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/data/database.json");
            if (candidate.isFile()) return candidate;
        }
        return null;
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json == JSONObject.NULL) return null;
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(fromJson(array.get(i)));
            return list;
        }
        if (json instanceof Integer || json instanceof Long) return ((Number) json).longValue();
        if (json instanceof Number) return ((Number) json).doubleValue();
        return json;
    }
}
