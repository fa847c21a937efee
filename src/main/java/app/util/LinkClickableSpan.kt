package app.util

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/**
 * ClickableSpan that invokes [onLinkClick], if set, with the URL from [span].
 */
class LinkClickableSpan(
    val onLinkClick: ((String) -> Unit)?,
    val span: URLSpan,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // With onLinkClick null, a tap does nothing and the URL is not opened.
        onLinkClick?.invoke(span.url)
    }
}
