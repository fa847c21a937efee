package app.profile.handler

import app.analytics.Analytics
import app.terms.TermsUpdateController
import app.terms.TermsUpdateViewModel
import javax.inject.Provider

/** Builds the view model of the terms screen (a new one per request). */
class TermsUpdateHandler(
    private val profileHandler: ProfileHandler,
    private val analytics: Provider<Analytics?>,
) : Provider<TermsUpdateController> {

    override fun get(): TermsUpdateController = TermsUpdateViewModel(profileHandler, analytics.get())
}
