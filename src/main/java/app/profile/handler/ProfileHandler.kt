package app.profile.handler

import app.dispatch2.AppCoroutineDispatchers
import app.user.profile.UserProfileApi
import auth.model.TermsUpdateType
import javax.inject.Provider
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.data.sumo.user.model.TermsTypeApi

/**
 * The terms step's work on the platform: the text of the terms to accept, and the acceptance,
 * after which the session's user no longer asks for the terms (cleared locally, as the server
 * has cleared it).
 */
class ProfileHandler(
    private val userService: Provider<UserService>,
    private val userProfileApi: Provider<UserProfileApi>,
    private val dispatchers: Provider<AppCoroutineDispatchers>,
) {

    /** The terms text (HTML) of [type] (GET terms?termsType=). */
    suspend fun loadTerms(type: TermsUpdateType): String =
        withContext(dispatchers.get().io) {
            userService.get().getTerms(type.toApi()).text
        }

    /** Posts the acceptance of [type] (POST user/terms/{type}), then clears the flag in the session. */
    suspend fun acceptTerms(type: TermsUpdateType) {
        withContext(dispatchers.get().io) {
            userService.get().termsAccepted(type.toApi())
        }
        userProfileApi.get().onTermsAccepted(type)
    }

    private fun TermsUpdateType.toApi(): TermsTypeApi = when (this) {
        TermsUpdateType.Play -> TermsTypeApi.PLAY
        TermsUpdateType.MyGame -> TermsTypeApi.MYGAME
    }
}
