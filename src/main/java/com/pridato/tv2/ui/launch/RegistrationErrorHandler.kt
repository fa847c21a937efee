package com.pridato.tv2.ui.launch

import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

/**
 * A failed push registration does not block launch: the sports-news push flag is switched off and
 * the state moves to ContinueState.
 */
class RegistrationErrorHandler(private val viewModel: LaunchViewModel) : Consumer<Throwable> {

    /**
     * postValue allows this to run off the main thread.
     */
    override fun accept(throwable: Throwable) = Timber.e(throwable,
        "Failed to register for sports news cloud messages, ignoring error and continuing anyway")
        .also { viewModel.settings.pushForNewsEnabled = false }
        .also { viewModel.uiState.postValue(LaunchState.ContinueState) }
}
