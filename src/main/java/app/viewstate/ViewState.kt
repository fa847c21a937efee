package app.viewstate

/** One state of the terms screen: what its content shows. */
data class ViewState(val content: ViewStateContent)

/**
 * The terms screen's content: the terms text (HTML), the text shown in full (Loaded), the terms
 * accepted (Cancelled, i.e. the step finished) or the step given up (Pending).
 */
sealed class ViewStateContent {
    data class HtmlContent(val html: String) : ViewStateContent()
    object Cancelled : ViewStateContent()
    object Loaded : ViewStateContent()
    object Pending : ViewStateContent()
}
