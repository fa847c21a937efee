/*
 * Application class that starts Firebase, logging, lifecycle observation and the radio component,
 * and loads remote data. onCreate initializes Firebase before super.onCreate() and reads the
 * lateinit fields only after it. refreshRemoteData is also reached through onNetworkAvailable. It
 * reloads remote message dialogs, fetches Remote Config and listens to push topics, but only while
 * the network status reports active.
 */
package com.pridato.tv2

import androidx.lifecycle.ProcessLifecycleOwner
import app.bootstrap.AppStartRunnable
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
import app.assetsearch.RemoteConfigActivatedAction
import app.host.EventEmitter
import app.logging.Timber
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineScope
import java.util.UUID
import app.startup.SettingsFetchListener
import app.session2.CrashlyticsTree
import app.obbetra.PushSubscriptionManager
import network.api.NetworkStatusApi
import performance.PerformanceRepository
import app.prefs.PreferenceStorage
import sdk.SdkSession
import app.tracking.TrackingController
import app.tracking.TrackingControllerProvider
import app.ui2.dialogClickActions
import app.ui2.settingsCallbacks
import ot.StringProviderApi
import rr.ConfigParams
import rr.RadioComponentHolder
import wr.RadioChannelCatalogue
import wr.RadioComponentImpl

class MelmevoApplication : GeneratedApplication(), TrackingControllerProvider {
    /**
     * Each lateinit field below throws UninitializedPropertyAccessException if read before it is
     * assigned.
     */
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    lateinit var applicationScope: CoroutineScope
    lateinit var preferenceStorage: PreferenceStorage
    lateinit var crashlyticsTree: CrashlyticsTree
    lateinit var networkStateApi: NetworkStatusApi
    lateinit var pushEventSubscriptionHandler: PushSubscriptionManager
    lateinit var remoteMessageDialogHandler: RemoteMessagePresenter
    lateinit var dataSource: SdkSession
    lateinit var performanceRepository: PerformanceRepository
    lateinit var tv2Snowplow: TrackingController
    lateinit var eventEmitter: EventEmitter

    /** The user session that follows the app to the foreground and background. */
    val session: SdkSession
        get() = dataSource

    override val trackingController: TrackingController
        get() = tv2Snowplow

    fun refreshRemoteData() {
        if (networkStateApi.isActive) {
            val presenter = remoteMessageDialogHandler
            val messages: Collection<RemoteMessageDialogEntity>? = presenter.messages
            // Loads the remote message dialogs unless some are already present
            if (messages.isNullOrEmpty()) {
                // The earlier feed subscription is disposed before the new one is stored, so only
                // one handler delivers into the presenter.
                val current = presenter.subscription
                if (current != null) {
                    current.dispose()
                }
                // Fails with ClassCastException if the container's value is not a ReelProvider.
                val feed = (presenter.appContainer.value as ReelProvider).feed
                val observer = feed.subscribe(MessagesResponseHandler(presenter), ErrorLogHandler)
                presenter.subscription = observer
            }
            // On success RemoteConfigActivatedAction runs through ResultCallbackAdapter, and on
            // failure SettingsFetchListener is called.
            firebaseRemoteConfig.fetchAndActivate()
                .addOnSuccessListener(ResultCallbackAdapter(RemoteConfigActivatedAction(this) as (Any?) -> Any?, 3))
                .addOnFailureListener(SettingsFetchListener())
            pushEventSubscriptionHandler.listenToTopics()
        } else {
            // Offline calls only log. onNetworkAvailable runs this same method again once the
            // network returns.
            Timber.d("Remote Config and authorization couldn't be done because device is offline")
        }
    }

    /** The main screen calls this when the network comes back: remote data is loaded again. */
    fun onNetworkAvailable() = refreshRemoteData()

    override fun onCreate() {
        // Runs before super.onCreate(), so the default Firebase app exists before the superclass's
        // startup work and the Firestore call below.
        FirebaseApp.initializeApp(this)
        FirebaseFirestore.setLoggingEnabled(false)
        super.onCreate()
        // First start only: the install event goes to the tracker that injection has just made.
        AppStartRunnable(this, 1).run()
        // Plants the Crashlytics tree into the logger
        Timber.plant(crashlyticsTree)
        ProcessLifecycleOwner.get().lifecycle
            .addObserver(AppLifecycleObserver(settingsCallbacks(this, 1), dialogClickActions(this, 1)))
        // A random UUID is stored only when no token is saved, so a token stored earlier is not
        // replaced on later starts.
        if (preferenceStorage.deviceToken.isEmpty()) {
            preferenceStorage.setDeviceToken(UUID.randomUUID().toString())
        }
        refreshRemoteData()
        // Routes otherwise unhandled Rx errors to the logger
        RxJavaPlugins.setErrorHandler { throwable -> Timber.e(throwable) }
        // Unlike refreshRemoteData, this load runs even when offline. If the call above already
        // subscribed and no messages have arrived yet, that subscription is disposed and replaced.
        val presenter = remoteMessageDialogHandler
        val messages: Collection<RemoteMessageDialogEntity>? = presenter.messages
        if (messages.isNullOrEmpty()) {
            val current = presenter.subscription
            if (current != null) {
                current.dispose()
            }
            val feed = (presenter.appContainer.value as ReelProvider).feed
            val observer = feed.subscribe(MessagesResponseHandler(presenter), ErrorLogHandler)
            presenter.subscription = observer
        }
        performanceRepository.initialize()
        // The radio library's service and screens read their component from this holder.
        val radioUrl = getString(R.string.radio_url)
        // The channel list URL and the EPG URL are both built from radio_url. The EPG template
        // keeps the literal {channelId} placeholder.
        RadioComponentHolder.component = RadioComponentImpl(
            this,
            ConfigParams(null, "radio", 1, R.drawable.ic_stat_notify_logo, "$radioUrl/epg-{channelId}.json", R.drawable.ic_stat_notify_logo),
            StringProviderApi(this),
            channelLoader = RadioChannelCatalogue("$radioUrl/channels.json")::load,
        )
    }
}
