/*
 * Builds and shows a styled snackbar about a subscribed match, run as an RxJava Action. run
 * inflates a layout and checks its three child views by id. It then wraps the root FrameLayout in
 * a SecondarySnackbar attached to the manager's root view. The title comes from the manager's
 * string resolver and the message from getSubscriptionTitle.
 */
package com.google.firebase.database.core

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData
import app.obbetra.CustomSnackbar
import app.obbetra.PushSubscriptionManager
import app.obbetra.SecondarySnackbar
import io.reactivex.rxjava3.functions.Action

/**
 * run reads a and b as subscription manager and match data, so passing the wrong pair fails with
 * ClassCastException. (The role the app uses; the fused database token-provider role is left out.)
 */
class a_2(@JvmField val a: Any?, @JvmField val b: Any?) : Action {

    // Shows a snackbar for the subscribed match at the bottom of the handler's root view.
    override fun run() {
        val handler = a as PushSubscriptionManager
        val matchData = b as EventSubscriptionMatchData
        // With no root view there is nothing to attach to, so run returns before inflating
        // anything.
        val rootView: ConstraintLayout = handler.rootView ?: return
        val title = handler.stringResolver.getString(2132017801)
        val message = handler.getSubscriptionTitle(matchData)
        val view = LayoutInflater.from(rootView.context).inflate(2131558753, null, false)
        // missingId always holds the id about to be checked, so a failed lookup names the first
        // absent view. The image view is only checked for presence and is never filled.
        var missingId = 2131362363
        if (ViewBindings.findChildViewById<ImageView>(view, 2131362363) != null) {
            missingId = 2131362448
            val messageView = ViewBindings.findChildViewById<TextView>(view, 2131362448)
            if (messageView != null) {
                missingId = 2131362786
                val titleView = ViewBindings.findChildViewById<TextView>(view, 2131362786)
                if (titleView != null) {
                    val content = view as FrameLayout
                    val snackbar: CustomSnackbar = SecondarySnackbar(rootView, content)
                    val snackbarView = snackbar.view
                    // The safe cast yields null when the snackbar view's params are not
                    // ConstraintLayout params, and the bottom constraint is then skipped.
                    val layoutParams = snackbarView.layoutParams as? ConstraintLayout.LayoutParams
                    layoutParams?.bottomToBottom = rootView.id
                    snackbarView.layoutParams = layoutParams
                    snackbarView.setBackgroundColor(ContextCompat.getColor(snackbarView.context, 2131100693))
                    titleView.text = title
                    messageView.text = message
                    snackbar.show()
                    return
                }
            }
        }
        // Reached only when one of the three child lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
