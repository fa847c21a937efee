/*
 * Part of the Firebase Firestore stand-in (see FirebaseFirestore): loads the seed documents from
 * stubs/data/firestore.json, found through the system property "firestore.seed", else the
 * property "stubs.dir", else the nearest stubs/ folder above the working directory.
 */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class StoreSeed {
    private StoreSeed() {
    }

    static void load(FirebaseFirestore store) {
        File file = seedFile();
        if (file == null || !file.isFile()) return;
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Iterator<String> paths = root.keys();
            while (paths.hasNext()) {
                String path = Paths.normalize(paths.next());
                if (Paths.segments(path) % 2 != 0) continue; // not a document path
                store.seed(path, map(root.getJSONObject(path)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the Firestore seed " + file, e);
        }
    }

    private static File seedFile() {
        String explicit = System.getProperty("firestore.seed");
        if (explicit != null) return new File(explicit);
        String stubs = System.getProperty("stubs.dir");
        if (stubs != null) return new File(stubs, "data/firestore.json");
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/data/firestore.json");
            if (candidate.isFile()) return candidate;
        }
        return null;
    }

    private static HashMap<String, Object> map(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, value(json.get(key)));
        }
        return map;
    }

    private static Object value(Object json) throws JSONException {
        if (json == JSONObject.NULL) return null;
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            if (object.length() == 1 && object.has("$timestamp")) {
                return new Timestamp(Instant.parse(object.getString("$timestamp")));
            }
            return map(object);
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(value(array.get(i)));
            return list;
        }
        if (json instanceof Integer || json instanceof Long) return ((Number) json).longValue();
        if (json instanceof Number) return ((Number) json).doubleValue();
        return json;
    }
}
