/*
 * Manages the device's push subscriptions for matches and teams: setup, toggling and listing.
 * initialize gets an instance id, authenticating first when the session's isSyncNeeded flag is
 * false, and then runs a callback. subscribe and listenToTopics defer themselves through that
 * callback when setup is not done. subscribe toggles one id by calling the repository's
 * unsubscribe or subscribe call depending on isSubscribed, while listenToTopics rebuilds
 * subscriptionsSubject from topic strings, so isSubscribed answers from the last fetched list.
 * Toggle requests are held in disposables, and their failures end in showChangeFailure.
 */
package app.obbetra

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentManager
import app.callbacks3.SubscriptionSnackbar
import app.prefs.PreferenceStorage
import app.resources.StringResolver
import app.notifications.SubscriptionManager
import app.notifications.TopicHolder
import app.notifications.TopicListMerger
import app.push.EventSubscriptionEntity
import app.session2.AuthHandler
import app.session2.AuthStatus
import app.session2.NotificationsHelper
import app.util.StringChecks
import app.webview.TokenRegistrar
import network.api.NetworkStatusApi
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData
import com.pridato.tv2.domain.entities.SubscriptionType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.logging.Timber
import com.pridato.tv2.R

class PushSubscriptionManager(
    val settings: PreferenceStorage,
    val pushRepository: SubscriptionManager,
    private val authState: TopicHolder,
    private val notificationsHelper: NotificationsHelper,
    private val firebaseMessaging: AuthHandler,
    private val networkStateApi: NetworkStatusApi,
    val stringResolver: StringResolver
) {
    /**
     * Starts with an empty list, so isSubscribed returns false and new observers get an empty list
     * until the first topics fetch emits.
     */
    val subscriptionsSubject: BehaviorSubject<List<PushEventSubscription>> =
        BehaviorSubject.createDefault(listOf())

    /**
     * Set by initialize from the fetched value even when StringChecks rejects it; subscribe and
     * listenToTopics treat only null as missing setup.
     */
    var instanceId: String? = null
    /**
     * Holds the current topics stream; listenToTopics disposes it before starting a new one, so
     * only one stream feeds subscriptionsSubject.
     */
    var topicsSubscription: Disposable? = null
    var instanceIdSubscription: Disposable? = null
    var retrySubscription: Disposable? = null
    var fragmentManager: FragmentManager? = null

    /**
     * A view whose context is used when showing failure toasts.
     */
    var rootView: ConstraintLayout? = null

    var pendingSubscription: Disposable? = null
    private val disposables = CompositeDisposable()

    /**
     * Toggles push for one match or team. It returns false only when notifications cannot be
     * shown: a null context, app notifications off, or the goal channel turned off. With a
     * non-null context it then shows a dialog whose positive button is handled by
     * SubscriptionSnackbar. In every other case it returns true, including when the change is only
     * queued until setup finishes.
     */
    fun subscribe(eventSubscriptionMatchData: EventSubscriptionMatchData, context: Context?): Boolean {
        // Make sure user has allowed notifications in system settings before we subscribe
        if (context == null
            || !NotificationManagerCompat.from(context).areNotificationsEnabled()
            || !isGoalChannelEnabled(context)
        ) {
            if (context != null) {
                AlertDialog.Builder(context, R.style.AlertDialogTheme)
                        .setTitle(R.string.notifications_disabled_dialog_title)
                        .setMessage(R.string.notifications_disabled_dialog_message)
                        .setCancelable(true)
                        .setPositiveButton(
                                R.string.settings,
                                SubscriptionSnackbar(this, context)
                        )
                        .setNegativeButton(
                                android.R.string.cancel,
                                null
                        )
                        .create()
                        .show()
            }
            return false
        }

        // If setup never completes, because there is no network or auth never reaches AUTHORIZED,
        // the queued toggle is dropped silently while true is still returned.
        if (!authState.session.isSyncNeeded) {
            // Retry subscribing once authentication succeeds
            initialize(RetrySubscriptionAction(this, eventSubscriptionMatchData, context))
            return true
        }

        Timber.d("Push change with data $eventSubscriptionMatchData")
        instanceId?.let { instanceId ->
            if (isSubscribed(eventSubscriptionMatchData.id)) {
                // Already subscribed, so this is an unsubscribe. It sends the stored event type
                // ids as strings, or an empty list when the id is missing from
                // subscriptionsSubject, and it leaves the local list unchanged.
                pushRepository.createUnsubscription(
                    settings.deviceToken,
                    eventSubscriptionMatchData.id,
                    instanceId,
                    subscriptionsSubject.value.orEmpty().firstOrNull { it.subscriptionId == eventSubscriptionMatchData.id }?.subscriptionTypes?.map { it.id.toString() }
                        ?: listOf(),
                    eventSubscriptionMatchData.subscriptionType
                )
                    .subscribe(
                        com.google.firebase.database.core.a_2(this, eventSubscriptionMatchData),
                        SubscriptionFailureHandler(this, eventSubscriptionMatchData)
                    )
                    .also { disposables += it }
            } else {
                // Subscribing turns the goal push preference on and uses the event types currently
                // selected in settings, mapped from their ids via EventSubscriptionEntity.fromId.
                settings.pushForGoalsEnabled = true
                pushRepository.createSubscription(
                    settings.deviceToken,
                    eventSubscriptionMatchData.id,
                    instanceId,
                    settings.getSelectedEventTypeIds().map { EventSubscriptionEntity.fromId(it) },
                    eventSubscriptionMatchData.subscriptionType,
                    eventSubscriptionMatchData.date
                )
                    .subscribe(
                        SubscriptionSnackbar(this, eventSubscriptionMatchData),
                        SubscriptionFailureHandler(this, eventSubscriptionMatchData)
                    )
                    .also { disposables += it }
            }
        } ?: run {
            // Without an instance id, setup runs here and retries the change once it completes.
            initialize(RetrySubscriptionAction(this, eventSubscriptionMatchData, context))
        }

        return true
    }

    /**
     * Channels exist only from Android O, so older versions always count as enabled. A channel
     * that has not been created also counts as enabled; only a channel whose importance is
     * IMPORTANCE_NONE blocks subscribing.
     */
    private fun isGoalChannelEnabled(context: Context): Boolean {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return true
        }
        if (TextUtils.isEmpty(GOAL_CHANNEL_ID)) {
            return false
        }

        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channel = notificationManager.getNotificationChannel(GOAL_CHANNEL_ID)
        return channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /**
     * Match titles use the l_vs_l format with the home and away names, and a missing away name
     * becomes an empty string; team titles are the home team name alone.
     */
    fun getSubscriptionTitle(data: EventSubscriptionMatchData): String {
        return when (data.subscriptionType) {
            SubscriptionType.MATCH -> stringResolver.getString(
                    R.string.l_vs_l,
                    data.homeTeamName,
                    data.awayTeamName ?: ""
            )
            SubscriptionType.TEAM -> data.homeTeamName
        }
    }


    /**
     * Initialized handling for push notifications.
     *
     * @param callback will be invoked once setup is complete (InstanceId successfully retrieved)
     */
    fun initialize(callback: (() -> Unit)? = null) {
        // Without an active network it returns at once and the callback is dropped, not queued.
        if (!networkStateApi.isActive) {
            return
        }

        when (authState.session.isSyncNeeded) {
            true -> {
                // The value emitted here is stored as the instance id. The callback runs whether
                // or not StringChecks accepts the value, but the follow-up call with the device
                // token, whose result goes to TokenRegistrar, runs only for a valid id.
                instanceIdSubscription = pushRepository.subscriptionApi.getFixtureList()
                    .subscribe({ instanceId ->
                        this.instanceId = instanceId
                        if (StringChecks.isValid(instanceId)) {
                            disposables +=
                                    pushRepository.subscriptionApi.getLeagueStandings(settings.deviceToken, instanceId)
                                            .subscribe(
                                                    TokenRegistrar(),
                                                    ThrowableLogger
                                            )
                        }

                        callback?.invoke()

                        Timber.d("PushHandler succeed init $instanceId")
                        instanceIdSubscription?.dispose()
                    }, { error ->
                        Timber.w("PushHandler getInstanceId failed ${error.message}")
                        // On error only a warning is logged and the callback never runs, so a
                        // deferred toggle or topics fetch is lost.
                        instanceIdSubscription?.dispose()
                    })
            }
            false -> {
                // Requests auth. On the first success it runs initialize again with this callback
                // and then refreshes the Firebase token; later statuses are not listened to.
                firebaseMessaging.authenticate()
                retrySubscription = firebaseMessaging.authStatusSubject
                    .filter { it == AuthStatus.AUTHORIZED }
                    .take(1)
                    .subscribe({
                        // Calling initialize again re-reads isSyncNeeded; if it is still false,
                        // this branch runs again and authenticates once more.
                        initialize(callback)
                        firebaseMessaging.reauthorizeFirebaseToken()
                    }, ExceptionLogger)
            }
        }
    }

    /**
     * Check if subscription exists for given id
     */
    fun isSubscribed(id: String): Boolean {
        // Reads the latest list in subscriptionsSubject, which toggles in this class do not
        // update, so results change only when listenToTopics emits; a null value counts as not
        // subscribed.
        return subscriptionsSubject.value?.any { it.subscriptionId == id } ?: false
    }

    /** Whether the team (or match) [teamId] has a push subscription: isSubscribed, as the team screens ask. */
    fun getSubscriptionState(teamId: String): Boolean = isSubscribed(teamId)

    /** The device's push subscriptions, again on each change. */
    val subscriptionChanges: Observable<List<PushEventSubscription>>
        get() = subscriptionsSubject

    /** Starts listening to the device's subscriptions, as the native live screens call it. */
    fun subscribe() = listenToTopics()

    /**
     * Fetches push subscription topics and updates subscriptionsSubject with current subscriptions
     */
    fun listenToTopics() {
        // Both an accepted session and a known instance id are required. Otherwise setup runs and
        // this method is called again from its callback, which never happens if setup fails.
        if (!authState.session.isSyncNeeded || instanceId == null) {
            // Retry fetching push subscriptions on push setup completion
            initialize {
                listenToTopics()
            }
            return
        }

        topicsSubscription?.dispose()

        val deviceToken = settings.deviceToken
        val api = pushRepository.subscriptionApi
        // combineLatest waits until both the team-schedule and team-info streams have emitted,
        // then merges the latest of each again whenever either emits, replacing the whole list in
        // subscriptionsSubject each time.
        topicsSubscription = Observable.combineLatest(api.getTeamSchedule(deviceToken), api.getTeamInfo(deviceToken), TopicListMerger)
            .subscribe({ merged ->
                Timber.d("startListeningOnTopics success")
                // TopicListMerger joins the two topic-id lists.
                @Suppress("UNCHECKED_CAST")
                val subscriptions = merged as List<String>

                // The id is the second "_"-separated part of a topic, the last character is the event type id
                subscriptions
                    .map { subscription ->
                        TextUtils.split(subscription, "_")[1]
                    }
                    .distinct()
                    .map { matchId ->
                        val matchSubs =
                                subscriptions.filter { subscription -> TextUtils.split(subscription, "_")[1] == matchId }
                        // Worked example: topics "a_42_1" and "b_42_3" share the id "42" and
                        // become one PushEventSubscription with the types for ids 1 and 3;
                        // distinct() keeps ids in first-seen order.
                        PushEventSubscription(
                                matchId,
                            matchSubs.map {
                                // Only the final character is read, so type ids must be single
                                // digits. A topic with no "_", or with a non-digit last character,
                                // throws inside this lambda; RxJava passes that to
                                // TopicsErrorLogger and the stream ends.
                                EventSubscriptionEntity.fromId(it.substring(
                                        it.length - 1,
                                        it.length
                                    ).toInt())
                            })
                    }
                    .let(subscriptionsSubject::onNext)
            }, TopicsErrorLogger)
    }

    /**
     * Logs only the message of a failed topics fetch; subscriptionsSubject keeps its last list.
     */
    object TopicsErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.e("startListeningOnTopics onError ${error.message}")
        }
    }

    companion object {
        private const val GOAL_CHANNEL_ID = "fcm_goal_channel"

        /**
         * The on/off wording is derived from the current state: an id not in subscriptionsSubject
         * is logged as a failed attempt to turn on. The toast appears only when rootView is set.
         */
        @JvmStatic
        fun showChangeFailure(owner: PushSubscriptionManager, eventId: String) {
            Timber.d("Failed to change subscription(turning on = ${!owner.isSubscribed(eventId)}) to match $eventId from ${owner.settings.deviceToken}")
            owner.rootView?.context?.let { context ->
                Toast.makeText(context, R.string.unable_to_subscribe_for_match, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
