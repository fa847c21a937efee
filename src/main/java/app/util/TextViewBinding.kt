package app.util

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.pridato.tv2.domain.entities.polls.PollDictionaryEntity

/**
 * Binds a [PollDictionaryEntity]'s text to this TextView and hides it when
 * the value is null or empty.
 *
 * @param entity the poll dictionary entity to render, or `null` to hide
 * @param onLinkClick invoked when the user taps a link in the HTML
 */
fun TextView.bindPollText(entity: PollDictionaryEntity?, onLinkClick: ((String) -> Unit)?) {
    val rawText = entity?.getText()
    if (!rawText.isNullOrEmpty()) {
        setHtmlWithLinks(rawText, onLinkClick)
    }
    // Null or empty text is not written, so earlier text stays but is hidden.
    visibility = if (rawText.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** Parses HTML into this TextView and routes every URL tap to [onLinkClick]. */
fun TextView.setHtmlWithLinks(html: String, onLinkClick: ((String) -> Unit)?) {
    // Flag 0 is Html.FROM_HTML_MODE_LEGACY.
    val parsed = Html.fromHtml(html, 0)
    // Swap each URLSpan for a ClickableSpan that forwards to onLinkClick
    val spannable = SpannableStringBuilder(parsed)
    val urlSpans = spannable.getSpans(0, parsed.length, URLSpan::class.java)
    urlSpans?.forEach { urlSpan ->
        val start = spannable.getSpanStart(urlSpan)
        val end = spannable.getSpanEnd(urlSpan)
        val flags = spannable.getSpanFlags(urlSpan)
        // The replacement span takes the same range and flags before the URLSpan is removed.
        spannable.setSpan(LinkClickableSpan(onLinkClick, urlSpan), start, end, flags)
        spannable.removeSpan(urlSpan)
    }
    text = spannable.trim()
    // Without LinkMovementMethod, taps never reach ClickableSpan.onClick.
    movementMethod = LinkMovementMethod.getInstance()
}
