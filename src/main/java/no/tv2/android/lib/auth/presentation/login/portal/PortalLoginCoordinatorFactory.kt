/*
 * Hands out the portal log-in view model through ViewModelProvider, so an owner gets back the
 * coordinator it already holds, and a new one is built from the three injected dependencies only
 * when none is stored.
 */
package no.tv2.android.lib.auth.presentation.login.portal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.auth.viewmodel.PortalLoginViewModelFactory
import app.auth0.Auth0Client
import app.pin.contract.PinFlow
import app.user.profile.UserProfileApi

/**
 * Keeps one [PortalLoginCoordinator] per ViewModelStoreOwner, so a log-in survives configuration
 * changes of the screen that started it.
 */
class PortalLoginCoordinatorFactory(
    private val auth0Client: Auth0Client,
    private val userProfileApi: UserProfileApi,
    private val sessionManager: PinFlow,
) : PortalLoginViewModelFactory {

    /**
     * The factory ignores modelClass and always builds a PortalLoginCoordinator; the unchecked
     * cast holds because only that class is requested below.
     */
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PortalLoginCoordinator(auth0Client, userProfileApi, sessionManager) as T
    }

    override fun getPortalLoginViewModel(owner: ViewModelStoreOwner): PortalLoginViewModel =
        ViewModelProvider(owner, factory)[PortalLoginCoordinator::class.java]
}
