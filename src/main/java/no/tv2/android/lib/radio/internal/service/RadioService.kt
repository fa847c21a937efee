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
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.j0_2
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.ui.j_2
import com.google.android.exoplayer2.upstream.f_2
import com.google.android.exoplayer2.z_2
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
import yt.AppLog

internal class RadioService : MediaBrowserServiceCompat() {
    private lateinit var mediaSource: MediaSource
    private lateinit var exoPlayer: k_2
    private lateinit var errorMessageProvider: ErrorMessageProvider
    private lateinit var epg: EpgRepository
    private lateinit var configParams: ConfigParams
    private lateinit var stringProviderApi: StringProviderApi
    private lateinit var coroutineDispatchers: CoroutineDispatchers
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var notificationManager: NotificationManager
    private lateinit var metadataProvider: EpgMetadataProvider

    private var isForegroundService = false
    private var isNotificationShown = false
    private var playbackRetryCount = 0

    private val serviceJob = SupervisorJob()

    /**
     * Lazy because coroutineDispatchers is only assigned in onCreate. Building the scope at
     * construction would read an uninitialised lateinit.
     */
    private val serviceScope by lazy {
        CoroutineScope(coroutineDispatchers.main + serviceJob)
    }

    private val playerListener = PlayerEventListener()

    override fun onCreate() {
        super.onCreate()
        AppLog.debug("onCreate, this: $this")
        // RadioComponentHolder.component must be set before the service is created and must be a
        // RadioComponentImpl; otherwise the cast throws.
        val component = (RadioComponentHolder.component as RadioComponentImpl)
        mediaSource = component.mediaSource()
        exoPlayer = component.exoPlayer()
        errorMessageProvider = component.errorMessageProviderProvider.get()
        epg = component.epg()
        configParams = component.configParams
        stringProviderApi = component.stringProviderApi
        coroutineDispatchers = component.coroutineDispatchers

        // Inside apply, sessionToken is the session's own token, while setSessionToken is the
        // service's method. Browser clients can only connect once the service holds this token.
        mediaSession = MediaSessionCompat(baseContext, "RadioService").apply {
            setSessionToken(sessionToken)
            setSessionActivity(
                configParams.pendingIntent()
                    ?: packageManager?.getLaunchIntentForPackage(packageName)?.let {
                        // Falls back to the app's launch activity when no pending intent is
                        // configured. FLAG_IMMUTABLE is required for PendingIntents on Android 12
                        // and later.
                        PendingIntent.getActivity(application, 0, it, PendingIntent.FLAG_IMMUTABLE)
                    },
            )
            isActive = true
        }

        // Preparation is launched on the service scope, so onCreate returns before the source is
        // ready.
        loadMediaSource()

        with(
            z2.a_2(
                mediaSession,
            ),
        ) {
            val userAgent =
                com.google.android.exoplayer2.util.c_2.G(this@RadioService, "AndroidTv2RadioPlayer")
            val dataSourceFactory = f_2(this@RadioService, userAgent, null)

            exoPlayer.O(playerListener)

            val playbackPreparer = RadioSessionConnector(
                mediaSource,
                exoPlayer,
                dataSourceFactory,
            ) { preparedMediaId -> updateEpgData(preparedMediaId) }

            f(exoPlayer)

            // Swap in the playback preparer as a command receiver and refresh the playback state
            val currentPreparer = k
            // The identity check skips removal, re-adding and the refresh when the same preparer
            // is already in place. The previous one is removed first so only one preparer receives
            // commands.
            if (currentPreparer !== playbackPreparer) {
                if (currentPreparer != null) {
                    d.remove(currentPreparer)
                }
                k = playbackPreparer
                if (!d.contains(playbackPreparer)) {
                    d.add(playbackPreparer)
                }
                e()
            }

            // Swap in the timeline based queue navigator as a command receiver
            val sessionQueueNavigator = QueueDescriptionAdapter(mediaSession)
            val currentNavigator = l
            if (currentNavigator !== sessionQueueNavigator) {
                if (currentNavigator != null) {
                    d.remove(currentNavigator)
                }
                l = sessionQueueNavigator
                if (!d.contains(sessionQueueNavigator)) {
                    d.add(sessionQueueNavigator)
                }
            }

            val queueNavigator = QueueNavigator(this@RadioService)
            if (j !== queueNavigator) {
                j = queueNavigator
                e()
            }

            val epgMetadataProvider = EpgMetadataProvider()
            metadataProvider = epgMetadataProvider
            if (h !== epgMetadataProvider) {
                h = epgMetadataProvider
                d()
            }
        }
    }

