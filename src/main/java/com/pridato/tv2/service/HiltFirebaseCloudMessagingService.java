package com.pridato.tv2.service;

import androidx.annotation.CallSuper;

import app.bootstrap2.FirebaseMessagingInjector;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The injecting base of {@link FirebaseCloudMessagingService} (the role of Hilt's generated
 * service base): on creation it asks the application for its service component and lets it set
 * the service's notification helpers.
 */
public abstract class HiltFirebaseCloudMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Injection runs once, before super.onCreate(), so the helpers are set before any message.
    @CallSuper
    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((FirebaseMessagingInjector) generatedComponent())
                    .injectFirebaseMessaging((FirebaseCloudMessagingService) this);
        }
        super.onCreate();
    }
}
