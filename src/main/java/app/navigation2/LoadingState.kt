package app.navigation2

/**
 * Loading state of the page in a [WebViewState]: [Loading] while a page has started and reports no
 * progress yet, [Progress] with the fraction (0..1) the chrome client reports, [Finished] once the
 * page has finished.
 */
sealed class LoadingState {
    data object Initializing : LoadingState()

    data object Loading : LoadingState()

    data class Progress(val progress: Float) : LoadingState()

    data object Finished : LoadingState()
}
