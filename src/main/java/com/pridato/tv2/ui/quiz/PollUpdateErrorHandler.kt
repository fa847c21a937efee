package com.pridato.tv2.ui.quiz

internal class PollUpdateErrorHandler<T>(private val viewModel: QuizViewModel) :
    l6.e<T> {
    override fun accept(value: T) {
        // Any value that is not a Throwable fails this cast.
        val error = value as Throwable

        // Setting the same value again would still notify observers, so this is skipped when the
        // state is already Finished.
        if (viewModel.uiState.value != PollUiState.Finished) {
            viewModel.uiState.value = PollUiState.Finished
        }

        ja.a_2.a.d("Listen to pollUpdate failed in QuizViewModel. ${error.message}")
    }
}
