/*
 * Draws the arrow tooltip on a transparent surface whose content color comes from a color
 * resource. The surface writes its measured size into remembered state on each global positioning
 * pass. ArrowTooltipBottom receives that state with the text and arrow position, so the arrow can
 * be placed using the tooltip's real size.
 */
package app.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntSize

/**
 * Renders the visual content of the arrow tooltip
 */
@Composable
internal fun ArrowTooltip(
    text: String,
    modifier: Modifier,
    arrowPosition: ArrowPosition
) {
    // This is null until the first positioning pass reports a size, so the content first sees
    // null.
    val tooltipSize = remember { mutableStateOf<IntSize?>(null) }

    // The positioning callback is remembered so recompositions reuse one lambda instead of
    // building a new one each time.
    Surface(
        modifier = modifier.onGloballyPositioned(
            remember {
                { coordinates: LayoutCoordinates ->
                    // Keep the measured size of the tooltip for the arrow placement
                    tooltipSize.value = coordinates.size
                }
            }
        ),
        color = Color.Transparent,
        contentColor = colorResource(R.color.pollInputHintBackgroundColor),
        content = { ArrowTooltipBottom(arrowPosition, text, tooltipSize) }
    )
}
