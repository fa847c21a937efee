/*
 * Runs a media browser service that lists radio channels from a MediaSource to browsing clients
 * and plays them through an ExoPlayer bound to a MediaSessionCompat by a MediaSessionConnector.
 * onCreate takes its dependencies from the shared radio component, builds the session and
 * connector, and starts preparing the media source, which onLoadChildren and the custom reload
 * action then wait on through whenReady. Player state changes create and attach the notification
 * and switch foreground status, while player errors are mapped to codes that either retry playback
 * or publish an error state. Session metadata is extended with now and next program data from the
 * EPG repository, whose load callback invalidates the metadata again so the extra fields appear
 * once data arrives. Everything is released in onDestroy.
 */
package no.tv2.android.lib.radio.internal.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import bs.MediaSource
import app.logging.Timber
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import de.QueueNavigator
import es.EpgUpdateCallback
import es.NotificationManager
import es.RadioSessionConnector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import no.tv2.android.lib.commontoolkit.extensions.safeLet
import ot.StringProviderApi
import rr.ConfigParams
import rr.RadioComponentHolder
import tk.CoroutineDispatchers
import ur.ErrorMessageProvider
import wr.RadioComponentImpl
import xr.EpgFallback
import xr.EpgItem
import xr.EpgRepository

internal class RadioService : MediaBrowserServiceCompat() {
    private lateinit var mediaSource: MediaSource
    private lateinit var exoPlayer: ExoPlayer
    private lateinit var errorMessageProvider: ErrorMessageProvider
    private lateinit var epg: EpgRepository
    private lateinit var configParams: ConfigParams
    private lateinit var stringProviderApi: StringProviderApi
    private lateinit var coroutineDispatchers: CoroutineDispatchers
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var notificationManager: NotificationManager
    private lateinit var metadataProvider: EpgMetadataProvider

    /**
     * True only while startForeground is in effect, so an ongoing notification promotes the
     * service once rather than on every repost.
     */
    private var isForegroundService = false
    /**
     * Set once the notification manager has been built; it guards the lateinit
     * notificationManager, which is created on the first buffering or ready state and reused
     * afterwards.
     */
    private var isNotificationShown = false
    /**
     * Counts consecutive play retries after the behind-live-window error; reset whenever the
     * player reaches buffering or ready, or on any other error.
     */
    private var playbackRetryCount = 0

    private val serviceJob = SupervisorJob()

    /**
     * Lazy because coroutineDispatchers is a lateinit set in onCreate; the scope is built on first
     * use, and using it before onCreate would throw.
     */
    private val serviceScope by lazy {
        CoroutineScope(coroutineDispatchers.main + serviceJob)
    }

    private val playerListener = PlayerEventListener()

    override fun onCreate() {
        super.onCreate()
        Timber.forest.debug("onCreate, this: $this")
        // The cast throws if the holder's component is a different implementation, and the
        // component must be set before the service is created.
        val component = (RadioComponentHolder.component as RadioComponentImpl)
        mediaSource = component.mediaSource()
        exoPlayer = component.exoPlayer()
        errorMessageProvider = component.errorMessageProviderProvider.get()
        epg = component.epg()
        configParams = component.configParams
        stringProviderApi = component.stringProviderApi
        coroutineDispatchers = component.coroutineDispatchers

        mediaSession = MediaSessionCompat(baseContext, "RadioService").apply {
            // Publishes the session token to browser clients; MediaBrowserServiceCompat accepts
            // the token only once, so it is set here in onCreate.
            setSessionToken(sessionToken)
            setSessionActivity(
                configParams.pendingIntent()
                    ?: packageManager?.getLaunchIntentForPackage(packageName)?.let {
                        // Uses the app's launch activity only when configParams supplies no
                        // pending intent; if neither exists the session activity is null.
                        PendingIntent.getActivity(application, 0, it, PendingIntent.FLAG_IMMUTABLE)
                    },
            )
            isActive = true
        }

        // Starts preparing the channel list early so that the first onLoadChildren call can often
        // be answered without waiting.
        loadMediaSource()

        with(
            MediaSessionConnector(
                mediaSession,
            ),
        ) {
            val userAgent =
                Util.getUserAgent(this@RadioService, "AndroidTv2RadioPlayer")
            val dataSourceFactory = DefaultDataSourceFactory(this@RadioService, userAgent, null)

            exoPlayer.addListener(playerListener)

            // When the preparer prepares a media id, the callback requests EPG data for that id,
            // so program info is fetched for whatever channel starts.
            val playbackPreparer = RadioSessionConnector(
                mediaSource,
                exoPlayer,
                dataSourceFactory,
            ) { preparedMediaId -> updateEpgData(preparedMediaId) }

            setPlayer(exoPlayer)

            // Swap in the playback preparer as a command receiver and refresh the playback state
            setPlaybackPreparer(playbackPreparer)

            // Swap in the timeline based queue navigator as a command receiver
            val sessionQueueNavigator = QueueDescriptionAdapter(mediaSession)
            setQueueNavigator(sessionQueueNavigator)

            // The session's error messages, which refresh the playback state when set.
            val queueNavigator = QueueNavigator(this@RadioService)
            setErrorMessageProvider(queueNavigator)

            val epgMetadataProvider = EpgMetadataProvider()
            metadataProvider = epgMetadataProvider
            setMediaMetadataProvider(epgMetadataProvider)
            // When the repository finishes loading, the connector is asked to rebuild metadata on
            // the main dispatcher, which calls EpgMetadataProvider.getMetadata again with the new
            // programs.
            epg.onLoaded = { serviceScope.launch { invalidateMediaSessionMetadata() } }
        }
    }

