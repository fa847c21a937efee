/*
 * Passes each navigation event and its payload to the activity's navigation resolver. It then
 * hands the same UI event to the auth view model's sendEvent.
 */
package app.authui

import androidx.lifecycle.Observer
import app.navigation.AuthNavigationEvent
import no.tv2.android.lib.authui.SumoAuthActivity

class NavigationResultObserver(
    private val activity: SumoAuthActivity
) : Observer<AuthNavigationEvent> {
    override fun onChanged(value: AuthNavigationEvent) {
        activity.navigationResolver.dispatchEvent(
            activity,
            value.authUIEvent,
            value.data
        )
        activity.authViewModel.sendEvent(value.authUIEvent)
    }
}
