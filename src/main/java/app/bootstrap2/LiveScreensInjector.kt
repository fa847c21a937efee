package app.bootstrap2

import androidx.fragment.app.Fragment
import app.obbetra.PushSubscriptionManager
import app.session.SessionStateWatcher
import com.pridato.tv2.ui.live.matchdetails.summary.SummaryFragment
import com.pridato.tv2.ui.live.matchdetails.team.EventLineupFragment
import nc.RemoteConfig
import oc.SponsoredByDiscoveryUseCase
import rb.SharedPrefs
import ye.VideoController

/**
 * Injects the native match screens' fields from the [AppComponent] when they attach (their
 * binding bases call it, as the Hilt bases of the other screens call the fragment component).
 * Other screens are left as they are.
 */
object LiveScreensInjector {

    fun inject(fragment: Fragment) {
        when (fragment) {
            is SummaryFragment -> {
                val component = component(fragment)
                fragment.remoteConfig = RemoteConfig(component.createRemoteConfigRepository())
                fragment.pushEventSubscriptionHandler = component.pushSubscriptionManagerProvider.get() as PushSubscriptionManager
                fragment.sponsoredByDiscoveryUseCase = SponsoredByDiscoveryUseCase(component.createRemoteConfigRepository())
                fragment.sharedPrefs = SharedPrefs(component.createPreferences())
                fragment.videoController = VideoController()
                fragment.sessionWatcher = component.sessionWatcherLazy.get() as SessionStateWatcher
            }
            is EventLineupFragment -> fragment.remoteConfig = RemoteConfig(component(fragment).createRemoteConfigRepository())
        }
    }

    private fun component(fragment: Fragment): AppComponent =
        (fragment.requireContext().applicationContext as GeneratedApplication).generatedComponent() as AppComponent
}
