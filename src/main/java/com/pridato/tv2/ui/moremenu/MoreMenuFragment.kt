/*
 * Shows the more menu as a Compose screen built from this fragment. Each resume logs a screen view
 * and sends a NoOpAction, which makes the view model refresh polls.
 */
package com.pridato.tv2.ui.moremenu

import analytics.events.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.authui.NavigationEventType
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import app.moremenu.MoreMenuBaseFragment
import app.moremenu.MoreMenuScreen
import tracker.TrackingManager

class MoreMenuFragment : MoreMenuBaseFragment() {

    /**
     * Scoped to this fragment via viewModels() and created lazily on first access.
     */
    val viewModel: MoreMenuViewModel by viewModels()

    @Inject
    lateinit var authHandler: NavigationEventType

    /** Firebase Analytics, for the screen views logged on resume. */
    private val analyticsManager: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(requireContext())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // this@MoreMenuFragment is needed because, inside apply, this refers to the
                // ComposeView.
                MoreMenuScreen(this@MoreMenuFragment)()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        TrackingManager.onScreenResumeTracking(
            this,
            analyticsManager,
            AnalyticsScreen.MORE_MENU
        )
        // Runs after tracking on every resume, so polls are refreshed each time the screen comes
        // back.
        viewModel.setAction(MoreMenuAction.NoOpAction)
    }
}
