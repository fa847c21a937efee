// Stand-in for the FCM client's topics and token (firebase-messaging's own FirebaseMessaging needs
// Google Play services and Google's servers, which a Robolectric host has not: its topic tasks never
// complete there). This class takes its place; the rest of firebase-messaging (RemoteMessage,
// FirebaseMessagingService) is the served library. It keeps the device's topics and a token made
// once per install in the app's storage, and sends nothing.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    // The topic names FCM accepts.
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static FirebaseMessaging instance;

    private final Context context;
    private final SharedPreferences store;

    private FirebaseMessaging(Context context) {
        this.context = context;
        this.store = context.getSharedPreferences("fcm_standin", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseMessaging(context);
        }
        return instance;
    }

    public synchronized Task<String> getToken() {
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return changeTopic(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return changeTopic(topic, false);
    }

    private synchronized Task<Void> changeTopic(String topic, boolean subscribe) {
        if (topic == null || !TOPIC_NAME.matcher(topic).matches()) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        Set<String> topics = new HashSet<>(store.getStringSet("topics", new HashSet<>()));
        if (subscribe) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        store.edit().putStringSet("topics", topics).apply();
        return Tasks.forResult(null);
    }
}
