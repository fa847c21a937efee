package spans

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** [text] with every occurrence of [bold] in bold type (unchanged if [bold] is empty). */
fun applyBoldSpan(text: String, bold: String): CharSequence {
    val spannable = SpannableString(text)
    if (bold.isEmpty()) return spannable
    var start = text.indexOf(bold)
    while (start >= 0) {
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + bold.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = text.indexOf(bold, start + bold.length)
    }
    return spannable
}
