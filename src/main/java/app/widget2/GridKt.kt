/*
 * Lays out a rows-by-columns grid. The content lambda first registers cell composables through a
 * GridBuilder, then SpacedRow draws each row. The spacing and the cells are held in local state
 * during that first call, so the call must finish before the layout reads them.
 */
package app.widget2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import app.news.ui.GridContentLambda

@Composable
fun WidgetGrid(
    grid: GridSize,
    modifier: GlanceModifier = GlanceModifier,
    content: GridContentLambda
) {
    var gridSpacing = 0.dp

    // One composable per cell, collected row by row.
    val items: MutableList<@Composable () -> Unit> = mutableListOf()

    content(object : GridBuilder {
        override fun item(spacing: Dp, itemContent: @Composable (row: Int, column: Int) -> Unit) {
            // Each item call appends another rows×columns cells and overwrites the spacing, so the
            // last call's spacing wins.
            gridSpacing = spacing

            for (row in 0 until grid.rows) {
                for (col in 0 until grid.columns) {
                    // Cells are stored in row-major order: in a grid with 2 rows and 3 columns,
                    // cell (1, 2) is entry 5.
                    items.add { itemContent(row, col) }
                }
            }
        }
    })

    Container(modifier) {
        Column(
            modifier = GlanceModifier.fillMaxSize()
        ) {
            for (row in 0 until grid.rows) {
                // Gaps go only between rows, so three rows get two spacers.
                if (row != 0) Spacer(GlanceModifier.height(gridSpacing))
                Row(
                    modifier = GlanceModifier
                        .defaultWeight()
                        .fillMaxWidth(),
                ) {
                    with(SpacedRow(grid, gridSpacing, items, row)) { invoke() }
                }
            }
        }
    }
}

// Renders the body as is; the modifier is not applied.
@Composable
fun Container(
    modifier: GlanceModifier,
    body: @Composable () -> Unit,
) {
    body()
}
