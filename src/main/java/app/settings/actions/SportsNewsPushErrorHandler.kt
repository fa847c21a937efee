/*
 * Handles a failed sports news push subscription change: logs it as a warning, then stores the
 * negation of wasSubscribed in pushForNewsEnabled and in the screen state's news flag.
 */
package app.settings.actions

import com.pridato.tv2.ui.settings.SettingsViewModel
import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

class SportsNewsPushErrorHandler<T : Any>(
    private val viewModel: SettingsViewModel,
    private val wasSubscribed: Boolean
) : Consumer<T> {

    override fun accept(throwable: T) {
        val error = throwable as Throwable
        Timber.forest.warn(error, "Failed to change subscription status for sports news cloud messages, ignoring error and continuing anyway")

        // Put back the previous configuration
        val newSubscriptionStatus = !wasSubscribed
        viewModel.preferences.pushForNewsEnabled = newSubscriptionStatus
        // If the screen state is still null, it stays null.
        viewModel.uiState.value = viewModel.uiState.value?.copy(isSubscribedForPushNews = newSubscriptionStatus)
    }
}
