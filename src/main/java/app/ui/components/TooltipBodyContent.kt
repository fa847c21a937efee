/*
 * Draws a tooltip as a triangle arrow above a rounded, semibold text bubble, both tinted
 * ThemeColors.OnBackground. The arrow's horizontal position comes from TooltipOffsetCalculator,
 * which reads the bubble layout held in layoutState and the fraction in tooltipSpec. The bubble is
 * aligned to the column's end, while the arrow starts at the left edge and is shifted by that
 * offset.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import com.pridato.tv2.R

@Composable
internal fun TooltipBodyContent(
    tooltipSpec: ArrowPosition,
    text: String,
    layoutState: MutableState<LayoutCoordinates?>,
) {
    Column(verticalArrangement = Arrangement.Top) {
        Icon(
            painter = painterResource(R.drawable.ic_triangle),
            contentDescription = "",
            modifier = Modifier.width(16.dp).offset {
                TooltipOffsetCalculator(
                    tooltipSpec,
                    layoutState,
                ).invoke(this)
            },
            tint = ThemeColors.OnBackground
        )
        // End alignment keeps the bubble flush right when the column is wider than the text.
        var typography = Modifier.align(Alignment.End)
        // The background is applied before the padding, so the rounded color fills the 16dp padded
        // area around the text.
        Text(
            text = text,
            modifier = typography.background(ThemeColors.OnBackground,
                RoundedCornerShape(12.dp)).padding(16.dp),
            fontWeight = FontWeight.SemiBold
        )
    }
}
