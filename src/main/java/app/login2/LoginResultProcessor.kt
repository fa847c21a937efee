/*
 * Turns the outcome of a login attempt into a LoginState. loginFailed puts the generic login error
 * text on both the email and password fields of an optional LiveData and returns a fresh form.
 * finishLogin returns Done when the session reports ready. Otherwise it may call updatePreferences
 * and then returns an error state.
 */
package app.login2

import app.analytics.Analytics
import app.profile.ProfileSelectable
import app.resource.StringResourceFormatter
import app.login.state.LoginState
import androidx.lifecycle.MutableLiveData
import app.profile.state.ProfileState
import app.core.api.AuthApi

class LoginResultProcessor(
    val authApi: AuthApi,
    val analytics: Analytics?,
    val session: ProfileSelectable?,
    val stringProviderApi: StringResourceFormatter
) {

    fun loginFailed(data: MutableLiveData<LoginValidationState>?): LoginState.Form {
        data?.value = LoginValidationState(
            stringProviderApi.format(R.string.error_generic_problem_login, *emptyArray<Any>()),
            stringProviderApi.format(R.string.error_generic_problem_login)
        )
        return LoginState.Form()
    }

    suspend fun finishLogin(profileState: ProfileState.Logged): LoginState {
        // A null session and a session that is not ready both fall through to the run branch.
        session.takeIf { it?.isReady() == true }?.let {
            return LoginState.Done
        } ?: run {

            val profile = profileState

            // The caller must make sure subscriptionInfo is not empty, because first() throws on
            // an empty list. LoginSuccessHandler checks this before it calls in.
            if (profile.profileData.profileState == null) {
                authApi.updatePreferences(
                    profile.profileData.subscriptionInfo.first().id
                )
            }
            return LoginState.Error(R.string.error_generic_text)
        }

    }
}
