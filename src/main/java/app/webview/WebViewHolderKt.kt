/*
 * Gives a composition one WebViewHolder that is kept across recompositions.
 */
package app.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberWebViewHolder(): WebViewHolder {
    return remember { WebViewHolder() }
}
