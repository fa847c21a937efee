/*
 * Draws an underline under each line of laid-out text, as a DrawScope lambda suited to drawBehind.
 * It reads the latest TextLayoutResult from shared state at draw time.
 */
package app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp

class TextLineUnderline(
    private val state: MutableState<TextLayoutResult?>,
    private val lineColor: Color,
    private val width: Dp,
    private val underlineOffset: Dp
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // With no layout stored yet, nothing is drawn.
        state.value?.let { layout: TextLayoutResult ->
            repeat(layout.lineCount) { index ->
                val path = Path()
                // Each line gets its own segment from its left edge to its right edge, placed
                // underlineOffset below the line bottom. For example, a bottom of 40px with a 2px
                // offset draws at y=42.
                path.moveTo(
                    layout.getLineLeft(index),
                    layout.getLineBottom(index) + with(drawScope) { underlineOffset.toPx() }
                )
                path.lineTo(
                    layout.getLineRight(index),
                    layout.getLineBottom(index) + with(drawScope) { underlineOffset.toPx() }
                )
                // The stroke width is converted from Dp to pixels with the scope's density.
                drawScope.drawPath(
                    path = path,
                    color = lineColor,
                    style = Stroke(width = with(drawScope) { width.toPx() })
                )
            }
        }
    }
}
