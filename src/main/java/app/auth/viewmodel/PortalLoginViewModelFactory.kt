package app.auth.viewmodel

import androidx.lifecycle.ViewModelStoreOwner
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel

/**
 * Gives the portal log-in view model of a screen (one per ViewModelStoreOwner).
 */
fun interface PortalLoginViewModelFactory {
    fun getPortalLoginViewModel(owner: ViewModelStoreOwner): PortalLoginViewModel
}
