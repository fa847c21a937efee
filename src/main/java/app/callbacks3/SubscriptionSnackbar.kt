package app.callbacks3

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.viewbinding.ViewBindings
import app.actions.SubscriptionAction
import app.extensions.setOnDebouncedClickListener
import app.notifications.MatchSubscriptionNotifier
import app.notifications.NotificationSnackbar
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData

/**
 * Three callbacks share the captured values: a push participant subscription,
 * an analytics listener event and the subscription snackbar.
 */
class SubscriptionSnackbar(
    private val first: Any?,
    private val second: Any?,
) : i6.m_2<Any?>, ListenerSet.Event<AnalyticsListener>, l6.a_2 {

    /**
     * Listens to the device's push_participant collection, and the canceller handed to the emitter
     * removes the listener.
     */
    override fun a(emitter: s6.d.a_2<Any?>) {
        val owner = first as FcmRepository
        val deviceUuid = second as String
        val registration = owner.firestore.collection("prod/fcm/device_data").document(deviceUuid)
            .collection("push_participant").addSnapshotListener(ParticipantSnapshotListener(emitter))
        emitter.c(ParticipantListenerCanceller(registration))
    }

    /**
     * In this role, first must be the event time and second the exception.
     */
    override fun invoke(listener: AnalyticsListener) {
        val exception = second as Exception
        DefaultAnalyticsCollector.L(first as AnalyticsListener.EventTime, exception, listener)
    }

    override fun run() {
        val owner = first as MatchSubscriptionNotifier
        val payload = second as EventSubscriptionMatchData
        // Without a root view there is nothing to anchor the snackbar to, so nothing is shown.
        val rootView = owner.rootView ?: return

        val message = owner.stringResolver.getString(R.string.notification_subscribed)

        val subscriptionTitle = owner.subscriptionMessage(payload)

        val onClickListener = SubscriptionAction(1, owner, payload)

        val layoutInflater = LayoutInflater.from(rootView.context)
        // The view is inflated without a parent and left unattached, and the snackbar takes it as
        // its content.
        val view = layoutInflater.inflate(R.layout.snackbar_notification_layout, null, false)

        val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.action_complete)
        val matchLogoImage = ViewBindings.findChildViewById<ImageView>(view, R.id.match_logo)
        val subscriptionTitlePlaceholder =
            ViewBindings.findChildViewById<TextView>(view, R.id.subscription_title_placeholder)
        val infoPlaceholder = ViewBindings.findChildViewById<TextView>(view, R.id.info_placeholder)

        // All four child views are required. The exception names the first missing id in the order
        // checked.
        if (actionButton == null || matchLogoImage == null || subscriptionTitlePlaceholder == null || infoPlaceholder == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view
                        .resources
                        .getResourceName(
                            when {
                                actionButton == null -> R.id.action_complete
                                matchLogoImage == null -> R.id.match_logo
                                subscriptionTitlePlaceholder == null -> R.id.subscription_title_placeholder
                                else -> R.id.info_placeholder
                            }
                        )
                )
            )
        } else {
            // The layout root must be a FrameLayout, or this cast throws ClassCastException.
            val snackbar = NotificationSnackbar(rootView, view as FrameLayout)
            val snackbarView = snackbar.view
            val layoutParams = snackbarView.layoutParams as? ConstraintLayout.LayoutParams
            // Anchoring to the bottom of the root view only applies when the params are
            // ConstraintLayout params.
            layoutParams?.bottomToBottom = rootView.id
            snackbarView.layoutParams = layoutParams
            snackbarView.setBackgroundColor(
                ContextCompat.getColor(
                    snackbarView.context,
                    R.color.news_item_title_color
                )
            )
            infoPlaceholder.text = message
            subscriptionTitlePlaceholder.text = subscriptionTitle

            // The debounced listener keeps rapid repeated taps from all running the subscription
            // action.
            actionButton.setOnDebouncedClickListener { onClickListener() }
            snackbar.show()
        }
    }
}
