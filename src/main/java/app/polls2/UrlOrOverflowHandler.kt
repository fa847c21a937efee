package app.polls2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.text.TextLayoutResult

// Passes a clicked URL on to the screen's callback.
class PdfUriHandler(private val screen: PollsScreen) : (String) -> Unit {
    override fun invoke(url: String) {
        screen.callback.openUrl(url)
    }
}

// Shrinks the text size step by step while the text overflows.
class OverflowTextLayoutResult(
    private val mutableSize: MutableFloatState
) : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        if (result.hasVisualOverflow) {
            // Each overflowing layout cuts the size by 2%, e.g. 20 becomes 19.6, until a layout no
            // longer overflows.
            mutableSize.floatValue *= 0.98f
        }
    }
}
