/*
 * The builder receives a per-cell composable, given its row and column, plus the spacing between
 * cells.
 */
package app.widget2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

interface GridBuilder {
    fun item(
        spacing: Dp,
        itemContent: @Composable (row: Int, column: Int) -> Unit,
    )
}
