package app

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf

/** A tap on [link] in a page, as the WebView asks its client: true when the app keeps the WebView from loading it. */
fun WebView.tap(link: String): Boolean =
    shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, linkRequest(link)).also { shadowOf(Looper.getMainLooper()).idle() }

/** The request of a tapped link to [url]. */
fun linkRequest(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
