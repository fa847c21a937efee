/*
 * Declares the API from which screens obtain auth-related view models, each method taking the
 * ViewModelStoreOwner it is requested for. It extends LibraryApi and PortalLoginViewModelFactory,
 * overriding the latter's getPortalLoginViewModel, and AuthApiModule registers a ViewModelAccessor
 * as its implementation.
 */
package app.auth.viewmodel

import androidx.lifecycle.ViewModelStoreOwner
import app.login.LoginViewModel
import app.pin.viewmodel.PinViewModel
import app.plugin.core.LibraryApi
import app.profile.viewmodel.ProfileViewModel
import app.terms.TermsUpdateController
import app.user.edit.UserEditViewModel
import gate.AbstractPinGate
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel
import passwordedit.viewmodel.PasswordEditViewModel

interface AuthViewModelFactory : LibraryApi, PortalLoginViewModelFactory {
    fun getAccountViewModel(owner: ViewModelStoreOwner): LoginViewModel
    fun getPinGate(owner: ViewModelStoreOwner): AbstractPinGate
    fun getProfileViewModel(owner: ViewModelStoreOwner): ProfileViewModel
    fun getDeviceViewModel(owner: ViewModelStoreOwner): UserEditViewModel
    override fun getPortalLoginViewModel(owner: ViewModelStoreOwner): PortalLoginViewModel
    fun getSubscriptionViewModel(owner: ViewModelStoreOwner): TermsUpdateController
    fun getPinViewModel(owner: ViewModelStoreOwner): PinViewModel
    fun getOnboardingViewModel(owner: ViewModelStoreOwner): PasswordEditViewModel
}
