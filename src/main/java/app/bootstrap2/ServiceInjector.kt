/*
 * Builds the dependencies of two services from one AppComponent and assigns them to the services'
 * fields: the livescore bubble service gets a live match provider, and the messaging service gets
 * three notification helpers. Both inject methods read the component's lazies when called, so each
 * call builds new wrapper objects around whatever those lazies return.
 */
package app.bootstrap2

import app.livematch.LiveMatchProvider
import dagger.internal.Preconditions
import app.livescore.LivescoreBubbleInjector
import app.matchdetails.GetLiveMatchUseCase
import app.notification.ElapsedTimeNotificationHelper
import app.notification.NotificationHelperWithSettings
import app.notification.RemoteNotificationHelper
import com.pridato.tv2.feature.livescoreBubble.LivescoreBubbleService
import com.pridato.tv2.service.FirebaseCloudMessagingService
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.internal.GeneratedComponent

/**
 * Injects dependencies from the [AppComponent] into the livescore bubble service
 * and the Firebase messaging service.
 */
class ServiceInjector(
    private val component: AppComponent
) : LivescoreBubbleInjector,
    FirebaseMessagingInjector,
    ServiceComponent,
    GeneratedComponent
{
    // Each call builds a new provider over a new use case that wraps the sports repository, which
    // is read from its lazy at this point.
    override fun inject(service: LivescoreBubbleService) {
        // Wire the live match provider used by the bubble service.
        service.provider = LiveMatchProvider(GetLiveMatchUseCase(component.sportsRepositoryLazy.get()))
    }

    // The context check comes before any handler field is set, so a null context stops the method
    // before any field on the service is assigned.
    override fun injectFirebaseMessaging(service: FirebaseCloudMessagingService) {
        val context = component.contextHolder.context
        // Null check on the context before any helper is built.
        Preconditions.checkNotNullFromProvides(context)
        // The three handlers are built the same way and differ only in helper class; each takes
        // the context holder's context and the tracking controller as its settings.
        service.chatNotificationHandler = NotificationHelperWithSettings(
            context = context,
            settings = component.trackingControllerLazy.get()
        )
        service.newsNotificationHandler = RemoteNotificationHelper(
            appContext = component.contextHolder.context,
            settings = component.trackingControllerLazy.get()
        )
        service.matchNotificationHandler = ElapsedTimeNotificationHelper(
            appContext = component.contextHolder.context,
            settings = component.trackingControllerLazy.get()
        )
    }
}
