package app.bootstrap2;

import com.pridato.tv2.service.FirebaseCloudMessagingService;

/**
 * HiltFirebaseCloudMessagingService casts its component to this type before injecting; the
 * service component (ServiceInjector) implements it.
 */
public interface FirebaseMessagingInjector {

    void injectFirebaseMessaging(FirebaseCloudMessagingService firebaseCloudMessagingService);
}
