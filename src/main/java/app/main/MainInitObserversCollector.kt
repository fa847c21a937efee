/*
 * Turns navigation events from the activity's event emitter into activity actions while the
 * activity is resumed. An outer collector starts an inner collector each time the lifecycle
 * reaches RESUMED. That inner collector passes each event to a FlowCollector, which switches on
 * the event type. Depending on the type, it selects a bottom tab, resets navigation, refreshes,
 * opens an activity or starts the portal login. A sign-in event also sends a tracking impression
 * before the login opens.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.host.NavigationEvent
import app.analytics.LoginReason
import analytics.events.RedirectScreen
import android.content.Intent
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.modal.SportModalWebActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.logging.Timber
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.util.HashMap

class MainInitObserversCollector(private val activity: MainActivity) {

    /**
     * repeatOnLifecycle starts the block on each resume and cancels it when the activity leaves
     * RESUMED. It suspends until the lifecycle is destroyed, so events emitted while paused are
     * not handled here.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // A new collector chain is built on every resume.
            LifecycleEventsCollector(activity).invoke(this)
        }

    private class LifecycleEventsCollector(private val activity: MainActivity) {
        /**
         * collect returns Nothing because the event flow never completes, so collection ends only
         * when it is cancelled.
         */
        suspend operator fun invoke(scope: CoroutineScope): Nothing =
            activity.eventEmitter.events.collect(SessionEventEmitter(activity))

        private class SessionEventEmitter(private val activity: MainActivity) :
            FlowCollector<NavigationEvent> {

            override suspend fun emit(value: NavigationEvent) {
                handleEvent(value)
            }

            private suspend fun handleEvent(it: NavigationEvent) {
                // Each event is handled to completion before the next one is delivered, so a
                // branch that suspends delays the events after it.
                when (it) {
                    is NavigationEvent.Retry -> {
                        // Resets the current tab's navigation to its graph's start, then selects
                        // the live tab. If navController is null, only the tab is selected.
                        activity.navController?.run { popBackStack(graph.startDestinationId, false) }
                        activity.binding.navView.selectedItemId = R.id.navigation_live
                    }
                    is NavigationEvent.Dismiss -> {
                        // The redirect is tracked before the fantasy league tab is selected.
                        activity.snowplowTrackingController.trackUserAction(RedirectScreen.FantasyTabRedirect)
                        activity.binding.navView.selectedItemId =
                            R.id.navigation_fantasyleague
                    }
                    // Close and Back are compared by equality, not matched by type. For Close, the
                    // menu is rebuilt before the activity's current intent is handled again.
                    NavigationEvent.Close -> {
                        activity.updateBottomMenu()
                        activity.handleIntent(intent = activity.intent)
                    }
                    is NavigationEvent.Refresh -> {
                        activity.viewModel.refreshHandler.refresh()
                    }
                    is NavigationEvent.Home -> {
                        activity.retry()
                    }
                    is NavigationEvent.Share -> {
                        activity.updateMenuIcon()
                    }
                    is NavigationEvent.OpenReelModal -> {
                        // The url is passed as the urlToOpen string extra.
                        val intent = Intent(activity, SportModalWebActivity::class.java)
                        intent.putExtra("urlToOpen", it.url)
                        activity.startActivity(intent)
                    }
                    is NavigationEvent.OpenSignInPortal -> it.openPortalSigninAndNavigate()
                    is NavigationEvent.NavigateToVelveLiaPage -> {
                        activity.openVelveLia(url = it.subPage)
                    }
                    NavigationEvent.Back -> {
                        // Back selects the news tab only when the bottom menu resource is
                        // main_top_menu; with any other menu it only writes a debug log.
                        when (activity.viewModel.bottomMenuRes()) {
                            R.menu.main_top_menu -> {
                                activity.binding.navView.selectedItemId =
                                    R.id.navigation_news
                            }
                            else -> {
                                Timber.d("Tippelappen is not supported")
                            }
                        }
                    }
                }
            }

            // The LoginReason built from the event's fields serves twice: as an entity on the
            // tracked impression and as input to PlayerEffect once the login ends.
            private suspend fun NavigationEvent.OpenSignInPortal.openPortalSigninAndNavigate() {
                val loginReason = LoginReason(
                    action = action,
                    category = category,
                    identifier = identifier,
                    motive = motive
                )
                with(activity) {
                    val event = SelfDescribing(
                        "iglu:no.tv2/tv2_login_impression/jsonschema/1-0-0",
                        HashMap<String, Any>()
                    )
                    event.entities.add(loginReason.toSchemaEvent())
                    // Event specification entity sent along with the impression
                    val specification = HashMap<String, Any>()
                    specification["id"] = "<event-specification-id>"
                    specification["name"] = "Acme login impression"
                    specification["data_product_id"] = "<data-product-id>"
                    specification["data_product_name"] = "ACME.EXAMPLE Login"
                    // A second entity attaches the event specification fields under the Snowplow
                    // event_specification schema.
                    event.entities.add(
                        SelfDescribingJson(
                            "iglu:com.snowplowanalytics.snowplow/event_specification/jsonschema/1-0-2",
                            specification
                        )
                    )
                    // Tracking runs before openPortalLogin is called, so the impression is
                    // recorded even if the login later fails or is cancelled.
                    snowplowTrackingController.trackSelfDescribing(event)
                    // invokeOnCompletion fires however the login job ends, including failure or
                    // cancellation, so PlayerEffect must cope with a login that did not
                    // succeed.
                    authHandler.authUIApi.openPortalLogin(activity).invokeOnCompletion {
                        // The completion cause is passed to PlayerEffect; it is null when the
                        // login job finished normally.
                        PlayerEffect(0, activity, loginReason)(it)
                    }
                }
            }
        }
    }
}
