/*
 * Shows clickable text with an underline drawn behind each of its lines. The Text layout callback
 * stores each new TextLayoutResult in remembered state. TextLineUnderline reads that same state
 * while drawing, so the underline segments follow the most recent line positions.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Underlined text button with text only (no background)
 */
@Composable
fun UnderlinedTextButton(
    text: String,
    textColor: Color,
    textStyle: TextStyle,
    underlineColor: Color,
    underlineWidth: Dp,
    underlineOffset: Dp,
    onClick: () -> Unit
) {
    // This state is written by onTextLayout and read by the underline drawer.
    val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    Text(
        text = text,
        color = textColor,
        style = textStyle,
        onTextLayout = remember { { result: TextLayoutResult -> textLayoutResult.value = result } },
        modifier = Modifier
            .clickable(onClick = remember(onClick) { { onClick() } })
            .drawBehind(
                remember(underlineColor, underlineWidth, underlineOffset) {
                    // The drawer is rebuilt only when the color, width or offset change. It holds
                    // the same state object, so new layouts reach it without rebuilding.
                    TextLineUnderline(
                        textLayoutResult,
                        underlineColor,
                        underlineWidth,
                        underlineOffset
                    )
                }
            )
    )
}
