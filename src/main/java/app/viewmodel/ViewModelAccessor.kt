/*
 * Implements AuthViewModelFactory by resolving each requested view model from the given
 * ViewModelStoreOwner through one shared ViewModelFactory. Each getter builds a new
 * ViewModelProvider, but the provider returns the instance already stored in that owner for the
 * class and calls the factory only on the first request. Callers therefore get the same view model
 * back for the same owner and class until the owner's store is cleared.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.auth.viewmodel.AuthViewModelFactory
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel

/**
 * factory must be able to build every class requested below, since ViewModelProvider passes
 * creation of a missing instance to it.
 */
class ViewModelAccessor(
    private val factory: ViewModelFactory
) : AuthViewModelFactory {


    override fun getAccountViewModel(storeOwner: ViewModelStoreOwner) =
        ViewModelProvider(
            storeOwner,
            factory
        ).get(app.login.LoginViewModel::class.java)

    /**
     * The store key is the exact class passed to get, so the factory receives AbstractPinGate
     * itself and must return an instance for it.
     */
    override fun getPinGate(storeOwner: ViewModelStoreOwner) =
        ViewModelProvider(
            storeOwner,
            factory
        ).get(gate.AbstractPinGate::class.java)

    override fun getProfileViewModel(storeOwner: ViewModelStoreOwner) =
        ViewModelProvider(
            storeOwner,
            factory
        ).get(app.profile.viewmodel.ProfileViewModel::class.java)

    override fun getDeviceViewModel(storeOwner: ViewModelStoreOwner) =
        ViewModelProvider(
            storeOwner,
            factory
        ).get(app.user.edit.UserEditViewModel::class.java)

    override fun getPortalLoginViewModel(storeOwner: ViewModelStoreOwner) =
        ViewModelProvider(
            storeOwner,
            factory
        ).get(PortalLoginViewModel::class.java)

    override fun getSubscriptionViewModel(storeOwner: ViewModelStoreOwner) =
        ViewModelProvider(
            storeOwner,
            factory
        ).get(app.terms.TermsUpdateController::class.java)

    override fun getPinViewModel(storeOwner: ViewModelStoreOwner) =
        ViewModelProvider(
            storeOwner,
            factory
        ).get(app.pin.viewmodel.PinViewModel::class.java)

    override fun getOnboardingViewModel(storeOwner: ViewModelStoreOwner) =
        ViewModelProvider(
            storeOwner,
            factory
        ).get(passwordedit.viewmodel.PasswordEditViewModel::class.java)

}
