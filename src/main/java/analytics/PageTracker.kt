package analytics

import androidx.fragment.app.Fragment
import dialog.RemoteMessagePresenter

/**
 * Tells the in-app message presenter which web tab is now shown, so the remote messages meant for
 * that screen can pop up over it. The screen view itself is tracked by TrackScreen in the tab's
 * content.
 */
object PageTracker {
    fun track(fragment: Fragment, presenter: RemoteMessagePresenter, screen: AnalyticsScreen) {
        // Only while attached: the dialog is shown on the fragment's child fragment manager.
        if (fragment.activity != null) {
            presenter.onScreenChanged(fragment.childFragmentManager, screen.screen)
        }
    }
}
