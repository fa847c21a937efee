/*
 * Starting URL and parent page name that MelmevoWebView loads and passes to its client.
 */
package webview

data class InitData(

    val url: String,
    val parentPageName: String,
)
