/*
 * View model built on AuthBase that keeps an AuthApi, a nullable AuthNetworkModelStore and a
 * StringResourceFormatter as private constructor properties; because authStore may be null, any
 * code that uses it must handle its absence.
 */
package app.auth3

import androidx.lifecycle.MutableLiveData
import app.authapi.AuthApi
import app.base.AuthBase
import app.pin.state.FenlaRoViewState
import app.store.AuthNetworkModelStore
import app.resource.StringResourceFormatter

class AuthViewModel(
    private val authApi: AuthApi,
    private val authStore: AuthNetworkModelStore?,
    private val stringProviderApi: StringResourceFormatter,
) : AuthBase() {

    init {
        // Initialize a view state holder with a default state.
        MutableLiveData<FenlaRoViewState>().value = FenlaRoViewState()
    }


}
