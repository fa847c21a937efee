// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry
// doesn't serve. A config store in-process: defaults set by the app, values "fetched" from a settings
// file (a properties file: the file named by the system property firebase.remoteconfig.file, else
// the app's asset remote_config.properties), made readable by activate(). Only the members the app
// calls.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    /** System property naming a settings file that replaces the asset. */
    public static final String SETTINGS_FILE_PROPERTY = "firebase.remoteconfig.file";
    /** The asset read when the system property is not set. */
    public static final String SETTINGS_ASSET = "remote_config.properties";

    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new HashMap<>();

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static FirebaseRemoteConfig getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseRemoteConfig config = INSTANCES.get(app.getName());
            if (config == null) {
                config = new FirebaseRemoteConfig(app.getApplicationContext());
                INSTANCES.put(app.getName(), config);
            }
            return config;
        }
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        synchronized (this) {
            defaults.clear();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    /** Reads the settings file; the values become readable after activate(). */
    public Task<Void> fetch() {
        return fetch(0L);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        try {
            Map<String, String> values = readSettings();
            synchronized (this) {
                fetched = values;
            }
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(new FirebaseRemoteConfigException("Fetch failed: " + e.getMessage(), e));
        }
    }

    /** True when fetched values were made active and differ from the active ones. */
    public Task<Boolean> activate() {
        synchronized (this) {
            if (fetched == null) {
                return Tasks.forResult(false);
            }
            boolean changed = !fetched.equals(active);
            active = fetched;
            fetched = null;
            return Tasks.forResult(changed);
        }
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        if (!fetch.isSuccessful()) {
            return Tasks.forException(fetch.getException());
        }
        return activate();
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }

    private Map<String, String> readSettings() throws IOException {
        String path = System.getProperty(SETTINGS_FILE_PROPERTY);
        Properties properties = new Properties();
        try (InputStream in = path != null && !path.isEmpty()
                ? new FileInputStream(path)
                : context.getAssets().open(SETTINGS_ASSET)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        Map<String, String> values = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            values.put(name, properties.getProperty(name));
        }
        return values;
    }
}
