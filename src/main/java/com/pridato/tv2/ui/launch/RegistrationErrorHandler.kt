package com.pridato.tv2.ui.launch

import app.logging.a_2
import l6.e

/**
 * A failed push registration does not block launch: tracking is switched off and the state moves
 * to ContinueState.
 */
class RegistrationErrorHandler(private val viewModel: LaunchViewModel) : e<Throwable> {

    /**
     * postValue allows this to run off the main thread.
     */
    override fun accept(throwable: Throwable) = a_2.a.f(throwable,
        "Failed to register for sports news cloud messages, ignoring error and continuing anyway")
        .also { viewModel.settings.isTrackingAllowed = false }
        .also { viewModel.uiState.postValue(LaunchState.ContinueState) }
}
