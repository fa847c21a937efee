package com.pridato.tv2

import androidx.lifecycle.ProcessLifecycleOwner
import app.bootstrap2.AppLifecycleObserver
import app.bootstrap2.GeneratedApplication
import app.callbacks3.ResultCallbackAdapter
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pridato.tv2.domain.entities.RemoteMessageDialogEntity
import app.data.api.ReelProvider
import dialog.ErrorLogHandler
import dialog.MessagesResponseHandler
import dialog.RemoteMessagePresenter
import java.util.UUID
import listeners.RemoteConfigFailureListener
import app.session2.CrashlyticsTree
import app.obbetra.PushSubscriptionManager
import network.api.NetworkStatusApi
import performance.PerformanceRepository
import app.prefs.PreferenceStorage
import sdk.SdkSession
import startup.StartupAction
import app.tracking.TrackingController
import app.tracking.TrackingControllerProvider
import app.ui2.DialogClickActions
import app.ui2.SettingsCallbacks

class MelmevoApplication : GeneratedApplication(), TrackingControllerProvider {
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    lateinit var applicationScope: G9.h
    lateinit var preferenceStorage: PreferenceStorage
    lateinit var crashlyticsTree: CrashlyticsTree
    lateinit var networkStateApi: NetworkStatusApi
    lateinit var pushEventSubscriptionHandler: PushSubscriptionManager
    lateinit var remoteMessageDialogHandler: RemoteMessagePresenter
    lateinit var dataSource: SdkSession
    lateinit var performanceRepository: PerformanceRepository
    lateinit var tv2Snowplow: TrackingController

    override fun getTrackingController(): TrackingController = tv2Snowplow

    /**
     * When the network is inactive this only logs, and remote config and topic listening are
     * skipped too.
     */
    fun refreshRemoteData() {
        if (networkStateApi.isActive()) {
            val presenter = remoteMessageDialogHandler
            val messages: Collection<RemoteMessageDialogEntity>? = presenter.messages
            // Loads the remote message dialogs unless some are already present
            if (messages.isNullOrEmpty()) {
                // The old subscription is disposed first, so only one feed observer delivers to
                // the presenter.
                val current = presenter.subscription
                if (current != null) {
                    m6.b_2.dispose(current)
                }
                val feed = (presenter.appContainer.reelProvider as ReelProvider).getFeed()
                val observer = p6.e(MessagesResponseHandler(presenter), ErrorLogHandler)
                feed.a(observer)
                // Kept so the next load can dispose it.
                presenter.subscription = observer
            }
            firebaseRemoteConfig.fetchAndActivate()
                .addOnSuccessListener(ResultCallbackAdapter(StartupAction(this, 4), 3))
                .addOnFailureListener(RemoteConfigFailureListener())
            pushEventSubscriptionHandler.listenToTopics()
        } else {
            ja.a_2.a.d("Remote Config and authorization couldn't be done because device is offline")
        }
    }

    override fun onCreate() {
        // Runs before super.onCreate(), so Firebase is initialized before anything the superclass
        // starts.
        FirebaseApp.initializeApp(this)
        FirebaseFirestore.setLoggingEnabled(false)
        super.onCreate()
        // Plants the Crashlytics tree into the logger
        val forest = ja.a_2.a
        val tree: ja.a_2.b_2 = crashlyticsTree
        // Planting the forest into itself would make every log call dispatch back into itself.
        if (tree === forest) {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        }
        val trees = ja.a_2.b
        // The array snapshot is rebuilt under the same lock as the list, so the two stay in step.
        synchronized(trees) {
            trees.add(tree)
            ja.a_2.c = trees.toTypedArray()
        }
        ProcessLifecycleOwner.get().lifecycle
            .addObserver(AppLifecycleObserver(SettingsCallbacks(this, 1), DialogClickActions(this, 1)))
        // Generated once, and later launches keep the stored token.
        if (preferenceStorage.getDeviceToken().isEmpty()) {
            preferenceStorage.setDeviceToken(UUID.randomUUID().toString())
        }
        // Runs before the Rx error handler below is installed.
        refreshRemoteData()
        // Routes otherwise unhandled Rx errors to the logger
        A6.a_2.a = l6.e<Throwable> { throwable -> ja.a_2.a.e(throwable) }
        // Repeats the message load outside the network check, so it also runs when offline.
        val presenter = remoteMessageDialogHandler
        val messages: Collection<RemoteMessageDialogEntity>? = presenter.messages
        if (messages.isNullOrEmpty()) {
            val current = presenter.subscription
            if (current != null) {
                m6.b_2.dispose(current)
            }
            val feed = (presenter.appContainer.reelProvider as ReelProvider).getFeed()
            val observer = p6.e(MessagesResponseHandler(presenter), ErrorLogHandler)
            feed.a(observer)
            presenter.subscription = observer
        }
        performanceRepository.initialize()
    }
}
