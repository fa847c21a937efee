package app.profile.handler

import app.dispatch2.AppCoroutineDispatchers
import app.sumo.api.SumoApi
import auth.model.TermsUpdateType
import javax.inject.Provider
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.data.sumo.user.model.TermsTypeApi

/**
 * The terms step's work on the platform: the text of the terms to accept, and the acceptance,
 * after which the user is fetched again so the session no longer asks for the terms.
 */
class ProfileHandler(
    private val userService: Provider<UserService>,
    private val sumoApi: Provider<SumoApi>,
    private val dispatchers: Provider<AppCoroutineDispatchers>,
) {

    /** The terms text (HTML) of [type] (GET terms?termsType=). */
    suspend fun loadTerms(type: TermsUpdateType): String =
        withContext(dispatchers.get().io) {
            userService.get().getTerms(type.toApi()).text
        }

    /** Posts the acceptance of [type] (POST user/terms/{type}), then refreshes the user. */
    suspend fun acceptTerms(type: TermsUpdateType) {
        withContext(dispatchers.get().io) {
            userService.get().termsAccepted(type.toApi())
        }
        sumoApi.get().getUserDetails()
    }

    private fun TermsUpdateType.toApi(): TermsTypeApi = when (this) {
        TermsUpdateType.Play -> TermsTypeApi.PLAY
        TermsUpdateType.MyGame -> TermsTypeApi.MYGAME
    }
}
