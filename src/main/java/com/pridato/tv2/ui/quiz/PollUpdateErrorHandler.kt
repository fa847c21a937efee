/*
 * Error callback for poll updates: it treats the received value as a Throwable, moves the view
 * model's uiState to Finished and logs the message.
 */
package com.pridato.tv2.ui.quiz

import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

internal class PollUpdateErrorHandler<T : Any>(private val viewModel: QuizViewModel) :
    Consumer<T> {
    override fun accept(value: T) {
        val error = value as Throwable

        // The check skips setting Finished again, so observers are not notified twice for the same
        // state.
        if (viewModel.uiState.value != PollUiState.Finished) {
            viewModel.uiState.value = PollUiState.Finished
        }

        Timber.e("Listen to pollUpdate failed in QuizViewModel. ${error.message}")
    }
}
