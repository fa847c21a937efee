/*
 * Serves three callback roles from the same two untyped values, and each role casts them
 * differently. subscribe expects a FirebasePushRepository and a device uuid, run expects a
 * PushSubscriptionManager and EventSubscriptionMatchData, and onClick expects a Context in second.
 * An instance works only in the role whose types it was built with, and any other call throws at
 * its first cast. subscribe streams topic lists from Firestore, while run inflates the
 * subscription snackbar and shows it on the manager's root view.
 */
package app.callbacks3

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.viewbinding.ViewBindings
import app.debounce.setOnDebouncedClickListener
import app.obbetra.DefaultSnackbar
import app.obbetra.PushSubscriptionManager
import app.ui.screens.SubscriptionSheetAction
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Action
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData

/**
 * Three callbacks share the captured values: a push participant subscription, the subscription
 * snackbar and the "settings" button of the notifications-disabled dialog. (The fused
 * player-analytics role is left out.)
 */
class SubscriptionSnackbar(
    private val first: Any?,
    private val second: Any?,
) : ObservableOnSubscribe<List<String>>, Action, DialogInterface.OnClickListener {

    override fun subscribe(emitter: ObservableEmitter<List<String>>) {
        val owner = first as FirebasePushRepository
        val deviceUuid = second as String
        // The listener covers the whole push_participant subcollection of the device;
        // TeamTopicsSnapshotListener receives each snapshot along with the emitter.
        val registration = owner.firestore.collection("prod/fcm/device_data").document(deviceUuid)
            .collection("push_participant").addSnapshotListener(TeamTopicsSnapshotListener(emitter))
        // When the subscription is disposed, TopicSubscriptionCanceller runs with the
        // registration, so the listener lives only as long as the subscriber.
        emitter.setCancellable(TopicSubscriptionCanceller(registration))
    }

    /**
     * In this role, second is the dialog's context: the app's notification settings open, where
     * notifications or the goal channel can be turned back on.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val context = second as Context
        // EXTRA_APP_PACKAGE names this app, so the system screen opens on its own notification
        // settings.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }

    override fun run() {
        val owner = first as PushSubscriptionManager
        val payload = second as EventSubscriptionMatchData
        // Without a root view there is nowhere to anchor the snackbar, so run returns silently.
        val rootView = owner.rootView ?: return

        val message = owner.stringResolver.getString(R.string.notification_subscribed)

        val subscriptionTitle = owner.getSubscriptionTitle(payload)

        // Created here, but invoked only when the action button is clicked.
        val onClickListener = SubscriptionSheetAction(1, owner, payload)

        val layoutInflater = LayoutInflater.from(rootView.context)
        // Inflated with no parent and attachToRoot false; the snackbar supplies the parent later.
        val view = layoutInflater.inflate(R.layout.snackbar_notification_layout, null, false)

        // Each lookup returns null when its id is absent from the inflated layout; all four are
        // checked together below.
        val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.action_complete)
        val matchLogoImage = ViewBindings.findChildViewById<ImageView>(view, R.id.match_logo)
        val subscriptionTitlePlaceholder =
            ViewBindings.findChildViewById<TextView>(view, R.id.subscription_title_placeholder)
        val infoPlaceholder = ViewBindings.findChildViewById<TextView>(view, R.id.info_placeholder)

        // The message names only the first missing id, checked in this order: action_complete,
        // match_logo, subscription_title_placeholder, info_placeholder.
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
            // The layout's root must be a FrameLayout, or this cast throws.
            val snackbar = DefaultSnackbar(rootView, view as FrameLayout)
            val snackbarView = snackbar.view
            // The bottom constraint to rootView applies only when the snackbar view already has
            // ConstraintLayout params.
            val layoutParams = snackbarView.layoutParams as? ConstraintLayout.LayoutParams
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

            // Taps go through the debounced listener to the sheet action created above.
            actionButton.setOnDebouncedClickListener { onClickListener() }
            // The snackbar is shown only after its text and listener are set.
            snackbar.show()
        }
    }
}
