package app.fenlaro

import app.analytics.Analytics
import app.resource.StringResourceFormatter
import app.sumo.api.SumoApi
import javax.inject.Provider
import passwordedit.viewmodel.PasswordEditViewModel

/**
 * Builds the view model of the parental PIN set-up screen (FenlaRoFragment): a new
 * [DefaultFenlaRoViewModel] per request, on the platform API that stores the age limit and PIN.
 */
class FenlaRoHandler(
    private val stringFormatter: Provider<StringResourceFormatter>,
    private val sumoApi: Provider<SumoApi>,
    private val analytics: Provider<Analytics?>,
) : Provider<PasswordEditViewModel> {

    override fun get(): PasswordEditViewModel =
        DefaultFenlaRoViewModel(sumoApi.get(), analytics.get(), stringFormatter.get())
}
