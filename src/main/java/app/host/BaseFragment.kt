/*
 * Base fragment with a late-assigned remote-message presenter and a Firebase Analytics getter that
 * needs an attached context.
 */
package app.host

import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import dialog.RemoteMessagePresenter

abstract class BaseFragment : Fragment() {
    lateinit var remoteMessageDialogHandler: RemoteMessagePresenter

    /** The analytics instance the screens log their views to (tracker.TrackingManager). */
    val analyticsTracker: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(requireContext())

    /**
     * Each resume asks a RemoteMessageHost activity to show its next message.
     */
    override fun onResume() {
        super.onResume()
        (activity as? RemoteMessageHost)?.showNext()
    }

    open fun onReadyForDialog() {}
}
