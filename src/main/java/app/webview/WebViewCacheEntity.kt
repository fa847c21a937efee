/*
 * A saved WebView state bundle with its expiry time, defaulting to now.
 */
package app.webview

import android.os.Bundle
import java.time.LocalDateTime

data class WebViewCacheEntity(
    val validTo: LocalDateTime = LocalDateTime.now(),
    val state: Bundle = Bundle(),
)
