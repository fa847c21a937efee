/*
 * A foreground service that shows one floating bubble with the live score of a single match, plus
 * a static service to start it. onStartCommand reads the match id, builds a MatchFlow into
 * matchFlow, then removes any old bubble and creates a new one. The ComposeView made in
 * createBubbleData reads matchFlow only when it is composed, so matchFlow must be set before
 * createBubble runs. The bubble redraws the match row each time the flow emits. Starter starts the
 * service only when the app may draw overlays; otherwise it opens the overlay-permission settings
 * screen.
 */
package com.pridato.tv2.feature.livescoreBubble

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import bubblebuilder.BubbleData
import bubbleutil.BubbleBehavior
import bubbleutil.dpToPx
import com.pridato.tv2.R
import com.pridato.tv2.network.domain.entity.LiveMatchEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import app.livematch.LiveMatchRowContent
import livematch.MatchFlow
import livematch.ServiceProvider
import app.livescore.CallbackHandler
import app.livescore.HiltLivescoreBubbleService
import app.theme.ExtendedTheme
import app.logging.Timber

class LivescoreBubbleService : HiltLivescoreBubbleService() {

    /**
     * Must be assigned before onStartCommand runs, because it is passed straight into MatchFlow
     * there.
     */
    lateinit var provider: ServiceProvider
    internal var serviceScope: CoroutineScope? = null
    private var matchFlow: Flow<LiveMatchEntity>? = null

    internal var started = false

    /**
     * Notification channels exist only from Android O, so older versions skip creation and just
     * build the notification. The channel id must match the one given to the builder below.
     */
    override fun startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "bubble_service",
                "floating bubble",
                NotificationManager.IMPORTANCE_LOW,
            )

            NotificationManagerCompat.from(this).also {
                it.createNotificationChannel(channel)
            }
        }

        NotificationCompat.Builder(this, "bubble_service")
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Livescore is showing")
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setSilent(true)
            .build()
            .let {
                // The notification id must be non-zero for startForeground; 101 stays fixed, so
                // each call replaces the same notification.
                startForeground(101, it)
            }
    }

    override fun createBubbleData(): BubbleData {
        val bubbleData = BubbleData(this)
        bubbleData.view = ComposeView(this).apply {
            setContent {
                // If no flow has been set yet, the bubble composes nothing rather than failing.
                val flow = matchFlow ?: return@setContent

                // Starts as null, so nothing is drawn until the first match arrives. Collection
                // follows the view's lifecycle, so it stops while that lifecycle is below STARTED.
                val result: LiveMatchEntity? by flow.collectAsStateWithLifecycle(initialValue = null)
                result?.let {
                    ExtendedTheme(false) {
                        LiveMatchRowContent(it)()
                    }
                }
            }
        }
        bubbleData.expandedView = null
        bubbleData.position.x = dpToPx(0)
        bubbleData.position.y = dpToPx(100)
        bubbleData.isAutoCreateOnHome = true
        bubbleData.isFadeOut = false
        bubbleData.behavior = BubbleBehavior.DYNAMIC_CLOSE_BUBBLE
        bubbleData.collapseDelay = dpToPx(100)
        bubbleData.iconView = ImageView(this).apply {
            setImageDrawable(ContextCompat.getDrawable(this@LivescoreBubbleService, R.drawable.ic_launcher_background))
            layoutParams = ViewGroup.LayoutParams(dpToPx(60), dpToPx(60))
        }
        bubbleData.isDraggable = true
        bubbleData.elevation = 5f

        return bubbleData
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any coroutines started in serviceScope when the service ends. The null check
        // covers a scope that was never assigned.
        serviceScope?.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val matchId = intent?.getStringExtra("matchId")

        // A new flow is built on each start command, so a second start with another match id
        // switches the bubble to that match.
        matchFlow = MatchFlow(
            matchId = matchId ?: "",
            handler = CallbackHandler(this, 0),
            provider = provider,
        )

        // Replace any bubble that is already showing with a fresh one
        bubble?.remove()
        createBubble()

        bubble!!.show()
        startMode = 1

        // The restart behaviour comes from the base class's return value.
        return super.onStartCommand(intent, flags, startId)
    }

    class Starter {

        companion object {

            fun start(
                context: Context,
                matchId: String,
            ) {
                // Without overlay permission, the service is not started at all. The caller has to
                // call start again after the user grants it.
                if (Settings.canDrawOverlays(context)) {
                    Intent(context, LivescoreBubbleService::class.java).also {
                        it.putExtra("matchId", matchId)
                        ContextCompat.startForegroundService(context, it)
                    }
                } else {
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${context.packageName}"),
                    ).also {
                        context.startActivity(it)
                    }
                    Timber.forest.debug("No permission to draw over other apps")
                }
            }
        }
    }
}
