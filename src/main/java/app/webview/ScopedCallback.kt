/*
 * Serves three roles chosen by kind, and each role casts target and argument to its own types.
 * Kind 0 configures a WebView and then passes it to a follow-up function. Kind 1 moves
 * MainActivity's two destination listeners onto a new NavController. Other kinds build a
 * PlayerDisposer for a ReelPreviewItemViewModel. A mismatched kind, target or argument fails with
 * ClassCastException only when invoked.
 */
package app.webview

import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import app.compose.lorvolix.PlayerDisposer
import com.pridato.tv2.feature.lorvolix.ui.savedReels.ReelPreviewItemViewModel
import com.pridato.tv2.ui.main.MainActivity

public class ScopedCallback(public val target: Any, public val kind: Int) : (Any?) -> Any?, Observer<NavController?> {
    /** As an observer (kind 1): each new NavController of MainActivity's current tab. */
    override fun onChanged(value: NavController?) {
        // Null controllers are skipped, so the activity keeps its current controller and
        // listeners.
        if (value != null) invoke(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val view = argument as WebView
                val extra = target as (WebView) -> Any?
                val settings: WebSettings = view.settings
                // The settings are applied before extra runs, so the follow-up function receives
                // an already configured view.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                // Media can play without a user gesture, which lets embedded video start on its
                // own.
                settings.mediaPlaybackRequiresUserGesture = false
                extra.invoke(view)
                Unit
            }
            1 -> {
                val controller = argument as NavController
                val activity = target as MainActivity
                val changedListener = activity.destinationChangedListener
                // Both listeners are removed from the old controller before being added to the new
                // one, so they are never attached to two controllers. Passing the same controller
                // again leaves each listener registered once.
                activity.navController?.removeOnDestinationChangedListener(changedListener)
                val trackingListener = activity.destinationTrackingListener
                activity.navController?.removeOnDestinationChangedListener(trackingListener)
                activity.navController = controller
                controller.addOnDestinationChangedListener(changedListener)
                controller.addOnDestinationChangedListener(trackingListener)
                Unit
            }
            else -> {
                // The scope is only cast and is not used otherwise. The PlayerDisposer is returned
                // as the result.
                argument as DisposableEffectScope
                val model = target as ReelPreviewItemViewModel
                PlayerDisposer(model)
            }
        }
    }
}
