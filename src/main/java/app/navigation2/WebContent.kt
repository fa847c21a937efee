package app.navigation2

/**
 * What a [WebViewState] shows: a URL to load (with extra request headers), or nothing of its own,
 * in which case all loading goes through the [WebViewNavigator].
 */
sealed class WebContent {
    data class Url(
        val url: String,
        val additionalHttpHeaders: Map<String, String> = emptyMap(),
    ) : WebContent()

    data object NavigatorOnly : WebContent()
}
