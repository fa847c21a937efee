package app.auth4

import app.sumo.api.SumoApi
import gate.AbstractPinGate
import javax.inject.Provider

/**
 * Builds the view model of the auth flow's web view: a new [DefaultWebViewModel] per request, which
 * adds the session's access token to the page URL when asked to.
 */
class AuthSessionHandler(
    private val sumoApi: Provider<SumoApi>,
) : Provider<AbstractPinGate> {

    override fun get(): AbstractPinGate = DefaultWebViewModel(sumoApi.get())
}