    private fun updateEpgData(mediaId: String) {
        AppLog.debug("updateEpgData")
        // The EPG update is deferred until the media source reports readiness.
        mediaSource.whenReady(EpgUpdateCallback(this@RadioService, mediaId))
    }

    override fun onCustomAction(action: String, extras: Bundle?, result: Result<Bundle>) {
        AppLog.debug("onCustomAction, action: $action")
        when (action) {
            "no.tv2.android.lib.radio.service.action.RELOAD_MEDIA_SOURCE" -> {
                loadMediaSource {
                    // Browsers subscribed to the root are told to reload its children after the
                    // reload.
                    notifyChildrenChanged("default_radio_media_root_it")
                }
                // Success is reported at once with code 200, before the reload has finished. Any
                // other action gets an error with code 404.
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
        AppLog.info("onDestroy")
        mediaSession.apply {
            isActive = false
            release()
        }
        // Cancelling the job also cancels a prepare that is still running.
        serviceJob.cancel()
        exoPlayer.run {
            A(playerListener)
            release()
        }
        epg.epgMap.clear()
        super.onDestroy()
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?,
    ): BrowserRoot {
        AppLog.debug("onGetRoot, clientPackageName: $clientPackageName, rootHints: $rootHints, clientUid: $clientUid")
        return BrowserRoot("default_radio_media_root_it", rootHints)
    }

    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        AppLog.debug("onLoadChildren, parentId: $parentId, result $result")

        // An empty parent id gets null, which browser clients receive as an error.
        if ("" == parentId) {
            result.sendResult(null)
            return
        }

        if ("default_radio_media_root_it" == parentId) {
            val resultsSent = mediaSource.whenReady { successfullyInitialized ->
                AppLog.info("radioSource.whenReady, successfullyInitialized: $successfullyInitialized")
                if (successfullyInitialized) {
                    val children = mutableListOf<MediaBrowserCompat.MediaItem>()
                    for (metadata in mediaSource) {
                        val item = MediaBrowserCompat.MediaItem(
                            metadata.description,
                            metadata.getLong(
                                "no.tv2.android.lib.radio.media.METADATA_KEY_MEDIA_FLAGS",
                            ).toInt(),
                        )
                        children.add(item)
                    }
                    AppLog.info("result sent")
                    result.sendResult(children.toList())
                } else {
                    // Controllers are told about the network failure, and the null result reports
                    // the load as failed.
                    mediaSession.sendSessionEvent("no.tv2.android.lib.radio.session.NETWORK_FAILURE", null)
                    result.sendResult(null)
                }
            }
            AppLog.info("resultsSent: $resultsSent")
            // whenReady returns false when it could not run the callback yet. The result must then
            // be detached before this method returns, or the browser library treats it as
            // unanswered and a later sendResult from the callback would fail.
            if (!resultsSent) {
                result.detach()
            }
        } else {
            AppLog.info("Unknown parenId: $parentId")
            // Unknown parents get an empty list rather than null, so clients see no items instead
            // of an error.
            result.sendResult(mutableListOf())
        }
    }

    /**
     * The callback waits for readiness and receives whether initialisation succeeded. It is not
     * called for a failed launch that never reports readiness.
     */
    private fun loadMediaSource(callback: ((Boolean) -> Unit)? = null) {
        serviceScope.launch {
            mediaSource.prepare()
        }
        callback?.run {
            mediaSource.whenReady { invoke(it) }
        }
    }

    private inner class ForegroundNotificationListener : j_2.f_2 {
        override fun a(notificationId: Int, notification: Notification, isNotificationOngoing: Boolean) {
            // Runs once per foreground period. The explicit start keeps the service running after
            // bound clients disconnect, and startForeground follows right after.
            if (isNotificationOngoing && !isForegroundService) {
                ContextCompat.startForegroundService(
                    applicationContext,
                    Intent(applicationContext, this@RadioService.javaClass),
                )
                startForeground(notificationId, notification)
                isForegroundService = true
            }
        }

        /**
         * Leaving the foreground removes the notification (true), and stopSelf ends the explicitly
         * started service.
         */
        override fun b(notificationId: Int, dismissedByUser: Boolean) {
            stopForeground(true)
            isForegroundService = false
            stopSelf()
        }
    }

    private inner class EpgMetadataProvider : z2.a_2.g_2 {
        private val defaultMetadataProvider = z2.a_2.e_2(mediaSession.controller, null)

        override fun a(player: z_2): MediaMetadataCompat {
            val currentMetadata = defaultMetadataProvider.a(player)
            // The source is read only when it is ready. Before that the default metadata is
            // returned without EPG fields.
            val epgChannelIds = mediaSource.takeIf { it.isReady() }
                ?.filter {
                    it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ==
                            currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) &&
                            it.getString("no.tv2.android.lib.radio.media.METADATA_KEY_EPG_CHANNEL_ID") != null
                }
                ?.map { it.getString("no.tv2.android.lib.radio.media.METADATA_KEY_EPG_CHANNEL_ID") }

            if (!epgChannelIds.isNullOrEmpty()) {
                // The non-null assertion holds because the filter above keeps only entries whose
                // EPG channel id is non-null.
                val epgChannelId = epgChannelIds.first()!!
                epg.load(epgChannelId)
                // Programs of the channel, empty when the repository has none for it yet
                val epgItems: Array<EpgItem> = (
                    if (epg.hasChannel(epgChannelId)) {
                        safeLet(epg.epgMap[epgChannelId], epg.currentIndex(epgChannelId), EpgFallback)
                    } else {
                        null
                    }
                    ) ?: emptyArray()

                // Both index 0 and index 1 are read, so at least two items are needed. With fewer,
                // an asynchronous EPG refresh is requested and the metadata goes out unchanged.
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
                        updateEpgData(it)
                    }
                }
            }
            return currentMetadata
        }
    }

    @Suppress("LongMethod")
    private inner class PlayerEventListener : z_2.e_2 {

        override fun d0(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                // buffering or ready
                2,
                3,
                -> {
                    // The notification manager is built once, on the first buffering or ready
                    // state, and reused afterwards.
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
                        isNotificationShown = true
                    }
                    notificationManager.run {
                        AppLog.debug("showNotification")
                        playerNotificationManager.d(player)
                    }
                    playbackRetryCount = 0
                    if (playbackState == 3 && !playWhenReady) {
                        // Ready but paused: the service leaves the foreground while the
                        // notification stays visible (false keeps it).
                        stopForeground(false)
                    }
                }

                else -> {
                    // notificationManager is a lateinit assigned on the first buffering or ready
                    // state. The flag keeps this branch from touching it before then.
                    if (isNotificationShown) {
                        notificationManager.run {
                            AppLog.debug("hideNotification")
                            playerNotificationManager.d(
                                null,
                            )
                        }
                    }
                }
            }
        }

        override fun r(error: PlaybackException) {
            when (errorMessageProvider.provide(error).first) {
                // no internet connection
                20 -> {
                    AppLog.warning(error, "ERROR_CODE_NO_INTERNET")
                }

                // playback fell behind the live window
                21 -> {
                    AppLog.warn("ERROR_CODE_IS_BEHIND_LIVE_WINDOW")
                    // Up to 3 consecutive behind-live-window errors restart playback. The 4th
                    // moves the session to STATE_ERROR. The counter resets once playback buffers
                    // or becomes ready again.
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
                    AppLog.error(error, "Player had some issue")
                    // Any other error resets the retry budget, so a later behind-live-window error
                    // gets 3 fresh retries.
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

    private class QueueDescriptionAdapter(compat: MediaSessionCompat) : z2.b_2(compat) {

        private val window = j0_2.d_2()

        override fun n(player: z_2, windowIndex: Int): MediaDescriptionCompat {
            return player.e0().p(
                windowIndex,
                window,
                0L,
            ).c as MediaDescriptionCompat
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
