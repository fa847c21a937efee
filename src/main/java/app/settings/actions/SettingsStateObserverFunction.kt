/*
 * Runs as an observer callback in one of two modes fixed at construction. Mode 0 takes a
 * SettingsViewState and binds the whole settings screen from it. That covers the account block,
 * version text, push and default-tab switches, the update banner and the feedback list. Any other
 * mode takes a WebView from a GenericWebFragment, attaches tracking and exposes the view model's
 * store to page scripts.
 */
package app.settings.actions

import android.view.View
import android.webkit.WebView
import analytics.events.ViewEvent
import app.debounce.setOnDebouncedClickListener
import app.host.BindingFragment
import app.ui2.dialogClickActions
import app.ui2.settingsCallbacks
import app.viewbinding.SettingsFragmentBinding
import com.pridato.tv2.R
import com.pridato.tv2.feature.webview.melmevo.ui.generic.GenericWebFragment
import com.pridato.tv2.feature.webview.melmevo.ui.generic.GenericWebViewModel
import com.pridato.tv2.ui.settings.SettingsFragment

/** Kind 0 renders the settings state; any other kind sets up a generic web view. */
internal class SettingsStateObserverFunction(
    private val fragment: BindingFragment<*>,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // The casts throw ClassCastException if kind 0 is paired with a fragment or value
                // of another type.
                val state = p1 as SettingsViewState
                val f = fragment as SettingsFragment
                val b = f.binding as SettingsFragmentBinding

                // A non-null username shows the account view with the manage-account action. A
                // null username falls through to run and shows the sign-in intro and auth action
                // instead.
                state.loggedInUsername?.let { username ->
                    b.textviewAuth.text =
                        f.getString(R.string.settings_username, username)
                    b.textviewAuthSubtitle.visibility = View.GONE
                    b.buttonAuth.setText(R.string.settings_btn_manage_account)
                    b.buttonAuth.setOnDebouncedClickListener(
                        action = dialogClickActions(f, 3),
                    )
                    b.containerManageAccount.visibility = View.VISIBLE
                } ?: run {
                    b.textviewAuth.setText(R.string.settings_auth_intro)
                    b.textviewAuthSubtitle.visibility = View.VISIBLE
                    b.buttonAuth.setText(R.string.settings_btn_auth)
                    b.buttonAuth.setOnDebouncedClickListener(
                        action = settingsCallbacks(f, 2),
                    )
                    b.containerManageAccount.visibility = View.GONE
                }

                b.textviewUserInfo.text =
                    f.getString(
                        R.string.settings_version_text,
                        state.versionName,
                        state.versionCode,
                    )

                // Setting isChecked here does fire the switch listeners, but those react only to
                // pressed buttons, so the preferences are not written again.
                b.switchPushNews.isChecked = state.isSubscribedForPushNews
                b.switchPushGoals.isChecked = state.isSubscribedForPushGoals
                b.switchPushChat.isChecked = state.isSubscribedForPushChat
                b.switchLiveDefaultTab.isChecked = state.isLiveDefaultTab

                val isNew = state.isNewVersionAvailable
                b.containerUpdateVersion.visibility =
                    if (isNew) View.VISIBLE else View.GONE
                // The update-available event is tracked on every state delivery that has a new
                // version, not only the first one.
                if (isNew) {
                    f.snowplowTrackingController.trackUserAction(
                        ViewEvent.SettingsAppUpdateAvailable,
                    )
                }

                // The whole item list is swapped in, and notifyDataSetChanged rebinds every row.
                f.adapter.items = state.feedbackItems
                f.adapter.notifyDataSetChanged()
            }
            else -> {
                // For any kind other than 0, the argument must be a WebView and the fragment a
                // GenericWebFragment, or the casts throw.
                val webView = p1 as WebView
                val f = fragment as GenericWebFragment
                f.snowplowTracker.attachWebView(webView)
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // The store becomes visible to page JavaScript under the name "TV2JSBridge".
                // WebView exposes an added interface only from the next page load on.
                webView.addJavascriptInterface(
                    f.viewModel.store,
                    "TV2JSBridge",
                )
            }
        }
    }
}
