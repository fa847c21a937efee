/*
 * Computes the tooltip arrow's x offset: the arrow can travel across the bubble width minus its
 * own 16dp and 12dp of padding on each side, and it sits at tooltipSpec.horizontalOffset of that
 * span, plus the left padding.
 */
package app.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

internal class TooltipOffsetCalculator(
    val tooltipSpec: ArrowPosition,
    val tooltipLayout: State<LayoutCoordinates?>,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val arrowWidthPx = with(density) { 16.dp.toPx() }
        val horizontalPaddingPx = with(density) { 12.dp.toPx() }
        // Falls back to width 0 until a layout is available, which leaves the arrow at the left
        // padding.
        val tooltipWidth = (tooltipLayout.value?.size?.width ?: 0).toFloat()
        // Clamped at zero so a bubble narrower than the arrow plus padding never yields a negative
        // span.
        val usableSpace = (tooltipWidth - arrowWidthPx - 2 * horizontalPaddingPx).coerceAtLeast(0f)
        // At density 1 with a 200px bubble, the span is 200 - 16 - 24 = 160, so a fraction of 0.5
        // gives 12 + 80 = 92px.
        val offset = horizontalPaddingPx + usableSpace * tooltipSpec.horizontalOffset
        return IntOffset(offset.roundToInt(), 0)
    }
}