    private fun updateEpgData(mediaId: String) {
        Timber.forest.debug("updateEpgData")
        // The EpgUpdateCallback for this media id runs only once the media source reports
        // readiness.
        mediaSource.whenReady(EpgUpdateCallback(this@RadioService, mediaId))
    }

    override fun onCustomAction(action: String, extras: Bundle?, result: Result<Bundle>) {
        Timber.forest.debug("onCustomAction, action: $action")
        when (action) {
            "no.tv2.android.lib.radio.service.action.RELOAD_MEDIA_SOURCE" -> {
                // After the reload is ready, subscribed browsers are told the root changed so they
                // call onLoadChildren again and get the new list.
                loadMediaSource {
                    notifyChildrenChanged("default_radio_media_root_it")
                }
                // The success code is sent right away, before the reload has finished, so the
                // caller learns only that the action was accepted.
                result.sendResult(
                    Bundle().apply {
                        putInt(
                            "no.tv2.android.lib.radio.service.action.KEY_RESULT_CODE",
                            200,
                        )
                    },
                )
            }

            else -> result.sendError(
                Bundle().apply {
                    putInt(
                        "no.tv2.android.lib.radio.service.action.KEY_RESULT_CODE",
                        404,
                    )
                },
            )
        }
    }

    override fun onDestroy() {
        Timber.forest.info("onDestroy")
        // The session is deactivated before release so controllers see it stop before it is freed.
        mediaSession.apply {
            isActive = false
            release()
        }
        // Cancelling the job stops pending coroutines such as media source preparation and
        // metadata invalidation that would otherwise touch the released player or session.
        serviceJob.cancel()
        exoPlayer.run {
            // The listener is removed before release so no state callback reaches the notification
            // code during teardown.
            removeListener(playerListener)
            release()
        }
        // Clearing the EPG map drops cached programs so a later service instance loads fresh data.
        epg.epgMap.clear()
        super.onDestroy()
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?,
    ): BrowserRoot {
        Timber.forest.debug("onGetRoot, clientPackageName: $clientPackageName, rootHints: $rootHints, clientUid: $clientUid")
        // Every client gets the same root, whatever its package or uid, and its root hints are
        // returned as the root's extras.
        return BrowserRoot("default_radio_media_root_it", rootHints)
    }

    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        Timber.forest.debug("onLoadChildren, parentId: $parentId, result $result")

        if ("" == parentId) {
            result.sendResult(null)
            return
        }

