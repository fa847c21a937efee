package app.navigation2

/**
 * Builds the initial state of rememberWebViewState(): nothing of its own to load, so the page
 * comes from the navigator.
 */
class WebViewStateInit : () -> WebViewState {
    override fun invoke(): WebViewState = WebViewState(WebContent.NavigatorOnly)
}
