/*
 * Acts as a text-layout callback: while the text is collapsed and overflows, it makes the text
 * clickable and stores the end offset of the second line, since getLineEnd(maxLines - 1) is
 * getLineEnd(1).
 */
package app.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class TextOverflowHandler(
    private val isExpanded: MutableState<Boolean>,
    private val clickable: MutableState<Boolean>,
    private val lastCharIndex: MutableIntState
) : (TextLayoutResult) -> Unit {
    private val maxLines: Int = 2
    override fun invoke(textLayoutResult: TextLayoutResult) {
        if (!isExpanded.value && textLayoutResult.hasVisualOverflow) {
            clickable.value = true
            lastCharIndex.intValue = textLayoutResult.getLineEnd(maxLines - 1)
        }
    }
}