        if ("default_radio_media_root_it" == parentId) {
            // If the source is not yet ready, the lambda runs later and sends the result from
            // there.
            val resultsSent = mediaSource.whenReady { successfullyInitialized ->
                Timber.forest.info("radioSource.whenReady, successfullyInitialized: $successfullyInitialized")
                if (successfullyInitialized) {
                    val children = mutableListOf<MediaBrowserCompat.MediaItem>()
                    // Each channel's media flags come from a custom metadata key;
                    // MediaMetadataCompat.getLong gives 0 when that key is absent, so such an item
                    // has no flags.
                    for (metadata in mediaSource) {
                        val item = MediaBrowserCompat.MediaItem(
                            metadata.description,
                            metadata.getLong(
                                "no.tv2.android.lib.radio.media.METADATA_KEY_MEDIA_FLAGS",
                            ).toInt(),
                        )
                        children.add(item)
                    }
                    Timber.forest.info("result sent")
                    result.sendResult(children.toList())
                } else {
                    // Clients are sent a network failure session event, and the null result
                    // reports the load as failed.
                    mediaSession.sendSessionEvent("no.tv2.android.lib.radio.session.NETWORK_FAILURE", null)
                    result.sendResult(null)
                }
            }
            Timber.forest.info("resultsSent: $resultsSent")
            // MediaBrowserServiceCompat throws if onLoadChildren returns without sending or
            // detaching, so the result is detached whenever whenReady did not send it yet.
            if (!resultsSent) {
                result.detach()
            }
        } else {
            Timber.forest.info("Unknown parenId: $parentId")
            // Unknown parents receive an empty list rather than an error.
            result.sendResult(mutableListOf())
        }
    }

    private fun loadMediaSource(callback: ((Boolean) -> Unit)? = null) {
        // Preparation runs in the service scope on the main dispatcher and is cancelled with
        // serviceJob.
        serviceScope.launch {
            mediaSource.prepare()
        }
        callback?.run {
            // The callback is registered straight after the launch, without waiting, and is
            // invoked through whenReady with the readiness flag once the source is ready.
            mediaSource.whenReady { invoke(it) }
        }
    }

    private inner class ForegroundNotificationListener : PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(notificationId: Int, notification: Notification, isNotificationOngoing: Boolean) {
            if (isNotificationOngoing && !isForegroundService) {
                // The service is started as well as bound so that it stays alive when browser
                // clients unbind, and startForeground then promotes it with the posted
                // notification.
                ContextCompat.startForegroundService(
                    applicationContext,
                    Intent(applicationContext, this@RadioService.javaClass),
                )
                startForeground(notificationId, notification)
                isForegroundService = true
            }
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            // Removing the foreground notification and stopping the service ends the service once
            // the player notification is gone, whether the user dismissed it or not.
            stopForeground(true)
            isForegroundService = false
            stopSelf()
        }
    }

    private inner class EpgMetadataProvider : MediaSessionConnector.MediaMetadataProvider {
        /**
         * The default provider builds standard metadata from the session controller; this class
         * only adds EPG keys on top of it.
         */
        private val defaultMetadataProvider = MediaSessionConnector.DefaultMediaMetadataProvider(mediaSession.controller, null)

        override fun getMetadata(player: Player): MediaMetadataCompat {
            val currentMetadata = defaultMetadataProvider.getMetadata(player)
            // Only when the media source is ready are its channels searched for the currently
            // playing media id that also has an EPG channel id; otherwise the list is null and the
            // default metadata is returned.
            val epgChannelIds = mediaSource.takeIf { it.isReady() }
                ?.filter {
                    it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ==
                            currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) &&
                            it.getString("no.tv2.android.lib.radio.media.METADATA_KEY_EPG_CHANNEL_ID") != null
                }
                ?.map { it.getString("no.tv2.android.lib.radio.media.METADATA_KEY_EPG_CHANNEL_ID") }

            if (!epgChannelIds.isNullOrEmpty()) {
                // If several entries match, the first EPG channel id is used.
                val epgChannelId = epgChannelIds.first()!!
                // Load is requested on every metadata build; the repository's onLoaded callback
                // later triggers another build.
                epg.load(epgChannelId)
                // Programs of the channel, empty when the repository has none for it yet
                val epgItems: Array<EpgItem> = (
                    if (epg.hasChannel(epgChannelId)) {
                        // The channel's stored programs and current index are passed to safeLet
                        // with EpgFallback; a null outcome becomes an empty array.
                        safeLet(epg.epgMap[epgChannelId], epg.currentIndex(epgChannelId), EpgFallback)
                    } else {
                        null
                    }
                    ) ?: emptyArray()

                // Index 0 is taken as the current program and index 1 as the next, so at least two
                // items are needed; with 0 or 1 items the default metadata is returned and fresh
                // EPG data is requested.
                if (epgItems.size > 1) {
                    return MediaMetadataCompat.Builder(currentMetadata)
                        .also {
                            it.putString(
                                "no.tv2.android.lib.radio.media.METADATA_KEY_EPG_NOW_PLAYING",
                                epgItems[0].title,
                            )
                            if (epgItems[0].image != null) {
                                it.putString(
                                    "no.tv2.android.lib.radio.media.METADATA_KEY_EPG_NOW_PLAYING_IMAGE",
                                    epgItems[0].image,
                                )
                            }
                            // Program times are published as epoch milliseconds, so a time of
                            // 12:00:00 UTC on the epoch day becomes 43200000.
                            it.putLong(
                                "no.tv2.android.lib.radio.media.METADATA_KEY_EPG_NOW_PLAYING_TIME",
                                epgItems[0].time.toInstant()
                                    .toEpochMilli(),
                            )
                            it.putString(
                                "no.tv2.android.lib.radio.media.METADATA_KEY_EPG_NEXT_PLAYING",
                                epgItems[1].title,
                            )
                            if (epgItems[1].image != null) {
                                it.putString(
                                    "no.tv2.android.lib.radio.media.METADATA_KEY_EPG_NEXT_PLAYING_IMAGE",
                                    epgItems[1].image,
                                )
                            }
                            it.putLong(
                                "no.tv2.android.lib.radio.media.METADATA_KEY_EPG_NEXT_PLAYING_TIME",
                                epgItems[1].time.toInstant()
                                    .toEpochMilli(),
                            )
                        }
                        .build()
                } else {
                    currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.let {
                        // Requests updated EPG data for the playing media so a later build can
                        // include now and next fields.
                        updateEpgData(it)
                    }
                }
            }
            return currentMetadata
        }
    }

    @Suppress("LongMethod")
    private inner class PlayerEventListener : Player.Listener {

        @Deprecated("Deprecated in Java")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Uses the deprecated state callback, which gives playWhenReady and state together;
            // the ready-but-paused check below needs both.
            when (playbackState) {
                // buffering or ready
                2,
                3,
                -> {
                    if (!isNotificationShown) {
                        notificationManager = NotificationManager(
                            this@RadioService,
                            coroutineDispatchers,
                            exoPlayer,
                            stringProviderApi,
                            mediaSession.sessionToken,
                            ForegroundNotificationListener(),
                            configParams,
                        )
                        // Built only on the first buffering or ready state, since the lateinit
                        // manager must exist before the run blocks below use it.
                        isNotificationShown = true
                    }
                    notificationManager.run {
                        Timber.forest.debug("showNotification")
                        playerNotificationManager.setPlayer(player)
                    }
                    playbackRetryCount = 0
                    // Ready but paused leaves foreground while keeping the notification, so the
                    // user can dismiss it and the service can later be stopped.
                    if (playbackState == 3 && !playWhenReady) {
                        stopForeground(false)
                        isForegroundService = false
                    }
                }

                else -> {
                    // In idle or ended states the notification is hidden by detaching its player,
                    // but only if the manager was ever built.
                    if (isNotificationShown) {
                        notificationManager.run {
                            Timber.forest.debug("hideNotification")
                            playerNotificationManager.setPlayer(
                                null,
                            )
                        }
                    }
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            when (errorMessageProvider.provide(error).first) {
                // no internet connection
                20 -> {
                    // A missing connection is only logged; playback state is left unchanged.
                    Timber.forest.warn(error, "ERROR_CODE_NO_INTERNET")
                }

                // playback fell behind the live window
                21 -> {
                    Timber.forest.warn("ERROR_CODE_IS_BEHIND_LIVE_WINDOW")
                    // Up to three retries in a row: counts 0, 1 and 2 each trigger play, and at 3
                    // the session reports STATE_ERROR instead. Reaching buffering or ready in
                    // between resets the count.
                    if (playbackRetryCount < 3) {
                        playbackRetryCount++
                        mediaSession.controller.transportControls.play()
                    } else {
                        mediaSession.setPlaybackState(
                            PlaybackStateCompat.Builder()
                                .setState(
                                    PlaybackStateCompat.STATE_ERROR,
                                    0L,
                                    0.0f,
                                )
                                .build(),
                        )
                    }
                }

                else -> {
                    Timber.forest.error(error, "Player had some issue")
                    // Other errors reset the retry count and publish STATE_ERROR with playback
                    // speed 1.0.
                    playbackRetryCount = 0
                    mediaSession.setPlaybackState(
                        PlaybackStateCompat.Builder()
                            .setState(
                                PlaybackStateCompat.STATE_ERROR,
                                0L,
                                1.0f,
                            )
                            .build(),
                    )
                }
            }
        }
    }

    /**
     * Supplies queue item descriptions from the player's timeline windows for the timeline-based
     * queue navigator.
     */
    private class QueueDescriptionAdapter(compat: MediaSessionCompat) : TimelineQueueNavigator(compat) {

        /**
         * One Window instance is reused for every lookup, so each call overwrites the fields of
         * the previous one.
         */
        private val window = Timeline.Window()

        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
            // Each timeline window's tag must be a MediaDescriptionCompat; any other tag makes
            // this cast throw.
            return player.currentTimeline.getWindow(
                windowIndex,
                window,
                0L,
            ).tag as MediaDescriptionCompat
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
