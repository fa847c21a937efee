/*
 * Lays out one row of a grid inside a RowScope: grid.columns equally weighted cells separated by
 * gap-wide spacers, filled from a flat content list.
 */
package app.widget2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.width

class SpacedRow(
    private val grid: GridSize,
    private val gap: Dp,
    private val content: List<@Composable () -> Unit>,
    private val start: Int
) {
    @Composable
    operator fun RowScope.invoke() {
        (0..<grid.columns).forEach { i ->
            if (i != 0) Spacer(GlanceModifier.width(gap))
            Box(GlanceModifier.defaultWeight()) {
                // Row-major index: with 3 columns and start 2 the cells are content[6], [7] and
                // [8], so content needs at least (start + 1) * columns entries.
                content[start * grid.columns + i]()
            }
        }
    }
}
