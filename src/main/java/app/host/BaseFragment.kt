package app.host

import androidx.fragment.app.Fragment
import dialog.RemoteMessagePresenter

abstract class BaseFragment : Fragment() {
    /**
     * lateinit: reading it before assignment throws.
     */
    lateinit var remoteMessageDialogHandler: RemoteMessagePresenter

    override fun onResume() {
        super.onResume()
        (activity as? RemoteMessageHost)?.showNext()
    }

    open fun onReadyForDialog() {}
}
